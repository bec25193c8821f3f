/*
 * Wraps a record's medication list, reached through MedicalRecord.getPrescription and serialized
 * along with the record.
 */
package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.List;

/** The medications of a record. */
public class Prescription implements Serializable {
    private List<Medication> medications;

    public List<Medication> getMedications() { return medications; }
}
