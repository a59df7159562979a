/*
 * Callback that receives one frame as separate Y, U and V planes with its width and height.
 */
package com.galvotra.fisheye.core;

public interface FrameListener {

    void onFrame(byte[] y, byte[] u, byte[] v, int w, int h);
}
