package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.List;

/** One answer of getMedicalRecords/getMedicalRecord: the record and the question/answer lists of its checkup and incident. */
public class MedicalRecordObject implements Serializable {
    private MedicalRecord medicalRecord;
    /**
     * These come beside the record instead of inside its checkup and incident; the app copies them
     * over.
     */
    private List<QuestionAnswer> checkupQuestionAnswerList;
    private List<QuestionAnswer> incidentQuestionAnswerList;

    public MedicalRecord getMedicalRecord() { return medicalRecord; }
    public List<QuestionAnswer> getCheckupQuestionAnswerList() { return checkupQuestionAnswerList; }
    public List<QuestionAnswer> getIncidentQuestionAnswerList() { return incidentQuestionAnswerList; }
}
