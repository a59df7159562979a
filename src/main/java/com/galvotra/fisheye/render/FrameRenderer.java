/*
 * Sets the clear colour to opaque black and turns depth testing off; call it on the GL thread
 * before drawing.
 */
package com.galvotra.fisheye.render;

import android.opengl.GLES20;

/**
 * GL state the dome is drawn with: black background, no depth test (the mesh is a single
 * surface drawn in index order). Runs on the GL thread.
 */
public class FrameRenderer {

    public void setup() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }
}
