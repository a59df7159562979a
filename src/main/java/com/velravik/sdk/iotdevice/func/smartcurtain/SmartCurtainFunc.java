/*
 * Drives and reads a smart curtain through the IoT device service. controlCurtainState and
 * controlInitCurtain send run commands through the hub, addressed by the hub device id and the
 * sub-device id. obtainCurtainState reads report data under the curtain-state command, using the
 * device's own id. Every reply is wrapped in its own result type, and handle() is called inside
 * map before emission. Any method called while the device is not installed returns a failing
 * Observable with NotInstalledDeviceException and makes no request.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;

import rx.functions.Func1;
import rx.Observable;

public class SmartCurtainFunc extends BaseFunc {

    public SmartCurtainFunc() {
        super(ProductType.SMART_CURTAIN);
    }

    /**
     * Sends three integer arguments in a fixed order: track number, state code, then
     * percentOfPass. For track 1, OPEN and 50 the list is [1, 1, 50]. trackState must not be null,
     * because its code is read before the request is built, and percentOfPass is passed on with no
     * range check.
     */
    public Observable<ControlCurtainStateResult> controlCurtainState(int iotId, int trackNo, CurtainTrack.TrackState trackState, int percentOfPass) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // Each int is widened to a Long because the argument list is typed as longs.
            intArgs.add(new Long(trackNo));
            intArgs.add(new Long(trackState.getState()));
            intArgs.add(new Long(percentOfPass));
            String cmd = SupportControlCmd.CONTROL_CURTAIN_STATE.getCmd();
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(iotId, mDevice.getHubDeviceId(), cmd, mDevice.getSubDeviceId(), intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlCurtainStateResult>() {
                        @Override
                        public ControlCurtainStateResult call(IotRunCmdResult result) {
                            final ControlCurtainStateResult controlResult =
                                    new ControlCurtainStateResult(result);
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    public Observable<ControlInitCurtainResult> controlInitCurtain(int iotId) {
        if (isInstalled()) {
            String cmd = SupportControlCmd.CONTROL_MOTOR_INIT.getCmd();
            // Motor initialisation takes no arguments, so all four argument slots are passed as
            // null.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(iotId, mDevice.getHubDeviceId(), cmd, mDevice.getSubDeviceId(), null, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlInitCurtainResult>() {
                        @Override
                        public ControlInitCurtainResult call(IotRunCmdResult result) {
                            ControlInitCurtainResult initResult = new ControlInitCurtainResult(result);
                            initResult.handle();
                            return initResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    public Observable<ObtainCurtainStateResult> obtainCurtainState(int iotId) {
        if (isInstalled()) {
            // Unlike the two control methods, this read uses the device's own id instead of the
            // hub and sub-device ids.
            String cmd = SupportControlCmd.OBTAIN_CURTAIN_STATE.getCmd();
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(iotId, mDevice.getDeviceId(), cmd)
                    .map(new Func1<GetDeviceReportDataResult, ObtainCurtainStateResult>() {
                        @Override
                        public ObtainCurtainStateResult call(GetDeviceReportDataResult result) {
                            ObtainCurtainStateResult stateResult = new ObtainCurtainStateResult(result);
                            stateResult.handle();
                            return stateResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
