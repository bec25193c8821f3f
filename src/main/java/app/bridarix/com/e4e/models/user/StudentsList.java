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
    private Classes classes;
    private String profileImg;
    /** "dd-MM-yyyy", the day the student joined. */
    private String creationDate;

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

    public Classes getClasses() {
        return classes;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The class the student is in.
     */
    public static class Classes {
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
