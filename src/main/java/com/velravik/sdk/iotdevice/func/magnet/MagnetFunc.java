/*
 * Reads the open or closed state of a door magnet device. obtainMagnetState asks the IoT device
 * service for report data under the magnet-state command, using the bound device's id. It maps
 * each reply into an ObtainMagnetStateResult and calls handle() on it before emitting it. When the
 * device is not installed, the returned Observable fails at once with NotInstalledDeviceException
 * and no request is made.
 */
package com.velravik.sdk.iotdevice.func.magnet;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import rx.functions.Func1;
import rx.Observable;

public class MagnetFunc extends BaseFunc {

    public MagnetFunc() {
        super(ProductType.DOOR_MAGNET);
    }

    public Observable<ObtainMagnetStateResult> obtainMagnetState(int iotId) {
        if (isInstalled()) {
            String cmd = SupportControlCmd.OBTAIN_MAGNET_STATE.getCmd();
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(iotId, mDevice.getDeviceId(), cmd)
                    .map(new Func1<GetDeviceReportDataResult, ObtainMagnetStateResult>() {
                        @Override
                        public ObtainMagnetStateResult call(GetDeviceReportDataResult result) {
                            ObtainMagnetStateResult magnetResult = new ObtainMagnetStateResult(result);
                            // handle() is called inside map, so subscribers only receive results
                            // that are already processed.
                            magnetResult.handle();
                            return magnetResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
