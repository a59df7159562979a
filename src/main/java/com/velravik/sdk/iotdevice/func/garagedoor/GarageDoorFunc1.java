/*
 * Sends garage door commands as JSON extend data and reports replies to one shared listener
 * instead of per-request handlers. The send methods return the send's own Observable, so they tell
 * only whether the command went out. Replies reach onRecieve only after registerGarageDoorCallback
 * has put this object on the extend-data dispatcher. The method is coded in the last decimal digit
 * of the request id sent, 0 for control and 1 for state. That digit is read back from each reply
 * to pick the listener call and restore the caller's id.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.Json;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GarageDoorFunc1 extends BaseFunc implements OnExtendDataCallback {
	/**
	 * The single listener; a later registerGarageDoorCallback replaces it, and while it is null
	 * replies are dropped.
	 */
	private OnGarageDoorCallback onGarageDoorCallback;

	public GarageDoorFunc1(Device device) {
		super(ProductType.VISUAL_GARAGE_DOOR);
		try {
			install(device);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	public interface OnGarageDoorCallback {
		void onControlGarageDoor(ControlGarageDoorResult result);

		void onGetGarageDoorState(GetGarageDoorStateResult result);
	}

	public Observable<BaseCmdResponse> controlGarageDoor(int requestId) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}
		// Request id 7 is sent as 70; the trailing 0 marks a control reply.
		String str = Json.get().toJson(new GarageDoorRequest("GarageDoorControl", requestId * 10, new GarageDoorRequest.Body(mDevice.getDeviceId())));
		SendExtendDataRequest request = new SendExtendDataRequest();
		request.setCh_no(1);
		request.setData(str.getBytes());
		return Velravik.get().getDeviceSdk().command().sendExtendData(mDevice.getCmdDeviceInfo(), request);
	}

	public Observable<BaseCmdResponse> getGarageDoorState(int requestId) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}
		// Request id 7 is sent as 71; the trailing 1 marks a state reply.
		String str = Json.get().toJson(new GarageDoorRequest("GetGarageDoorState", requestId * 10 + 1, new GarageDoorRequest.Body(mDevice.getDeviceId())));
		SendExtendDataRequest request = new SendExtendDataRequest();
		request.setCh_no(1);
		request.setData(str.getBytes());
		return Velravik.get().getDeviceSdk().command().sendExtendData(mDevice.getCmdDeviceInfo(), request);
	}

	@Override
	public void onRecieve(String devId, MsgType msgType, byte[] extend_data) {
		// Only extend data from this device is handled. JSON that is malformed or lacks request_id
		// is printed and dropped, and ids ending in any digit but 0 or 1 are ignored.
		if (devId.equals(mDevice.getDeviceId()) && msgType == MsgType.extend_data) {
			String str = new String(extend_data);
			try {
				JSONObject jsonObject = new JSONObject(str);
				int requestId = jsonObject.getInt("request_id");
				if (requestId % 10 == 0) {
					sendToMethod("controlGarageDoor", devId, requestId, msgType, str);
				} else if (requestId % 10 == 1) {
					sendToMethod("getGarageDoorState", devId, requestId, msgType, str);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void sendToMethod(String method, String devId, int requestId, MsgType msgType, String str) {
		if ("controlGarageDoor".equals(method)) {
			if (onGarageDoorCallback != null) {
				ControlGarageDoorResult controlGarageDoorResult = Json.get().toObject(str, ControlGarageDoorResult.class);
				// Restores the caller's id: 70 / 10 = 7.
				controlGarageDoorResult.setRequestId(requestId / 10);
				onGarageDoorCallback.onControlGarageDoor(controlGarageDoorResult);
			}
		} else if ("getGarageDoorState".equals(method)) {
			if (onGarageDoorCallback != null) {
				GetGarageDoorStateResult getGarageDoorStateResult = Json.get().toObject(str, GetGarageDoorStateResult.class);
				// Restores the caller's id: (71 - 1) / 10 = 7.
				getGarageDoorStateResult.setRequestId((requestId - 1) / 10);
				onGarageDoorCallback.onGetGarageDoorState(getGarageDoorStateResult);
			}
		}
	}

	/**
	 * Must be called before sending to get replies; it stores the listener and registers this
	 * object for the device id.
	 */
	public void registerGarageDoorCallback(OnGarageDoorCallback onGarageDoorCallback) {
		this.onGarageDoorCallback = onGarageDoorCallback;
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(mDevice.getDeviceId(), this);
	}

	/**
	 * Sends still work afterwards, but their replies are no longer delivered.
	 */
	public void unregisterGarageDoorCallback() {
		this.onGarageDoorCallback = null;
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(mDevice.getDeviceId(), this);
	}
}
