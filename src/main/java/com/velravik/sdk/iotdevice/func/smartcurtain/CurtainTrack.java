/*
 * Serializable holder for the state of one curtain track: its number, the integer state value and
 * the matching TrackState. The setters are independent, so whoever fills the object must keep
 * trackStateValue and trackState in step. TrackState maps the integers 0 to 3 to its four
 * constants.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import java.io.Serializable;

/**
 * 每个轨道的位置信息
 */
public class CurtainTrack implements Serializable {

    private int trackNo;

    /**
     * Integer form of the track state; TrackState.getTrackState maps it to the enum.
     */
    private int trackStateValue;

    private TrackState trackState;

    public int getTrackNo() {
        return trackNo;
    }

    public TrackState getTrackState() {
        return trackState;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public void setTrackState(TrackState trackState) {
        this.trackState = trackState;
    }

    public void setTrackStateValue(int trackStateValue) {
        this.trackStateValue = trackStateValue;
    }

    @Override
    public String toString() {
        return "CurtainTrack{" +
                "trackNo=" + trackNo +
                ", trackStateValue=" + trackStateValue +
                ", trackState=" + trackState +
                '}';
    }

    public enum TrackState {
        DEPEND_ON_VALUE(0),
        OPEN(1),
        CLOSE(2),
        STOP(3);

        private int state;

        TrackState(int state) {
            this.state = state;
        }

        /**
         * Returns null for any value outside 0 to 3, for example 4. The ring and magnet enums fall
         * back to a default instead, but here callers must check for null.
         */
        public static TrackState getTrackState(int state) {
            if (OPEN.state == state) {
                return OPEN;
            } else if (CLOSE.state == state) {
                return CLOSE;
            } else if (STOP.state == state) {
                return STOP;
            } else if (DEPEND_ON_VALUE.state == state) {
                return DEPEND_ON_VALUE;
            }
            return null;
        }

        public int getState() {
            return state;
        }
    }
}
