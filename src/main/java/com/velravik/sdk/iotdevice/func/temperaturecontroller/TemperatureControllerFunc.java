/*
 * Controls and reads a temperature controller through the platform's IoT device service, with each
 * method returning an RxJava Observable. Control methods send one command to the hub and sub
 * device ids, and they pass either a long list or a double list of parameters. Read methods fetch
 * the last reported data by device id. Each raw result is wrapped in a typed result, and the
 * wrapper's handle() is called before it is emitted. Time tasks are the exception: the full list
 * goes through TimeTaskUtil, and the returned list is cached in the device's
 * TemperatureExtendData, which getLocalOrRemoteTimeTasks reads first so that adding a task avoids
 * a round trip when possible.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 物联网设备{@link ProductType#TEMPERATURE_CONTROL}的物模型，继承{@link BaseFunc}，提供物联网设备{@link ProductType#TEMPERATURE_CONTROL}的相关功能。
 *
 */
public class TemperatureControllerFunc extends BaseFunc {
    /**
     * 初始化物联网设备物模型{@link TemperatureControllerFunc}，
     * 必须安装真正的物联网设备后，才可正常使用。
     */
    public TemperatureControllerFunc() {
        // Binds this function model to the TEMPERATURE_CONTROL product type. mDevice and
        // isInstalled() in the methods below come from BaseFunc, and every method checks
        // installation before it uses mDevice.
        super(ProductType.TEMPERATURE_CONTROL);
    }

    // 获取本地设备缓存TemperatureExtendData中的时间任务列表数据，获取不到则发送平台请求获取设备的时间任务数据
    private Observable<List<TemperatureTimeTask>> getLocalOrRemoteTimeTasks() {
        // The installation check runs when the method is called, not when the Observable is
        // subscribed, so an uninstalled device yields an error stream straight away.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The instanceof test also excludes null, so a device whose extend data belongs to another
        // product type falls through to the remote fetch.
        if (mDevice.getExtendData() != null && mDevice.getExtendData() instanceof TemperatureExtendData) {
            TemperatureExtendData temperatureExtendData = (TemperatureExtendData) mDevice.getExtendData();
            // A TemperatureExtendData that has never been filled has a null task list, and that
            // case also goes to the platform, not to an empty list.
            if (temperatureExtendData != null && temperatureExtendData.getTimeTasks() != null) {
                // The cached list is emitted as the same reference the extend data holds, so
                // callers must copy it before changing it, as addTemperatureTimeTask does.
                return Observable.just(temperatureExtendData.getTimeTasks());
            }
        }
        // Passes a fixed request id. Going through obtainTemperatureTimeTask means the fetched
        // list is also written into the cache, so the next call is served locally.
        return obtainTemperatureTimeTask(898).flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<List<TemperatureTimeTask>>>() {
            @Override
            public Observable<List<TemperatureTimeTask>> call(ObtainTemperatureTimeTaskResult obtainTemperatureTimeTaskResult) {
                // Only the task list is taken from the result, and it may be null.
                // addTemperatureTimeTask turns a null list into an empty one.
                return Observable.just(obtainTemperatureTimeTaskResult.getTimeTasks());
            }
        });
    }

    /**
     * 添加定时控制的时间任务的操作，
     * 通过{@link #obtainTemperatureTimeTask(int)}方法获取定时控制的时间任务列表数据
     * @param task 定时控制的温度的定时数据
     * @see TemperatureTimeTask
     * @return 添加结果
     */
    public Observable<ControlTemperatureTimeTaskResult> addTemperatureTimeTask(final int requestId, final TemperatureTimeTask task) {
        // Adds one task to the device's full schedule. The device takes the whole list at once, so
        // the current list is loaded from cache or platform, the new task is appended, and the
        // complete list is sent back. An uninstalled device fails in getLocalOrRemoteTimeTasks.
        return getLocalOrRemoteTimeTasks().flatMap(new Func1<List<TemperatureTimeTask>, Observable<ControlTemperatureTimeTaskResult>>() {
            @Override
            public Observable<ControlTemperatureTimeTaskResult> call(List<TemperatureTimeTask> timeTasks) {
                // A null list from either source counts as "no tasks yet". For example, a device
                // with no schedule ends up sending a one-element list with just the new task.
                if (timeTasks == null) {
                    timeTasks = new ArrayList<TemperatureTimeTask>();
                }
                // Appends to a copy of the list it was handed, so the list held in the cached
                // TemperatureExtendData stays as it was. Nothing checks for duplicates, so adding an equal
                // task twice sends it twice.
                timeTasks = new ArrayList<TemperatureTimeTask>(timeTasks);
                // The new task goes at the end. With two cached tasks, the list sent holds three,
                // and the original two keep their order.
                timeTasks.add(task);
                // The cache is only replaced after the device accepts the list. This happens
                // inside controlTemperatureTimeTask, from the list in its result.
                return controlTemperatureTimeTask(requestId, timeTasks);
            }
        });
    }

    /**
     * 自动模式下温度
     */
    public Observable<ControlAutoModeTemperatureResult> controlAutoModeTemperature(int requestId, Double minTemperature,
                                                                                  Double maxTemperature) {
        // Sets the range used in automatic mode as two doubles sent through the double parameter
        // slot, while the long slot stays null.
        if (isInstalled()) {
            List<Double> paramList = new ArrayList<Double>();
            // The maximum is added before the minimum, so the device receives [max, min]. For
            // example, min 18.0 and max 26.0 give [26.0, 18.0]. Swapping these two lines changes
            // which bound the device reads first.
            paramList.add(maxTemperature);
            paramList.add(minTemperature);
            // Commands go to the hub id with the sub device id as target. The four list arguments
            // are long params, double params and two unused slots passed as null.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_AUTOMODE_TEMPERATURE.getCmd(), mDevice.getSubDeviceId(),
                    null, paramList, null, null).map(new Func1<IotRunCmdResult, ControlAutoModeTemperatureResult>() {
                @Override
                public ControlAutoModeTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlAutoModeTemperatureResult controlAutoModeTemperatureResult =
                            new ControlAutoModeTemperatureResult(iotRunCmdResult);
                    // handle() runs on the wrapper before it is emitted, so subscribers receive a
                    // result that has already been processed, not the raw IotRunCmdResult.
                    controlAutoModeTemperatureResult.handle();
                    return controlAutoModeTemperatureResult;
                }
            });
        }
        // Reached only when the device is not installed, and then no command is sent.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * @param requestId 请求Id
     * @param mode 要设定的模式
     * @return 控制结果
     */
    public Observable<ControlModeResult> controlMode(int requestId, Mode mode) {
        // The mode enum's value is widened to long and sent as the only element of the long
        // parameter list. For example, a value of 2 is sent as [2L].
        if (isInstalled()) {
            List<Long> paramList = new ArrayList<Long>();
            paramList.add((long) mode.getValue());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_MODE_SELECTION.getCmd(), mDevice.getSubDeviceId(),
                    paramList, null, null, null).map(new Func1<IotRunCmdResult, ControlModeResult>() {
                @Override
                public ControlModeResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlModeResult controlModeResult = new ControlModeResult(iotRunCmdResult);
                    controlModeResult.handle();
                    return controlModeResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Sets the scene mode. This follows the same single-long-parameter pattern as controlMode but
     * reads the enum through getMode(), with a null mode failing on the spot.
     */
    public Observable<ControlSceneModeResult> controlSceneMode(int requestId,
                                                               SceneMode mode) {
        if (isInstalled()) {
            List<Long> paramList = new ArrayList<Long>();
            paramList.add((long) mode.getMode());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_SCENE_MODE.getCmd(), mDevice.getSubDeviceId(),
                    paramList, null, null, null).map(new Func1<IotRunCmdResult, ControlSceneModeResult>() {
                @Override
                public ControlSceneModeResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlSceneModeResult controlSceneModeResult = new ControlSceneModeResult(iotRunCmdResult);
                    controlSceneModeResult.handle();
                    return controlSceneModeResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Turns the controller on or off by sending the Switch state as one long parameter. The
     * command is specific to the temperature controller, and the generic switch command is not
     * used.
     */
    public Observable<ControlSwitchResult> controlSwitch(int requestId, Switch switchKey) {
        if (isInstalled()) {
            List<Long> paramList = new ArrayList<Long>();
            paramList.add((long) switchKey.getState());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH.getCmd(), mDevice.getSubDeviceId(),
                    paramList, null, null, null).map(new Func1<IotRunCmdResult, ControlSwitchResult>() {
                @Override
                public ControlSwitchResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlSwitchResult controlSwitchResult = new ControlSwitchResult(iotRunCmdResult);
                    controlSwitchResult.handle();
                    return controlSwitchResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Sets the target temperature. It is the only single-value setter that uses the double
     * parameter list, so fractional values such as 22.5 reach the device unchanged.
     */
    public Observable<ControlTemperatureResult> controlTemperature(int requestId, double temperature) {
        if (isInstalled()) {
            List<Double> paramList = new ArrayList<Double>();
            paramList.add(temperature);
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE.getCmd(), mDevice.getSubDeviceId(),
                    null, paramList, null, null).map(new Func1<IotRunCmdResult, ControlTemperatureResult>() {
                @Override
                public ControlTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlTemperatureResult controlTemperatureResult = new ControlTemperatureResult(iotRunCmdResult);
                    controlTemperatureResult.handle();
                    return controlTemperatureResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 下发时间任务接口，
     * 通过{@link #obtainTemperatureTimeTask(int)}方法获取时间任务列表数据
     */
    public Observable<ControlTemperatureTimeTaskResult> controlTemperatureTimeTask(int requestId,
                                                                                   List<TemperatureTimeTask> timeTasks) {
        // Unlike the add path, the check here happens before anything is sent, and nothing is
        // cached when it fails.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Sends the complete task list in one command. It goes through TimeTaskUtil with the hub
        // id and the device id, not the sub device id.
        return TimeTaskUtil.controlTimeTask(requestId, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(), ControlTemperatureTimeTaskResult.class,
                timeTasks).flatMap(new Func1<ControlTemperatureTimeTaskResult, Observable<ControlTemperatureTimeTaskResult>>() {
            @Override
            public Observable<ControlTemperatureTimeTaskResult> call(ControlTemperatureTimeTaskResult controlTemperatureTimeTaskResult) {
                // Writes the task list from the device's reply, not the timeTasks argument, into
                // the cache. Reads through getLocalOrRemoteTimeTasks then reflect what the device
                // accepted.
                DeviceExtendData deviceExtendData = mDevice.getExtendData();
                if (deviceExtendData != null && deviceExtendData instanceof TemperatureExtendData) {
                    TemperatureExtendData temperatureExtendData = (TemperatureExtendData) deviceExtendData;
                    temperatureExtendData.setTimeTasks(controlTemperatureTimeTaskResult.getTimeTasks());
                } else {
                    TemperatureExtendData temperatureExtendData = new TemperatureExtendData();
                    temperatureExtendData.setTimeTasks(controlTemperatureTimeTaskResult.getTimeTasks());
                    mDevice.setExtendData(temperatureExtendData);
                }
                // The result is passed on unchanged. flatMap is used only to run the cache update
                // as a side step before emitting.
                return Observable.just(controlTemperatureTimeTaskResult);
            }
        });
    }

    /**
     * Switches the displayed unit. The unit's type code goes as one long parameter, and the
     * device's reply is wrapped in ControlTemperatureUnitResult.
     */
    public Observable<ControlTemperatureUnitResult> controlTemperatureUnit(int requestId,
                                                                           TemperatureUnit temperatureUnit) {
        if (isInstalled()) {
            List<Long> paramList = new ArrayList<Long>();
            paramList.add((long) temperatureUnit.getType());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_UNIT.getCmd(), mDevice.getSubDeviceId(),
                    paramList, null, null, null).map(new Func1<IotRunCmdResult, ControlTemperatureUnitResult>() {
                @Override
                public ControlTemperatureUnitResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlTemperatureUnitResult controlModeResult = new ControlTemperatureUnitResult(iotRunCmdResult);
                    controlModeResult.handle();
                    return controlModeResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Sets the fan speed by sending the WindSpeed value as one long parameter through the same
     * command path as the other setters.
     */
    public Observable<ControlWindSpeedResult> controlWindSpeed(int requestId,
                                                               WindSpeed windSpeed) {
        if (isInstalled()) {
            List<Long> paramList = new ArrayList<Long>();
            paramList.add((long) windSpeed.getValue());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_WIND_SPEED.getCmd(), mDevice.getSubDeviceId(),
                    paramList, null, null, null).map(new Func1<IotRunCmdResult, ControlWindSpeedResult>() {
                @Override
                public ControlWindSpeedResult call(IotRunCmdResult iotRunCmdResult) {
                    ControlWindSpeedResult controlWindSpeedResult = new ControlWindSpeedResult(iotRunCmdResult);
                    controlWindSpeedResult.handle();
                    return controlWindSpeedResult;
                }
            });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 自动模式下温度
     */
    public Observable<ObtainAutoModeTemperatureResult> obtainAutoModeTemperature(int requestId) {
        // Reads report data by device id, not by hub and sub device id. The explicit type argument
        // on Observable.error lets the error branch match the mapped branch in the conditional
        // expression.
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_AUTOMODE_TEMPERATURE.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainAutoModeTemperatureResult>() {
                    @Override
                    public ObtainAutoModeTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainAutoModeTemperatureResult obtainAutoModeTemperatureResult = new ObtainAutoModeTemperatureResult(getDeviceReportDataResult);
                        // As with the control results, handle() prepares the typed result from the
                        // raw report before subscribers see it.
                        obtainAutoModeTemperatureResult.handle();
                        return obtainAutoModeTemperatureResult;
                    }
                }) : Observable.<ObtainAutoModeTemperatureResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the measured indoor temperature from the device's report data. This is separate from
     * obtainTemperature, which uses its own command.
     */
    public Observable<ObtainIndoorTemperatureResult> obtainIndoorTemperature(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainIndoorTemperatureResult>() {
                    @Override
                    public ObtainIndoorTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainIndoorTemperatureResult obtainIndoorTemperatureResult = new ObtainIndoorTemperatureResult(getDeviceReportDataResult);
                        obtainIndoorTemperatureResult.handle();
                        return obtainIndoorTemperatureResult;
                    }
                }) : Observable.<ObtainIndoorTemperatureResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the current mode from report data. The raw report is wrapped in ObtainModeResult, and
     * handle() is run on it before emitting.
     */
    public Observable<ObtainModeResult> obtainMode(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_MODE_SELECTION.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainModeResult>() {
                    @Override
                    public ObtainModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainModeResult obtainModeResult = new ObtainModeResult(getDeviceReportDataResult);
                        obtainModeResult.handle();
                        return obtainModeResult;
                    }
                }) : Observable.<ObtainModeResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the current scene mode, the counterpart of controlSceneMode, through the same
     * report-data lookup by device id.
     */
    public Observable<ObtainSceneModeResult> obtainSceneMode(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_SCENE_MODE.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainSceneModeResult>() {
                    @Override
                    public ObtainSceneModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainSceneModeResult obtainSceneModeResult = new ObtainSceneModeResult(getDeviceReportDataResult);
                        obtainSceneModeResult.handle();
                        return obtainSceneModeResult;
                    }
                }) : Observable.<ObtainSceneModeResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the on/off state using the controller-specific switch command, the same one
     * controlSwitch sends.
     */
    public Observable<ObtainSwitchResult> obtainSwitch(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_TEMPERATURE_CONTROLLER_SWITCH.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainSwitchResult>() {
                    @Override
                    public ObtainSwitchResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainSwitchResult obtainSwitchResult = new ObtainSwitchResult(getDeviceReportDataResult);
                        obtainSwitchResult.handle();
                        return obtainSwitchResult;
                    }
                }) : Observable.<ObtainSwitchResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the temperature reported for the target-temperature command, the counterpart of
     * controlTemperature.
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_TEMPERATURE.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                    @Override
                    public ObtainTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainTemperatureResult obtainTemperatureResult = new ObtainTemperatureResult(getDeviceReportDataResult);
                        obtainTemperatureResult.handle();
                        return obtainTemperatureResult;
                    }
                }) : Observable.<ObtainTemperatureResult>error(new NotInstalledDeviceException());
    }

    /**
     * 获取时间任务列表，并缓存到设备的TemperatureExtendData中
     */
    public Observable<ObtainTemperatureTimeTaskResult> obtainTemperatureTimeTask(int requestId) {
        // Both reading and writing time tasks use the definite-time control command, with
        // TimeTaskUtil told which result class to build. This read uses the device id alone.
        return isInstalled() ? TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(), ObtainTemperatureTimeTaskResult.class).flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<ObtainTemperatureTimeTaskResult>>() {
            @Override
            public Observable<ObtainTemperatureTimeTaskResult> call(ObtainTemperatureTimeTaskResult obtainTemperatureTimeTaskResult) {
                // Caches the fetched list in the same way as controlTemperatureTimeTask, replacing
                // any extend data of another type. A null list from the device is stored as null,
                // and the next getLocalOrRemoteTimeTasks call then fetches again.
                DeviceExtendData deviceExtendData = mDevice.getExtendData();
                if (deviceExtendData != null && deviceExtendData instanceof TemperatureExtendData) {
                    TemperatureExtendData temperatureExtendData = (TemperatureExtendData) deviceExtendData;
                    temperatureExtendData.setTimeTasks(obtainTemperatureTimeTaskResult.getTimeTasks());
                } else {
                    TemperatureExtendData temperatureExtendData = new TemperatureExtendData();
                    temperatureExtendData.setTimeTasks(obtainTemperatureTimeTaskResult.getTimeTasks());
                    mDevice.setExtendData(temperatureExtendData);
                }
                return Observable.just(obtainTemperatureTimeTaskResult);
            }
        }) : Observable.<ObtainTemperatureTimeTaskResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the current temperature unit from the device's report data, the counterpart of
     * controlTemperatureUnit.
     */
    public Observable<ObtainTemperatureUnitResult> obtainTemperatureUnit(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_TEMPERATURE_UNIT.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainTemperatureUnitResult>() {
                    @Override
                    public ObtainTemperatureUnitResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainTemperatureUnitResult obtainTemperatureUnitResult = new ObtainTemperatureUnitResult(getDeviceReportDataResult);
                        obtainTemperatureUnitResult.handle();
                        return obtainTemperatureUnitResult;
                    }
                }) : Observable.<ObtainTemperatureUnitResult>error(new NotInstalledDeviceException());
    }

    /**
     * Reads the current fan speed from report data. Like every other read here, it returns an
     * error stream when the device is not installed.
     */
    public Observable<ObtainWindSpeedResult> obtainWindSpeed(int requestId) {
        return isInstalled() ? Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(),
                SupportControlCmd.OBTAIN_WIND_SPEED.getCmd()).map(
                new Func1<GetDeviceReportDataResult, ObtainWindSpeedResult>() {
                    @Override
                    public ObtainWindSpeedResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                        ObtainWindSpeedResult obtainWindSpeedResult = new ObtainWindSpeedResult(getDeviceReportDataResult);
                        obtainWindSpeedResult.handle();
                        return obtainWindSpeedResult;
                    }
                }) : Observable.<ObtainWindSpeedResult>error(new NotInstalledDeviceException());
    }

}
