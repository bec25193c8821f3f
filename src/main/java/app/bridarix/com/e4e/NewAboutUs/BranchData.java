package app.bridarix.com.e4e.NewAboutUs;

/**
 * One branch of the school as the server sends it (GET api/branches).
 */
public class BranchData {
    /**
     * Gson fills these by field name. getAccountInfo returns the same aboutUs, null when the
     * server sends none.
     */
    private long id;
    private String name;
    private String description;
    private AboutUsInfo aboutUs;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public AboutUsInfo getAboutUs() {
        return aboutUs;
    }

    /**
     * The branch's account-wide information is the same about-us object.
     */
    public AboutUsInfo getAccountInfo() {
        return aboutUs;
    }
}
