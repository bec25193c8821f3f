package app.bridarix.com.e4e.models.medicalCare;

import java.util.List;

/** The incident of a record: a title and a date "dd-MM-yyyy HH:mm"; the record's id and question/answers are set by the app. */
public class Incident extends MedicalCareModel {
    public static final Creator<Incident> CREATOR = new ModelCreator<>(Incident.class);

    private Integer id;
    private Integer medicalRecordId;
    private String title;
    private String incidentDate;
    private List<QuestionAnswer> incidentQuestionAnswerList;

    public Integer getId() { return id; }
    /**
     * Not part of the incident's own JSON; the app copies it from the enclosing record.
     */
    public Integer getMedicalRecordId() { return medicalRecordId; }
    public void setMedicalRecordId(Integer medicalRecordId) { this.medicalRecordId = medicalRecordId; }
    public String getTitle() { return title; }
    public String getIncidentDate() { return incidentDate; }
    /**
     * The app fills this from MedicalRecordObject's list, which comes beside the record.
     */
    public List<QuestionAnswer> getIncidentQuestionAnswerList() { return incidentQuestionAnswerList; }
    public void setIncidentQuestionAnswerList(List<QuestionAnswer> list) { this.incidentQuestionAnswerList = list; }
}
