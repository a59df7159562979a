/*
 * Stores the six bounds of a perspective frustum and builds its projection matrix with frustumM.
 * interpolate blends two frustums bound by bound through Camera.lerp for animated transitions.
 */
package com.galvotra.fisheye.model;

import android.opengl.Matrix;

import com.galvotra.fisheye.gl.MatrixHolder;

/**
 * Projection matrix: a perspective frustum given by its near-plane edges and the near and far
 * distances.
 */
public class Frustum extends MatrixHolder {

    public float left;
    public float right;
    public float bottom;
    public float top;
    public float near;
    public float far;

    public Frustum(float left, float right, float bottom, float top, float near, float far) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.near = near;
        this.far = far;
    }

    /**
     * Each bound is lerped on its own, so near 1 and near 3 at amount 0.5 give a near plane of 2.
     */
    public static Frustum interpolate(Frustum a, Frustum b, float amount) {
        return new Frustum(
                Camera.lerp(a.left, b.left, amount), Camera.lerp(a.right, b.right, amount),
                Camera.lerp(a.bottom, b.bottom, amount), Camera.lerp(a.top, b.top, amount),
                Camera.lerp(a.near, b.near, amount), Camera.lerp(a.far, b.far, amount));
    }

    @Override
    public Frustum copy() {
        return new Frustum(left, right, bottom, top, near, far);
    }

    @Override
    public float[] getValues() {
        float[] m = new float[16];
        // frustumM throws IllegalArgumentException when left equals right, bottom equals top or
        // near equals far, and when near or far is not positive.
        Matrix.frustumM(m, 0, left, right, bottom, top, near, far);
        return m;
    }
}
