package com.velravik.sdk.device.util;

/**
 * A bean filled by the device library that can tell whether a required field is missing.
 */
public interface CheckNullAble {

    /**
     * @return true when a required field is null
     */
    boolean checkNull();
}
