/*
 * Exposes the platform's message endpoints (device messages, system messages, push settings and
 * doorbell reports) as RxJava Observables through one shared service object. Every public call
 * follows the same three steps: build a MessageInterface proxy from PlatformApiRetrofit, pack its
 * arguments into a request object, then pass the interface's Observable, the request and the flag
 * true to an anonymous PlatformObservableWrapper and return its get(). The wrapper's two type
 * arguments pair each raw response type with the result type the caller receives. Besides the
 * singleton instance, the service itself keeps no state between calls.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.DelDevMsgResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.ReportDoorBellStateResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import java.util.List;

import rx.Observable;

/**
 * The constructor is private, so code outside this class obtains instances only through
 * getService.
 */
public class MessageService extends ModuleService {
	/**
	 * Holds the one shared instance; it stays null until the first getService call.
	 */
	private static MessageService messageService;

	private MessageService() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MessageService getService() {
		if (messageService == null) {
			messageService = new MessageService();
		}
		return messageService;
	}

	/** user_id 用户id */
	/** device_id 设备id */
	/** recv_type 消息类型 */
	/** start_time 获取消息起始时刻 */
	/** increase 获取方向 */
	/** count 获取消息数量，即一页消息数量 */
	public Observable<GetDevMsgListResult> getDevMsgList(int userId, String deviceId, PushMsgType msgType, long startTime,
	                                                     long increase, int count) {
		// A new PlatformApiRetrofit is built on every call, so no proxy is cached in the service;
		// the other methods repeat this step the same way.
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// All six arguments go into the request unchanged and in the same order; count, startTime
		// and increase are not range-checked here.
		GetDevMsgListRequest request = new GetDevMsgListRequest(userId, deviceId, msgType, startTime, increase, count);
		// The trailing {} makes an anonymous subclass, so the response and result type arguments
		// stay recorded in its class signature and can be read at runtime; dropping the braces
		// would lose that record.
		return new PlatformObservableWrapper<GetDevMsgListResponse, GetDevMsgListResult>(rxCallService.getDevMsgList(request),
				request, true) {}.get();
	}

	/** user_id 用户id */
	/** deviceReadTimes 设备消息已读时间列表 */
	public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int userId,
	                                                      List<SetDevMsgReadTimeRequest.SetTimeRead> deviceReadTimes) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Each entry of deviceReadTimes is a SetTimeRead nested in the request class, so a caller
		// builds those entries before calling.
		SetDevMsgReadTimeRequest request = new SetDevMsgReadTimeRequest(userId, deviceReadTimes);
		return new PlatformObservableWrapper<SetDevMsgReadTimeResponse, SetDevMsgReadTimeResult>(rxCallService.setDevMsgReadTime(request),
				request, true) {}.get();
	}

	/** user_id 用户id */
	/** msg_ids 消息ID列表 */
	public Observable<DelDevMsgResult> delDevMsg(int userId, List<String> msgIds) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// The message ids go to the request exactly as given. Any checks on an empty list or
		// duplicate ids are left to the request class and the server.
		DelDevMsgRequest request = new DelDevMsgRequest(userId, msgIds);
		return new PlatformObservableWrapper<DelDevMsgResponse, DelDevMsgResult>(rxCallService.delDevMsg(request),
				request, true) {}.get();
	}

	/***
	 * 获取系统消息列表
	 * 
	 * @param userId
	 * @param startTime
	 * @param count
	 */
	public Observable<GetSysMsgListResultV5> getSysMsgListV5(int userId, long startTime, int count) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Only the user, start time and page size are sent; unlike getDevMsgList there is no
		// device id or direction argument.
		GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(userId, startTime, count);
		return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(rxCallService.getSysMsgListV5(request),
				request, true) {}.get();
	}

	public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int userId) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// The abstract request carries just the user id.
		GetSysMsgAbstractRequestV5 request = new GetSysMsgAbstractRequestV5(userId);
		return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(rxCallService.getSysMsgAbstractV5(request),
				request, true) {}.get();
	}

	public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int userId, boolean deleteAll, List<String> data_id){
	MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
			.getRxCallService();
	// deleteAll and the id list travel together in one request; the service does not reconcile
	// them, so how the list is treated when deleteAll is true is decided by the request class and
	// the server.
	DeleteSystemMsgRequestV5 request = new DeleteSystemMsgRequestV5(userId, deleteAll, data_id);
	return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(rxCallService.deleteSysMsgV5(request),
			request, true) {}.get();
	}

	public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int userId, String data_ids) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// The ids arrive here as one String, not as a list as in deleteSysMsgV5, and are forwarded
		// without parsing or splitting.
		SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(userId, data_ids);
		return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(rxCallService.setSysMsgReadV5(request),
				request, true) {}.get();
	}

	/**
	 * 上报门铃状态
	 * <p>
	 * user_id 用户id
	 * <p>
	 * device_id 设备号
	 * <p>
	 * lan 设备lan信息
	 */
	public Observable<ReportDoorBellStateResult> reportDoorBellState(int userId, String deviceId, String channelId, String lan,
	                                                                 DoorbellAction doorbellAction) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// channelId and doorbellAction are forwarded alongside the fields named in the doc
		// comment.
		ReportDoorBellStateRequest request = new ReportDoorBellStateRequest(userId, deviceId, channelId, lan, doorbellAction);
		// Unlike the other calls, the wrapper's response type here is the generic BaseResponse,
		// not a message-specific response class.
		return new PlatformObservableWrapper<BaseResponse, ReportDoorBellStateResult>(rxCallService.reportDoorBellState(request),
				request, true) {}.get();

	}

	/** user_id 用户Id */
	/** device_id 设备id */
	public Observable<GetDevMsgStatusResult> getDevMsgStatus(int userId, String deviceId) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Asks about one device id, paired with the user id.
		GetDevMsgStatusRequest request = new GetDevMsgStatusRequest(userId, deviceId);
		return new PlatformObservableWrapper<GetDevMsgStatusResponse, GetDevMsgStatusResult>(rxCallService.getDevMsgStatus(request),
				request, true) {}.get();
	}

	/** user_id 用户Id */
	/** msg_status 消息状态值 */
	public Observable<SetDevMsgStatusResult> setDevMsgStatus(int userId, String status, MsgStatus msgStatus) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Both the string status and the MsgStatus value are sent; the service does not check that
		// they agree.
		SetDevMsgStatusRequest request = new SetDevMsgStatusRequest(userId, status, msgStatus);
		return new PlatformObservableWrapper<SetDevMsgStatusResponse, SetDevMsgStatusResult>(rxCallService.setDevMsgStatus(request),
				request, true) {}.get();
	}

	/** user_id 用户Id */
	/** msg_status 消息推送状态 */
	public Observable<SetMsgPushStatusResult> setMsgPushStatus(int userId, PushStatus status) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Only the value from status.getStatus() goes into the request, so a null status throws
		// NullPointerException on this line and no request is created.
		SetMsgPushStatusRequest request = new SetMsgPushStatusRequest(userId, status.getStatus());
		return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(rxCallService.setMsgPushStatus(request),
				request, true) {}.get();
	}

	/** user_id 用户Id */
	public Observable<GetMsgPushStatusResult> getMsgPushStatus(int userId) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// The request carries only the user id; no device is named.
		GetMsgPushStatusRequest request = new GetMsgPushStatusRequest(userId);
		return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(rxCallService.getMsgPushStatus(request),
				request, true) {}.get();
	}

	public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int userId, List<String> deviceIds, PushMsgType msgType) {
		MessageInterface rxCallService = (MessageInterface) new PlatformApiRetrofit<>(MessageInterface.class)
				.getRxCallService();
		// Takes a list of device ids, unlike getDevMsgStatus which takes one, plus a single
		// PushMsgType.
		GetDevMsgAbstractRequest request = new GetDevMsgAbstractRequest(userId, deviceIds, msgType);
		return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(rxCallService.getDevMsgAbstract(request),
				request, true) {}.get();
	}
}
