/*
 * Fetches system messages from the SDK service, converts each into the app's SystemMessage with
 * localized title, text and state, and hands the sorted list to a weakly held view. After a
 * successful load, the first message's id is sent to be marked read. Share invitations are
 * answered through a separate call, and its outcome also goes to the view. All subscriber
 * callbacks run on the Android main thread. The static converter reads strings from the
 * application singleton, so NotificationManager can use it to build notification text without a
 * presenter instance.
 */
package com.velravik.video.message.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.model.SystemMessageType;
import com.velravik.video.message.view.SystemMessageViewInterface;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SystemMessagePresenterImpl implements SystemMessagePresenterInterface {

	private Context mContext;

	/**
	 * Held weakly so a presenter that outlives its screen does not keep the view alive. Every
	 * callback checks get() for null before calling the view, so results that arrive after the
	 * view is gone are dropped.
	 */
	private WeakReference<SystemMessageViewInterface> mViewInterface;

	public SystemMessagePresenterImpl(Context context, SystemMessageViewInterface systemViewInterface) {
		this.mContext = context;
		this.mViewInterface = new WeakReference<SystemMessageViewInterface>(systemViewInterface);
	}

	@Override
	public void loadSystemMessage(long pageSize, int version) {
		// observeOn comes before map, so the conversion also runs on the main thread, including
		// every resource lookup and the sort.
		SystemMessageService.getService()
		.getSysMsgListV5(20, pageSize, version)
		.observeOn(AndroidSchedulers.mainThread())
		.map(new Func1<GetSysMsgListResultV5, List<SystemMessage>>() {
			@Override
			public List<SystemMessage> call(GetSysMsgListResultV5 t) {
				List<SystemMessage> results = new ArrayList<SystemMessage>();
				// A null result or a null message list yields an empty list rather than an error,
				// so the view still receives onLoadSystemMessage.
				if (t != null && t.messages() != null) {
					for (SdkBaseSysMsg msg : t.messages()) {
						// The converter returns null for messages it cannot map (an unsupported
						// class, share type or pay type), and those are left out of the list.
						SystemMessage go = sdkMsg2AppMsg(msg);
						if (go != null) {
							results.add(go);
						}
					}
				}
				// The order comes from SystemMessage's own natural ordering. The element at index
				// 0 after this sort is the one sent to setSysMsgRead below.
				Collections.sort(results);
				return results;
			}
		})
		.subscribe(new Action1<List<SystemMessage>>() {
			@Override
			public void call(List<SystemMessage> systemMessage) {
				// 获取消息后，调用setSysMsgRead函数将最新消息清掉
				if (systemMessage != null && systemMessage.size() > 0) {
					// Only one id is sent per load, and an empty list sends nothing.
					setSysMsgRead(systemMessage.get(0).getId());
				}
				if (mViewInterface.get() != null) {
					mViewInterface.get().onLoadSystemMessage(systemMessage);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable t) {
				// Log.e throws on a null message string, so the message is passed through
				// String.valueOf.
				Log.e("SysMsg", String.valueOf(t.getMessage()));
				// The view receives the raw message, which may be null. Load failures go through
				// the same callback as share-handling failures.
				if (mViewInterface.get() != null) {
					mViewInterface.get().onHandleFailed(t.getMessage());
				}
			}
		});
	}

	/**
	 * Sends the accept or refuse decision for a share invitation; every failure reaches the view,
	 * a PlatformApiError with its description, any other error with its message.
	 */
	public void handleSharedDevice(String messageId, String inviteCode, boolean isAccept) {
		// isAccept maps to AGREE or REFUSE. On success the view only gets onHandleSuccess, and
		// nothing from the result object is passed on.
		MessageService.getService()
		.handleDeviceShare(21, messageId, inviteCode, isAccept ? HandleShareType.AGREE : HandleShareType.REFUSE)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<HandleDeviceShareResult>() {
			@Override
			public void call(HandleDeviceShareResult t) {
				if (mViewInterface.get() != null) {
					mViewInterface.get().onHandleSuccess();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable t) {
				if (mViewInterface.get() != null) {
					mViewInterface.get().onHandleFailed(t instanceof PlatformApiError
							? ((PlatformApiError) t).getErrorDescription() : t.getMessage());
				}
			}
		});
	}

	/**
	 * Both callbacks are empty, so neither the result nor an error reaches the caller or the view.
	 */
	public void setSysMsgRead(String messageId) {
		SystemMessageService.getService().setSysMsgReadV5(23, messageId)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<SetSysMsgReadResultV5>() {
			@Override
			public void call(SetSysMsgReadResultV5 t) {

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable t) {
				
			}
		});
	}
	
	/**
	 * Returns null when the message is neither a share nor a pay message, or when its share type
	 * or pay msgType is not one handled below. A null argument throws at the first field read. The
	 * id and time are copied before any type check.
	 */
	public static SystemMessage sdkMsg2AppMsg(SdkBaseSysMsg sdkMsg) {
		Resources res = VideoApplication.getInstantce().getResources();

		SystemMessage result = new SystemMessage();

		result.setId(sdkMsg.msgId);
		result.setUtcTime(sdkMsg.createTime);
		if (sdkMsg instanceof SdkShareSysMsg) {
			SdkShareSysMsg sdkShareMsg = (SdkShareSysMsg) sdkMsg;
			result.setDeviceId(sdkShareMsg.deviceId);
			result.setTitle(res.getString(R.string.system_message_device_sharing));
			String senderName = sdkShareMsg.senderName;
			String receiverName = sdkShareMsg.receiverName;
			String deviceName = sdkShareMsg.deviceName;
			ShareActionType shareType = sdkShareMsg.shareType;
			// With OWN_SHARE_DEVICE and a null status, no case runs, so the message keeps this
			// empty content and the default flags.
			String content = "";
			if (shareType == ShareActionType.OWN_SHARE_DEVICE) {/*分享给接收人的消息*/
				result.setMessageType(SystemMessageType.OTHER_SHARE_DEVICE_TO_ME);
				if (sdkShareMsg.status != null) {
					switch (sdkShareMsg.status) {
					case UNHANDLED:
						// The pieces are joined with single spaces. For sender S and device D the
						// text reads S, the share string, D, then the to-me string. Only this
						// unanswered state shows the agree and reject buttons.
						content = senderName + " " + res.getString(R.string.system_message_share) + " " + deviceName + " " + res.getString(R.string.system_message_to_me);
						result.setShowAgreeReject(true);
						break;
					case AGREED:
						content = res.getString(R.string.system_message_i_agree) + " " + senderName + " " + res.getString(R.string.system_message_shared) + " " + deviceName;
						result.setShowAgreeReject(false);
						result.setState(res.getString(R.string.system_message_accepted));
						break;
					case REFUSED:
						content = res.getString(R.string.system_message_i_reject) + " " + senderName + " " + res.getString(R.string.system_message_shared) + " " + deviceName;
						result.setShowAgreeReject(false);
						result.setState(res.getString(R.string.system_message_rejected));
						break;
					case TIMEOUT:
						content = senderName + " " + res.getString(R.string.system_message_share) + " " + deviceName + " " + res.getString(R.string.system_message_to_me) + " "
								+ res.getString(R.string.system_message_expired);
						result.setShowAgreeReject(false);
						result.setState(res.getString(R.string.system_message_invalid));
					default:
						break;
					}
				}
			} else if (shareType == ShareActionType.OWNER_CANNEL_SHARE) {/*发送人取消分享*/
				result.setMessageType(SystemMessageType.OTHER_CANCEL_SHARE_TO_ME);
				content = senderName + " " + res.getString(R.string.system_message_cancel_share) + " " + deviceName + " " + res.getString(R.string.system_message_to_me);
				result.setShowAgreeReject(false);
				result.setState(res.getString(R.string.system_message_canceled));
			} else if (shareType == ShareActionType.RECIEVER_ACCEPT) {/*接收人同意分享*/
				result.setMessageType(SystemMessageType.OTHER_ACCEPT_MY_SHARE);
				content = senderName + " " + res.getString(R.string.system_message_agree_share) + " " + deviceName;
				result.setShowAgreeReject(false);
				result.setState(res.getString(R.string.system_message_accepted));
			} else if (shareType == ShareActionType.RECIEVER_REFUSE) {
				result.setMessageType(SystemMessageType.OTHER_REJECT_MY_SHARE);
				content = senderName + " " + res.getString(R.string.system_message_reject_share) + " " + deviceName;
				result.setShowAgreeReject(false);
				result.setState(res.getString(R.string.system_message_rejected));
			} else if (shareType == ShareActionType.SHARER_CANNEL_SHARE) {
				result.setMessageType(SystemMessageType.OTHER_ACCEPT_THEN_CANCEL);
				content = senderName + " " + res.getString(R.string.system_message_delete_share) + " " + deviceName;
				result.setShowAgreeReject(false);
				result.setState(res.getString(R.string.system_message_canceled));
			} else {
				return null;
			}
			result.setContent(content);
		} else if (sdkMsg instanceof SdkPaySysMsg) {
			SdkPaySysMsg sdkPayMsg = (SdkPaySysMsg) sdkMsg;
			result.setShowAgreeReject(false);
			// Pay messages carry no state and never show the agree and reject buttons.
			result.setState(null);
			String content = "";

			if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS) {/*购买服务成功*/
				result.setTitle(res.getString(R.string.system_message_pay_subscribe_complete_title));
				// A positive trial size picks the five-argument template (device, service, trial
				// size, trial unit, pay day). Zero or a negative size picks the three-argument
				// template without the trial.
				if (sdkPayMsg.trailTimeSize > 0) {
					content = res.getString(R.string.system_message_pay_subscribe_successfully_with_trial, sdkPayMsg.deviceName, sdkPayMsg.serviceName, sdkPayMsg.trailTimeSize,
							sdkPayMsg.trailTimeUnit, sdkPayMsg.payDay);
				} else {
					content = res.getString(R.string.system_message_pay_subscribe_successfully_without_trial, sdkPayMsg.deviceName, sdkPayMsg.serviceName, sdkPayMsg.payDay);
				}
			} else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS) {/*取消续费成功*/
				result.setTitle(res.getString(R.string.system_message_pay_subscribe_cancel_title));
				content = res.getString(R.string.system_message_pay_subscribe_cancel_successfully, sdkPayMsg.deviceName, sdkPayMsg.serviceName);
			} else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_ARREARS) {/*欠费通知*/
				result.setTitle(res.getString(R.string.system_message_pay_subscribe_arrears_title));
				content = res.getString(R.string.system_message_pay_subscribe_arrears, sdkPayMsg.deviceName, sdkPayMsg.serviceName);
			} else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS) {/*续费成功*/
				result.setTitle(res.getString(R.string.system_message_pay_subscribe_charge_title));
				// The charge template takes the amount as its third format argument, after the
				// device and service names.
				content = res.getString(R.string.system_message_pay_subscribe_charge_successfully, sdkPayMsg.deviceName, sdkPayMsg.serviceName, sdkPayMsg.money);
			} else {
				return null;
			}
			result.setContent(content);
		} else {
			return null;
		}
		return result;
	}

	/**
	 * Returns the converted content, or an empty string when the converter returns null, so
	 * notification text is never null.
	 */
	public static String messageContent(SdkBaseSysMsg sdkMessage) {
		SystemMessage appMessage = sdkMsg2AppMsg(sdkMessage);
		if (appMessage != null) {
			return appMessage.getContent();
		} else {
			return "";
		}
	}
}
