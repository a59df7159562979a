/*
 * Keeps one int[][] by reference: the getter returns the very array given to the setter, and its
 * rows may differ in length.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * NVR/DVR的扩展数据: 通道布局矩阵
 */
public class NVRExtendData extends DeviceExtendData {

    private int[][] matrix;

    public int[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }
}
