/*
 * Base for device functions that send IOT commands to one device and read its reported data,
 * through the IOT device service from Velravik.get(). A function is created for one ProductType
 * and must be bound with install, which accepts only a Device listing that type. Until then every
 * request method returns an Observable that fails with NotInstalledDeviceException, and the
 * service is never called. Control and set methods send iotRunCmd to the hub device id with the
 * sub-device id and a list of Long parameters. Most obtain methods read report data by device id
 * and command code, while obtainSn uses iotRunCmd. Each response is wrapped in its result class,
 * and handle() is called on it before it is emitted.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeZoneResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeZoneResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 功能
 *
 */

public abstract class BaseFunc {

    /**
     * The product type a bound device must list; fixed at construction.
     */
    protected ProductType mProductType;
    /**
     * Null until install succeeds; isInstalled checks only this field, and subclasses can read it
     * directly.
     */
    protected Device mDevice;

    public BaseFunc(ProductType productType) {
        // No device is bound yet, so every request fails until install is called.
        this.mProductType = productType;
    }

    /**
     * 控制夜模式工作频率
     *
     * @param frequency
     * @return
     */
    public Observable<ControlNightModeFrequencyResult> controlNightModeFrequency(int requestId, int frequency) {
        Observable<ControlNightModeFrequencyResult> observable;

        // The check happens when this method is called, not at subscription, so a later install
        // does not fix an Observable already returned.
        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // The frequency is sent as a single-element Long list, e.g. 30 becomes [30].
            param.add(Long.valueOf(frequency));
            // The command goes to the hub device id with the sub-device id alongside; the last
            // three arguments are left null.
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE_FREQUENCY.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeFrequencyResult>() {
                        @Override
                        public ControlNightModeFrequencyResult call(IotRunCmdResult response) {
                            ControlNightModeFrequencyResult result = new ControlNightModeFrequencyResult(response);
                            // handle() runs before subscribers see the result, so anything it
                            // throws reaches them through onError.
                            result.handle();
                            return result;
                        }
                    });
        } else {
            // No request is made; subscribers get NotInstalledDeviceException through onError
            // instead of this method throwing.
            observable = Observable.error(new NotInstalledDeviceException());
        }

        return observable;
    }

    /**
     * 控制夜模式开关
     *
     * @param nms
     * @return
     */
    public Observable<ControlNightModeSwitchResult> controlNightModeSwitch(int requestId, NightModeSwitch nms) {
        Observable<ControlNightModeSwitchResult> observable;

        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // The switch's getValue() is the only parameter; a null nms throws
            // NullPointerException here, before any request.
            param.add(Long.valueOf(nms.getValue()));
            // Uses the CONTROL_NIGHT_MODE code, while obtainNightModeSwitch reads under a separate
            // OBTAIN_NIGHT_MODE code.
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeSwitchResult>() {
                        @Override
                        public ControlNightModeSwitchResult call(IotRunCmdResult response) {
                            ControlNightModeSwitchResult result = new ControlNightModeSwitchResult(response);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            observable = Observable.error(new NotInstalledDeviceException());
        }
        return observable;
    }

    /**
     * 控制夜模式时间
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public Observable<ControlNightModeTimeResult> controlNightModeTime(int requestId, int startTime, int endTime) {
        Observable<ControlNightModeTimeResult> observable;

        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // Start goes first and end second, so startTime 10 and endTime 20 give the list [10,
            // 20].
            param.add(Long.valueOf(startTime));
            param.add(Long.valueOf(endTime));
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE_TIME.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeTimeResult>() {
                        @Override
                        public ControlNightModeTimeResult call(IotRunCmdResult response) {
                            // Built from the command response, the same way as the other control
                            // results.
                            ControlNightModeTimeResult result = new ControlNightModeTimeResult(response);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            observable = Observable.error(new NotInstalledDeviceException());
        }
        return observable;
    }

    /**
     * 控制季节
     *
     * @param season
     * @return
     */
    public Observable<ControlTimeSeasonResult> controlTimeSeason(int requestId, TimeSeason season) {
        Observable<ControlTimeSeasonResult> observable;

        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // The season's getValue() is the only parameter; a null season throws
            // NullPointerException before any request.
            param.add(Long.valueOf(season.getValue()));
            // Uses SET_TIME_SEASON, the same code under which obtainTimeSeason reads report data.
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_TIME_SEASON.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlTimeSeasonResult>() {
                        @Override
                        public ControlTimeSeasonResult call(IotRunCmdResult response) {
                            ControlTimeSeasonResult result = new ControlTimeSeasonResult(response);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            observable = Observable.error(new NotInstalledDeviceException());
        }
        return observable;
    }

    /**
     * 绑定设备
     *
     * @param device 设备
     * @throws NotSupportFuncException
     */
    public void install(Device device) throws NotSupportFuncException {

        // Rejects a null device, a device with no product type list, and one whose list lacks
        // mProductType; a rejected call leaves any device bound earlier in place.
        if (device == null || device.getProductTypes() == null || !device.getProductTypes().contains(mProductType)) {
            throw new NotSupportFuncException();
        }

        // Calling install again replaces the bound device, and later requests target the new one.
        this.mDevice = device;
    }

    /**
     * 当前功能是否已经绑定设备
     *
     * @return
     */
    protected boolean isInstalled() {
        // Only checks that some device is bound; install has already checked its product type.
        return this.mDevice != null;
    }

    /**
     * 获取IOT设备当前时间
     *
     * @return
     */
    public Observable<ObtainIotTimeResult> obtainIotTime(int requestId) {
        // Reads report data keyed by the plain device id, not the hub and sub-device ids used for
        // commands, under the SET_DEVICE_TIME code that setIotTime also sends.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_DEVICE_TIME.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainIotTimeResult>() {
                    @Override
                    public ObtainIotTimeResult call(GetDeviceReportDataResult response) {
                        ObtainIotTimeResult result = new ObtainIotTimeResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainIotTimeResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取IOT设备时区
     *
     * @return
     */
    public Observable<ObtainIotTimeZoneResult> obtainIotTimeZone(int requestId) {
        // Reads under SET_DEVICE_TIME_ZONE, the code setIotTimeZone sends, so the two form a
        // set-and-read pair.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainIotTimeZoneResult>() {
                    @Override
                    public ObtainIotTimeZoneResult call(GetDeviceReportDataResult response) {
                        ObtainIotTimeZoneResult result = new ObtainIotTimeZoneResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainIotTimeZoneResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取夜模式频率
     *
     * @return
     */
    public Observable<ObtainNightModeFrequencyResult> obtainNightModeFrequency(int requestId) {
        // Reads under OBTAIN_NIGHT_MODE_FREQUENCY rather than the CONTROL code that
        // controlNightModeFrequency sends.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE_FREQUENCY.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainNightModeFrequencyResult>() {
                    @Override
                    public ObtainNightModeFrequencyResult call(GetDeviceReportDataResult response) {
                        ObtainNightModeFrequencyResult result = new ObtainNightModeFrequencyResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainNightModeFrequencyResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取夜模式开关
     *
     * @return
     */
    public Observable<ObtainNightModeSwitchResult> obtainNightModeSwitch(int requestId) {
        // Reads under OBTAIN_NIGHT_MODE, separate from the CONTROL_NIGHT_MODE code used to set the
        // switch.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainNightModeSwitchResult>() {
                    @Override
                    public ObtainNightModeSwitchResult call(GetDeviceReportDataResult response) {
                        ObtainNightModeSwitchResult result = new ObtainNightModeSwitchResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainNightModeSwitchResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取夜模式时间
     *
     * @return
     */
    public Observable<ObtainNightModeTimeResult> obtainNightModeTime(int requestId) {
        // Reads under OBTAIN_NIGHT_MODE_TIME, separate from the CONTROL_NIGHT_MODE_TIME code that
        // controlNightModeTime sends.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE_TIME.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainNightModeTimeResult>() {
                    @Override
                    public ObtainNightModeTimeResult call(GetDeviceReportDataResult response) {
                        ObtainNightModeTimeResult result = new ObtainNightModeTimeResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainNightModeTimeResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取Sn
     *
     * @return
     */
    public Observable<ObtainSnResult> obtainSn(int requestId) {
        // The only obtain method here that goes through iotRunCmd to the hub and sub-device, and
        // it passes a null parameter list.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.OBTAIN_SN.getCmd(),
                        mDevice.getSubDeviceId(), null, null, null, null)
                .map(new Func1<IotRunCmdResult, ObtainSnResult>() {
                    @Override
                    public ObtainSnResult call(IotRunCmdResult response) {
                        ObtainSnResult result = new ObtainSnResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainSnResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取季节
     *
     * @return
     */
    public Observable<ObtainTimeSeasonResult> obtainTimeSeason(int requestId) {
        // Reads report data under the same SET_TIME_SEASON code that controlTimeSeason sends.
        return isInstalled()
                ? Velravik.get().getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_TIME_SEASON.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainTimeSeasonResult>() {
                    @Override
                    public ObtainTimeSeasonResult call(GetDeviceReportDataResult response) {
                        ObtainTimeSeasonResult result = new ObtainTimeSeasonResult(response);
                        result.handle();
                        return result;
                    }
                })
                : Observable.<ObtainTimeSeasonResult>error(new NotInstalledDeviceException());
    }

    /**
     * 设置IOT设备当前时间
     *
     * @param time
     * @return
     */
    public Observable<SetIotTimeResult> setIotTime(int requestId, int time) {
        Observable<SetIotTimeResult> observable;

        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // The time is widened to Long as the single parameter.
            param.add(Long.valueOf(time));
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_DEVICE_TIME.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, SetIotTimeResult>() {
                        @Override
                        public SetIotTimeResult call(IotRunCmdResult response) {
                            SetIotTimeResult result = new SetIotTimeResult(response);
                            // As with every method here, handle() is applied inside map before the
                            // result is emitted.
                            result.handle();
                            return result;
                        }
                    });
        } else {
            observable = Observable.error(new NotInstalledDeviceException());
        }

        return observable;
    }

    /**
     * 设置IOT时区
     *
     * @param zone
     * @return
     */
    public Observable<SetIotTimeZoneResult> setIotTimeZone(int requestId, int zone) {
        Observable<SetIotTimeZoneResult> observable;

        if (isInstalled()) {
            List<Long> param = new ArrayList<>();
            // The zone is sent as a single Long; negative values keep their sign when widened.
            param.add(Long.valueOf(zone));

            // Sends SET_DEVICE_TIME_ZONE, the code that obtainIotTimeZone reads back.
            observable = Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd(),
                            mDevice.getSubDeviceId(), param, null, null, null)
                    .map(new Func1<IotRunCmdResult, SetIotTimeZoneResult>() {
                        @Override
                        public SetIotTimeZoneResult call(IotRunCmdResult response) {
                            SetIotTimeZoneResult result = new SetIotTimeZoneResult(response);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            observable = Observable.error(new NotInstalledDeviceException());
        }
        return observable;
    }
}
