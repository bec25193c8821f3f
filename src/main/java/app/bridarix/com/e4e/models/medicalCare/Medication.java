package app.bridarix.com.e4e.models.medicalCare;

import java.util.List;

/** A medication: medicine, dosage, schedule (one entry per time of day, each with the weekdays) and status (active). */
public class Medication extends MedicalCareModel {
    public static final Creator<Medication> CREATOR = new ModelCreator<>(Medication.class);

    private Integer id;
    private Integer medicalRecordId;
    private Medicine medicine;
    private Integer dosageNumber;
    private DosageType dosageType;
    private Boolean status;
    private String creationDate;
    private List<MedicationSchedule> medicationSchedule;
    private String startDate, endDate;
    private List<Instruction> instructions;

    public Integer getId() { return id; }
    public Integer getMedicalRecordId() { return medicalRecordId; }
    public void setMedicalRecordId(Integer medicalRecordId) { this.medicalRecordId = medicalRecordId; }
    public Medicine getMedicine() { return medicine; }
    public Integer getDosageNumber() { return dosageNumber; }
    public DosageType getDosageType() { return dosageType; }
    public Boolean getStatus() { return status; }
    public String getCreationDate() { return creationDate; }
    public void setCreationDate(String creationDate) { this.creationDate = creationDate; }
    public List<MedicationSchedule> getMedicationSchedule() { return medicationSchedule; }
    /** "dd-MM-yyyy HH:mm"; the end is null or empty for a continuous medication. */
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public List<Instruction> getInstructions() { return instructions; }
}
