/*
 * Models a contact record as a Gson binding of six JSON keys; apart from the numeric id, every
 * field is a plain Object whose runtime shape Gson builds from the JSON. Values come in unchecked
 * through reflection, setters, chaining with methods or the full constructor.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contactus {


    @SerializedName("id")
    @Expose
    private long id;
    /**
     * address, website, socialList, emails and phones are all Object, so a JSON string arrives as
     * String, an array as a List and an object as a map, and callers test the type before casting.
     */
    @SerializedName("address")
    @Expose
    private Object address;
    @SerializedName("website")
    @Expose
    private Object website;
    @SerializedName("socialList")
    @Expose
    private Object socialList;
    @SerializedName("emails")
    @Expose
    private Object emails;
    @SerializedName("phones")
    @Expose
    private Object phones;

    public Contactus() {
    }

    public Object getAddress() {
        return address;
    }

    public Object getEmails() {
        return emails;
    }

    public long getId() {
        return id;
    }

    public Object getPhones() {
        return phones;
    }

    public Object getSocialList() {
        return socialList;
    }

    public Object getWebsite() {
        return website;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setEmails(Object emails) {
        this.emails = emails;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhones(Object phones) {
        this.phones = phones;
    }

    public void setSocialList(Object socialList) {
        this.socialList = socialList;
    }

    public void setWebsite(Object website) {
        this.website = website;
    }

    /**
     * With methods set one field and return this, so new Contactus().withId(1).withEmails(list)
     * yields one object with two fields set.
     */
    public Contactus withAddress(Object address) {
        this.address = address;
        return this;
    }

    public Contactus withEmails(Object emails) {
        this.emails = emails;
        return this;
    }

    public Contactus withId(long id) {
        this.id = id;
        return this;
    }

    public Contactus withPhones(Object phones) {
        this.phones = phones;
        return this;
    }

    public Contactus withSocialList(Object socialList) {
        this.socialList = socialList;
        return this;
    }

    public Contactus withWebsite(Object website) {
        this.website = website;
        return this;
    }

    /**
     * Takes the six values by position; the five Object parameters accept anything, so order
     * mistakes pass the compiler.
     */
    public Contactus(long id, Object address, Object website, Object socialList, Object emails, Object phones) {
        this.id = id;
        this.address = address;
        this.website = website;
        this.socialList = socialList;
        this.emails = emails;
        this.phones = phones;
    }
}
