/*
 * One dose time of a medication, with a flag for each weekday and the notification that says
 * whether today's dose was given. The app builds it through the constructor or it is filled from a
 * record, and it parcels through ModelCreator as its serialized form.
 */
package app.bridarix.com.e4e.models.medicalCare;

/** One time of day (HH:mm:ss) of a medication, with its weekdays (Sunday-Thursday) and today's notification. */
public class MedicationSchedule extends MedicalCareModel {
    public static final Creator<MedicationSchedule> CREATOR = new ModelCreator<>(MedicationSchedule.class);

    private Integer id;
    private String time;
    private Boolean sunday, monday, tuesday, wednesday, thursday;
    private MedicationNotification medicationNotification;
    /**
     * Saturday and Friday have fields and constructor arguments but no getters, so readers see
     * only Sunday through Thursday.
     */
    private Boolean deleted, saturday, friday;
    private Integer accountId, branchId, classId, studentId;

    /** One time of a medication the parent enters, for the school days flagged. */
    public MedicationSchedule(Integer id, Boolean deleted, Integer accountId, Integer branchId, Integer classId, Integer studentId,
                              Boolean saturday, Boolean sunday, Boolean monday, Boolean tuesday, Boolean wednesday, Boolean thursday,
                              Boolean friday, String time, MedicationNotification medicationNotification) {
        // Each argument is stored as given, nulls included. The day getters later turn null flags
        // into false.
        this.id = id;
        this.deleted = deleted;
        this.accountId = accountId;
        this.branchId = branchId;
        this.classId = classId;
        this.studentId = studentId;
        this.saturday = saturday;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.time = time;
        this.medicationNotification = medicationNotification;
    }

    public Integer getId() { return id; }
    public String getTime() { return time; }
    /**
     * Each day getter maps null to false, so a day missing from the data counts as not scheduled.
     */
    public Boolean getSunday() { return Boolean.TRUE.equals(sunday); }
    public Boolean getMonday() { return Boolean.TRUE.equals(monday); }
    public Boolean getTuesday() { return Boolean.TRUE.equals(tuesday); }
    public Boolean getWednesday() { return Boolean.TRUE.equals(wednesday); }
    public Boolean getThursday() { return Boolean.TRUE.equals(thursday); }
    /**
     * This may be null. MedicationNotification.getTaken likewise treats a null flag as not taken.
     */
    public MedicationNotification getMedicationNotification() { return medicationNotification; }
}
