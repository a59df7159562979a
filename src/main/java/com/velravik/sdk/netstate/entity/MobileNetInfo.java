/*
 * Mobile network snapshot that holds a carrier plus the base SSID and type. A Builder fills it,
 * and the Builder's builder() call creates the instance.
 */
package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

/**
 * Mobile network info, created through its Builder.
 */
public final class MobileNetInfo extends BaseNetInfo {

    private String carrier;

    private MobileNetInfo(Builder builder) {
        // The type comes only from setNetType; if that was never called, type stays null and
        // getNetType returns null.
        this.type = builder.netDetailType;
        this.carrier = builder.carrier;
        this.ssid = builder.ssid;
    }

    public String getCarrier() {
        return carrier;
    }

    public NetType getNetType() {
        return type;
    }

    /**
     * Each setter returns the builder for chaining, and any field that is never set stays null.
     */
    public static class Builder {

        private NetType netDetailType;
        private String carrier;
        private String ssid;

        public MobileNetInfo builder() {
            return new MobileNetInfo(this);
        }

        public Builder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setNetType(NetType netType) {
            this.netDetailType = netType;
            return this;
        }

        public Builder setSSid(String ssid) {
            this.ssid = ssid;
            return this;
        }

    }
}
