package app.bridarix.com.e4e.NewAboutUs;

/**
 * A social network page of the school: name ("facebook", "instagram", "youtube") and its URL.
 */
public class SocialList {
    /**
     * Gson fills name and url by field name.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
