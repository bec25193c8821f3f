package app.bridarix.com.e4e.models.medicalCare;

/** One time of day (HH:mm:ss) of a medication, with its weekdays (Sunday-Thursday) and today's notification. */
public class MedicationSchedule extends MedicalCareModel {
    public static final Creator<MedicationSchedule> CREATOR = new ModelCreator<>(MedicationSchedule.class);

    private Integer id;
    private String time;
    private Boolean sunday, monday, tuesday, wednesday, thursday;
    private MedicationNotification medicationNotification;

    public Integer getId() { return id; }
    public String getTime() { return time; }
    public Boolean getSunday() { return Boolean.TRUE.equals(sunday); }
    public Boolean getMonday() { return Boolean.TRUE.equals(monday); }
    public Boolean getTuesday() { return Boolean.TRUE.equals(tuesday); }
    public Boolean getWednesday() { return Boolean.TRUE.equals(wednesday); }
    public Boolean getThursday() { return Boolean.TRUE.equals(thursday); }
    public MedicationNotification getMedicationNotification() { return medicationNotification; }
}
