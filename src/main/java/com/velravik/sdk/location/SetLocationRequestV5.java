/*
 * Builds the SetLocationV5 request: the constructor copies all five arguments into the nested
 * body, and verifyParameters accepts the request only when the value string is non-empty.
 */
package com.velravik.sdk.location;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 设置位置(v5)
 */
public class SetLocationRequestV5 extends V5BaseRequest {
    /**
     * Holds the request parameters. It is created with the request and filled once by the
     * constructor.
     */
    public Body body = new Body();

    public class Body {
        public int action;
        public int value_type;
        public String value;
        public double latitude;
        public double longitude;
    }

    public SetLocationRequestV5(int action, int valueType, String value, double latitude, double longitude) {
        super("SetLocationV5", 0);
        body.action = action;
        body.value_type = valueType;
        body.value = value;
        body.latitude = latitude;
        body.longitude = longitude;
    }

    @Override
    public boolean verifyParameters() {
        // Only value is checked, and TextUtils.isEmpty rejects both null and "". Action,
        // value_type, latitude and longitude pass as given, including 0.
        return !TextUtils.isEmpty(body.value);
    }
}
