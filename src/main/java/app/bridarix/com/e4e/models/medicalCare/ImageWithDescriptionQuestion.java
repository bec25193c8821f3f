package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;

/** One image of an image-with-description answer: the file's name, its URL and what the school wrote about it. */
public class ImageWithDescriptionQuestion implements Serializable {
    /**
     * Public fields with no accessors, read and written directly.
     */
    public String name;
    public String url;
    public String description;
}
