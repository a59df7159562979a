/*
 * Combines model, view and projection into one MVP matrix using android.opengl.Matrix; setMatrices
 * must be called before getMatrix, which computes a fresh array on each call.
 */
package com.galvotra.fisheye.mvp;

import android.opengl.Matrix;

import com.galvotra.fisheye.gl.MatrixHolder;

public class MvpCalculator implements MatrixSource {
    private MatrixHolder model;
    private MatrixHolder projection;
    private MatrixHolder view;

    public MvpCalculator() {
    }

    @Override
    public void setMatrices(MatrixHolder model, MatrixHolder projection, MatrixHolder view) {
        this.model = model.copy();
        this.projection = projection.copy();
        this.view = view.copy();
    }

    @Override
    public float[] getMatrix() {
        float a[] = new float[16];

        Matrix.setIdentityM(a, 0);
        // The result is projection × view × model in column-major order, so the model transform
        // applies to a vertex first.
        Matrix.multiplyMM(a, 0, view.getValues(), 0, model.getValues(), 0);
        float b[] = new float[16];
        Matrix.multiplyMM(b, 0, projection.getValues(), 0, a, 0);
        return b;
    }
}
