/*
 * Holds one set of air-quality readings, each paired with a has_ flag that says whether that
 * reading was reported. The fields are package-private, so same-package code can fill them
 * directly.
 */
package com.velravik.sdk.device.bean;

public class AirQualitySensorStatus {
    /**
     * Values and flags are separate fields, set independently. A reading defaults to 0 and its
     * flag to false until set, so a 0 with its flag false means no reading, not a zero level.
     */
    int air_quality;
    float co;
    /**
     * Nothing here ties a flag to its value: setting pm25 does not set has_pm25, so callers must
     * set both.
     */
    boolean has_air_quality;
    boolean has_co;
    boolean has_no2;
    boolean has_o3;
    boolean has_pm10;
    boolean has_pm25;
    boolean has_so2;
    float no2;
    float o3;
    float pm10;
    float pm25;
    float so2;

    public int getAir_quality() {
        return this.air_quality;
    }

    public float getCo() {
        return this.co;
    }

    public float getNo2() {
        return this.no2;
    }

    public float getO3() {
        return this.o3;
    }

    public float getPm10() {
        return this.pm10;
    }

    public float getPm25() {
        return this.pm25;
    }

    public float getSo2() {
        return this.so2;
    }

    public boolean isHas_air_quality() {
        return this.has_air_quality;
    }

    public boolean isHas_co() {
        return this.has_co;
    }

    public boolean isHas_no2() {
        return this.has_no2;
    }

    public boolean isHas_o3() {
        return this.has_o3;
    }

    public boolean isHas_pm10() {
        return this.has_pm10;
    }

    public boolean isHas_pm25() {
        return this.has_pm25;
    }

    public boolean isHas_so2() {
        return this.has_so2;
    }

    public void setAir_quality(int air_quality) {
        this.air_quality = air_quality;
    }

    public void setCo(float co) {
        this.co = co;
    }

    public void setHas_air_quality(boolean has_air_quality) {
        this.has_air_quality = has_air_quality;
    }

    public void setHas_co(boolean has_co) {
        this.has_co = has_co;
    }

    public void setHas_no2(boolean has_no2) {
        this.has_no2 = has_no2;
    }

    public void setHas_o3(boolean has_o3) {
        this.has_o3 = has_o3;
    }

    public void setHas_pm10(boolean has_pm10) {
        this.has_pm10 = has_pm10;
    }

    public void setHas_pm25(boolean has_pm25) {
        this.has_pm25 = has_pm25;
    }

    public void setHas_so2(boolean has_so2) {
        this.has_so2 = has_so2;
    }

    public void setNo2(float no2) {
        this.no2 = no2;
    }

    public void setO3(float o3) {
        this.o3 = o3;
    }

    public void setPm10(float pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(float pm25) {
        this.pm25 = pm25;
    }

    public void setSo2(float so2) {
        this.so2 = so2;
    }
}
