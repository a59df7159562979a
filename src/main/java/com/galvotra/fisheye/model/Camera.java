/*
 * Holds the eye, centre, up vector and yaw and pitch offsets of a look-at camera, and turns them
 * into a view matrix on demand. interpolate blends two cameras field by field through lerp for
 * animated transitions, and copy reuses it with amount 0.
 */
package com.galvotra.fisheye.model;

import android.opengl.Matrix;

import com.galvotra.fisheye.gl.MatrixHolder;

/**
 * View matrix: a look-at camera. yaw and pitch shift the point looked at sideways and up or down
 * (in the same units as the centre), which is how the dome views pan.
 */
public class Camera extends MatrixHolder {

    public float eyeX;
    public float eyeY;
    public float eyeZ;
    public float centerX;
    public float centerY;
    public float centerZ;
    public float upX;
    public float upY;
    public float upZ;
    /**
     * getValues adds this to centerX and leaves the eye where it is, so yaw 0.5 with centerX 0
     * aims the camera at x 0.5.
     */
    public float yaw;
    public float pitch;

    public Camera(float eyeX, float eyeY, float eyeZ,
                  float centerX, float centerY, float centerZ,
                  float upX, float upY, float upZ) {
        this.eyeX = eyeX;
        this.eyeY = eyeY;
        this.eyeZ = eyeZ;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.upX = upX;
        this.upY = upY;
        this.upZ = upZ;
    }

    /**
     * Each parameter moves in a straight line from a (amount 0) to b (amount 1).
     */
    public static Camera interpolate(Camera a, Camera b, float amount) {
        Camera c = new Camera(
                lerp(a.eyeX, b.eyeX, amount), lerp(a.eyeY, b.eyeY, amount), lerp(a.eyeZ, b.eyeZ, amount),
                lerp(a.centerX, b.centerX, amount), lerp(a.centerY, b.centerY, amount), lerp(a.centerZ, b.centerZ, amount),
                lerp(a.upX, b.upX, amount), lerp(a.upY, b.upY, amount), lerp(a.upZ, b.upZ, amount));
        // The constructor leaves yaw and pitch at zero, so they are lerped separately after it.
        c.yaw = lerp(a.yaw, b.yaw, amount);
        c.pitch = lerp(a.pitch, b.pitch, amount);
        return c;
    }

    /**
     * Example: from 2 to 6 at amount 0.25 gives 2 + 4 * 0.25 = 3; amounts outside 0..1 extrapolate
     * past the ends.
     */
    static float lerp(float from, float to, float amount) {
        return from + (to - from) * amount;
    }

    @Override
    public Camera copy() {
        // With a equal to b and amount 0, every lerp returns the field itself, so the result is a
        // field-for-field copy that includes yaw and pitch.
        return interpolate(this, this, 0f);
    }

    @Override
    public float[] getValues() {
        float[] m = new float[16];
        Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ,
                centerX + yaw, centerY + pitch, centerZ,
                upX, upY, upZ);
        return m;
    }
}
