/*
 * Maps the region strings "CN" and "EN" to constants and back, through getAddress and
 * getAddressType.
 */
package com.velravik.sdk.platform.constant.v3.location;

public enum AddressType {
    CHINA("CN"),
    USA("EN");

    private String address;

    AddressType(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * equals is called on the constant's string, so a null argument returns null with no
     * exception. Matching is case-sensitive, so "cn" also gives null.
     */
    public static AddressType getAddressType(String addressType) {
        if (CHINA.address.equals(addressType)) {
            return CHINA;
        } else if (USA.address.equals(addressType)) {
            return USA;
        } else {
            return null;
        }
    }
}
