/*
 * Plain data for a branch's about-us page. Branch parcels the whole object as JSON through Gson,
 * which reads and writes these fields by their names.
 */
package app.bridarix.com.e4e.NewAboutUs;

import java.util.List;

/**
 * A branch's about-us texts, gallery and contact details.
 */
public class AboutUsInfo {
    private List<AboutUs> aboutUsList;
    private List<GalleryImage> galleryList;
    private ContactUs contactus;

    public List<AboutUs> getAboutUsList() {
        return aboutUsList;
    }

    public List<GalleryImage> getGalleryList() {
        return galleryList;
    }

    public ContactUs getContactus() {
        return contactus;
    }
}
