package app.bridarix.com.e4e.models.medicalCare;

/** Whether today's dose of a schedule entry has been given. */
public class MedicationNotification extends MedicalCareModel {
    public static final Creator<MedicationNotification> CREATOR = new ModelCreator<>(MedicationNotification.class);

    private Boolean taken;

    /**
     * A missing flag reads as false, so the dose counts as not taken and callers never see null.
     */
    public Boolean getTaken() { return Boolean.TRUE.equals(taken); }
}
