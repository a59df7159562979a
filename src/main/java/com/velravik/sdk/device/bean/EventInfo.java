/*
 * Describes an event: its id and sensor, a reply event id and sensor, an optional argument flagged
 * by has_event_arg, and a sleep time. checkNull reports any missing string.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

public class EventInfo implements CheckNullAble {
    int ans_event_id;
    String ans_sensor_id;
    String event_arg;
    int event_id;
    /**
     * Tells whether event_arg was supplied; it is set apart from the argument itself.
     */
    boolean has_event_arg;
    String sensor_id;
    int sleep_time;

    @Override // com.velravik.sdk.device.util.CheckNullAble
    public boolean checkNull() {
        // True when any of the three strings is null. It does not consult has_event_arg, so an
        // event without an argument still counts as null unless event_arg is set.
        return this.sensor_id == null || this.ans_sensor_id == null || this.event_arg == null;
    }

    public int getAns_event_id() {
        return this.ans_event_id;
    }

    public String getAns_sensor_id() {
        return this.ans_sensor_id;
    }

    public String getEvent_arg() {
        return this.event_arg;
    }

    public int getEvent_id() {
        return this.event_id;
    }

    public String getSensor_id() {
        return this.sensor_id;
    }

    public int getSleep_time() {
        return this.sleep_time;
    }

    public boolean isHas_event_arg() {
        return this.has_event_arg;
    }

    public void setAns_event_id(int ans_event_id) {
        this.ans_event_id = ans_event_id;
    }

    public void setAns_sensor_id(String ans_sensor_id) {
        this.ans_sensor_id = ans_sensor_id;
    }

    public void setEvent_arg(String event_arg) {
        this.event_arg = event_arg;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setHas_event_arg(boolean has_event_arg) {
        this.has_event_arg = has_event_arg;
    }

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public void setSleep_time(int sleep_time) {
        this.sleep_time = sleep_time;
    }
}
