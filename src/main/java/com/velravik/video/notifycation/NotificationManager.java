/*
 * Posts Android status-bar notifications for alarm pushes and for system messages through a lazily
 * created singleton. Alarm notifications are skipped for devices listed in the closed-alarm
 * preference. The rest are titled by warning type and labelled with the best device name found in
 * the caches. System-message text comes from SystemMessagePresenterImpl.messageContent. Each
 * category posts under a fixed notification id, so a newer notification of that category replaces
 * the one still shown.
 */
package com.velravik.video.notifycation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.video.message.model.WarningMessageType;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.preference.GlobalPrefs;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;

public class NotificationManager {
	/**
	 * Declared volatile so that the double-checked locking in getInstance publishes a fully
	 * constructed instance to other threads.
	 */
	private static volatile NotificationManager mInstance;

	/**
	 * One fixed id per category. Android replaces a shown notification when notify is called again
	 * with the same id.
	 */
	private static final int NORMAL_PUSH_MSG_ID = 1001;
	private static final int SMOKE_PUSH_MSG_ID = 1002;
	private static final int DOOR_PUSH_MSG_ID = 1003;
	private static final int SYS_SHARE_MSG_ID = 1004;
	private static final int SYS_PAY_MSG_ID = 1005;

	/**
	 * Smoke alarms get one id, and door open and door close share another. Every other push type
	 * gets the normal id, so a door-close alarm replaces a door-open alarm that is still shown.
	 */
	private int generatePushMsgNotifyId(PushMsgType pushType) {
		if (pushType == PushMsgType.SMOKE_DETECTOR) {
			return SMOKE_PUSH_MSG_ID;
		} else if (pushType == PushMsgType.DOOR_MAGNETIC_OPEN 
				|| pushType == PushMsgType.DOOR_MAGNETIC_CLOSE) {
			return DOOR_PUSH_MSG_ID;
		} else {
			return NORMAL_PUSH_MSG_ID;
		}
	}

	private NotificationManager() {

	}

	public static NotificationManager getInstance() {
		if (mInstance == null) {
			synchronized (NotificationManager.class) {
				if (mInstance == null) {
					mInstance = new NotificationManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * True only when the cached current user's account name is null or empty while the
	 * latest-login record is marked logged in. The result picks the launch action in
	 * showSysMsgNotification.
	 */
	private boolean isAppBeKilled() {
		return TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) 
				&& UserCache.getCache().getLastestLoginUser().isLogin();
	}

	public void cancelAllNotifications() {
		android.app.NotificationManager notificationManager = (android.app.NotificationManager) VideoApplication.getInstantce().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, not only the ones posted by this class.
		notificationManager.cancelAll();
	}

	public void notifyAlarmMsg(PushMsg pushMsg) {
		showAlarmMsgNotification(pushMsg);
	}

	public void notifySysMsg(SdkBaseSysMsg sysMsg) {
		showSysMsgNotification(sysMsg);
	}

	/**
	 * 用于展示报警消息notification
	 * @param pushMsg
	 */
	public void showAlarmMsgNotification(final PushMsg pushMsg) {
		// An alarm from a device whose id is in the closed-alarm set produces no notification at
		// all.
		if(!GlobalPrefs.getPreferences(VideoApplication.getInstantce()).getCloseAlarmDeviceId().contains(pushMsg.getAlarmDeviceId())) {

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(VideoApplication.getInstantce());
			notificationBuilder.setAutoCancel(true);
			int titleR = WarningMessageType.getWarningMessageType(pushMsg).getRInt();
			notificationBuilder.setContentTitle(VideoApplication.getInstantce().getString(titleR));
			// The label falls back in order: the cached device's alias, then its device id, then
			// the stored record's likename, then the push message's getDeviceId. Both lookups use
			// getAlarmDeviceId.
			Device device = DeviceCache.getInstance().getDevice(pushMsg.getAlarmDeviceId());
			if(device != null){
				if(device.getAlias() != null){
					notificationBuilder.setContentText(device.getAlias());
				}else{
					notificationBuilder.setContentText(device.getDeviceId());
				}
			} else if(DeviceDao.getInstance().findDeviceById(pushMsg.getAlarmDeviceId()) != null){
				notificationBuilder.setContentText(DeviceDao.getInstance().findDeviceById(pushMsg.getAlarmDeviceId()).getLikename());
			}else{
				notificationBuilder.setContentText(pushMsg.getDeviceId());
			}
			notificationBuilder.setTicker(VideoApplication.getInstantce().getString(titleR));

			notificationBuilder.setSmallIcon(R.drawable.messages_unknown);

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 is used with FLAG_UPDATE_CURRENT. A later call with an equal intent
			// reuses the same PendingIntent and updates its extras instead of creating another
			// one.
			PendingIntent pendingIntent = PendingIntent.getActivity(VideoApplication.getInstantce(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pendingIntent);

			android.app.NotificationManager notificationManager = (android.app.NotificationManager) VideoApplication
					.getInstantce()
					.getSystemService(
							android.content.Context.NOTIFICATION_SERVICE);
			Notification notification = notificationBuilder.build();
			notification.defaults = Notification.DEFAULT_ALL;// 声音震动提醒
			notificationManager.notify(generatePushMsgNotifyId(pushMsg.getMsgType()), notification);
		}
	}

	/**
	 * 用于展示系统消息notification
	 * 
	 * @param msg
	 */
	public void showSysMsgNotification(SdkBaseSysMsg msg) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(VideoApplication.getInstantce());
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentTitle(VideoApplication.getInstantce().getString(R.string.msg_system_type));
		// This is an empty string when the message cannot be converted, so the notification may
		// show no text.
		String content = SystemMessagePresenterImpl.messageContent(msg);
		notificationBuilder.setContentText(content);
		notificationBuilder.setSmallIcon(R.drawable.messages_unknown);
		notificationBuilder.setTicker(content);
		Intent intent = new Intent();
		// Uses ACTION_MAIN when isAppBeKilled holds, otherwise the app's own system-message
		// action. The two intents differ in action, so their PendingIntents stay separate.
		if (isAppBeKilled()) {
			intent.setAction(Intent.ACTION_MAIN);
		} else {
			intent.setAction("velravik.video.sysmsg");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(VideoApplication.getInstantce(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		android.app.NotificationManager notificationManager = (android.app.NotificationManager) VideoApplication
				.getInstantce().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification notification = notificationBuilder.build();
		notification.defaults = Notification.DEFAULT_ALL;// 声音震动提醒
		// Only share and pay messages are posted, each under its own id. Any other subclass gets a
		// notification built but never shown.
		if (msg instanceof SdkShareSysMsg) {
			notificationManager.notify(SYS_SHARE_MSG_ID, notification);
		} else if (msg instanceof SdkPaySysMsg) {
			notificationManager.notify(SYS_PAY_MSG_ID, notification);
		}
	}
}
