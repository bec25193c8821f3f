/*
 * A permission note read from the server, implementing Receivable. Its fields have getters only,
 * except descriptionExtended, a flag the app sets itself. The receiver's answer lives in
 * PermissionNoteReceiver.
 */
package app.bridarix.com.e4e.models.permission;

import app.bridarix.com.e4e.interfaces.Receivable;

/**
 * A permission note (an event or trip to consent to): poster, dates in milliseconds, location,
 * price, the reservation deadline and the receiver's answer.
 */
public class Permission implements Receivable {
    private Integer id;
    private String title;
    private String body;
    private String attachment;
    private String location;
    /**
     * The price is kept as text, not as a number.
     */
    private String price;
    /**
     * These dates are boxed milliseconds, so a missing start, end or deadline stays null and must
     * be checked before unboxing.
     */
    private Long startDate;
    private Long endDate;
    private Long lastReservationDate;
    /**
     * A primitive flag that starts as false until setDescriptionExtended changes it.
     */
    private boolean descriptionExtended;
    private PermissionNoteReceiver permissionNoteReceiver;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getLocation() {
        return location;
    }

    public String getPrice() {
        return price;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getLastReservationDate() {
        return lastReservationDate;
    }

    public boolean getDescriptionExtended() {
        return descriptionExtended;
    }

    public void setDescriptionExtended(boolean descriptionExtended) {
        this.descriptionExtended = descriptionExtended;
    }

    public PermissionNoteReceiver getPermissionNoteReceiver() {
        return permissionNoteReceiver;
    }
}
