/*
 * Holds the latest sensor readings: temperature, humidity, an integer air-quality value and eight
 * further Double readings. All fields are boxed, so each stays null until its setter runs. This
 * lets a missing reading be told apart from a real 0.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * 空气质量检测器的扩展数据
 */
public class SylphExtentData extends DeviceExtendData {

    private Double temperature;
    private Double humidity;
    /**
     * The only Integer reading; every other reading is a Double, so callers of getAirQuality must
     * not expect fractional values.
     */
    private Integer airQuality;
    /**
     * The upper-case names carry into the accessors, for example getCO and setPM25, so callers
     * must use those exact spellings.
     */
    private Double CO;
    private Double CO2;
    private Double HCHO;
    private Double NO2;
    private Double O3;
    private Double PM10;
    private Double PM25;
    private Double SO2;

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public Double getHumidity() {
        return humidity;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    public Integer getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(Integer airQuality) {
        this.airQuality = airQuality;
    }

    public Double getCO() {
        return CO;
    }

    public void setCO(Double CO) {
        this.CO = CO;
    }

    public Double getCO2() {
        return CO2;
    }

    public void setCO2(Double CO2) {
        this.CO2 = CO2;
    }

    public Double getHCHO() {
        return HCHO;
    }

    public void setHCHO(Double HCHO) {
        this.HCHO = HCHO;
    }

    public Double getNO2() {
        return NO2;
    }

    public void setNO2(Double NO2) {
        this.NO2 = NO2;
    }

    public Double getO3() {
        return O3;
    }

    public void setO3(Double O3) {
        this.O3 = O3;
    }

    public Double getPM10() {
        return PM10;
    }

    public void setPM10(Double PM10) {
        this.PM10 = PM10;
    }

    public Double getPM25() {
        return PM25;
    }

    public void setPM25(Double PM25) {
        this.PM25 = PM25;
    }

    public Double getSO2() {
        return SO2;
    }

    public void setSO2(Double SO2) {
        this.SO2 = SO2;
    }
}
