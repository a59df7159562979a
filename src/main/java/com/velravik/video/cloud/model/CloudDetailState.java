package com.velravik.video.cloud.model;

/**
 * State of a device's cloud-record service. The declaration order is the order devices are sorted
 * in (see CloudComparator).
 */
public enum CloudDetailState {
    /** the device cannot have the service */
    NOT_SUPPORT,
    /** the service was never opened */
    NOT_OPEN,
    /** the service has run out */
    HAS_EXPIRED,
    /** the service runs out within a few days */
    NEAR_EXPIRE,
    /** the service is running */
    OPENED_NORMAL
}
