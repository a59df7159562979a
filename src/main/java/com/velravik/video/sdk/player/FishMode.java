package com.velravik.video.sdk.player;

/**
 * Layout of a fisheye picture.
 */
public enum FishMode {
    /** one corrected view */
    NORMAL,
    /** four corrected views at once */
    FOUR_SPLIT
}
