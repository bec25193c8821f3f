/*
 * Holds a gallery image's URL and description and carries them between screens as a Parcelable.
 * writeToParcel writes url and then description, and the Parcel constructor reads them back in
 * that same order.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a branch's gallery: its URL and description.
 */
public class GalleryImage implements Parcelable {
    private String url;
    private String description;

    /**
     * Reads must follow the write order in writeToParcel. If they were swapped, the URL would
     * receive the description's text.
     */
    protected GalleryImage(Parcel in) {
        url = in.readString();
        description = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
