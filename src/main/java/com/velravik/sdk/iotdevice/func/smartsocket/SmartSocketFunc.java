/*
 * Drives a smart socket through the IoT device service: switching power, reading its on/off
 * status, and reading or replacing its timed tasks. Every device operation fails with
 * NotInstalledDeviceException before any request when isInstalled is false. Power and status
 * replies become results only once the product config, a JSON string read by parseProductConfig,
 * can be parsed; when it cannot, getProductConfig is requested first and the config is read again.
 * Successful replies are copied into a SocketExtendData on the device, which
 * getTimeTasksLocalOrRemote later reads as a cache so that addTimeTask can append to the current
 * schedule.
 */
package com.velravik.sdk.iotdevice.func.smartsocket;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.util.DeviceSdkNullPointerException;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class SmartSocketFunc extends BaseFunc {
    public SmartSocketFunc() {
        super(ProductType.SMART_SOCKET);
    }

    public final static int BYTE_DATA_LENGTH = 5;
    /**
     * Reads the socket layout from the product config JSON and returns null for a null or empty
     * string or for any JSONException, such as a missing key or field. For example, an entry
     * holding jack_number 4 and usb_number 2 yields jackNum 4 and usbNum 2, plus the two name
     * prefixes as strings.
     */
    public static SocketProductConfig parseProductConfig(String productConfig) {
        if (TextUtils.isEmpty(productConfig)) {
            return null;
        }
        SocketProductConfig rtn = null;
        try {
            JSONObject jsonObject = new JSONObject(productConfig);
            // the socket settings are stored under key 60609
            Object status = jsonObject.get(String.valueOf(60609));
            JSONObject statusJson = (JSONObject) status;
            rtn = new SocketProductConfig();
            rtn.jackNum = statusJson.getInt("jack_number");
            rtn.usbNum = statusJson.getInt("usb_number");
            rtn.jackNamePrefix = statusJson.getString("jack_name_prefix");
            rtn.usbNamePrefix = statusJson.getString("usb_name_prefix");
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A config object may already exist when a later field fails, so it is dropped to
            // avoid returning a partly filled one.
            rtn = null;
        }
        return rtn;
    }

    /**
     * Appends one task to the current schedule and sends the whole list, so the device receives
     * the old tasks plus the new one; pUniqueId is passed on as the request id. The current list
     * comes from the extend data cache when present, otherwise from the device.
     */
    public Observable<ControlSmartSocketTimeTaskResult> addTimeTask(int pUniqueId, SmartSocketTimeTask task) {
        return getTimeTasksLocalOrRemote().flatMap(new Func1<List<SmartSocketTimeTask>, Observable<ControlSmartSocketTimeTaskResult>>() {
            @Override
            public Observable<ControlSmartSocketTimeTaskResult> call(List<SmartSocketTimeTask> list) {
                // A null list starts empty; a non-null one is copied because it may be the list
                // held in the device's extend data, which would otherwise change before the device
                // has accepted the new schedule.
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list = new ArrayList<>(list);
                }
                list.add(task);
                return controlSmartSocketTimeTask(pUniqueId, list);
            }
        });
    }

    /**
     * Sends the given task list in one definite-time command addressed by hub id and device id. On
     * success, the task list returned in the result, not the list passed in, is stored as the
     * cached schedule.
     */
    public Observable<ControlSmartSocketTimeTaskResult> controlSmartSocketTimeTask(int requestId, List<SmartSocketTimeTask> taskList) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
        return TimeTaskUtil.controlTimeTask(requestId,
                mDevice.getHubDeviceId(),
                mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(),
                ControlSmartSocketTimeTaskResult.class,
                taskList).flatMap(new Func1<ControlSmartSocketTimeTaskResult, Observable<ControlSmartSocketTimeTaskResult>>() {
            @Override
            public Observable<ControlSmartSocketTimeTaskResult> call(ControlSmartSocketTimeTaskResult result) {
                // The task list is stored on the Device that DeviceCache holds for this id rather
                // than through mDevice; when the cache has no such device, the reply is still
                // emitted but nothing is stored.
                Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                if (device != null) {
                    DeviceExtendData extendData = device.getExtendData();
                    SocketExtendData socketExtendData;
                    if (extendData == null || !(extendData instanceof SocketExtendData)) {
                        // Extend data of another type, or none at all, is replaced by a new
                        // SocketExtendData, dropping whatever was there.
                        socketExtendData = new SocketExtendData();
                    } else {
                        socketExtendData = (SocketExtendData) extendData;
                    }
                    socketExtendData.setTimeTasks(result.getTaskList());
                    device.setExtendData(socketExtendData);
                }
                return Observable.just(result);
            }
        });
    }

    /**
     * Sends the power status for the given switch and caches the resulting power statuses.
     */
    public Observable<ControlSocketPowerResult> controlSocketPower(int requestId, int switchIndex, final PowerStatus status) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
        // The command values are ordered status first, then switch index, so a status whose
        // intValue is 1 on switch 2 is sent as [1, 2].
        ArrayList<Long> mainCtrlValues = new ArrayList<>();
        mainCtrlValues.add((long) status.intValue());
        mainCtrlValues.add((long) switchIndex);
        // The command goes to the hub with this device's sub-device id; the remaining three
        // arguments are left null.
        return Velravik.get().getIotDeviceService().iotRunCmd(requestId,
                mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_ON_OFF.getCmd(),
                mDevice.getSubDeviceId(),
                mainCtrlValues,
                null,
                null,
                null).flatMap(new Func1<IotRunCmdResult, Observable<IotRunCmdResult>>() {
            @Override
            public Observable<IotRunCmdResult> call(final IotRunCmdResult iotRunCmdResult) {
                // Without a parsable config the product config is fetched before the reply is handled.
                if (parseProductConfig(mDevice.getProductConfig()) != null) {
                    return Observable.just(iotRunCmdResult);
                }
                // The fetched config result itself is ignored; the original command reply is
                // passed on once the fetch completes, so a failed fetch fails the whole call.
                return getProductConfig().map(new Func1<GetDeviceCmdResult, IotRunCmdResult>() {
                    @Override
                    public IotRunCmdResult call(GetDeviceCmdResult getDeviceCmdResult) {
                        return iotRunCmdResult;
                    }
                });
            }
        }).flatMap(new Func1<IotRunCmdResult, Observable<ControlSocketPowerResult>>() {
            @Override
            public Observable<ControlSocketPowerResult> call(IotRunCmdResult iotRunCmdResult) {
                // The config is read after the command succeeds and after any fetch above; if it
                // still cannot be parsed, the sent command becomes an error result even though the
                // device may already have switched.
                SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
                if (config == null) {
                    return Observable.error(new DeviceSdkNullPointerException("product config not parsed"));
                }

                ControlSocketPowerResult result = new ControlSocketPowerResult(iotRunCmdResult);
                result.handle();

                // The reply is merged into the device's existing SocketExtendData when it has one,
                // so cached time tasks are kept; otherwise a new one is created without them.
                DeviceExtendData deviceExtendData = mDevice.getExtendData();
                SocketExtendData extendData = null;
                if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
                    extendData= (SocketExtendData) deviceExtendData;
                } else {
                    extendData= new SocketExtendData();
                }

                if (config != null) {
                    // Sub-items count jacks and USB ports together, so 4 jacks and 2 USB give 6,
                    // and the count is set on the result before its item statuses are copied
                    // below.
                    result.setSubItemsCount(config.jackNum + config.usbNum);
                    extendData.setJackCount(config.jackNum);
                    extendData.setUsbCount(config.usbNum);
                    extendData.setJackPrefix(config.jackNamePrefix);
                    extendData.setUsbPrefix(config.usbNamePrefix);
                }
                extendData.setChiefPowerStatus(result.getMainPowerStatus());
                extendData.setItemsPowerStatuses(result.getSubItemsStatus());
                // Setting the extend data back is what attaches a newly created SocketExtendData
                // to mDevice.
                mDevice.setExtendData(extendData);
                return Observable.just(result);
            }
        });
    }

    /**
     * Returns the cached task list when the device's socket extend data holds one, even an empty
     * list. Only otherwise does it ask the device, with fixed request id 123, through
     * obtainSmartSocketTimeTask, which also fills the cache.
     */
    public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
        DeviceExtendData extendData = mDevice.getExtendData();
        if (extendData != null && extendData instanceof SocketExtendData) {
            SocketExtendData socketExtendData = (SocketExtendData) extendData;
            List<SmartSocketTimeTask> timeTasks = socketExtendData.getTimeTasks();
            if (timeTasks != null) return Observable.just(timeTasks);
        }

        return obtainSmartSocketTimeTask(123).flatMap(new Func1<ObtainSmartSocketTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
            @Override
            public Observable<List<SmartSocketTimeTask>> call(ObtainSmartSocketTimeTaskResult result) {
                return Observable.just(result.getTaskList());
            }
        });
    }

    /**
     * Queries the definite-time tasks by device id alone. On success it stores the returned task
     * list in mDevice's socket extend data, creating one if the device has extend data of another
     * type or none.
     */
    public Observable<ObtainSmartSocketTimeTaskResult> obtainSmartSocketTimeTask(int requestId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
        return TimeTaskUtil.obtainTimeTask(requestId,
                mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(),
                ObtainSmartSocketTimeTaskResult.class)
                .flatMap(new Func1<ObtainSmartSocketTimeTaskResult, Observable<ObtainSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainSmartSocketTimeTaskResult> call(ObtainSmartSocketTimeTaskResult result) {
                        SocketExtendData extendData = null;
                        if (mDevice.getExtendData() != null && mDevice.getExtendData() instanceof SocketExtendData) {
                            extendData = (SocketExtendData) mDevice.getExtendData();
                        } else {
                            extendData = new SocketExtendData();
                        }
                        extendData.setTimeTasks(result.getTaskList());
                        mDevice.setExtendData(extendData);
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Makes sure a product config can be parsed before asking for the on/off report. If it cannot,
     * the config is requested first and the query runs only after that request emits, keeping the
     * same requestId.
     */
    public Observable<ObtainSocketOnOffStatusResult> obtainSocketOnOffStatus(int requestId) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
        SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
        if (config == null) {
            return getProductConfig().flatMap(new Func1<GetDeviceCmdResult, Observable<ObtainSocketOnOffStatusResult>>() {
                @Override
                public Observable<ObtainSocketOnOffStatusResult> call(GetDeviceCmdResult getDeviceCmdResult) {
                    return _obtainSocketOnOff(requestId);
                }
            });
        }
        return _obtainSocketOnOff(requestId);
    }

    /**
     * Reads the on/off report, parses the config again and fails with
     * DeviceSdkNullPointerException if it is still unreadable, which can happen even right after a
     * fetch. Otherwise it fills the result and mDevice's extend data the same way
     * controlSocketPower does: counts, prefixes, the chief status and the item statuses.
     */
    private Observable<ObtainSocketOnOffStatusResult> _obtainSocketOnOff(int requestId) {
        return Velravik.get().getIotDeviceService().getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.CONTROL_ON_OFF.getCmd())
                .flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainSocketOnOffStatusResult>>() {
                    @Override
                    public Observable<ObtainSocketOnOffStatusResult> call(GetDeviceReportDataResult result) {
                        SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
                        if (config == null) {
                            return Observable.error(new DeviceSdkNullPointerException("product config not parsed"));
                        }
                        ObtainSocketOnOffStatusResult rtn = new ObtainSocketOnOffStatusResult(result);
                        rtn.handle();

                        DeviceExtendData deviceExtendData = mDevice.getExtendData();
                        SocketExtendData extendData = null;
                        if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
                            extendData = (SocketExtendData) deviceExtendData;
                        } else {
                            extendData = new SocketExtendData();
                        }

                        if (config != null) {
                            // For example, 3 jacks and 1 USB make 4 sub-items; the count is set
                            // before the item statuses are read from the result.
                            rtn.setSubItemsCount(config.jackNum + config.usbNum);
                            extendData.setJackCount(config.jackNum);
                            extendData.setUsbCount(config.usbNum);
                            extendData.setJackPrefix(config.jackNamePrefix);
                            extendData.setUsbPrefix(config.usbNamePrefix);
                        }
                        extendData.setChiefPowerStatus(rtn.getMainPowerStatus());
                        extendData.setItemsPowerStatuses(rtn.getSubItemsStatus());
                        mDevice.setExtendData(extendData);

                        return Observable.just(rtn);
                    }
                });

    }

    /**
     * Requests the device command data for this one device with fixed request id 666. Both callers
     * here ignore the returned value and only re-read mDevice's product config afterward.
     */
    private Observable<GetDeviceCmdResult> getProductConfig() {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(mDevice.getDeviceId());
        return Velravik.get().getIotDeviceService().getDeviceCmd(666, deviceIds);
    }

}
