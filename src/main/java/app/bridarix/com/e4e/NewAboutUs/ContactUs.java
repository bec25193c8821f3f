/*
 * Holds a branch's contact details, including lists of small value objects for phones, e-mails and
 * social pages. Gson fills them by field name, so a list whose key is absent stays null.
 */
package app.bridarix.com.e4e.NewAboutUs;

import java.util.List;

/**
 * A branch's contact details.
 */
public class ContactUs {
    private String address;
    private String website;
    private List<Phone> phones;
    private List<Email> emails;
    private List<SocialList> socialList;

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public List<Email> getEmails() {
        return emails;
    }

    /**
     * The JSON key is the field name socialList; the getter's plural name plays no part in Gson's
     * mapping.
     */
    public List<SocialList> getSocialLists() {
        return socialList;
    }

    public static class Phone {
        private String number;

        public String getNumber() {
            return number;
        }
    }

    public static class Email {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
