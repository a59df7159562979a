/*
 * NormalRenderHelper maps each value to a rectangle: either the whole surface or one half-width,
 * half-height quarter.
 */
package com.velravik.video.sdk.constant;

/**
 * The part of the surface a channel is drawn in.
 */
public enum RenderOrientation {
    FULL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
