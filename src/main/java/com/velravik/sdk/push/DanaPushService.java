/*
 * Hosts the native push channel as an Android service and relays incoming messages to the app
 * through local broadcasts. onCreate and onStartCommand attach this service as the push listener
 * and DNS-result callback, and onCreate schedules a 20-minute repeating alarm. Each alarm tick
 * re-enters onStartCommand, which calls startPushService. That method starts or restarts the
 * channel through the shared DanaPushManager singleton and launches InnerService to apply
 * setForeground. onReceive turns native messages into alarm, system or transparent broadcasts.
 * Native start failures are retried a bounded number of times through a static counter.
 */
package com.velravik.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class DanaPushService extends Service implements DnsManager.DnsResultCallback, PushListener {

	public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";
	/**
	 * Alarm period for re-running startPushService while the service is alive.
	 */
	private static final long INTERVAL = 20 * 60 * 1000;// 20 min
	/**
	 * Static, so the count is shared by all instances of the service. It is reset to 0 by onStart
	 * and onStop.
	 */
	private static volatile int RETRY_START_TIMES = 0;
	private final int MAX_START_TIMES = 5;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private PowerManager.WakeLock wakeLock = null;
	private DanaPermission mDanaPermission;
	private DanaPushManager mDanaPushManager;

	public static void startService(Context context) {
		Intent intent = new Intent(context, DanaPushService.class);
		context.startService(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, DanaPushService.class);
		context.stopService(intent);
	}

	/**
	 * Synchronized because dirtyWakeupPushService can run on a Timer thread as well as the
	 * caller's thread, and both share the single wakeLock field.
	 */
	private synchronized void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			wakeLock.acquire();
		}

	}
	
	/**
	 * Holds a partial wake lock only for the duration of DanaPushManager.start, so the CPU stays
	 * awake while the native channel is set up.
	 */
	private void dirtyWakeupPushService() {
		acquireWakeLock();
		mDanaPushManager.start();
		releaseWakeLock();
	}

	/**
	 * Local broadcasts reach only receivers registered in this process with the SDK builder's
	 * context. Each of the three handlers puts its payload under the shared EXTRA_MSG key.
	 */
	public void handleReceivedPushMsg(PushMsg msg) {
		Intent intent = new Intent(DanaPushManager.ACTION_ALARM_MSG);
		intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
		LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}

	public void handleReceivedSysMsg(SdkBaseSysMsg msg) {
		Intent intent = new Intent(DanaPushManager.ACTION_SYS_MSG);
		intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
		LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}

	public void handleTransparentMsg(String msg) {
		Intent intent = new Intent(DanaPushManager.ACTION_TRANSPARENT_MSG);
		intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
		Log.d("handleTransparentMsg", msg);
		LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public boolean onCheckStatus(boolean b) {
		return b;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preparePushManager();
		startCheckPushStateAlarm();
		LogUtil.d("DanaPushService", "onCreate");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCheckPushStateAlarm();
		DnsManager.getInstance().removeDnsResultCallback(this);
		DanaPushManager.getInstance().stop();
		LogUtil.d("DanaPushService", "onDestroy");

	}

	@Override
	public void onOtherLogin() {
		stopSelf();
	}

	@Override
	public void onReceive(DanaPush.PushMsgInfo push) {
		LogUtil.d("PushManager", "onReceive");
		// Native type 2 carries a JSON body and type 3 is accepted but produces nothing. Any other
		// type is treated as a device alarm and mapped to PushMsg in the else branch.
		if (push.msgType == 2 || push.msgType == 3) {
			if (push.msgType == 2) {
				LogUtil.d("PushManager", "velravikService msgType = " + push.msgType);
				// Decodes with the platform default charset.
				String msgBody = new String(push.otherMsgBody.bytes);

				try {
					JSONObject jsonObject = new JSONObject(msgBody);
					// A body without msg_type yields -1 and is forwarded as a transparent message.
					// msg_type values other than 1 to 5 fall through and broadcast nothing.
					int msgType = jsonObject.optInt("msg_type", -1);
					LogUtil.d("PushManager", "msgType msgType = " + msgType);
					if (msgType == -1) {
						handleTransparentMsg(msgBody);
						return;
					}
					// msg_type 1 is a share message. All of its fields are required, and a missing
					// one throws JSONException, which sends the raw body as transparent.
					if (msgType == 1) {
						SdkShareSysMsg sdkBaseSysMsg = new SdkShareSysMsg();
						JSONObject jsonObjectBody = jsonObject.getJSONObject("msg_body");
						sdkBaseSysMsg.msgId = jsonObject.getString("msg_id");
						sdkBaseSysMsg.createTime = jsonObject.getLong("create_time");
						sdkBaseSysMsg.msgType = SdkSysMsgType.type(msgType);
						sdkBaseSysMsg.status = SdkSysMsgHandleStatus.UNHANDLED;
						sdkBaseSysMsg.deviceId = jsonObjectBody.getString("device_id");
						sdkBaseSysMsg.deviceName = jsonObjectBody.getString("device_name");
						sdkBaseSysMsg.senderId = jsonObjectBody.getString("sender_id");
						sdkBaseSysMsg.senderName = jsonObjectBody.getString("sender_name");
						sdkBaseSysMsg.receiverName = jsonObjectBody.getString("receiver_name");

						sdkBaseSysMsg.shareType = ShareActionType.type(jsonObjectBody.getInt("action"));

						handleReceivedSysMsg(sdkBaseSysMsg);
						return;
					}
					// Types 2 to 5 are payment messages, and plan_name is required for all of
					// them. Example: type 5 additionally reads card_number and money but no
					// device_name.
					if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {
						SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
						JSONObject jsonObjectBody = jsonObject.getJSONObject("msg_body");

						sdkPaySysMsg.msgId = jsonObject.getString("msg_id");
						sdkPaySysMsg.createTime = jsonObject.getLong("create_time");
						sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
						sdkPaySysMsg.serviceName = jsonObjectBody.getString("plan_name");
						if (msgType == 2) {
							sdkPaySysMsg.deviceName = jsonObjectBody.getString("device_name");
							sdkPaySysMsg.payDay = jsonObjectBody.getString("pay_day");
							sdkPaySysMsg.trailTimeSize = jsonObjectBody.getInt("trial_duration");
							// trial_duration_unit is read only for a positive trial length. A body
							// with trial_duration 0 may omit the unit.
							if (sdkPaySysMsg.trailTimeSize > 0) {
								sdkPaySysMsg.trailTimeUnit = jsonObjectBody.getString("trial_duration_unit");
							}
						}
						if (msgType == 3 || msgType == 4) {
							sdkPaySysMsg.deviceName = jsonObjectBody.getString("device_name");
						}
						if (msgType == 5) {
							sdkPaySysMsg.cardNumber = jsonObjectBody.getString("card_number");
							sdkPaySysMsg.money = jsonObjectBody.getString("money");
						}
						handleReceivedSysMsg(sdkPaySysMsg);

					}
				} catch (JSONException e) {

					// Any parse failure falls back to forwarding the raw body as a transparent
					// message, so nothing received is silently dropped here.
					Log.d("PushManager", "JSONException : " + e.getMessage());
					handleTransparentMsg(msgBody);
					e.printStackTrace();
				}
			}

		} else {
			Log.e("PushMessage", "deviceId:" + push.danaMsgBody.deviceId +
					",pushId:" + push.danaMsgBody.pushId + ",msgId:" + push.msgId);

			PushMsg pushMsg = new PushMsg();
			pushMsg.setPushId(push.danaMsgBody.pushId);
			pushMsg.setMsgId(push.msgId);
			pushMsg.setDeviceId(push.danaMsgBody.deviceId);

			pushMsg.setAttPath(push.danaMsgBody.attPath);
			pushMsg.setAttType(push.danaMsgBody.attType);
			// The native numeric alarm level and type are converted to SDK enums before the
			// broadcast.
			pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(push.danaMsgBody.alarmLevel));
			pushMsg.setChannel(push.danaMsgBody.channel);
			pushMsg.setCreateTime(push.danaMsgBody.occurrenceTime);
			pushMsg.setRecordStartTime(push.danaMsgBody.startTime);
			pushMsg.setMsgBody(push.danaMsgBody.body);
			pushMsg.setMsgType(PushMsgType.getMsgType(push.danaMsgBody.type));
			pushMsg.setAlarmDeviceId(push.danaMsgBody.alarmRawDeviceId);
			handleReceivedPushMsg(pushMsg);
		}
	}

	@Override
	public void onResult(Map<String, String> map) {
		if (map == null) {
			return;
		}
		String policy = map.get("video-policy.ictun.com");
		if (policy != null) {
			startPushService();
		}
	}

	@Override
	public void onStart() {
		LogUtil.d("PushManager", "onStart success");
		RETRY_START_TIMES = 0;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preparePushManager();
		startPushService();
		Log.e("DanaPushService", "onStartCommand，START_STICKY_COMPATIBILITY flags");
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onStartFailure() {

		LogUtil.d("PushManager", "onStartFailure");
		// Retries at most MAX_START_TIMES in a row. Example: counts 0 through 4 each retry, and
		// the sixth consecutive failure is ignored. The counter goes up only after
		// startPushService returns.
		if (RETRY_START_TIMES < MAX_START_TIMES) {
			// Sleeps on the thread that delivered the failure callback.
			SystemClock.sleep(1000);
			startPushService();
			RETRY_START_TIMES++;
		}

	}

	@Override
	public void onStop() {
		LogUtil.d("PushManager", "onStop");
		RETRY_START_TIMES = 0;
	}

	/**
	 * Reports only the first tag, with platform code 3. On success it removes that tag from the
	 * list and increments the reported count of the matching database row. An empty list makes
	 * get(0) throw before any request is sent.
	 */
	public void reportPushReceived(final List<ReportPushReceivedRequest.PushMsgTAG> pushMsgTagList, final
	DbUtils db) {
		LogUtil.d("dog", "reportPushReceived...");
		PushStatusService.getInstance().reportPushReceived(3, pushMsgTagList.get(0)).subscribe(new Subscriber<ReportPushReceivedResult>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable throwable) {
				LogUtil.d("dog", throwable.getMessage());
			}

			@Override
			public void onNext(ReportPushReceivedResult result) {
				LogUtil.d("dog", "reportPushReceived success");


				ReportPushReceivedRequest.PushMsgTAG pushMsgtag = pushMsgTagList.remove(0);
				try {
					// The row is matched on both msg_id and received_platform. If no row matches,
					// nothing is updated.
					ReportPushReceivedRequest.PushMsgTAG tag = db.findFirst(Selector.from
							(ReportPushReceivedRequest.PushMsgTAG.class).where("msg_id", "=", pushMsgtag
							.getMsg_id()).and("received_platform", "=", pushMsgtag
							.getReceived_platform()));
					if (tag != null) {
						tag.setReported(tag.getReported() + 1);
						db.update(tag);
					}

				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Guarded on mDanaPushManager, so the listener and DNS callback are registered once per
	 * service instance. onDestroy removes the DNS callback.
	 */
	private void preparePushManager() {
		if (mDanaPushManager == null) {
			mDanaPushManager = DanaPushManager.getInstance();
			mDanaPushManager.setPushListener(this);
			DnsManager.getInstance().addDnsResultCallback(this);
		}
	}

	private synchronized void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private void startCheckPushStateAlarm() {

		Intent intent = new Intent(this, DanaPushService.class);
		// Request code 0 with no extras: each tick re-enters onStartCommand with a plain intent.
		pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL
				, pendingIntent);
	}

	/**
	 * Three cases. If the channel is not running, it is started right away under a wake lock. If
	 * it is running but checkStatus reports false, it is stopped and restarted 2 seconds later on
	 * a Timer thread. If it is running and healthy, nothing changes. InnerService is started in
	 * every case.
	 */
	private void startPushService() {
		// false keeps any posted notification while leaving the foreground state.
		stopForeground(false);
		if (!mDanaPushManager.isPushServiceStarted()) {
			dirtyWakeupPushService();
		} else {
			if (!mDanaPushManager.checkStatus()) {
				mDanaPushManager.stop();
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						dirtyWakeupPushService();
					}
				}, 2 * 1000);
			}
		}
		startService(new Intent(this, InnerService.class));
	}

	private void stopCheckPushStateAlarm() {
		if (alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
			pendingIntent = null;
		}
	}

	public static class InnerService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Passes itself as innerService, so on SDK 18 and above it enters the foreground and
			// stops itself at once. When no keep-alive service has been set, setForeground returns
			// before touching it.
			DanaPushManager.getInstance().setForeground(DanaPushManager.getInstance().getKeepAliveService(), this);
			return super.onStartCommand(intent, flags, startId);
		}
	}
}
