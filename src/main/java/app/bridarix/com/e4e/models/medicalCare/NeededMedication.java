/*
 * Pairs a medication with one of its schedule entries and that entry's notification, so today's
 * doses can be listed one row per time. The three references are final and set once in the
 * constructor, and the type parcels through ModelCreator as its serialized form.
 */
package app.bridarix.com.e4e.models.medicalCare;

/** One row of today's needed medications: a medication at one of its schedule times. */
public class NeededMedication extends MedicalCareModel {
    public static final Creator<NeededMedication> CREATOR = new ModelCreator<>(NeededMedication.class);

    private final Medication medication;
    private final MedicationSchedule medicationSchedule;
    private final MedicationNotification medicationNotification;

    public NeededMedication(Medication medication, MedicationSchedule medicationSchedule, MedicationNotification medicationNotification) {
        this.medication = medication;
        this.medicationSchedule = medicationSchedule;
        this.medicationNotification = medicationNotification;
    }

    public Medication getMedication() { return medication; }
    public MedicationSchedule getMedicationSchedule() { return medicationSchedule; }
    public MedicationNotification getMedicationNotification() { return medicationNotification; }
}
