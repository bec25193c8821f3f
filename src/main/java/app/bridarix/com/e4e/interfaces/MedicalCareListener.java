package app.bridarix.com.e4e.interfaces;

import android.os.Bundle;

/** The screen that opens a medical record tapped in a history list (record type 1 medication, 2 incident, 3 checkup). */
public interface MedicalCareListener {
    /**
     * Opens the record with this id without forwarding any of the list's arguments.
     */
    void openRecord(int id, int operationId, TaskCallback callback);

    /** Also forwards the list's arguments (their "medication_more" list) to the record's screen. */
    void openRecord(int id, int operationId, TaskCallback callback, Bundle extras);
}
