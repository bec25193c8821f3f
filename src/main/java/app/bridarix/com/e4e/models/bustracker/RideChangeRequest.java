/*
 * Ride change request filled by Gson from the server and passed between screens as a Parcelable.
 * The parcel constructor must read the fields in exactly the order writeToParcel writes them, or
 * each later value lands in the wrong field. RideChangesFragment sorts requests into upcoming and
 * past by the active flag.
 */
package app.bridarix.com.e4e.models.bustracker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to change a student's ride for a period ("day", "tomorrow", "week", "month"); dates are
 * "yyyy-MM-dd HH:mm:ss". Active while it is neither cancelled nor over.
 */
public class RideChangeRequest implements Parcelable {

    /**
     * An Integer, so it may be null; writeValue and readValue carry that null through the parcel.
     */
    private Integer id;
    private String creationDate;
    private String period;
    private boolean active;
    private String cancelledOn;
    /**
     * Created at declaration so the parcel constructor has a list to fill.
     */
    private List<StudentCommute> studentCommuteHistoryList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getPeriod() {
        return period;
    }

    public boolean getActive() {
        return active;
    }

    public String getCancelledOn() {
        return cancelledOn;
    }

    public List<StudentCommute> getStudentCommuteHistoryList() {
        return studentCommuteHistoryList;
    }

    /**
     * Reads id, creation date, period, active, cancellation date and history, the same order
     * writeToParcel uses.
     */
    protected RideChangeRequest(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        creationDate = in.readString();
        period = in.readString();
        // The flag travels as one byte, and any nonzero byte reads as true.
        active = in.readByte() != 0;
        cancelledOn = in.readString();
        // Fills the list made at declaration, building each entry with StudentCommute.CREATOR.
        in.readTypedList(studentCommuteHistoryList, StudentCommute.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(creationDate);
        dest.writeString(period);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(cancelledOn);
        // Each history entry is written by its own writeToParcel.
        dest.writeTypedList(studentCommuteHistoryList);
    }

    @Override
    public int describeContents() {
        // 0, meaning the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework looks up this CREATOR to rebuild requests and arrays of them.
     */
    public static final Creator<RideChangeRequest> CREATOR = new Creator<RideChangeRequest>() {
        @Override
        public RideChangeRequest createFromParcel(Parcel in) {
            return new RideChangeRequest(in);
        }

        @Override
        public RideChangeRequest[] newArray(int size) {
            return new RideChangeRequest[size];
        }
    };
}
