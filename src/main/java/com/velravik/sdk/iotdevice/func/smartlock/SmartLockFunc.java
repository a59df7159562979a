/*
 * Exposes three operations on a smart-lock device as RxJava Observables: switching the lock,
 * reading its state and reading its hardware configuration. Each first checks isInstalled and
 * otherwise returns an error Observable carrying NotInstalledDeviceException. Replies are wrapped
 * in result objects, and the lock state or lock type they carry is written into the LockExtendData
 * of the matching Device in DeviceCache. The configuration comes from the device's own product
 * config when that parses, and otherwise from a getDeviceCmd request.
 */
package com.velravik.sdk.iotdevice.func.smartlock;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceCmdInfo;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;
import rx.Observable;

public class SmartLockFunc extends BaseFunc {

	public SmartLockFunc() {
		super(ProductType.SMART_LOCK);
	}

	/**
	 * Addresses the command by hub and sub-device IDs, with the action code as the only long
	 * argument, the cipher as the only string argument and no doubles. The cache is updated inside
	 * map, so only when a reply is emitted.
	 */
	public Observable<ControlLockSwitchResult> controlLockSwitch(int msgSn,
	                                                      final LockAction lockAction,
	                                                      String cipher) {
		Observable<ControlLockSwitchResult> ob;
		if (isInstalled()) {
			ArrayList<Long> longArgs = new ArrayList<>();
			longArgs.add((long) lockAction.getAction());

			ArrayList<String> StringArgs = new ArrayList<>();
			StringArgs.add(cipher);

			ArrayList<Double> doubleArgs = new ArrayList<>();
			ob = Velravik.get().getIotDeviceService().iotRunCmd(
					msgSn,
					mDevice.getHubDeviceId(),
					SupportControlCmd.CONTROL_LOCK_SWITCH.getCmd(),
					mDevice.getSubDeviceId(),
					longArgs,
					doubleArgs,
					StringArgs,
					null
			).map(new Func1<IotRunCmdResult, ControlLockSwitchResult>() {
				@Override
				public ControlLockSwitchResult call(IotRunCmdResult iotRunCmdResult) {
					ControlLockSwitchResult controlLockSwitchResult = new ControlLockSwitchResult
							(iotRunCmdResult);
					controlLockSwitchResult.handle();
					// The cached lock state is the one the device replied, so a refused request
					// (cmd_result FAIL, e.g. a wrong cipher) leaves the state the device reports.
					setCacheLockStatus(controlLockSwitchResult.getLockState());
					return controlLockSwitchResult;
				}
			});
		} else {
			ob = Observable.error(new NotInstalledDeviceException());
		}
		return ob;
	}

	/**
	 * Maps an action to a cached state: LOCK stores CLOSE, and any other action stores OPEN.
	 * Nothing happens when the device is not in the cache.
	 */
	private void setCacheLockStatus(LockAction lockAction) {

		Device cachedDevice = getCachedDevice();
		if (cachedDevice != null) {
			LockExtendData extendData = getDeviceExtendData(cachedDevice);
			if (lockAction == LockAction.LOCK) {
				extendData.setLockState(LockState.CLOSE);
			} else {
				extendData.setLockState(LockState.OPEN);
			}
			// The data is written back because getDeviceExtendData may have created a new
			// LockExtendData that the device does not hold yet.
			cachedDevice.setExtendData(extendData);
		}
	}

	/**
	 * Stores the given state exactly as passed, null included; an uncached device is left alone.
	 */
	private void setCacheLockStatus(LockState lockState) {
		Device cachedDevice = getCachedDevice();
		if (cachedDevice != null) {
			LockExtendData extendData = getDeviceExtendData(cachedDevice);
			extendData.setLockState(lockState);
			cachedDevice.setExtendData(extendData);
		}
	}

	/**
	 * Returns the device's own LockExtendData when it has one, and otherwise a new one, which
	 * replaces any other kind of extend data once the caller sets it.
	 */
	private LockExtendData getDeviceExtendData(Device cachedDevice) {
		DeviceExtendData extendData = cachedDevice.getExtendData();
		if (extendData != null && extendData instanceof LockExtendData) {
			return (LockExtendData) extendData;
		} else {
			return new LockExtendData();
		}
	}

	public Observable<SmartLockConfig> getSmartLockConfig() {
		Observable<SmartLockConfig> ob;
		if (isInstalled()) {
			SmartLockConfig smartLockConfig = parseProductConfig(mDevice.getProductConfig());
			if (smartLockConfig == null) {
				ob = getProductConfig()
						.flatMap(new Func1<GetDeviceCmdResult,
								Observable<SmartLockConfig>>() {
							@Override
							public Observable<SmartLockConfig> call(GetDeviceCmdResult
							                                         getDeviceCmdResult) {
								String productConfig = ((DeviceCmdInfo) getDeviceCmdResult.getDeviceCmdInfos().get
										(mDevice.getDeviceId())).getProductConfig();
								SmartLockConfig smartLockConfig = parseProductConfig(productConfig);
								// Receives null when the fetched config is empty or lacks the key;
								// setDeviceCacheConfig then leaves the cache as it is.
								setDeviceCacheConfig(smartLockConfig);
								// Observable.just accepts null in RxJava 1, so subscribers can
								// receive a null config.
								return Observable.just(smartLockConfig);
							}
						});
			} else {
				ob = Observable.just(smartLockConfig);
			}
		} else {
			ob = Observable.error(new NotInstalledDeviceException());
		}
		return ob;
	}

	/**
	 * Returns null when the cache has no entry for this device ID, and each cache writer here
	 * checks for that.
	 */
	private Device getCachedDevice() {
		return DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
	}

	/**
	 * Null or empty text gives null without parsing. For {"60619":{"hw_feature":[1,0]}} the result
	 * holds hw_feature [1, 0]. Any JSONException, including one from malformed text, is printed
	 * and yields null.
	 */
	private static SmartLockConfig parseProductConfig(String productConfig) {
		SmartLockConfig smartLockConfig = null;
		if (!TextUtils.isEmpty(productConfig)) {
			smartLockConfig = new SmartLockConfig();
			try {
				JSONObject jsonObject = new JSONObject(productConfig);
				// The settings sit under the key "60619"; if that key or "hw_feature" is absent
				// the lookup throws JSONException and the config is null.
				JSONObject configObj = (JSONObject) jsonObject.get(String.valueOf(60619));
				smartLockConfig.hw_feature = new ArrayList<Integer>();
				JSONArray hwFeatureArr = configObj.getJSONArray("hw_feature");
				for (int i = 0; i < hwFeatureArr.length(); i++) {
					Integer object = (Integer) hwFeatureArr.get(i);
					smartLockConfig.hw_feature.add(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				smartLockConfig = null;
			}
		}

		return smartLockConfig;
	}

	/**
	 * Requests command info for this one device only, and getSmartLockConfig reads the reply back
	 * under the same ID.
	 */
	private Observable<GetDeviceCmdResult> getProductConfig() {
		List<String> deviceIds = new ArrayList<>();
		deviceIds.add(mDevice.getDeviceId());
		return Velravik.get().getIotDeviceService().getDeviceCmd(666, deviceIds);
	}

	/**
	 * Returns the cached device, or null when it is not cached. A null config returns early
	 * without touching the cache.
	 */
	private Device setDeviceCacheConfig(SmartLockConfig lockConfig) {
		Device device = getCachedDevice();
		if (device == null || lockConfig == null) {
			return device;
		}
		DeviceExtendData extendData = device.getExtendData();
		// A device with no extend data gets a new LockExtendData even when hw_feature is empty; in
		// that case no lock type is set on it.
		if(extendData == null){
			extendData = new LockExtendData();
		}
		if (extendData instanceof LockExtendData
				&& lockConfig.hw_feature != null && !lockConfig.hw_feature.isEmpty()) {
			// Only the first feature is read: 1 means a password lock, any other value a lock
			// without one.
			if (lockConfig.hw_feature.get(0) == 1) {
				((LockExtendData) extendData).setSmartLockType(SmartLockType.PWD_LOCK);
			} else {
				((LockExtendData) extendData).setSmartLockType(SmartLockType.NOPWD_LOCK);
			}
		}
		// Extend data of another kind is set back unchanged, because the lock-type branch only
		// runs for LockExtendData.
		device.setExtendData(extendData);
		return device;
	}

	/**
	 * Reads the reported lock state by device ID alone, unlike controlLockSwitch, which addresses
	 * the hub and sub-device. The reported state then replaces the cached one.
	 */
	public Observable<ObtainLockStateResult> obtainLockState(int msgSn) {
		Observable<ObtainLockStateResult> ob;
		if (isInstalled()) {
			ob = Velravik.get().getIotDeviceService().getDeviceReportData(
					msgSn,
					mDevice.getDeviceId(),
					SupportControlCmd.OBTAIN_LOCK_STATE.getCmd()
			).map(new Func1<GetDeviceReportDataResult, ObtainLockStateResult>() {
				@Override
				public ObtainLockStateResult call(GetDeviceReportDataResult
						                                  getDeviceReportDataResult) {
					ObtainLockStateResult obtainLockStateResult = new ObtainLockStateResult
							(getDeviceReportDataResult);
					obtainLockStateResult.handle();
					setCacheLockStatus(obtainLockStateResult.getLockState());
					return obtainLockStateResult;
				}
			});
		} else {
			ob = Observable.error(new NotInstalledDeviceException());
		}
		return ob;
	}
}
