package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A branch as the screens use it: name, and the about-us texts, gallery and contact details of its
 * about-us object. Built with {@link BranchBuilder}; travels in fragment arguments as a Parcelable.
 */
public class Branch implements Parcelable {
    private long id;
    private String name;
    private String description;
    private AboutUsInfo aboutUs;

    private Branch() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, description, then the about-us JSON.
     */
    protected Branch(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // A null about-us is written as "null" and comes back null.
        aboutUs = new Gson().fromJson(in.readString(), AboutUsInfo.class);
    }

    public String getName() {
        return name;
    }

    /**
     * These three getters dereference aboutUs. A branch built without it throws
     * NullPointerException here.
     */
    public List<AboutUs> getAboutUsList() {
        return aboutUs.getAboutUsList();
    }

    public List<GalleryImage> getGalleryImages() {
        return aboutUs.getGalleryList();
    }

    public ContactUs getContactUs() {
        return aboutUs.getContactus();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        // the about-us object is a tree of plain models: it travels as its JSON
        dest.writeString(new Gson().toJson(aboutUs));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    /**
     * Callers use both the setX names and the short names; the account info is the about-us object.
     */
    public static class BranchBuilder {
        /**
         * build returns this same instance every time, so setters called after build change
         * branches already handed out.
         */
        private final Branch branch = new Branch();

        public void setId(long id) { branch.id = id; }
        public void setName(String name) { branch.name = name; }
        public void setDescription(String description) { branch.description = description; }
        public void setAboutUs(AboutUsInfo aboutUs) { branch.aboutUs = aboutUs; }
        public void id(long id) { setId(id); }
        public void name(String name) { setName(name); }
        public void description(String description) { setDescription(description); }
        /**
         * Sets the same field as setAboutUs.
         */
        public void accountInfo(AboutUsInfo accountInfo) { setAboutUs(accountInfo); }

        public Branch build() {
            return branch;
        }
    }
}
