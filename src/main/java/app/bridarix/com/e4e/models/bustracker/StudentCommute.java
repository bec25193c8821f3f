/*
 * Holds two flags that are parceled as two bytes in a fixed order. RideChangeRequest parcels its
 * history list of these through CREATOR.
 */
package app.bridarix.com.e4e.models.bustracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a ride change's history: which of the student's rides (to school, home) it changes.
 */
public class StudentCommute implements Parcelable {

    private boolean changedPickup;
    private boolean changedDropoff;

    public boolean getChangedPickup() {
        return changedPickup;
    }

    public boolean getChangedDropoff() {
        return changedDropoff;
    }

    /**
     * Reads pickup then dropoff, the order writeToParcel writes them; any nonzero byte is true.
     */
    protected StudentCommute(Parcel in) {
        changedPickup = in.readByte() != 0;
        changedDropoff = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 1 for true, 0 for false.
        dest.writeByte((byte) (changedPickup ? 1 : 0));
        dest.writeByte((byte) (changedDropoff ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by RideChangeRequest's readTypedList to rebuild each entry of its history.
     */
    public static final Creator<StudentCommute> CREATOR = new Creator<StudentCommute>() {
        @Override
        public StudentCommute createFromParcel(Parcel in) {
            return new StudentCommute(in);
        }

        @Override
        public StudentCommute[] newArray(int size) {
            return new StudentCommute[size];
        }
    };
}
