/*
 * Keeps the scale, rotations and vertical shift of the dome mesh and builds its model matrix on
 * demand. interpolate blends two sets field by field for animated transitions, and setScale lets
 * the pinch change the overall size while keeping the ratio between the axes.
 */
package com.galvotra.fisheye.model;

import android.opengl.Matrix;

import com.galvotra.fisheye.gl.MatrixHolder;

/**
 * Model matrix of the mesh: scaled by scaleX/Y/Z, turned by rotateY about its own axis, then by
 * rotateZ and tilted by rotateX (degrees), then moved by translateY.
 */
public class ScaleParams extends MatrixHolder {

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;
    public float rotateX;
    public float rotateY;
    public float rotateZ;
    public float translateY;

    public ScaleParams() {
    }

    public static ScaleParams interpolate(ScaleParams a, ScaleParams b, float amount) {
        ScaleParams s = new ScaleParams();
        s.scaleX = Camera.lerp(a.scaleX, b.scaleX, amount);
        s.scaleY = Camera.lerp(a.scaleY, b.scaleY, amount);
        s.scaleZ = Camera.lerp(a.scaleZ, b.scaleZ, amount);
        s.rotateX = Camera.lerp(a.rotateX, b.rotateX, amount);
        s.rotateY = Camera.lerp(a.rotateY, b.rotateY, amount);
        s.rotateZ = Camera.lerp(a.rotateZ, b.rotateZ, amount);
        s.translateY = Camera.lerp(a.translateY, b.translateY, amount);
        return s;
    }

    /**
     * The zoom, read from scaleX (the factories and the pinch keep the three scales equal, except
     * for the stretched horizontal dome).
     */
    public float getScale() {
        return scaleX;
    }

    /**
     * Sets scaleX to the zoom and scales Y and Z by the same factor, so the shape is kept.
     */
    public void setScale(float scale) {
        // scaleX is the divisor, so it must not be 0. Example: scales 2, 1, 3 set to 4 give factor
        // 2 and scales 4, 2, 6.
        float factor = scale / scaleX;
        scaleX = scale;
        scaleY *= factor;
        scaleZ *= factor;
    }

    @Override
    public ScaleParams copy() {
        return interpolate(this, this, 0f);
    }

    @Override
    public float[] getValues() {
        float[] m = new float[16];
        // rotateM and scaleM each multiply on the right, so the calls appear in the reverse of the
        // order they act on a vertex: scale first, then rotateY, rotateZ, rotateX, and the
        // translation last.
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, 0f, translateY, 0f);
        Matrix.rotateM(m, 0, rotateX, 1f, 0f, 0f);
        Matrix.rotateM(m, 0, rotateZ, 0f, 0f, 1f);
        Matrix.rotateM(m, 0, rotateY, 0f, 1f, 0f);
        Matrix.scaleM(m, 0, scaleX, scaleY, scaleZ);
        return m;
    }
}
