package com.galvotra.fisheye.gl;

/**
 * Base of the scene parameters that each stand for one 4x4 matrix (model, view or projection).
 */
public abstract class MatrixHolder {

    /**
     * An independent copy with the same parameters.
     */
    public abstract MatrixHolder copy();

    /**
     * The matrix built from the current parameters: 16 floats, column-major as android.opengl.Matrix
     * uses them. A new array on every call.
     */
    public abstract float[] getValues();
}
