package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

/** A medical record: a prescription, a checkup and/or an incident; createdFrom is "mob" for records made in the app. */
public class MedicalRecord implements Serializable {
    private Integer id;
    /**
     * Compare with "mob" to tell records made in the app from the others.
     */
    private String createdFrom;
    /**
     * Any of these three may be null, since a record need not have all of them.
     */
    private Prescription prescription;
    private CheckupReport checkup;
    private Incident incident;

    public Integer getId() { return id; }
    public String getCreatedFrom() { return createdFrom; }
    public Prescription getPrescription() { return prescription; }
    public CheckupReport getCheckup() { return checkup; }
    public Incident getIncident() { return incident; }
}
