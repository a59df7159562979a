/*
 * Carries one snapshot of a device's sensor readings as plain fields with getters and setters and
 * no logic of its own. Most optional parts come as a value plus a has_ flag, and the two are set
 * by separate setters, so nothing here keeps them consistent: an unset object field reads as null
 * and an unset int as 0, whatever its flag says. status, switchset and switchset_count have no
 * flag at all.
 */
package com.velravik.sdk.device.bean;

/**
 * @hide
 */
public class SensorStatus {
    /**
     *  空气质量传感器状态
     */
    AirQualitySensorStatus airqualitysensor;

    /**
     *  电池状态
     */
    BatteryStatus battery;

    /**
     *  是否有空气质量传感器
     */
    boolean has_airqualitysensor;

    /**
     *  是否有电池
     */
    boolean has_battery;

    /**
     *  是否有湿度传感器
     */
    boolean has_humiditysensor;

    /**
     *  是否有设备名称
     */
    boolean has_sensor_name;

    /**
     *  是否有开关灯
     */
    boolean has_smartlight;

    /**
     *  是否有温度传感器
     */
    boolean has_tempsensor;

    /**
     *  是否有工作状态
     */
    boolean has_work_status;

    /**
     *  湿度传感器状态
     */
    HumanSensorStatus humiditysensor;

    /**
     *  传感器名字
     */
    String sensor_name;

    /**
     *  开关状态
     */
    LightStatus smartlight;

    /**
     *  状态
     */
    int status;

    /**
     *  开关状态
     */
    SwitchSetStatus[] switchset;

    /**
     *  开关个数
     */
    int switchset_count;

    /**
     *  温度传感器状态
     */
    TemperatureStatus tempsensor;

    /**
     *  工作状态
     */
    int work_status;

    /**
     * Null until setAirqualitysensor is called; isHas_airqualitysensor is a separate field and is
     * not derived from this one.
     */
    public AirQualitySensorStatus getAirqualitysensor() {
        return airqualitysensor;
    }

    public BatteryStatus getBattery() {
        return battery;
    }

    public HumanSensorStatus getHumiditysensor() {
        return humiditysensor;
    }

    /**
     * Null until set; isHas_sensor_name is stored independently, so a name may be present while
     * the flag is false, or the reverse.
     */
    public String getSensor_name() {
        return sensor_name;
    }

    public LightStatus getSmartlight() {
        return smartlight;
    }

    /**
     * No has_ flag backs this value, so the default 0 cannot be told apart from a reported 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits its elements changes
     * this object.
     */
    public SwitchSetStatus[] getSwitchset() {
        return switchset;
    }

    /**
     * Stored apart from switchset and never compared to its length; a loop up to this count should
     * also be bounded by switchset.length, which may differ, or by a null check.
     */
    public int getSwitchset_count() {
        return switchset_count;
    }

    public TemperatureStatus getTempsensor() {
        return tempsensor;
    }

    /**
     * Defaults to 0 when never set; isHas_work_status is the separate flag for whether it was
     * filled in.
     */
    public int getWork_status() {
        return work_status;
    }

    public boolean isHas_airqualitysensor() {
        return has_airqualitysensor;
    }

    public boolean isHas_battery() {
        return has_battery;
    }

    public boolean isHas_humiditysensor() {
        return has_humiditysensor;
    }

    public boolean isHas_sensor_name() {
        return has_sensor_name;
    }

    public boolean isHas_smartlight() {
        return has_smartlight;
    }

    public boolean isHas_tempsensor() {
        return has_tempsensor;
    }

    public boolean isHas_work_status() {
        return has_work_status;
    }

    public void setAirqualitysensor(AirQualitySensorStatus airqualitysensor) {
        this.airqualitysensor = airqualitysensor;
    }

    public void setBattery(BatteryStatus battery) {
        this.battery = battery;
    }

    public void setHas_airqualitysensor(boolean has_airqualitysensor) {
        this.has_airqualitysensor = has_airqualitysensor;
    }

    public void setHas_battery(boolean has_battery) {
        this.has_battery = has_battery;
    }

    public void setHas_humiditysensor(boolean has_humiditysensor) {
        this.has_humiditysensor = has_humiditysensor;
    }

    public void setHas_sensor_name(boolean has_sensor_name) {
        this.has_sensor_name = has_sensor_name;
    }

    public void setHas_smartlight(boolean has_smartlight) {
        this.has_smartlight = has_smartlight;
    }

    public void setHas_tempsensor(boolean has_tempsensor) {
        this.has_tempsensor = has_tempsensor;
    }

    public void setHas_work_status(boolean has_work_status) {
        this.has_work_status = has_work_status;
    }

    public void setHumiditysensor(HumanSensorStatus humiditysensor) {
        this.humiditysensor = humiditysensor;
    }

    public void setSensor_name(String sensor_name) {
        this.sensor_name = sensor_name;
    }

    public void setSmartlight(LightStatus smartlight) {
        this.smartlight = smartlight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the caller's array reference as is; setSwitchset_count must be called separately if
     * the count is meant to match.
     */
    public void setSwitchset(SwitchSetStatus[] switchset) {
        this.switchset = switchset;
    }

    public void setSwitchset_count(int switchset_count) {
        this.switchset_count = switchset_count;
    }

    public void setTempsensor(TemperatureStatus tempsensor) {
        this.tempsensor = tempsensor;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }
}
