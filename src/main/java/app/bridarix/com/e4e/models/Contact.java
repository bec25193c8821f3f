/*
 * Plain holder for one contact-us row, filled through its setters. Every field keeps its default
 * (0 or null) until set.
 */
package app.bridarix.com.e4e.models;

/**
 * One row of the contact-us list: its text, kind, icon, link and the branch it belongs to.
 */
public class Contact {
    /**
     * Groups rows by the branch they belong to; 0 until set.
     */
    private int branchNumber;
    private String contactUsString;
    private ContactType type;
    private int image;
    private String url;

    /**
     * Eight kinds of contact. A row's type is null until setType is called.
     */
    public enum ContactType {
        ADDRESS, WEBSITE, MOBILE, LANDLINE, EMAIL, FACEBOOK, INSTAGRAM, YOUTUBE
    }

    public int getBranchNumber() {
        return branchNumber;
    }

    public void setBranchNumber(int branchNumber) {
        this.branchNumber = branchNumber;
    }

    public String getContactUsString() {
        return contactUsString;
    }

    public void setContactUsString(String contactUsString) {
        this.contactUsString = contactUsString;
    }

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
