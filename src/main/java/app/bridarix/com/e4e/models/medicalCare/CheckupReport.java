package app.bridarix.com.e4e.models.medicalCare;

import java.util.List;

/** The checkup of a record: a title and a date "dd-MM-yyyy HH:mm"; the record's id and question/answers are set by the app. */
public class CheckupReport extends MedicalCareModel {
    public static final Creator<CheckupReport> CREATOR = new ModelCreator<>(CheckupReport.class);

    private Integer id;
    /**
     * Not part of the checkup's own JSON; the app copies it from the enclosing record.
     */
    private Integer medicalRecordId;
    private String title;
    private String checkupDate;
    /**
     * The app fills this from MedicalRecordObject's list, which comes beside the record.
     */
    private List<QuestionAnswer> checkupQuestionAnswerList;

    public Integer getId() { return id; }
    public Integer getMedicalRecordId() { return medicalRecordId; }
    public void setMedicalRecordId(Integer medicalRecordId) { this.medicalRecordId = medicalRecordId; }
    public String getTitle() { return title; }
    public String getCheckupDate() { return checkupDate; }
    public List<QuestionAnswer> getCheckupQuestionAnswerList() { return checkupQuestionAnswerList; }
    public void setCheckupQuestionAnswerList(List<QuestionAnswer> list) { this.checkupQuestionAnswerList = list; }
}
