package app.bridarix.com.e4e.models.bustracker;

import java.io.Serializable;

/**
 * The buses a student rides (either may be null) and where the student lives.
 */
public class StudentBusInformation implements Serializable {

    /** A school bus and where it was last reported. */
    public static class Bus implements Serializable {
        private String busNumber;
        /**
         * Boxed, so these can be null; check them before unboxing.
         */
        private Double latitude, longitude;

        public String getBusNumber() {
            return busNumber;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }

    private Bus pickupBus;
    private Bus dropOffBus;
    /**
     * Boxed, so null means no home position; guard before unboxing.
     */
    private Double homeLatitude, homeLongitude;

    public Bus getPickupBus() {
        return pickupBus;
    }

    public Bus getDropOffBus() {
        return dropOffBus;
    }

    public Double getHomeLatitude() {
        return homeLatitude;
    }

    public Double getHomeLongitude() {
        return homeLongitude;
    }
}
