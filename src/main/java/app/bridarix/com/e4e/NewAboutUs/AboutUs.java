package app.bridarix.com.e4e.NewAboutUs;

/**
 * One titled text block of a branch's about-us page.
 */
public class AboutUs {
    /**
     * Gson fills these by field name. They stay null when absent.
     */
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
