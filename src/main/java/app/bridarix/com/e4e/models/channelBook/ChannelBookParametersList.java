package app.bridarix.com.e4e.models.channelBook;

/**
 * A fixed value that goes with one part of an answer, at the same index (a count, a unit).
 */
public class ChannelBookParametersList {
    /**
     * Shown with the answer part at the same index.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
