/*
 * Hub commands exposed as Observables: defence time tasks, guard mode, pairing and sub-device
 * deletion. Each method first checks isInstalled() and otherwise returns an error Observable
 * holding NotInstalledDeviceException. Guard mode, pairing and delete run through iotRunCmd
 * addressed via the hub id. The two obtain-mode reads use getDeviceReportData by device id, and
 * the time task methods use TimeTaskUtil. Each raw result is wrapped in its typed result, and
 * handle() is called on it before it is emitted. The time task methods also store the returned
 * task list in a device's HubExtendData.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.hub.result.ControlDenfenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainDefenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.HubExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class HubFunc extends BaseFunc {
    /**
     * No device is installed here, so every method fails until a device is installed through
     * BaseFunc.
     */
    public HubFunc() {
        super(ProductType.HUB);
    }

    /**
     * @return 成功后将返回的定时任务列表设置到缓存中该设备的扩展数据
     */
    public Observable<ControlDenfenceTimeResult> controlDenfenceTime(int requestId, List<HubDefenceTimeTask> taskList) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The tasks are sent through TimeTaskUtil with both the hub id and this device's id, under
        // CONTROL_DENFENCE_TIME.
        return TimeTaskUtil.controlTimeTask(requestId, mDevice.getHubDeviceId(), mDevice.getDeviceId(), SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(), ControlDenfenceTimeResult.class, taskList)
                .flatMap(new Func1<ControlDenfenceTimeResult, Observable<ControlDenfenceTimeResult>>() {
                    @Override
                    public Observable<ControlDenfenceTimeResult> call(ControlDenfenceTimeResult controlDenfenceTimeResult) {
                        // Looks up the Device in DeviceCache by this id, while obtainDefenceTime
                        // writes to mDevice. If the cache has no such device nothing is stored,
                        // and the result is still emitted.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device != null) {
                            DeviceExtendData deviceExtendData = device.getExtendData();
                            HubExtendData hubExtendData;
                            // Existing HubExtendData is reused; missing or other extend data is
                            // replaced by a new HubExtendData that then gets the tasks.
                            if (deviceExtendData != null && (deviceExtendData instanceof HubExtendData)) {
                                hubExtendData = (HubExtendData) deviceExtendData;
                            } else {
                                hubExtendData = new HubExtendData();
                            }
                            hubExtendData.setTimeTasks(controlDenfenceTimeResult.getTaskList());
                            device.setExtendData(hubExtendData);
                        }
                        // Emits the same result unchanged once the cache has been updated.
                        return Observable.just(controlDenfenceTimeResult);
                    }
                });
    }

    public Observable<ControlGuardModelResult> controlGuardMode(int requestId, GuardModel model) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The mode travels as the single long value, e.g. IN_GUARD sends [1], addressed through
        // the hub id to this sub-device under CONTROL_ALERT_MODE.
        List<Long> lvals = new ArrayList<>();
        lvals.add((long) model.getValue());
        return Velravik.get()
                .getIotDeviceService()
                .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_ALERT_MODE.getCmd(), mDevice.getSubDeviceId(), lvals, null, null, null)
                .map(new Func1<IotRunCmdResult, ControlGuardModelResult>() {
                    @Override
                    public ControlGuardModelResult call(IotRunCmdResult iotRunCmdResult) {
                        ControlGuardModelResult result = new ControlGuardModelResult(iotRunCmdResult);
                        result.handle();
                        return result;
                    }
                });
    }

    public Observable<ControlMakePairStateResult> controlMakePairState(int requestId, MakePairState state) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        List<Long> lvals = new ArrayList<>();
        // START sends [1] and STOP sends [2] under CONTROL_MAKE_PAIR; a null state throws
        // NullPointerException here, before anything is sent.
        lvals.add((long) state.getState());
        return Velravik.get()
                .getIotDeviceService()
                .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_MAKE_PAIR.getCmd(), mDevice.getSubDeviceId(), lvals, null, null, null)
                .map(new Func1<IotRunCmdResult, ControlMakePairStateResult>() {
                    @Override
                    public ControlMakePairStateResult call(IotRunCmdResult iotRunCmdResult) {
                        ControlMakePairStateResult result = new ControlMakePairStateResult(iotRunCmdResult);
                        result.handle();
                        return result;
                    }
                });
    }


    public Observable<DeleteSubDeviceResult> deleteSubDevice(int requestId, String subDeviceId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The sub-device to remove travels as the single string value, and the command is
        // addressed to the hub itself: its id fills both id arguments.
        List<String> svals = new ArrayList<>();
        svals.add(subDeviceId);
        return Velravik.get()
                .getIotDeviceService()
                .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.DELETE_SUB_DEVICE.getCmd(), mDevice.getHubDeviceId(), null, null, svals, null)
                .map(new Func1<IotRunCmdResult, DeleteSubDeviceResult>() {
                    @Override
                    public DeleteSubDeviceResult call(IotRunCmdResult iotRunCmdResult) {
                        DeleteSubDeviceResult result = new DeleteSubDeviceResult(iotRunCmdResult);
                        result.handle();
                        return result;
                    }
                });
    }

    /**
     * 获取定时任务列表，并设置到当前设备的扩展数据
     */
    public Observable<ObtainDefenceTimeResult> obtainDefenceTime(int requestId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Reads by this device's id alone, unlike controlDenfenceTime which also passes the hub
        // id, under the same CONTROL_DENFENCE_TIME command.
        return TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(), SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(), ObtainDefenceTimeResult.class)
                .flatMap(new Func1<ObtainDefenceTimeResult, Observable<ObtainDefenceTimeResult>>() {
                    @Override
                    public Observable<ObtainDefenceTimeResult> call(ObtainDefenceTimeResult obtainDefenceTimeResult) {
                        HubExtendData hubExtendData;
                        // Writes into mDevice directly, not DeviceCache, reusing its HubExtendData
                        // or replacing missing or other extend data with a new one.
                        if (mDevice.getExtendData() != null && (mDevice.getExtendData() instanceof HubExtendData)) {
                            hubExtendData = (HubExtendData) mDevice.getExtendData();
                        } else {
                            hubExtendData = new HubExtendData();
                        }
                        hubExtendData.setTimeTasks(obtainDefenceTimeResult.getTaskList());
                        mDevice.setExtendData(hubExtendData);
                        return Observable.just(obtainDefenceTimeResult);
                    }
                });
    }

    public Observable<ObtainGuardModelResult> obtainGuardModel(int requestId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Reads the device report data for this device id under OBTAIN_ALERT_MODE and wraps it in
        // ObtainGuardModelResult.
        return Velravik.get()
                .getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_ALERT_MODE.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainGuardModelResult>() {
                    @Override
                    public ObtainGuardModelResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainGuardModelResult result = new ObtainGuardModelResult(getDeviceReportDataResult);
                        result.handle();
                        return result;
                    }
                });
    }

    public Observable<ObtainMaikPairStateResult> obtainMaikPairState(int requestId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Same read path as obtainGuardModel, under OBTAIN_MAKE_PAIR_STATE.
        return Velravik.get()
                .getIotDeviceService()
                .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_MAKE_PAIR_STATE.getCmd())
                .map(new Func1<GetDeviceReportDataResult, ObtainMaikPairStateResult>() {
                    @Override
                    public ObtainMaikPairStateResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainMaikPairStateResult result = new ObtainMaikPairStateResult(getDeviceReportDataResult);
                        result.handle();
                        return result;
                    }
                });
    }
}
