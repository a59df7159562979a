/*
 * Sends one pan-tilt-zoom command to a device through the SDK command service and reports the
 * outcome to the view passed to the constructor. ptzControl builds the request, runs the command
 * asynchronously, and calls ptzCtrlSucess or ptzCtrlFail on the view.
 */
package com.velravik.video.device.zoom;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.platform.entity.device.Device;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PtzCtrlPreImpl implements PtzCtrlPresenter {
    private PtzCtrlView ptzCtrlView;

    public PtzCtrlPreImpl(PtzCtrlView ptzCtrlView) {
        this.ptzCtrlView = ptzCtrlView;
    }

    @Override
    public void ptzControl(Device device, PTZ code) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        // The channel number is fixed at 1, so every command goes to the first channel whatever
        // the device's channel count.
        request.setCh_no(1);
        request.setCode(code);
        // The result is observed on the main thread, and exactly one of the two view callbacks
        // fires per command.
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        ptzCtrlView.ptzCtrlSucess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ptzCtrlView.ptzCtrlFail();
                    }
                });
    }
}
