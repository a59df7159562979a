/*
 * Supplies a single 16-float matrix built from model, projection and view holders.
 */
package com.galvotra.fisheye.mvp;

import com.galvotra.fisheye.gl.MatrixHolder;

public interface MatrixSource {
    void setMatrices(MatrixHolder model, MatrixHolder projection, MatrixHolder view);

    float[] getMatrix();
}
