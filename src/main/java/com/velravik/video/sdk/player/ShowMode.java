package com.velravik.video.sdk.player;

/**
 * How a player draws its pictures.
 */
public enum ShowMode {
    /** flat pictures on the TextureView */
    NORMAL,
    /** through the fisheye GL renderer */
    FISHEYE,
    /** through the Eapil 720-degree renderer */
    EAPIL_FISHEYE
}
