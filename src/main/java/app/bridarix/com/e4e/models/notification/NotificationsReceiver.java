package app.bridarix.com.e4e.models.notification;

/**
 * Whether the notification was seen by the student and by the parent.
 */
public class NotificationsReceiver {
    /**
     * Primitive, so a flag the server leaves out reads as false, which means unseen.
     */
    private boolean seenByParent;
    private boolean seenByStudent;

    public boolean getSeenByParent() {
        return seenByParent;
    }

    public void setSeenByParent(boolean seenByParent) {
        this.seenByParent = seenByParent;
    }

    public boolean getSeenByStudent() {
        return seenByStudent;
    }

    public void setSeenByStudent(boolean seenByStudent) {
        this.seenByStudent = seenByStudent;
    }
}
