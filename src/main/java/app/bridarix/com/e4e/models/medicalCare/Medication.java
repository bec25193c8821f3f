/*
 * A medication as shown in a record and as sent to addMedication or updateMedication. Medicine,
 * dosage type and instructions are the autocomplete models, the schedule is a list of
 * MedicationSchedule entries, and the ids tie it to an account, branch, class and record. It
 * parcels through ModelCreator as its serialized form, so every object it holds must itself be
 * Serializable for parcelling to succeed.
 */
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
    /**
     * This is boxed, so it stays null when no status was given. Check it before unboxing.
     */
    private Boolean status;
    private String creationDate;
    /**
     * Schedule entries keep times as "HH:mm:ss", while the form's times list uses "HH:mm", so the
     * two lists differ in format.
     */
    private List<MedicationSchedule> medicationSchedule;
    /** "dd-MM-yyyy HH:mm"; no end date: continuous. */
    private String startDate, endDate;
    private List<Instruction> instructions;
    /**
     * These ids are boxed and stay null until their setters run before the medication is sent.
     */
    private Integer accountId, classId, branchId;
    /** The form's times ("HH:mm") and Sunday-Thursday flags, turned into the schedule before sending. */
    private List<String> times;
    private boolean[] selected_week_days;

    public Integer getId() { return id; }
    public Integer getMedicalRecordId() { return medicalRecordId; }
    public void setMedicalRecordId(Integer medicalRecordId) { this.medicalRecordId = medicalRecordId; }
    public Medicine getMedicine() { return medicine; }
    /**
     * Returns 0 when no dosage number is set, so callers get a plain int without a null check.
     */
    public int getDosageNumber() { return dosageNumber == null ? 0 : dosageNumber; }
    public DosageType getDosageType() { return dosageType; }
    public Boolean getStatus() { return status; }
    public String getCreationDate() { return creationDate; }
    public void setCreationDate(String creationDate) { this.creationDate = creationDate; }
    public List<MedicationSchedule> getMedicationSchedule() { return medicationSchedule; }
    public void setMedicationSchedule(List<MedicationSchedule> medicationSchedule) { this.medicationSchedule = medicationSchedule; }
    public void setMedicine(Medicine medicine) { this.medicine = medicine; }
    public void setDosageNumber(Integer dosageNumber) { this.dosageNumber = dosageNumber; }
    public void setDosageType(DosageType dosageType) { this.dosageType = dosageType; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public List<Instruction> getInstructions() { return instructions; }
    public void setInstructions(List<Instruction> instructions) { this.instructions = instructions; }
    /**
     * Appends to the current list, so setInstructions or the parsed data must already have
     * supplied a non-null, modifiable list. Otherwise the call throws.
     */
    public void addInstruction(Instruction instruction) { instructions.add(instruction); }
    public void setAccountId(Integer accountId) { this.accountId = accountId; }
    public void setClassId(Integer classId) { this.classId = classId; }
    public void setBranchId(Integer branchId) { this.branchId = branchId; }
    public List<String> getTimes() { return times; }
    public void setTimes(List<String> times) { this.times = times; }
    public boolean[] getSelected_week_days() { return selected_week_days; }
    public void setSelected_week_days(boolean[] selected_week_days) { this.selected_week_days = selected_week_days; }
}
