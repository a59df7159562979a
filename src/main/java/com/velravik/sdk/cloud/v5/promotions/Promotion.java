/*
 * Holds one promotion record: a device id, an activity id and an int yyyyMMddHH value. Equality
 * and hashing use only the device id and activity id, so two records that differ only in
 * yyyyMMddHH are equal.
 */
package com.velravik.sdk.cloud.v5.promotions;

public class Promotion {

    public String deviceId;
    public int activityId;
    public int yyyyMMddHH;

    public Promotion() {
    }

    public Promotion(String deviceId, int activityId, int yyyyMMddHH) {
        this.deviceId = deviceId;
        this.activityId = activityId;
        this.yyyyMMddHH = yyyyMMddHH;
    }

    @Override
    public boolean equals(Object o) {
        // deviceId is dereferenced here and in hashCode, so it must be set before either is
        // called.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Promotion that = (Promotion) o;
        return activityId == that.activityId &&
                deviceId.equals(that.deviceId);
    }

    @Override
    public int hashCode() {
        int result = deviceId.hashCode();
        result = 31 * result + activityId;
        return result;
    }
}
