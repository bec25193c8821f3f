package app.bridarix.com.e4e.models.permission;

/**
 * The student's and the parent's answer to a permission note: "0" new, "1" seen, "2" accepted,
 * "3" rejected.
 */
public class PermissionNoteReceiver {
    /**
     * The codes are strings, so compare them with equals("2"), not == and not as numbers.
     */
    private String statusByParent;
    private String statusByStudent;

    public String getStatusByParent() {
        return statusByParent;
    }

    public void setStatusByParent(String statusByParent) {
        this.statusByParent = statusByParent;
    }

    public String getStatusByStudent() {
        return statusByStudent;
    }

    public void setStatusByStudent(String statusByStudent) {
        this.statusByStudent = statusByStudent;
    }
}
