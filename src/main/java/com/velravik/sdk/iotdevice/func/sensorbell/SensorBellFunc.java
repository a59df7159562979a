/*
 * Switches the ring of a sensor door bell on or off and reads its current setting.
 * controlRingStatus sends a run command through the hub, addressed by the hub device id and the
 * sub-device id, with the ring value as its only integer argument. obtainRingStatus reads report
 * data by the device's own id. Each reply is wrapped in its result type, and handle() is called
 * inside map before emission. If the device is not installed, both methods return a failing
 * Observable with NotInstalledDeviceException and send nothing.
 */
package com.velravik.sdk.iotdevice.func.sensorbell;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ControlRingStatusResult;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ObtainRingStatusResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;

import rx.functions.Func1;
import rx.Observable;

public class SensorBellFunc extends BaseFunc {

    public SensorBellFunc() {
        super(ProductType.SENSOR_BELL);
    }

    public Observable<ControlRingStatusResult> controlRingStatus(int iotId, RingStatus ringStatus) {
        if (isInstalled()) {
            // The command takes its integer arguments as a list of longs, so OPEN is sent as [1]
            // and CLOSE as [0].
            ArrayList<Long> intArgs = new ArrayList<>();
            intArgs.add((long) ringStatus.getStatusValue());
            String cmd = SupportControlCmd.CONTROL_SENSOR_DOOR_BELL.getCmd();
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(iotId, mDevice.getHubDeviceId(), cmd, mDevice.getSubDeviceId(), intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlRingStatusResult>() {
                        @Override
                        public ControlRingStatusResult call(IotRunCmdResult result) {
                            ControlRingStatusResult ringResult = new ControlRingStatusResult(result);
                            ringResult.handle();
                            return ringResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    public Observable<ObtainRingStatusResult> obtainRingStatus(int iotId) {
        if (isInstalled()) {
            // Reading goes through report data rather than a run command, so it uses getDeviceId
            // instead of the hub and sub-device pair used for control.
            String cmd = SupportControlCmd.OBTAIN_SENSOR_DOOR_BELL.getCmd();
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(iotId, mDevice.getDeviceId(), cmd)
                    .map(new Func1<GetDeviceReportDataResult, ObtainRingStatusResult>() {
                        @Override
                        public ObtainRingStatusResult call(GetDeviceReportDataResult result) {
                            ObtainRingStatusResult ringResult = new ObtainRingStatusResult(result);
                            ringResult.handle();
                            return ringResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
