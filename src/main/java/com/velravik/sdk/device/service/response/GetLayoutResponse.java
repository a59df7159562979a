package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Channel layout of a DVR/NVR: matrix_x rows of matrix_y channel numbers, row by row in chans.
 */
public class GetLayoutResponse extends BaseCmdResponse {
    int[] chans;
    int matrix_x;
    int matrix_y;

    /**
     * The channel at row r, column c is chans[r * matrix_y + c]; in a 2 by 3 layout, row 1 column
     * 2 is chans[5].
     */
    public int[] getChans() {
        return chans;
    }

    public int getMatrix_x() {
        return matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }
}
