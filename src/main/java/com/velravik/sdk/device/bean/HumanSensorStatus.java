/*
 * Carries two humidity readings, each paired with a flag saying whether it was supplied. The
 * getters return the stored values whatever the flag holds.
 */
package com.velravik.sdk.device.bean;

/**
 * 温湿度人体红外传感器状态
 */

public class HumanSensorStatus {

    float abs_humidity;
    /**
     * A reading left unset stays at 0.0f, so check this flag before treating abs_humidity as a
     * real value; the pha pair follows the same rule.
     */
    boolean has_abs_humidity;

    float pha_humidity;
    boolean has_pha_humidity;

    public float getAbs_humidity() {
        return abs_humidity;
    }

    public float getPha_humidity() {
        return pha_humidity;
    }

    public boolean isHas_abs_humidity() {
        return has_abs_humidity;
    }

    public boolean isHas_pha_humidity() {
        return has_pha_humidity;
    }

    public void setAbs_humidity(float abs_humidity) {
        this.abs_humidity = abs_humidity;
    }

    public void setHas_abs_humidity(boolean has_abs_humidity) {
        this.has_abs_humidity = has_abs_humidity;
    }

    public void setHas_pha_humidity(boolean has_pha_humidity) {
        this.has_pha_humidity = has_pha_humidity;
    }

    public void setPha_humidity(float pha_humidity) {
        this.pha_humidity = pha_humidity;
    }
}
