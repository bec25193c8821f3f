package app.bridarix.com.e4e.models.user;

/**
 * A student as the server sends it: alone for a student account, or as an element of a parent's
 * studentsList.
 */
public class StudentsList {
    private Integer id;
    private String name;
    private String username;
    private Integer branchId;
    /**
     * May be null when the server omits it; check it before calling getClasses().getId().
     */
    private Classes classes;
    /** The password comes only in the signed-in account's own JSON. */
    private String email, telephone, address, profileImg, password;
    /** "dd-MM-yyyy", the day the student joined. */
    private String creationDate;
    /** What came by push while its section was not shown (the chat head's badge is the messages); kept on the device. */
    private int numberOfMissedMessages, numberOfMissedPermissionNote, numberOfMissedNotification,
            numberOfMissedMedicalCareNotification;
    /** "New" when a daily or custom report came by push while the channel book was not shown. */
    private String newDailyReport, newCustomReport;

    /**
     * Boxed; AppConfig.CurrentUser.getId unboxes it, so a null id throws there.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public Integer getBranchId() {
        return branchId;
    }

    /**
     * The missed counters start at 0 and the setters overwrite them; to add one, read the count,
     * add and set it back.
     */
    public int getNumberOfMissedMessages() {
        return numberOfMissedMessages;
    }

    public void setNumberOfMissedMessages(int numberOfMissedMessages) {
        this.numberOfMissedMessages = numberOfMissedMessages;
    }

    public int getNumberOfMissedPermissionNote() {
        return numberOfMissedPermissionNote;
    }

    public void setNumberOfMissedPermissionNote(int numberOfMissedPermissionNote) {
        this.numberOfMissedPermissionNote = numberOfMissedPermissionNote;
    }

    public int getNumberOfMissedNotification() {
        return numberOfMissedNotification;
    }

    public void setNumberOfMissedNotification(int numberOfMissedNotification) {
        this.numberOfMissedNotification = numberOfMissedNotification;
    }

    public int getNumberOfMissedMedicalCareNotification() {
        return numberOfMissedMedicalCareNotification;
    }

    public void setNumberOfMissedMedicalCareNotification(int numberOfMissedMedicalCareNotification) {
        this.numberOfMissedMedicalCareNotification = numberOfMissedMedicalCareNotification;
    }

    /**
     * The report flags hold "New" or whatever the caller sets; nothing here clears them.
     */
    public void setNewDailyReport(String newDailyReport) {
        this.newDailyReport = newDailyReport;
    }

    public void setNewCustomReport(String newCustomReport) {
        this.newCustomReport = newCustomReport;
    }

    public Classes getClasses() {
        return classes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The class the student is in.
     */
    public static class Classes {
        /**
         * The class id; null when the server omits it.
         */
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
