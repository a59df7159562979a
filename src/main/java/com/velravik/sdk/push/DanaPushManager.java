/*
 * Holds the process-wide controller for the native push channel and remembers which account and
 * video policy were last handed to it. start compares the cached user id, token and policy with
 * the latest logged-in user and the current DNS result. When any differ, it stops a running native
 * channel, pushes the new values down, re-registers the terminal and starts again. Otherwise it
 * only starts the channel if it is not running. It also keeps a reference to a keep-alive Service,
 * which setForeground uses.
 */
package com.velravik.sdk.push;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

public class DanaPushManager {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private volatile static DanaPushManager instance = null;
	public static final String ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
	public static final String ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
	public static final String ACTION_TRANSPARENT_MSG = "com.velravik.video.sdk.intent.ACTION_TRANSPARENT_MSG";
	public static final String EXTRA_MSG = "extra_msg";
	private String mUserId;
	private String mUserToken;
	private String mVideoPolicy;
	private Service pushService;
	private String mAccount;

	private DanaPushManager() {
	}

	/**
	 * Returns false when the native layer must be reconfigured. If no user is logged in, the
	 * account comparison is skipped. A logged-in user with a null id or token always counts as
	 * changed.
	 */
	private boolean checkArgsEquals() {
		User user = UserCache.getCache().getLastestLoginUser();
		if (user != null && user.isLogin()) {
			String userId = user.getUserId();
			String userToken = user.getToken();
			if (userId == null || userToken == null) {
				return false;
			} else {
				if (!userId.equals(getUserId()) || !userToken.equals(getUserToken())) {
					LogUtil.d("PushManager", "checkArgsEquals userId and pass ,ret = " + false);
					return false;
				}
			}
		}


		// Only a non-null policy entry is compared. A missing DNS result or entry leaves the
		// cached policy treated as current.
		Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
		if (dnsResult != null) {
			String policy = dnsResult.get("video-policy.ictun.com");
			if (policy != null && !policy.equals(getVideoPolicy())) {
				LogUtil.d("PushManager", "checkArgsEquals videoPolicy, ret = " + false);
				return false;
			}
		}
		return true;
	}

	private String getAccount() {
		return mAccount;
	}

	public static DanaPushManager getInstance() {
		if (instance == null) {
			synchronized (DanaPushManager.class) {
				if (instance == null) {
					instance = new DanaPushManager();
				}
			}
		}
		return instance;
	}

	private String getUserId() {
		return mUserId;
	}

	private String getUserToken() {
		return mUserToken;
	}

	private String getVideoPolicy() {
		return mVideoPolicy;
	}

	/**
	 * Mirrors checkArgsEquals: each value it caches is also passed to the native layer, so the
	 * next comparison matches what native actually holds.
	 */
	private void resetArgs() {
		User user = UserCache.getCache().getLastestLoginUser();
		if (user != null && user.isLogin()) {
			setUserId(user.getUserId());
			setUserToken(user.getToken());
			// The token is passed first and the id second, with the TOKEN auth type value.
			DanaPush.nativeSetAccountInfo(getUserToken(), getUserId(), AuthType.TOKEN.getValue());
			LogUtil.d("PushManager", "nativeSetAccountInfo userId = " + getUserId() +
					"; authType = " + AuthType.TOKEN.getValue());
		}

		Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
		if (dnsResult != null) {
			String policy = dnsResult.get("video-policy.ictun.com");
			if (policy != null) {
				setVideoPolicy(policy);
				DanaPush.nativeSetVideoPolicy(policy);
				LogUtil.d("PushManager", "nativeSetVideoPolicy videoPolicy = " + policy);
			}
		}

	}

	private void setAccount(String account) {
		mAccount = account;
	}

	private void setUserId(String userId) {
		this.mUserId = userId;
	}

	private void setUserToken(String userToken) {
		this.mUserToken = userToken;
	}

	private void setVideoPolicy(String videoPolicy) {
		mVideoPolicy = videoPolicy;
	}

	public boolean checkStatus() {
		boolean ret = DanaPush.checkStatus();
		LogUtil.d("PushManager", "checkStatus ret = " + ret);
		return ret;
	}

	public Service getKeepAliveService() {
		return pushService;
	}

	public boolean isPushServiceStarted() {
		boolean ret = DanaPush.isPushServiceStarted();
		LogUtil.d("PushManager", "isPushServiceStarted ret = " + ret);
		return ret;
	}

	public boolean registerTerminal(int appType, int apiType) {
		// 在开启前注册接口需要加上
		return DanaPush.registerTerminal(appType, apiType);
	}

	/**
	 * Returns without action when service is null, which happens if setKeepAliveService was never
	 * called. On SDK 18 and above, innerService also enters the foreground with the same
	 * notification id 1 and then stops itself. On lower versions innerService is ignored.
	 */
	public void setForeground(Service service, Service innerService) {
		if (service == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < 18) {
			service.startForeground(1, new Notification());
		} else {
			service.startForeground(1, new Notification());
			if (innerService != null) {
				innerService.startForeground(1, new Notification());
				innerService.stopSelf();
			}
		}
	}

	public void setKeepAliveService(Service service) {
		this.pushService = service;
	}

	public void setPushListener(PushListener listener) {
		DanaPush.setPushListener(listener);
	}

	public void start() {
		// Changed arguments: the running channel is stopped before resetArgs, so the new account
		// and policy take effect on the following start.
		if (!checkArgsEquals()) {
			if (isPushServiceStarted()) {
				DanaPush.stop();
			}
			resetArgs();
			registerTerminal(DanaPermission.getInstance().getAppType(),
					DanaPermission.getInstance().getApiType());
			DanaPush.start();
		} else {
			// Unchanged arguments: a running channel is left alone, so repeated start calls are
			// cheap.
			if (!isPushServiceStarted()) {
				registerTerminal(DanaPermission.getInstance().getAppType(),
						DanaPermission.getInstance().getApiType());
				DanaPush.start();
			}
		}
	}

	/**
	 * Stops the native channel but keeps the cached arguments. A later start with the same user
	 * and policy therefore takes the restart-only branch.
	 */
	public void stop() {
		DanaPush.stop();
		LogUtil.d("PushManager", "push stop");
	}
}
