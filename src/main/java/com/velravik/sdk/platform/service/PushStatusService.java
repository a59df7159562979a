/*
 * Exposes the push-related platform endpoints as RxJava Observables, one public method per
 * endpoint, on a lazily created shared instance. Each method follows the same three steps. It
 * builds a Retrofit-backed service proxy through PlatformApiRetrofit, packs its arguments into the
 * matching request object, and passes the service Observable and that request to an anonymous
 * PlatformObservableWrapper, whose get() is returned. The two message push status methods use
 * PushManagerInterface, and every other method uses PushServiceInterface. Only setSafeGuardPlan
 * and setMsgPushStatus reshape their input before building the request, and the class itself
 * imposes no call order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PushManagerInterface;
import com.velravik.sdk.platform.api.v5.PushServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetWechatMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.UnbindWechatPushResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Facade for the push platform calls: message push switches, WeChat push binding, safeguard plans,
 * push duration and push receipt reporting. Every method returns an rx Observable built from one request
 * and its wrapped service call.
 */
public class PushStatusService extends ModuleService {

	/**
	 * Holds the shared instance; volatile makes a write by one thread visible to other threads
	 * that read the field in getInstance.
	 */
	private static volatile PushStatusService mInstance;

	private PushStatusService() {
	}

	/**
	 * Creates the instance on the first call that sees the field null and returns the stored one
	 * on later calls.
	 */
	public static PushStatusService getInstance() {
		// Make sure instance created.
		if (null == mInstance) {
			// The lock covers only the construction; the null test above runs outside it.
			synchronized (PushStatusService.class) {
				mInstance = new PushStatusService();
			}
		}
		return mInstance;
	}

	/**
	 * 检查是否绑定微信
	 *
	 * @param userId 数字帐号
	 * @return
	 */
	public Observable<CheckBindWechatPushResult> checkBindWechatPush(
			int userId, String uuid) {
		// Every method here builds a fresh proxy from PlatformApiRetrofit instead of keeping one
		// in a field, so the class holds no per-endpoint state between calls.
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// uuid is forwarded as given; checkBindWechatPush, getPushWechatQrCode and
		// unBindWechatPush all send the same userId and uuid pair.
		CheckBindWechatPushRequest request = new CheckBindWechatPushRequest(
				userId, uuid);
		// The empty braces create an anonymous subclass, so both type arguments stay recorded in
		// its generic superclass and can be read at run time. The request goes in beside the
		// service Observable, and the last argument is true, as in every other method of this
		// class.
		return new PlatformObservableWrapper<CheckBindWechatPushResponse, CheckBindWechatPushResult>(
				service.checkBindWechatPush(request), request, true) {
		}.get();
	}

	/**
	 * 删除守护计划
	 *
	 * @param userId 数字帐号
	 * @param uuid    设备UUID
	 * @param planNo 计划编号
	 * @return
	 */
	public Observable<DelSafeGuardPlanResult> delSafeGuardPlan(
			int userId, String uuid, int planNo) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// planNo selects the plan to delete; setSafeGuardPlan sends the same kind of number as
		// plan_id, taken from SafeGuardPlan.getPlanNo().
		DelSafeGuardPlanRequest request = new DelSafeGuardPlanRequest(userId,
				uuid, planNo);
		return new PlatformObservableWrapper<DelSafeGuardPlanResponse, DelSafeGuardPlanResult>(
				service.delSafeGuardPlan(request), request, true) {
		}.get();
	}

	/**
	 * 获取消息推送状态
	 *
	 * @param userId 数字帐号
	 * @return
	 */
	public Observable<GetMsgPushStatusResult> getMsgPushStatus(
			int userId) {
		// Unlike most methods here, this one goes through PushManagerInterface; setMsgPushStatus
		// is the only other method in this class that uses it.
		PushManagerInterface service = new PlatformApiRetrofit<PushManagerInterface>(
				PushManagerInterface.class).getRxCallService();
		// Only the user id is sent, so this request names no device, unlike getMsgPushSwitch,
		// which adds a uuid.
		GetMsgPushStatusRequest request = new GetMsgPushStatusRequest(userId);
		// The service call has already been made here, but the Observable it returns is only wrapped and
		// handed back.
		return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(
				service.getMsgPushStatus(request), request, true) {
		}.get();
	}

	/**
	 * 获取APP消息推送状态
	 *
	 * @param userId 数字帐号
	 * @param uuid    设备UUID
	 * @return
	 */
	public Observable<GetMsgPushSwitchResult> getMsgPushSwitch(
			int userId, String uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		GetMsgPushSwitchRequest request = new GetMsgPushSwitchRequest(userId,
				uuid);
		return new PlatformObservableWrapper<GetMsgPushSwitchResponse, GetMsgPushSwitchResult>(
				service.getMsgPushSwitch(request), request, true) {
		}.get();
	}

	/**
	 * 获取消息状态
	 *
	 * @param userId        数字帐号
	 * @param uuid           设备UUID列表
	 * @param pushMsgType  消息类型
	 * @param startTime    起始时间
	 * @param pretendCount 分类节数
	 * @return
	 */
	public Observable<GetMsgStatusByDayResult> getMsgStatusByDay(
			int userId, List<String> uuid, PushMsgType pushMsgType,
			long startTime, int pretendCount) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// Here the device argument is a list of uuids, so one call covers several devices. The
		// message type, start time and count are forwarded unchanged, with no range check on this
		// side.
		GetMsgStatusByDayRequest request = new GetMsgStatusByDayRequest(userId,
				uuid, pushMsgType, startTime, pretendCount);
		return new PlatformObservableWrapper<GetMsgStatusByDayResponse, GetMsgStatusByDayResult>(
				service.getMsgStatusByDay(request), request, true) {
		}.get();
	}

	/**
	 * 获取信息推送时长
	 *
	 * @param userId 数字帐号
	 * @param uuid    设备UUID
	 * @return
	 */
	public Observable<GetPushDurationResult> getPushDuration(
			int userId, List<String> uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// getPushDuration takes a uuid list while setPushDuration takes a single uuid, so a read
		// may name several devices but a write names one.
		GetPushDurationRequest request = new GetPushDurationRequest(userId,
				uuid);
		return new PlatformObservableWrapper<GetPushDurationResponse, GetPushDurationResult>(
				service.getPushDuration(request), request, true) {
		}.get();
	}

	/**
	 * 获取微信推送二维码
	 *
	 * @param userId 数字帐号
	 * @return
	 */
	public Observable<GetPushWechatQrCodeResult> getPushWechatQrCode(
			int userId, String uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		GetPushWechatQrCodeRequest request = new GetPushWechatQrCodeRequest(
				userId, uuid);
		return new PlatformObservableWrapper<GetPushWechatQrCodeResponse, GetPushWechatQrCodeResult>(
				service.getPushWechatQrCode(request), request, true) {
		}.get();
	}

	/**
	 * 获取守护计划
	 *
	 * @param userId 数字帐号
	 * @param uuid    设备UUID
	 * @return
	 */
	public Observable<GetSafeGuardPlanResult> getSafeGuardPlan(
			int userId, String uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		GetSafeGuardPlanRequest request = new GetSafeGuardPlanRequest(userId,
				uuid);
		return new PlatformObservableWrapper<GetSafeGuardPlanResponse, GetSafeGuardPlanResult>(
				service.getSafeGuardPlan(request), request, true) {
		}.get();
	}

	/**
	 * 获取微信信息推送状态
	 *
	 * @param userId 数字帐号
	 * @param uuid    设备UUID
	 * @return
	 */
	public Observable<GetWechatMsgPushSwitchResult> getWechatMsgPushSwitch(
			int userId, String uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		GetWechatMsgPushSwitchRequest request = new GetWechatMsgPushSwitchRequest(
				userId, uuid);
		return new PlatformObservableWrapper<GetWechatMsgPushSwitchResponse, GetWechatMsgPushSwitchResult>(
				service.getWechatMsgPushSwitch(request), request, true) {
		}.get();
	}

	/**
	 * 上报推送元数据
	 *
	 * @param userId 数字帐号
	 * @param list 推送目标list
	 * @return
	 */
	public Observable<ReportPushMetaDataResult> reportPushMetaData(
			int userId, List<Map<String, String>> list) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// Each map in list is forwarded as it is; this method does not check the keys or values.
		ReportPushMetaDataRequest request = new ReportPushMetaDataRequest(
				userId, list);
		// BaseResponse is the response type here, as in reportPushReceived, setMsgPushSwitch and
		// setWechatMsgPushSwitch, instead of an endpoint-specific response class.
		return new PlatformObservableWrapper<BaseResponse, ReportPushMetaDataResult>(
				service.reportPushMetaData(request), request, true) {
		}.get();
	}

	/**
	 * 上报消息已收到
	 *
	 * @param userId 数字帐号
	 * @param pushMsgTAG 消息中 tag字段的内容
	 * @return
	 */
	public Observable<ReportPushReceivedResult> reportPushReceived(
			int userId, ReportPushReceivedRequest.PushMsgTAG pushMsgTAG) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// pushMsgTAG is the nested PushMsgTAG type of ReportPushReceivedRequest, so callers build
		// it from that request class before calling.
		ReportPushReceivedRequest request = new ReportPushReceivedRequest(
				userId, pushMsgTAG);
		return new PlatformObservableWrapper<BaseResponse, ReportPushReceivedResult>(
				service.reportPushReceived(request), request, true) {
		}.get();
	}

	/**
	 * 选择推送平台
	 *
	 * @param userId 数字帐号
	 * @param phoneType 手机品牌
	 * @param location 位置
	 * @param ranks   推送列表
	 * @return
	 */
	public Observable<SelectPushPlatformResult> selectPushPlatform(
			int userId, String phoneType, String location,
			List<Integer> ranks) {
		// The ranks list and location are forwarded as given; their order is passed through
		// unchanged.
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		SelectPushPlatformRequest request = new SelectPushPlatformRequest(
				userId, phoneType, location, ranks);
		return new PlatformObservableWrapper<SelectPushPlatformResponse, SelectPushPlatformResult>(
				service.selectPushPlatform(request), request, true) {
		}.get();
	}

	/**
	 * 开启或关闭信息推送
	 *
	 * @param userId  数字帐号
	 * @param pushStatus 信息推送状态
	 * @return
	 */
	public Observable<SetMsgPushStatusResult> setMsgPushStatus(
			int userId, PushStatus pushStatus) {
		PushManagerInterface service = new PlatformApiRetrofit<PushManagerInterface>(
				PushManagerInterface.class).getRxCallService();
		// The enum is reduced to its getStatus() value before the request is built, so a null
		// pushStatus throws NullPointerException here, before the service method is invoked.
		SetMsgPushStatusRequest request = new SetMsgPushStatusRequest(userId,
				pushStatus.getStatus());
		return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(
				service.setMsgPushStatus(request), request, true) {
		}.get();
	}

	/**
	 * 打开或关闭APP消息推送
	 *
	 * @param userId     用户ID
	 * @param uuid 设备UUID
	 * @param isOpen   开或关
	 * @return
	 */
	public Observable<SetMsgPushSwitchResult> setMsgPushSwitch(
			int userId, String uuid, boolean isOpen) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// isOpen is sent as a plain boolean here, whereas setMsgPushStatus sends the status value
		// of a PushStatus enum.
		SetMsgPushSwitchRequest request = new SetMsgPushSwitchRequest(userId,
				uuid, isOpen);
		return new PlatformObservableWrapper<BaseResponse, SetMsgPushSwitchResult>(
				service.setMsgPushSwitch(request), request, true) {
		}.get();
	}

	/**
	 * 设置信息推送时长
	 *
	 * @param userId   用户ID
	 * @param uuid   设备UUID
	 * @param duration 推送时长
	 * @return
	 */
	public Observable<SetPushDurationResult> setPushDuration(
			int userId, String uuid, int duration) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// duration is forwarded unchanged; this method does no range check, so zero or negative
		// values go into the request as given.
		SetPushDurationRequest request = new SetPushDurationRequest(userId,
				uuid, duration);
		return new PlatformObservableWrapper<SetPushDurationResponse, SetPushDurationResult>(
				service.setPushDuration(request), request, true) {
		}.get();
	}

	/**
	 * 设置守护计划
	 *
	 * @param userId  数字帐号
	 * @param uuid     设备UUID
	 * @param plan 守护计划
	 * @return
	 */
	public Observable<SetSafeGuardPlanResult> setSafeGuardPlan(
			int userId, String uuid, SafeGuardPlan plan) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// The entity SafeGuardPlan is copied field by field into the request's own nested
		// SafeGuardPlan, whose snake_case fields are what the request carries. A null plan throws
		// NullPointerException at the first getter below.
		SetSafeGuardPlanRequest.SafeGuardPlan plan1 = new SetSafeGuardPlanRequest.SafeGuardPlan();
		plan1.plan_id = plan.getPlanNo();
		plan1.item_switch = plan.getOpenStatus();
		// weekday_count takes getDays(), while the per-day flags are copied separately into
		// weekday below.
		plan1.weekday_count = plan.getDays();
		plan1.start_time = plan.getStartTime();
		// The end time is not read from the entity; SetSafeGuardPlanRequest.getEndTime derives it
		// from the start time and the keep time.
		plan1.end_time = SetSafeGuardPlanRequest.getEndTime(
				plan.getStartTime(), plan.getKeepTime());

		// There are always seven slots, one per day, and any slot the loop does not set stays 0
		// because Java zero-fills new int arrays.
		int[] weekday = new int[7];
		// getPlanExistOfDays must have at most seven entries. A longer array throws
		// ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining days at 0; for
		// example, {true, false, true} becomes [1, 0, 1, 0, 0, 0, 0].
		for (int i = 0; i < plan.getPlanExistOfDays().length; i++) {
			weekday[i] = (plan.getPlanExistOfDays()[i] ? 1 : 0);
		}

		plan1.weekday = weekday;
		SetSafeGuardPlanRequest request = new SetSafeGuardPlanRequest(userId,
				uuid, plan1);
		// Both the service call and the wrapper receive the request built from the converted plan,
		// not the caller's entity.
		return new PlatformObservableWrapper<SetSafeGuardPlanResponse, SetSafeGuardPlanResult>(
				service.setSafeGuardPlan(request), request, true) {
		}.get();
	}

	/**
	 * 设置守护计划开关
	 *
	 * @param userId   用户ID
	 * @param uuid   设备UUID
	 * @param planId   守护计划编号
	 * @param isOpen 开或关
	 * @return
	 */
	public Observable<SetSafeGuardPlanSwitchResult> setSafeGuardPlanSwitch(
			int userId, String uuid, int planId, boolean isOpen) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		// Sends only the plan id and the flag, whereas setSafeGuardPlan sends every field of a
		// plan, including item_switch.
		SetSafeGuardPlanSwitchRequest request = new SetSafeGuardPlanSwitchRequest(
				userId, uuid, planId, isOpen);
		return new PlatformObservableWrapper<SetSafeGuardPlanSwitchResponse, SetSafeGuardPlanSwitchResult>(
				service.setSafeGuardPlanSwitch(request), request, true) {
		}.get();
	}

	/**
	 * 打开或关闭微信信息推送状态
	 *
	 * @param userId   用户ID
	 * @param uuid   设备UUID
	 * @param isOpen 开或关
	 * @return
	 */
	public Observable<SetWechatMsgPushSwitchResult> setWechatMsgPushSwitch(
			int userId, String uuid, boolean isOpen) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		SetWechatMsgPushSwitchRequest request = new SetWechatMsgPushSwitchRequest(
				userId, uuid, isOpen);
		// Like setMsgPushSwitch, this sends isOpen as a boolean and reads the reply as a plain
		// BaseResponse.
		return new PlatformObservableWrapper<BaseResponse, SetWechatMsgPushSwitchResult>(
				service.setWechatMsgPushSwitch(request), request, true) {
		}.get();
	}

	/**
	 * 解绑微信推送
	 *
	 * @param userId 数字帐号
	 * @return
	 */
	public Observable<UnbindWechatPushResult> unBindWechatPush(
			int userId, String uuid) {
		PushServiceInterface service = new PlatformApiRetrofit<PushServiceInterface>(
				PushServiceInterface.class).getRxCallService();
		UnBindWechatPushRequest request = new UnBindWechatPushRequest(userId,
				uuid);
		return new PlatformObservableWrapper<UnbindWechatPushResponse, UnbindWechatPushResult>(
				service.unbindWechatPush(request), request, true) {
		}.get();
	}
}
