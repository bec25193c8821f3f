package app.bridarix.com.e4e.models.notification;

import java.io.Serializable;

/**
 * One attachment of a notification: its server name, the name shown, its type (IMAGE, AUDIO, VIDEO,
 * PDF, WORD, EXCEL, POWERPOINT, TXT) and URL. attachmentDownload is the button's label on this device.
 */
public class NotificationsAttachmentsList implements Serializable {
    private String name;
    private String realName;
    private String type;
    private String url;
    /**
     * Transient, so Java serialization and Gson's defaults both skip it; after the object is
     * restored it is null until set again.
     */
    private transient String attachmentDownload;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    /** Names the attachment after its server name when the server gave no name to show. */
    public void setRealName() {
        if (realName == null || realName.trim().isEmpty()) {
            realName = name;
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getAttachmentDownload() {
        return attachmentDownload;
    }

    public void setAttachmentDownload(String attachmentDownload) {
        this.attachmentDownload = attachmentDownload;
    }
}
