/*
 * Holds one parsed air-quality report: an integer level plus ten readings for particulates, gases,
 * temperature and humidity, all stored as doubles. fillData reads a list of longs in a fixed
 * order. Index 0 is a shared decimal exponent and index 1 is the level. Each later raw value is
 * scaled by ten to that exponent. Every field starts at zero and keeps that value when the report
 * or its list is null. The accessors box and unbox between the primitive fields and Integer or
 * Double.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainAirQualityResult extends IotReportCmdResult {

    private int mAirQuality;
    private double mHumidity;
    private double mTemperature;
    private double mPM10;
    private double mPM25;
    private double mNO2;
    private double mSO2;
    private double mO3;
    private double mCO2;
    private double mCO;
    private double mHCHO;

    public ObtainAirQualityResult(GetDeviceReportDataResult result) {
        super(result);
    }

    /**
     * Needs at least 12 entries: a shorter list makes List.get throw IndexOutOfBoundsException,
     * and a null entry throws NullPointerException when unboxed.
     */
    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null) {
            return;
        }
        List<Long> longDatas = result.getLongDatas();
        // first value is the decimal exponent applied to all readings
        long exp = longDatas.get(0);
        // The second value is the air quality level; the readings start at index 2.
        setAirQuality(longDatas.get(1).intValue());

        // Example: exp 2 with a raw PM10 value of 3 gives 3 * 100 = 300.0; exp 0 leaves the values
        // unchanged.
        if (exp >= 0) {
            double inc = Math.pow(10d, exp);
            setPM10(longDatas.get(2) * inc);
            setPM25(longDatas.get(3) * inc);
            setNO2(longDatas.get(4) * inc);
            setSO2(longDatas.get(5) * inc);
            setO3(longDatas.get(6) * inc);
            setCO(longDatas.get(7) * inc);
            setCO2(longDatas.get(8) * inc);
            setHCHO(longDatas.get(9) * inc);
            setTemperature(longDatas.get(10) * inc);
            setHumidity(longDatas.get(11) * inc);

        } else {
            // Example: exp -1 with a raw temperature of 253 gives 253 / 10 = 25.3. Dividing by the
            // exact positive power avoids multiplying by an inexact fraction such as 0.1.
            double inc = Math.pow(10d, Math.abs(exp));
            setPM10(longDatas.get(2) / inc);
            setPM25(longDatas.get(3) / inc);
            setNO2(longDatas.get(4) / inc);
            setSO2(longDatas.get(5) / inc);
            setO3(longDatas.get(6) / inc);
            setCO(longDatas.get(7) / inc);
            setCO2(longDatas.get(8) / inc);
            setHCHO(longDatas.get(9) / inc);
            setTemperature(longDatas.get(10) / inc);
            setHumidity(longDatas.get(11) / inc);
        }
    }

    public Integer getAirQuality() {
        return mAirQuality;
    }

    public Double getCO() {
        return mCO;
    }

    public Double getCO2() {
        return mCO2;
    }

    public Double getHCHO() {
        return mHCHO;
    }

    public Double getHumidity() {
        return mHumidity;
    }

    public Double getNO2() {
        return mNO2;
    }

    public Double getO3() {
        return mO3;
    }

    public Double getPM10() {
        return mPM10;
    }

    public Double getPM25() {
        return mPM25;
    }

    public Double getSO2() {
        return mSO2;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field; the
     * same holds for every Double setter below.
     */
    public void setAirQuality(Integer airQuality) {
        mAirQuality = airQuality;
    }

    public void setCO(Double CO) {
        mCO = CO;
    }

    public void setCO2(Double CO2) {
        mCO2 = CO2;
    }

    public void setHCHO(Double HCHO) {
        mHCHO = HCHO;
    }

    public void setHumidity(Double humidity) {
        mHumidity = humidity;
    }

    public void setNO2(Double NO2) {
        mNO2 = NO2;
    }

    public void setO3(Double o3) {
        mO3 = o3;
    }

    public void setPM10(Double PM10) {
        mPM10 = PM10;
    }

    public void setPM25(Double PM25) {
        mPM25 = PM25;
    }

    public void setSO2(Double SO2) {
        mSO2 = SO2;
    }

    public void setTemperature(Double temperature) {
        mTemperature = temperature;
    }
}
