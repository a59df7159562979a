/*
 * Maps the integer air quality codes 1 to 4 to named levels and back, with 1 as the best level and
 * 4 as the worst.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * @类描述：tvoc 空气质量
 */
public enum AirQuality {

    EXCELLENT(1),
    GOOD(2),
    MIDDLE(3),
    WORSE(4);

    private int quality;

    AirQuality(int value) {
        quality = value;
    }

    /**
     * Any code outside 1 to 4, such as 0, gives null rather than an exception.
     */
    public static AirQuality getAirQuality(int quality) {
        return quality == EXCELLENT.getQuality() ? EXCELLENT : quality == GOOD.getQuality() ? GOOD : quality == MIDDLE.getQuality() ? MIDDLE : quality == WORSE.getQuality() ? WORSE : null;
    }

    public int getQuality() {
        return quality;
    }
}
