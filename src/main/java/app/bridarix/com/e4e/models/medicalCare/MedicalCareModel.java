package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Base of the medical-care models: each is Serializable and parcels itself as its serialized form. */
public abstract class MedicalCareModel implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object, subclass fields included, as one serialized value for
        // ModelCreator to read back.
        dest.writeSerializable(this);
    }

    /** Reads back a model written by writeToParcel. */
    public static class ModelCreator<T extends MedicalCareModel> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public ModelCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel in) {
            // Throws ClassCastException if the parcel holds another type.
            return type.cast(in.readSerializable());
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            // Builds an array of the real class, since Java can't create a generic array directly.
            return (T[]) java.lang.reflect.Array.newInstance(type, size);
        }
    }
}
