package app.bridarix.com.e4e.models.notification;

/**
 * A notification tag of the school's branch; the main screen offers the tags as its filter.
 */
public class Tag {
    /**
     * No setters, so the id and name change only through deserialization; the id may be null.
     */
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
