/*
 * Describes a school report type that can pass between Android components as a Parcelable.
 * writeToParcel writes the id, name, period and comments flag in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package app.bridarix.com.e4e.models.customReport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel-book report type of the school. Id -1000 stands for the plain daily report; the period is
 * in days.
 */
public class CustomReport implements Parcelable {
    private Long id;
    private String name;
    /**
     * Starts at 0 rather than null, so an instance made by the no-argument constructor returns 0
     * from getPeriod until another value is assigned.
     */
    private Long period = 0L;
    private boolean commentsActive;

    public CustomReport() {
    }

    /** A report the app knows without the server, such as the daily report (id -1000). */
    public CustomReport(Long id, String name, Long period, boolean commentsActive) {
        this.id = id;
        this.name = name;
        this.period = period;
        this.commentsActive = commentsActive;
    }

    protected CustomReport(Parcel in) {
        // readValue with the Long class loader brings back a null id as null, matching writeValue
        // in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        period = (Long) in.readValue(Long.class.getClassLoader());
        commentsActive = in.readByte() != 0;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getPeriod() {
        return period;
    }

    public boolean getCommentsActive() {
        return commentsActive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(period);
        // The boolean is stored as a single byte, 1 or 0, and the Parcel constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (commentsActive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomReport> CREATOR = new Creator<CustomReport>() {
        @Override
        public CustomReport createFromParcel(Parcel in) {
            return new CustomReport(in);
        }

        @Override
        public CustomReport[] newArray(int size) {
            return new CustomReport[size];
        }
    };
}
