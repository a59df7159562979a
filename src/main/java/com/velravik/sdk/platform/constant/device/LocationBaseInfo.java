/*
 * Serializable value holding a location string, an IP address and an address text. Equality and
 * hashing use only location and ipaddress, so two instances that differ only in address are equal
 * and collide as keys in hash-based sets and maps.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 某个地点的基本信息
 *
 */
public class LocationBaseInfo implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1092639435460798614L;

    private String location;

    private String ipaddress;

    private String address;

    public LocationBaseInfo() {

    }

    public LocationBaseInfo(String location, String ipaddress) {
        this.location = location;
        this.ipaddress = ipaddress;
    }

    public LocationBaseInfo(String location, String ipaddress, String address) {
        this.location = location;
        this.ipaddress = ipaddress;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        boolean eql = false;
        if (o != null && o instanceof LocationBaseInfo) {
            LocationBaseInfo lbi = (LocationBaseInfo) o;
            // TextUtils.equals treats two nulls as equal, so two instances built with the
            // no-argument constructor are equal, matching hashCode's 0 for null fields.
            if (TextUtils.equals(lbi.getLocation(), this.location) && TextUtils.equals(lbi.getIpAddress(), this.ipaddress)) {
                eql = true;
            }
        }
        return eql;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, using 31 as the multiplier; adding
        // address here alone would let equal objects get different hashes.
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (ipaddress != null ? ipaddress.hashCode() : 0);
        return result;
    }

    public String getAddress() {
        return address;

    }

    public String getIpAddress() {
        return ipaddress;

    }

    public String getLocation() {
        return location;
    }

    public void setAddress(String address) {
        this.address = address;

    }

    public void setIpAddress(String ipAddress) {
        this.ipaddress = ipAddress;

    }

    public void setLocation(String location) {
        this.location = location;
    }
}
