/*
 * Supplies the channel layout of a multi-channel recorder as a grid. getLayout reuses a matrix
 * already stored in the device's NVRExtendData. Otherwise it asks the device for its layout on a
 * new thread, turns the flat channel array into a matrix_x by matrix_y grid on the main thread,
 * stores the grid on the device and reports a MultiChannelDevice through onDeviceCallback. setId
 * must run first, since it loads the device from DeviceCache.
 */
package com.velravik.video.device.model.impl;

import android.util.Log;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.ControlManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DvrNvrControlManager extends ControlManager {

    public DvrNvrControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
        videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    /**
     * Once a matrix is stored, later calls answer from it without a request. If the reply fails
     * validation or the request errors, no callback is made.
     */
    @Override
    public void getLayout() {

        NVRExtendData extendData = (NVRExtendData) device.getExtendData();

        if (extendData == null || extendData.getMatrix() == null) {

            final GetLayoutRequest request = new GetLayoutRequest();
            request.setCh_no(0);

            Velravik.get().getDeviceSdk().command().getLayout(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetLayoutResponse>() {
                        @Override
                        public void call(GetLayoutResponse getLayoutResponse) {

                            int[] chans = getLayoutResponse.getChans();
                            int matrix_x = getLayoutResponse.getMatrix_x();
                            int matrix_y = getLayoutResponse.getMatrix_y();

                            // Rejects replies whose grid cannot be filled from chans. The product
                            // is computed as a long, so a large matrix_x * matrix_y cannot
                            // overflow and pass. Zero in either dimension passes and gives an
                            // empty grid.
                            if (chans == null || matrix_x < 0 || matrix_y < 0
                                    || matrix_x > chans.length || matrix_y > chans.length
                                    || (long) matrix_x * matrix_y > chans.length) {
                                Log.d("", "");
                                return;
                            }

                            int[][] matrixArr = new int[matrix_x][matrix_y];
                            // The grid is filled row by row: with matrix_y 3, matrixArr[1][0]
                            // takes chans[3].
                            for (int i = 0; i < matrix_x; i++) {
                                for (int j = 0; j < matrix_y; j++) {
                                    matrixArr[i][j] = chans[i * matrix_y + j];
                                }
                            }

                            NVRExtendData nvrExtendData = new NVRExtendData();
                            nvrExtendData.setMatrix(matrixArr);
                            // The grid is stored on the device even when no callback is
                            // registered, so the next call takes the stored branch.
                            device.setExtendData(nvrExtendData);

                            if (onDeviceCallback != null) {

                                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, matrixArr);

                                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            Log.d("", "");
                        }
                    });

        } else {

            if (onDeviceCallback != null) {
                MultiChannelDevice multiChannelDevice = new MultiChannelDevice(device, extendData.getMatrix());
                onDeviceCallback.onGetLayoutCallback(multiChannelDevice);
            }

        }

    }

    @Override
    public void setId(String id) {
        super.setId(id);

        device = DeviceCache.getInstance().getDevice(id);

    }
}
