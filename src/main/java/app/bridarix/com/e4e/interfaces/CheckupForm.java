package app.bridarix.com.e4e.interfaces;

/** The form that MedicalCareEditActivity hosts: a medication (view_id 4/5) or a checkup request (view_id 6). */
public interface CheckupForm {
    /** True when nothing was entered (or, when editing, nothing changed), so leaving needs no confirmation. */
    Boolean isEmpty();

    /** Checks the fields, showing the errors on them; true when the form can be sent. */
    Boolean validate();

    /** What the form holds, ready to send: a Medication or a CheckupRequest. */
    Object getFormData();
}
