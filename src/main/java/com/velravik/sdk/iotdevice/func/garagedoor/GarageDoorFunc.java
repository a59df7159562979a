/*
 * Sends garage door commands to one device as JSON extend data and hands each reply to a handler
 * given for that request. garageDoorMethod registers a one-shot callback for the device on the
 * SDK's extend-data dispatcher, then sends the request. The send's Observable only reports send
 * errors. The real result arrives later through the callback, which skips messages with another
 * request_id, parses a matching reply into the class chosen by the method name and calls
 * onSuccess.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.request.GarageDoorRequest;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.Json;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;

public class GarageDoorFunc extends BaseFunc {

	public GarageDoorFunc(Device device) {
		// If install fails the exception is only printed, and every later call sends nothing and
		// reports onFailed(-1) because isInstalled() is false.
		super(ProductType.VISUAL_GARAGE_DOOR);
		try {
			install(device);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets one outcome per request: onSuccess with the parsed reply, or onFailed with -1 when the
	 * device is not installed or with the code taken from a failed send.
	 */
	public interface GarageDoorHandler {
		void onSuccess(BaseGarageDoorResult result);

		void onFailed(int errorCode);
	}

	/**
	 * Shared by both public commands; method is both the JSON method name and the key that picks
	 * the result class when the reply comes back. The callback is registered before the send, so a
	 * reply that comes back quickly still finds it. A null handler still sends the command but
	 * gets no outcome.
	 */
	private void garageDoorMethod(int requestId, GarageDoorHandler handler, String method) {
		if (isInstalled()) {
			final OnExtendDataCallback callback = onExtendDataCallback(requestId, handler, method);
			registerCallback(mDevice.getDeviceId(), callback);
			// The id sent is the caller's requestId unchanged, the same value the callback
			// compares replies against.
			GarageDoorRequest request = new GarageDoorRequest(method, getModifiedRequestId(requestId, method),
					new GarageDoorRequest.Body(mDevice.getDeviceId()));
			String str = Json.get().toJson(request);
			LogUtil.d("Garage", "json = "+str);
			SendExtendDataRequest extendDataRequest = new SendExtendDataRequest();
			// Encoded with the platform default charset, the same one the reply bytes are decoded
			// with.
			extendDataRequest.setCh_no(1);
			extendDataRequest.setData(str.getBytes());
			Velravik.get()
					.getDeviceSdk()
					.command()
					.sendExtendData(mDevice.getCmdDeviceInfo(), extendDataRequest)
					.subscribe(new Subscriber<BaseCmdResponse>() {
						@Override
						public void onCompleted() {

						}

                        @Override
                        public void onError(Throwable e) {
                            Log.i("garageDoorMethod", e + "");
                            if (handler != null) {
                                String intStr = e.getMessage();
                                // The message becomes the code only if it is all digits: "1002"
                                // gives 1002, while null, empty, "timeout" or "-5" give -1.
                                int err = !TextUtils.isEmpty(intStr) && TextUtils.isDigitsOnly(intStr) ? Integer.parseInt(intStr) : -1;
                                handler.onFailed(err);
                                // Removes the callback after a failed send so it does not stay on
                                // the dispatcher.
                                unregisterCallback(mDevice.getDeviceId(), callback);
                            }
                        }

						@Override
						public void onNext(BaseCmdResponse response) {
                            Log.i("garageDoorMethod", response.getCode() + "");
                        }
					});
		} else if (handler != null) {
			handler.onFailed(-1);
		}
	}

    /**
     * Each request gets its own instance capturing requestId, handler and method, so it can later
     * be unregistered by reference.
     */
    private OnExtendDataCallback onExtendDataCallback(final int requestId, final GarageDoorHandler handler, final String method) {
		return new OnExtendDataCallback() {
			@Override
			public void onRecieve(String devId, MsgType msgType, byte[] extend_data) {
                Log.i("garageDoorMethod", devId + "\n" + msgType + "\n" + extend_data);
                // A message with another request id (the reply to another request, or one the
                // device sends unasked) is not this request's reply: the callback waits on.
                if (Json.get().toObject(new String(extend_data), ControlGarageDoorResult.class).getRequestId()
                        != getModifiedRequestId(requestId, method)) {
                    return;
                }
                handleReceive(devId, msgType, extend_data, requestId, handler, method);
                // Unregisters after its reply, so each request is answered at most once and later
                // device messages are not delivered here.
                unregisterCallback(devId, this);
			}
		};
	}

    /**
     * Returns requestId unchanged, e.g. 7 is sent as request_id 7 and a reply must carry 7.
     */
    private int getModifiedRequestId(int requestId, String method) {
        return requestId;
    }

    /**
     * GarageDoorControl parses into ControlGarageDoorResult and GetGarageDoorState into
     * GetGarageDoorStateResult; any other method name delivers nothing.
     */
    private void handleReceive(String devId, MsgType msgType, byte[] extend_data, int requestId, GarageDoorHandler handler, String method) {
        String str = new String(extend_data);
        if ("GarageDoorControl".equals(method)) {
            ControlGarageDoorResult result = Json.get().toObject(str, ControlGarageDoorResult.class);
            if (handler != null) {
                handler.onSuccess(result);
            }
        } else if ("GetGarageDoorState".equals(method)) {
            GetGarageDoorStateResult result = Json.get().toObject(str, GetGarageDoorStateResult.class);
            if (handler != null) {
                handler.onSuccess(result);
            }
        }
    }

    /**
     * Keyed by device id and callback instance, so unregister must get the same object that was
     * registered.
     */
    private void registerCallback(String deviceId, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(deviceId, callback);
    }

    private void unregisterCallback(String deviceId, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId, callback);
    }

	/**
	 * Sends GarageDoorControl with only the device id as body; the handler gets a
	 * ControlGarageDoorResult.
	 */
	public void controlGarageDoor(int requestId, GarageDoorHandler handler) {
		garageDoorMethod(requestId, handler, "GarageDoorControl");
	}
	
	/**
	 * Sends GetGarageDoorState; the handler gets a GetGarageDoorStateResult.
	 */
	public void getGarageDoorState(int requestId, GarageDoorHandler handler) {
		garageDoorMethod(requestId, handler, "GetGarageDoorState");
	}

}
