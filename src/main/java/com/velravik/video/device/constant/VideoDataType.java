package com.velravik.video.device.constant;

/**
 * What a player screen plays.
 */
public enum VideoDataType {
    /** live video of IPCs (and DVs) */
    ONLINE_IPC,
    /** live video of the channels of an NVR or DVR */
    ONLINE_NVR,
    /** live video of IPCs with a hub */
    IPC_HUB,
    /** live video of garage doors with a camera */
    GARAGE,
    /** live video of door bells */
    DOORBELL,
    /** records on the device's SD card */
    DISK,
    /** cloud records of several devices */
    CLOUD,
    /** cloud records of one device */
    CLOUD_SINGLE,
    /** a record file on this phone */
    RECORD
}
