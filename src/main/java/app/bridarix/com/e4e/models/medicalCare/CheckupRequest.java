/*
 * Builds a checkup request through its setters and sends it as the body of requestCheckup. The
 * account, class, branch and student fields say whom it concerns, and the complaint and fever
 * fields describe the case. Dates are plain text in the format noted below.
 */
package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.JsonObject;

/** A parent's request for a doctor's checkup of the student: the complaint since a date, and a fever with its dates. */
public class CheckupRequest {
    /**
     * These ids are boxed, so any left unset stays null rather than becoming 0.
     */
    private Integer accountId, classId, branchId;
    /** The student as {"id": ..}. */
    private JsonObject student;
    private String creationDate;
    private String complaint;
    /** "dd-MM-yyyy HH:mm", as the dates below. */
    private String complaintStartDate;
    /**
     * This is a primitive, so it is false until setHasFever is called. The fever dates and
     * temperature go with it.
     */
    private boolean hasFever;
    /** No end date: the fever goes on. */
    private String feverStartDate, feverEndDate;
    /**
     * A primitive double that holds 0.0 until setTemperature assigns a value.
     */
    private double temperature;
    private String administeredMedications, comments, doctorComments;

    public void setAccountId(Integer accountId) { this.accountId = accountId; }
    public void setClassId(Integer classId) { this.classId = classId; }
    public void setBranchId(Integer branchId) { this.branchId = branchId; }
    public void setStudentObject(JsonObject student) { this.student = student; }
    public void setCreationDate(String creationDate) { this.creationDate = creationDate; }
    public String getComplaint() { return complaint; }
    public void setComplaint(String complaint) { this.complaint = complaint; }
    public String getComplaintStartDate() { return complaintStartDate; }
    public void setComplaintStartDate(String complaintStartDate) { this.complaintStartDate = complaintStartDate; }
    public boolean isHasFever() { return hasFever; }
    public void setHasFever(boolean hasFever) { this.hasFever = hasFever; }
    public String getFeverStartDate() { return feverStartDate; }
    public void setFeverStartDate(String feverStartDate) { this.feverStartDate = feverStartDate; }
    public String getFeverEndDate() { return feverEndDate; }
    public void setFeverEndDate(String feverEndDate) { this.feverEndDate = feverEndDate; }
    public double getTemperature() { return temperature; }
    /**
     * Takes a boxed Double and unboxes it into the primitive field, so callers must pass a
     * non-null value. Unboxing null throws a NullPointerException.
     */
    public void setTemperature(Double temperature) { this.temperature = temperature; }
    public String getAdministeredMedications() { return administeredMedications; }
    public String getComments() { return comments; }
    public String getDoctorComments() { return doctorComments; }
}
