package app.bridarix.com.e4e.models.notification;

/**
 * The attachment a notification is shared with: its type decides whether it is a document.
 */
public class NotificationsAttachment {
    private String type;

    /**
     * The raw type string, null when it was never set.
     */
    public String getType() {
        return type;
    }
}
