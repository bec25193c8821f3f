/*
 * A notification read from the server, implementing Receivable. Its own fields have getters only,
 * while the seen state lives in the nested NotificationsReceiver, whose setters let the app change
 * it.
 */
package app.bridarix.com.e4e.models.notification;

import java.util.List;

import app.bridarix.com.e4e.interfaces.Receivable;

/**
 * A notification of the school to a student: title, date, plain or HTML body, attachments and
 * whether it was seen.
 */
public class Notifications implements Receivable {
    private Integer id;
    private String title;
    private String body;
    private String styledBody;
    private String dateTime;
    /**
     * Holds the files of the notification, each with its own type and URL.
     */
    private List<NotificationsAttachmentsList> notificationsAttachmentsList;
    /**
     * A single object, separate from the list above, whose type says whether the notification is a
     * document.
     */
    private NotificationsAttachment notificationsAttachment;
    private NotificationsReceiver notificationsReceiver;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getStyledBody() {
        return styledBody;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<NotificationsAttachmentsList> getNotificationsAttachmentsList() {
        return notificationsAttachmentsList;
    }

    public NotificationsAttachment getNotificationsAttachment() {
        return notificationsAttachment;
    }

    public NotificationsReceiver getNotificationsReceiver() {
        return notificationsReceiver;
    }
}
