/*
 * Associates a Device with a two-dimensional int matrix, which is stored and handed out by
 * reference.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.Arrays;

public class MultiChannelDevice {
    Device device;
    int[][] matrix;

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        // The array is kept as passed, not copied, so later changes by the caller show through
        // getMatrix.
        this.matrix = matrix;
    }

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }

    @Override public String toString() {
        return "MultiChannelDevice{"
                + "device="
                + device
                + ", matrix="
                + Arrays.toString(matrix)
                + '}';
    }
}
