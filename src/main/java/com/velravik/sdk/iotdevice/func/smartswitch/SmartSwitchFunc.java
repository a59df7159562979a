/*
 * Exposes a smart switch's commands as RxJava observables: reading and setting power states, and
 * reading, replacing and appending timed tasks. The public device commands fail with
 * NotInstalledDeviceException when isInstalled is false; addTimeTask gets this failure through
 * getTimeTasksLocalOrRemote. Power results are trimmed to the switch_number parsed from the
 * device's product config. When that config does not parse, the config command is sent first. Each
 * successful reply is written into a SwitchExtendData on the device, and getTimeTasksLocalOrRemote
 * reads that cache before going to the network.
 */
package com.velravik.sdk.iotdevice.func.smartswitch;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.util.DeviceSdkNullPointerException;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;
import rx.Observable;

/**
 * 智能开关功能
 */
public class SmartSwitchFunc extends BaseFunc {

	/**
	 * Passes ProductType.SMART_SWITCH to BaseFunc; the mDevice used by every command here is
	 * inherited from it.
	 */
	public SmartSwitchFunc() {
		super(ProductType.SMART_SWITCH);
	}

	public static final int BYTE_DATA_LENGTH = 5;

	/**
	 * 获取设备产品配置信息
	 */
	private Observable<GetDeviceCmdResult> getProductConfig() {
		// The query list holds only this device's id, and 6688 is passed unchanged. The reply is
		// returned without being parsed here, so callers re-read the config from mDevice
		// afterward.
		List<String> where = new ArrayList<>();
		where.add(mDevice.getDeviceId());
		return Velravik.get().getIotDeviceService().getDeviceCmd(6688, where);
	}

	/**
	 * 私有获取开关状态方法，并将结果缓存到设备扩展数据
	 */
	private Observable<ObtainSwitchOnOffStatusResult> _obtainSwitchOnOff(int sn) {
		// Fetches the reported switch state by device id and command. Only when the product config
		// parses does it build and handle the result, trim it and cache it on mDevice.
		return Velravik.get().getIotDeviceService()
				.getDeviceReportData(sn, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SWITCH_STATE.getCmd())
				.flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainSwitchOnOffStatusResult>>() {
					public Observable<ObtainSwitchOnOffStatusResult> call(GetDeviceReportDataResult result) {
						SwitchProductConfig config = parseProductConfig(mDevice.getProductConfig());
						// A missing config fails the stream with DeviceSdkNullPointerException
						// before the reply is handled, so nothing is cached.
						if (config == null) {
							return Observable.error(
									new DeviceSdkNullPointerException("product config not parsed"));
						}
						ObtainSwitchOnOffStatusResult obtainResult = new ObtainSwitchOnOffStatusResult(
								result);
						obtainResult.handle();
						//缓存
						SwitchExtendData extendData;
						// Extend data of another type is replaced by a fresh SwitchExtendData,
						// while an existing one is reused, so its cached time tasks survive.
						if (mDevice.getExtendData() == null
								|| !(mDevice.getExtendData() instanceof SwitchExtendData)) {
							extendData = new SwitchExtendData();
						} else {
							extendData = (SwitchExtendData) mDevice.getExtendData();
						}
						if (config != null) {
							// switch_number is applied through setSubItemsCount before the
							// statuses are read, so the cached lists already reflect it.
							obtainResult.setSubItemsCount(config.switch_number);
						} else {
							obtainResult.setSubItemsCount(0);
						}
						extendData.setChiefPowerStatus(obtainResult.getMainPowerStatus());
						extendData.setItemsPowerStatuses(obtainResult.getSubItemsStatus());
						mDevice.setExtendData(extendData);

						return Observable.just(obtainResult);
					}
				});
	}

	/**
	 * 解析设备产品配置信息
	 */
	public static SwitchProductConfig parseProductConfig(String productConfig) {
		SwitchProductConfig config;
		// A null or empty string gives null without any parse attempt.
		if (TextUtils.isEmpty(productConfig)) {
			config = null;
		} else {
			try {
				// The config JSON is nested under the key "60615"; if that key is missing, get
				// throws JSONException and the config is null.
				JSONObject configObject = (JSONObject) new JSONObject(productConfig).get(
						String.valueOf(60615));
				config = new SwitchProductConfig();
				// For a key "60615" holding {"switch_number":3}, this yields switch_number 3. A
				// missing or non-numeric switch_number throws JSONException and gives null.
				config.switch_number = configObject.getInt("switch_number");
			} catch (JSONException e) {
				// Parse failures are printed and swallowed, so callers only see a null config.
				e.printStackTrace();
				config = null;
			}
		}
		return config;
	}

	/**
	 * 新增智能开关定时任务，追加到已有任务列表后一并提交
	 */
	public Observable<ControlSwitchTimeTaskResult> addTimeTask(int sn, final SmartSocketTimeTask task) {
		// The new task is appended to a copy of the cached list when present, so the whole list is resent;
		// the passed sn is forwarded as the request id.
		return getTimeTasksLocalOrRemote().flatMap(
				new Func1<List<SmartSocketTimeTask>, Observable<ControlSwitchTimeTaskResult>>() {
					@Override public Observable<ControlSwitchTimeTaskResult> call(
							List<SmartSocketTimeTask> tasks) {
						// A null list from the remote fetch starts as an empty one, so the first
						// task added makes a one-element list.
						if (tasks == null) {
							tasks = new ArrayList<>();
						} else {
							tasks = new ArrayList<>(tasks);
						}
						// When the list came from the cache, this adds to a copy, leaving the
						// cached list object itself untouched.
						tasks.add(task);
						// The whole list is sent, so with two cached tasks the call carries three.
						return controlSmartSwitchTimeTask(sn, tasks);
					}
				});
	}

	/**
	 * 设置智能开关定时任务
	 */
	public Observable<ControlSwitchTimeTaskResult> controlSmartSwitchTimeTask(int sn,
			List<SmartSocketTimeTask> tasks) {
		// Checked here as well as in getTimeTasksLocalOrRemote, because callers may invoke this
		// method directly with their own list.
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException("switch"));
		}
		// Sends the full task list, with the hub and device ids, under the timed-task command and
		// emits the reply as a ControlSwitchTimeTaskResult.
		return TimeTaskUtil.controlTimeTask(sn,
				mDevice.getHubDeviceId(),
				mDevice.getDeviceId(),
				SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(),
				ControlSwitchTimeTaskResult.class,
				tasks)
				.flatMap(new Func1<ControlSwitchTimeTaskResult, Observable<ControlSwitchTimeTaskResult>>() {
					@Override public Observable<ControlSwitchTimeTaskResult> call(
							ControlSwitchTimeTaskResult result) {
						// Caching goes to the device object that DeviceCache holds under this id,
						// not to mDevice. If the cache has no such device, nothing is stored and
						// the result is still emitted.
						Device temp = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
						if (temp != null) {
							//缓存
							DeviceExtendData extendData = temp.getExtendData();
							SwitchExtendData data;
							if (extendData == null || !(extendData instanceof SwitchExtendData)) {
								data = new SwitchExtendData();
							} else {
								data = (SwitchExtendData) extendData;
							}
							// The cached tasks come from the reply's task list, not from the tasks
							// argument that was sent.
							data.setTimeTasks(result.getTaskList());
							temp.setExtendData(data);
						}
						return Observable.just(result);
					}
				});
	}

	/**
	 * 控制开关
	 * @param direction 开关状态
	 * @param location 开关序号
	 */
	public Observable<ControlSwitchPowerResult> controlSwitchPower(int sn, int location,
			PowerStatus direction) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException("switch"));
		}
		// Arguments go in a fixed order, state first and then the switch position, so turning
		// position 2 on sends [ON.intValue(), 2].
		List<Long> inputArgs = new ArrayList<>();
		inputArgs.add((long) direction.intValue());
		inputArgs.add((long) location);

		return Velravik.get().getIotDeviceService()
				.iotRunCmd(sn, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SWITCH_STATE.getCmd(),
						mDevice.getSubDeviceId(), inputArgs, null, null, null)
				.flatMap(new Func1<IotRunCmdResult, Observable<IotRunCmdResult>>() {
					public Observable<IotRunCmdResult> call(final IotRunCmdResult result) {
						// Without a parsable config the product config is fetched before the reply is handled.
						if (parseProductConfig(mDevice.getProductConfig()) != null) {
							return Observable.just(result);
						}
						// The config reply itself is discarded and the original run result is
						// passed on; the next step parses mDevice's config again.
						return getProductConfig().map(new Func1<GetDeviceCmdResult, IotRunCmdResult>() {
							public IotRunCmdResult call(GetDeviceCmdResult getDeviceCmdResult) {
								return result;
							}
						});
					}
				})
				.flatMap(new Func1<IotRunCmdResult, Observable<ControlSwitchPowerResult>>() {
					public Observable<ControlSwitchPowerResult> call(IotRunCmdResult result) {
						SwitchProductConfig config = parseProductConfig(mDevice.getProductConfig());
						// If the config still does not parse after the fetch, the stream fails and
						// no power state is cached.
						if (config == null) {
							return Observable.error(
									new DeviceSdkNullPointerException("product config not parsed"));
						}
						ControlSwitchPowerResult socketResult = new ControlSwitchPowerResult(
								result);
						socketResult.handle();
						//缓存
						DeviceExtendData extendData = mDevice.getExtendData();
						SwitchExtendData data;
						if (extendData == null || !(extendData instanceof SwitchExtendData)) {
							data = new SwitchExtendData();
						} else {
							data = (SwitchExtendData) extendData;
						}
						if (config != null) {
							// Keeps the first switch_number sub statuses, then stores the chief
							// and sub statuses in mDevice's SwitchExtendData.
							socketResult.setSubItemsCount(config.switch_number);
						} else {
							socketResult.setSubItemsCount(0);
						}
						data.setChiefPowerStatus(socketResult.getMainPowerStatus());
						data.setItemsPowerStatuses(socketResult.getSubItemsStatus());
						mDevice.setExtendData(data);

						return Observable.just(socketResult);
					}
				});
	}

	/**
	 * 获取本地或云端定时任务，优先本地
	 */
	public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException("switch"));
		}
		DeviceExtendData extendData = mDevice.getExtendData();
		if (extendData != null && extendData instanceof SwitchExtendData) {
			SwitchExtendData switchExtendData = (SwitchExtendData) extendData;
			List<SmartSocketTimeTask> timeTasks = switchExtendData.getTimeTasks();
			// Any non-null cached list, even an empty one, is returned without a network call.
			// Only a null list or the absence of SwitchExtendData leads to the remote fetch.
			if (timeTasks != null) {
				return Observable.just(timeTasks);
			}
		}
		// This method takes no sn, so the remote path always passes 123. The fetched tasks are
		// also cached on mDevice by obtainSmartSwitchTimeTask.
		return obtainSmartSwitchTimeTask(123).flatMap(
				new Func1<ObtainSwitchTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
					@Override public Observable<List<SmartSocketTimeTask>> call(
							ObtainSwitchTimeTaskResult result) {
						// If the reply carries no list, null is emitted, and addTimeTask turns
						// that into an empty list.
						return Observable.just(result.getTaskList());
					}
				});
	}

	/**
	 * 获取智能开关定时任务
	 */
	public Observable<ObtainSwitchTimeTaskResult> obtainSmartSwitchTimeTask(int sn) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException("switch"));
		}
		// Reads tasks with the same command code that controlSmartSwitchTimeTask uses to set them,
		// addressed by device id only, with no hub id.
		return TimeTaskUtil.obtainTimeTask(sn,
				mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(),
				ObtainSwitchTimeTaskResult.class)
				.flatMap(new Func1<ObtainSwitchTimeTaskResult, Observable<ObtainSwitchTimeTaskResult>>() {
					@Override public Observable<ObtainSwitchTimeTaskResult> call(
							ObtainSwitchTimeTaskResult result) {//缓存
						SwitchExtendData extendData;
						if (mDevice.getExtendData() != null
								&& mDevice.getExtendData() instanceof SwitchExtendData) {
							extendData = (SwitchExtendData) mDevice.getExtendData();
						} else {
							extendData = new SwitchExtendData();
						}
						// Overwrites mDevice's cached tasks with the reply's list, so later
						// local-or-remote reads are served locally; a null list here sends the
						// next read to the network again.
						extendData.setTimeTasks(result.getTaskList());
						mDevice.setExtendData(extendData);

						return Observable.just(result);
					}
				});
	}

	/**
	 * 获取开关状态
	 */
	public Observable<ObtainSwitchOnOffStatusResult> obtainSwitchOnOffStatus(final int sn) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException("switch"));
		}
		if (parseProductConfig(mDevice.getProductConfig()) == null) {//尚未解析到配置信息时先获取产品配置
			// The config reply is ignored, and this method is re-entered, so the config check runs
			// again before the state is read.
			return getProductConfig().flatMap(new Func1<GetDeviceCmdResult, Observable<ObtainSwitchOnOffStatusResult>>() {
				public Observable<ObtainSwitchOnOffStatusResult> call(GetDeviceCmdResult result) {
					return obtainSwitchOnOffStatus(sn);//获取产品配置信息后继续往下走
				}
			});
		}

		// Reached only after the config has parsed once, so the status read normally passes its
		// own config check.
		return _obtainSwitchOnOff(sn);
	}
}
