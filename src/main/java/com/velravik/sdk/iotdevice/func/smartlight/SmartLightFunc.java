/*
 * Sends smart-light commands and reads back their state as RxJava Observables, and mirrors each
 * answer into the shared DeviceCache. Control methods call iotRunCmd with the hub and sub-device
 * ids, a command code from SupportControlCmd and a list of long arguments. Obtain methods call
 * getDeviceReportData with the device id and the same command code. Each reply is wrapped in its
 * result class, handle() is called on it, and the value the result reports is then written into
 * the cached device's LightExtendData. Time tasks go through TimeTaskUtil rather than the service
 * directly.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every public method checks isInstalled when it is called, not on subscription, and returns an
 * error Observable carrying NotInstalledDeviceException if it fails.
 */
public class SmartLightFunc extends BaseFunc {

    public SmartLightFunc() {
        super(ProductType.SMART_LIGHT);
    }

    /**
     * Looks the device up again by mDevice's id in the singleton cache, so updates go to the
     * cached instance. The result can be null, and then each setCacheDevice* method does nothing.
     */
    private Device getCachedDevice() {
        return DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
    }

    /**
     * Falls back to a fresh LightExtendData when the device has no extend data or holds another
     * type. The setters then attach that new object, so it carries only the one field just set.
     */
    private LightExtendData getDeviceExtendData(Device device) {
        DeviceExtendData extendData = device.getExtendData();
        if (extendData == null || !(extendData instanceof LightExtendData)) {
            return new LightExtendData();
        }

        return (LightExtendData) extendData;
    }

    /**
     * Only brightness is guarded against null. The other setters write a null color, status, theme
     * or task list into the cache as it is.
     */
    private void setCacheDeviceBrightness(Long brightness) {
        if (brightness == null)
            return;

        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LightExtendData extendData = getDeviceExtendData(cachedDevice);
            extendData.setBrightness(brightness);
            cachedDevice.setExtendData(extendData);
        }
    }

    private void setCacheDeviceColor(LightColor color) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LightExtendData extendData = getDeviceExtendData(cachedDevice);
            extendData.setColor(color);
            cachedDevice.setExtendData(extendData);
        }
    }

    private void setCacheDevicePowerStatus(PowerStatus status) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LightExtendData extendData = getDeviceExtendData(cachedDevice);
            extendData.setPowerStatus(status);
            cachedDevice.setExtendData(extendData);
        }
    }

    private void setCacheDeviceTheme(LightColorTheme colorTheme) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LightExtendData extendData = getDeviceExtendData(cachedDevice);
            extendData.setTheme(colorTheme);
            cachedDevice.setExtendData(extendData);
        }
    }

    private void setCacheDeviceTimeTask(List<SmartLightTimeTask> timeTasks) {
        Device cachedDevice = getCachedDevice();
        if (cachedDevice != null) {
            LightExtendData extendData = getDeviceExtendData(cachedDevice);
            extendData.setTimeTasks(timeTasks);
            cachedDevice.setExtendData(extendData);
        }
    }

    /**
     * 添加智能灯的时间任务<br/>在此之前需要执行obtainLightTimeTask以获得当前SDK缓存中的时间任务情况
     *
     * @param requestId 请求Id
     * @param timeTask  时间任务
     * @return ControlLightTimeTaskResult
     */
    public Observable<ControlLightTimeTaskResult> addLightTimeTask(int requestId, SmartLightTimeTask timeTask) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // Tasks are read from mDevice's own extend data, not from DeviceCache. If it is not a
        // LightExtendData, the list starts empty and only the new task is sent.
        LightExtendData extendData = getDeviceExtendData(mDevice);
        List<SmartLightTimeTask> cachedTimeTasks = extendData.getTimeTasks();
        // A null task list becomes an empty list, so the first task ever added is sent alone.
        if (cachedTimeTasks == null) {
            cachedTimeTasks = new ArrayList<>();
        } else {
            cachedTimeTasks = new ArrayList<>(cachedTimeTasks);
        }

        // The new task is appended to a copy of the list held in the extend data; the cache is
        // replaced from the device's reply in controlLightTimeTask, so a failed command leaves it as it was.
        cachedTimeTasks.add(timeTask);
        // The full list, old tasks plus the new one, goes out as a single time-task command.
        return controlLightTimeTask(requestId, cachedTimeTasks);
    }

    /**
     * 控制智能灯颜色主题模式
     *
     * @param requestId  请求Id
     * @param colorTheme 颜色主题
     * @return 控制智能灯颜色主题的结果。
     */
    public Observable<ControlColorThemeResult> controlColorTheme(int requestId, LightColorTheme colorTheme) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // The theme is sent as one long holding its code: ThemeWaves gives [2]. colorTheme must
        // not be null, because getIntVal is called on it directly.
        List<Long> intArgs = new ArrayList<>();
        intArgs.add(Long.valueOf(colorTheme.getIntVal()));
        Observable<IotRunCmdResult> themeObservable = Velravik.get().getIotDeviceService().iotRunCmd(requestId,
                mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd(),
                mDevice.getSubDeviceId(), intArgs, null, null, null);

        return themeObservable.flatMap(new Func1<IotRunCmdResult, Observable<ControlColorThemeResult>>() {
            @Override
            public Observable<ControlColorThemeResult> call(IotRunCmdResult iotRunCmdResult) {
                ControlColorThemeResult controlColorThemeResult = new ControlColorThemeResult(iotRunCmdResult);
                controlColorThemeResult.handle();
                // The cache takes the theme from the reply, not the requested colorTheme, so an
                // unknown code in the reply stores null.
                setCacheDeviceTheme(controlColorThemeResult.getColorTheme());
                return Observable.just(controlColorThemeResult);
            }
        });
    }

    /**
     * 控制智能灯亮度
     *
     * @param requestId  请求Id
     * @param brightness 亮度
     * @return ControlLightBrightnessResult
     */
    public Observable<ControlLightBrightnessResult> controlLightBrightness(int requestId, long brightness) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        List<Long> intArgs = new ArrayList<>();
        // Brightness is passed through unchanged as the only argument; no range check is made
        // here.
        intArgs.add(brightness);
        Observable<IotRunCmdResult> brightnessObservable = Velravik.get().getIotDeviceService().iotRunCmd(requestId,
                mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd(),
                mDevice.getSubDeviceId(), intArgs, null, null, null);

        // Uses map where the other control methods use flatMap with Observable.just; both emit the
        // single result.
        return brightnessObservable.map(new Func1<IotRunCmdResult, ControlLightBrightnessResult>() {
            @Override
            public ControlLightBrightnessResult call(IotRunCmdResult iotRunCmdResult) {
                ControlLightBrightnessResult brightnessResult = new ControlLightBrightnessResult(iotRunCmdResult);
                brightnessResult.handle();
                // A null brightness in the reply leaves the cached value unchanged, because
                // setCacheDeviceBrightness returns early.
                Long currentBightness = brightnessResult.getCurrentBightness();
                setCacheDeviceBrightness(currentBightness);
                return brightnessResult;
            }
        });
    }

    /**
     * 控制智能灯颜色
     *
     * @param requestId 请求Id
     * @param color     颜色
     * @return ControlLightColorResult
     */
    public Observable<ControlLightColorResult> controlLightColor(int requestId, LightColor color) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Four arguments in order: mode, red, green, blue. A color of (255, 128, 0) becomes [0,
        // 255, 128, 0]. color must not be null.
        List<Long> intArgs = new ArrayList<>();
        intArgs.add(0L);// 颜色模式，固定为 0
        intArgs.add((long) (color.getRed()));
        intArgs.add((long) (color.getGreen()));
        intArgs.add((long) (color.getBlue()));

        Observable<IotRunCmdResult> colorObservable = Velravik.get().getIotDeviceService().iotRunCmd(requestId,
                mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd(),
                mDevice.getSubDeviceId(), intArgs, null, null, null);

        return colorObservable.flatMap(new Func1<IotRunCmdResult, Observable<ControlLightColorResult>>() {
            @Override
            public Observable<ControlLightColorResult> call(IotRunCmdResult iotRunCmdResult) {
                ControlLightColorResult lightColorResult = new ControlLightColorResult(iotRunCmdResult);
                lightColorResult.handle();
                LightColor currentColor = lightColorResult.getColor();
                // The cached color comes from the parsed reply, not from the requested color.
                setCacheDeviceColor(currentColor);
                return Observable.just(lightColorResult);
            }
        });
    }

    /**
     * 控制智能灯开关
     *
     * @param requestId   请求Id
     * @param powerStatus 开关状态
     * @return ControlLightPowerStatusResult
     */
    public Observable<ControlLightPowerStatusResult> controlLightPowerStatus(int requestId, PowerStatus powerStatus) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        List<Long> intArgs = new ArrayList<>();
        // The power status is sent as its int value, widened to a long.
        intArgs.add(Long.valueOf(powerStatus.intValue()));

        Observable<IotRunCmdResult> statusObservable = Velravik.get().getIotDeviceService().iotRunCmd(requestId,
                mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd(),
                mDevice.getSubDeviceId(), intArgs, null, null, null);

        return statusObservable.flatMap(new Func1<IotRunCmdResult, Observable<ControlLightPowerStatusResult>>() {
            @Override
            public Observable<ControlLightPowerStatusResult> call(IotRunCmdResult iotRunCmdResult) {
                ControlLightPowerStatusResult lightPowerStatusResult = new ControlLightPowerStatusResult(iotRunCmdResult);
                lightPowerStatusResult.handle();
                setCacheDevicePowerStatus(lightPowerStatusResult.getPowerStatus());
                return Observable.just(lightPowerStatusResult);
            }
        });
    }

    /**
     * 控制智能灯时间任务
     *
     * @param requestId          请求Id
     * @param smartLightTimeTask 时间任务列表
     * @return ControlLightTimeTaskResult
     */
    public Observable<ControlLightTimeTaskResult> controlLightTimeTask(int requestId, List<SmartLightTimeTask> smartLightTimeTask) {
        // The given list is sent as a whole, not merged with anything cached.
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // Unlike the other control methods, this one passes the device id instead of the
        // sub-device id. The result class is passed in so TimeTaskUtil can build a
        // ControlLightTimeTaskResult.
        return TimeTaskUtil.controlTimeTask(requestId, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ControlLightTimeTaskResult.class,
                smartLightTimeTask).flatMap(new Func1<ControlLightTimeTaskResult, Observable<ControlLightTimeTaskResult>>() {
            @Override
            public Observable<ControlLightTimeTaskResult> call(ControlLightTimeTaskResult result) {
                // Replaces the cached task list with the tasks the reply reports.
                setCacheDeviceTimeTask(result.getTimeTasks());
                return Observable.just(result);
            }
        });
    }

    /**
     * 获取智能灯颜色主题
     *
     * @param requestId 请求Id
     * @return 获取智能灯颜色主题的结果
     */
    public Observable<ObtainColorThemeResult> obtainColorTheme(int requestId) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // The read uses the same command code as controlColorTheme, so the report is looked up by
        // device id and command.
        Observable<GetDeviceReportDataResult> themeObservable = Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd());

        return themeObservable.flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainColorThemeResult>>() {
            @Override
            public Observable<ObtainColorThemeResult> call(GetDeviceReportDataResult obtainResult) {
                ObtainColorThemeResult currentThemeResult = new ObtainColorThemeResult(obtainResult);
                currentThemeResult.handle();
                LightColorTheme colorTheme = currentThemeResult.getColorTheme();
                setCacheDeviceTheme(colorTheme);
                return Observable.just(currentThemeResult);
            }
        });
    }

    /**
     * 获取智能灯亮度
     *
     * @param requestId 请求Id
     * @return ObtainLightBrightnessResult
     */
    public Observable<ObtainLightBrightnessResult> obtainLightBrightness(int requestId) {
        // The check is inverted compared with the other methods, but the effect is the same: an
        // error Observable when the device is not installed.
        if (isInstalled()) {
            Observable<GetDeviceReportDataResult> brightnessObservable = Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                    mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd());

            return brightnessObservable.map(new Func1<GetDeviceReportDataResult, ObtainLightBrightnessResult>() {
                @Override
                public ObtainLightBrightnessResult call(GetDeviceReportDataResult obtainResult) {
                    ObtainLightBrightnessResult currentBrightnessResult = new ObtainLightBrightnessResult(obtainResult);
                    currentBrightnessResult.handle();
                    Long currentBrightness = currentBrightnessResult.getCurrentBrightness();
                    setCacheDeviceBrightness(currentBrightness);
                    return currentBrightnessResult;
                }
            });
        }

        // Reached only when isInstalled returned false.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取智能灯颜色
     *
     * @param requestId 请求Id
     * @return 获取智能灯颜色的结果
     */
    public Observable<ObtainLightColorResult> obtainLightColor(int requestId) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // Reads the colour report stored under the colour command for this device id.
        Observable<GetDeviceReportDataResult> colorObservable = Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd());

        return colorObservable.flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainLightColorResult>>() {
            @Override
            public Observable<ObtainLightColorResult> call(GetDeviceReportDataResult obtainResult) {
                ObtainLightColorResult lightColorResult = new ObtainLightColorResult(obtainResult);
                lightColorResult.handle();
                LightColor color = lightColorResult.getColor();
                setCacheDeviceColor(color);
                return Observable.just(lightColorResult);
            }
        });
    }

    /**
     * 获取智能灯开关
     *
     * @param requestId 请求Id
     * @return 获取智能灯开关的结果
     */
    public Observable<ObtainLightPowerStatusResult> obtainLightPowerStatus(int requestId) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // Fetches the power status report under the switch command code.
        Observable<GetDeviceReportDataResult> statusObservable = Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd());

        return statusObservable.flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainLightPowerStatusResult>>() {
            @Override
            public Observable<ObtainLightPowerStatusResult> call(GetDeviceReportDataResult obtainResult) {
                ObtainLightPowerStatusResult lightPowerStatusResult = new ObtainLightPowerStatusResult(obtainResult);
                lightPowerStatusResult.handle();
                PowerStatus powerStatus = lightPowerStatusResult.getPowerStatus();
                setCacheDevicePowerStatus(powerStatus);
                return Observable.just(lightPowerStatusResult);
            }
        });
    }

    /**
     * 获取智能灯时间任务
     *
     * @param requestId 请求Id
     * @return 获取智能灯时间任务的结果
     */
    public Observable<ObtainLightTimeTaskResult> obtainLightTimeTask(int requestId) {
        if (!isInstalled())
            return Observable.error(new NotInstalledDeviceException());

        // Uses the device id and the definite-time command code. TimeTaskUtil builds an
        // ObtainLightTimeTaskResult from the report.
        return TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ObtainLightTimeTaskResult.class)
                .flatMap(new Func1<ObtainLightTimeTaskResult, Observable<ObtainLightTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainLightTimeTaskResult> call(ObtainLightTimeTaskResult result) {
                        // Writes the fetched tasks into the cached device's extend data, replacing
                        // any list that was there.
                        setCacheDeviceTimeTask(result.getTimeTasks());
                        return Observable.just(result);
                    }
                });
    }
}
