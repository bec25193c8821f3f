package app.bridarix.com.e4e.models.bustracker;

import java.io.Serializable;

/**
 * The school's rules for ride changes: whether pickup/dropoff may be changed, the daily windows
 * ("HH:mm") in which a change may be cancelled, and the periods a request may cover.
 */
public class AccountBusConfiguration implements Serializable {

    /**
     * Default to false but are boxed, so unboxing a null value throws.
     */
    private Boolean changePickupTimes = false;
    private Boolean changeDropoffTimes = false;
    /**
     * "HH:mm" strings for the caller to parse; null when unset.
     */
    private String pickupBusChangeStartTime, pickupBusChangeEndTime;
    private String dropoffBusChangeStartTime, dropoffBusChangeEndTime;
    /**
     * Each flag allows one request period; all are false when unset.
     */
    private boolean periodDay, periodTomorrow, periodWeek, periodMonth;

    public Boolean getChangePickupTimes() {
        return changePickupTimes;
    }

    public Boolean getChangeDropoffTimes() {
        return changeDropoffTimes;
    }

    public String getPickupBusChangeStartTime() {
        return pickupBusChangeStartTime;
    }

    public String getPickupBusChangeEndTime() {
        return pickupBusChangeEndTime;
    }

    public String getDropoffBusChangeStartTime() {
        return dropoffBusChangeStartTime;
    }

    public String getDropoffBusChangeEndTime() {
        return dropoffBusChangeEndTime;
    }

    public boolean getPeriodDay() {
        return periodDay;
    }

    public boolean getPeriodTomorrow() {
        return periodTomorrow;
    }

    public boolean getPeriodWeek() {
        return periodWeek;
    }

    public boolean getPeriodMonth() {
        return periodMonth;
    }
}
