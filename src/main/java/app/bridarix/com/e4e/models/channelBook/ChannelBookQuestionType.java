package app.bridarix.com.e4e.models.channelBook;

/**
 * How a report question is asked and shown; the title is the type's code, such as
 * "TEXT_QUESTION".
 */
public class ChannelBookQuestionType {
    /**
     * A code such as "TEXT_QUESTION", not a display label.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
