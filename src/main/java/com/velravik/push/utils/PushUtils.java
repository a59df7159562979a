/*
 * Sets up push registration and routes incoming push messages. installPush builds a list of
 * supported platform codes, which includes a blocking Huawei connection probe, and asks the server
 * which platforms to use. It then builds a PushDog whose watcher sends each received intent to a
 * handler by its push_platform extra. The handlers parse alarm or system messages and store a
 * PushMsgTAG row keyed by msg_id and received platform. They broadcast only the first copy of a
 * msg_id and report every delivery to the server, and ReportReceivedSubscriber then updates the
 * stored row. The static hw_supported flag is shared state between the Huawei callbacks and
 * getSupportedPlatform.
 */
package com.velravik.push.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.velravik.push.Push;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.listener.PushWatcher;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.utils.GsonImpl;
import com.velravik.sdk.utils.LogUtil;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

@SuppressWarnings("ALL")
public class PushUtils {

    /**
     * Key for the message object, both when reading incoming intents and when building the
     * outgoing broadcasts.
     */
    public static final String EXTRA_MSG = "extra_msg";
    /**
     * Incoming intents are matched against this bare action, while notifyAlarmMsg broadcasts on
     * this action with "_2" appended, so in-app receivers must listen on the suffixed form.
     */
    public static final String INTENT_ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String INTENT_ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";

    /**
     * Written by the Huawei client callbacks in checkHw and read in getSupportedPlatform; volatile
     * makes a write from another thread visible to the reader. The value persists between calls,
     * so if no callback arrives in time it still holds the result of an earlier check.
     */
    static volatile boolean hw_supported = false;

    /**
     * The watcher compares the push_platform extra by reference against each platform constant.
     * Xiaomi intents also carry a "method" extra: register results go to handleXmRegisterResult,
     * pass-through messages to handleNewMsg, and any other method is ignored. Velravik, Huawei and
     * FCM intents go straight to handleNewMsg, which dispatches on the same extra again.
     */
    public static PushDog buildPushDog(PushDog.Builder builder) {
        return builder
                .watcher(new PushWatcher() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
                            if (Utils.isEquals("onReceiveRegisterResult", intent.getStringExtra("method"))) {
                                handleXmRegisterResult(intent);
                            } else if (Utils.isEquals("onReceivePassThroughMessage",
                                    intent.getStringExtra("method"))) {
                                handleNewMsg(context, intent);
                            }
                        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.Velravik) {
                            handleNewMsg(context, intent);
                        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.Huawei) {
                            handleNewMsg(context, intent);
                        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
                            handleNewMsg(context, intent);
                        }
                    }
                }).build();
    }

    /**
     * Connects a Huawei client with the sign-in API, then blocks the calling thread for 300 ms so
     * the connection callbacks can set hw_supported before the caller reads it. Only callbacks
     * that fire inside that window affect the result of the current call.
     */
    public static void checkHw(Context context) {
        HuaweiIdSignInOptions signInParams = new HuaweiIdSignInOptions.Builder(
                HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();
        HuaweiApiClient client = new HuaweiApiClient.Builder(context).addApi(
                HuaweiId.SIGN_IN_API, signInParams)
                .addScope(HuaweiId.HUAEWEIID_BASE_SCOPE)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        PushUtils.hw_supported = true;
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        PushUtils.hw_supported = true;
                    }
                }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        PushUtils.hw_supported = false;
                    }
                }).build();

        client.connect();

        // 等待连接回调更新 hw_supported
        SystemClock.sleep(300);

    }

    /**
     * Keeps one tag per msg_id and platform, and broadcasts an alarm only on the first copy of a
     * msg_id. For example, if message M arrives via Velravik and then via Xiaomi, the first copy
     * saves its tag and broadcasts, and the second saves a Xiaomi tag silently. A repeated
     * Velravik copy saves nothing. Being static synchronized, the find-then-save runs under the
     * PushUtils class lock, shared with the message handlers that call it.
     */
    private synchronized static void filterMsg(Context context, DbUtils db, PushMsg alarm,
                                               ReportPushReceivedRequest.PushMsgTAG tag) throws
            DbException {
        List<ReportPushReceivedRequest.PushMsgTAG> existsTags = db.findAll(Selector.from(
                ReportPushReceivedRequest.PushMsgTAG.class).where("msg_id", "=", alarm
                        .getMsgId()));

        // No row for this msg_id yet means this is the first delivery from any platform.
        if (existsTags == null || existsTags.size() == 0) {
            LogUtil.d("dog", "save msg tag");
            db.save(tag);
            notifyAlarmMsg(context, alarm);
        } else {
            boolean exist = false;
            // The scan does not stop at the first hit; exist ends true if any stored row has the
            // same received platform.
            for (ReportPushReceivedRequest.PushMsgTAG item : existsTags) {
                if (Utils.isEquals(tag.getReceived_platform(), item.getReceived_platform())) {
                    exist = true;
                }
            }
            if (!exist) {
                db.save(tag);
            }
        }
    }

    /**
     * Turns each server-chosen code into a Push entry, keeping the order of the array. Only Xiaomi
     * entries get an appId and key; every other platform is added with just its platform value.
     */
    @NonNull
    public static PushDog.Builder getPushDogBuilder(Context context, int[] platform) {
        PushDog.Builder pushDogBuilder = new PushDog.Builder(context);
        for (int item : platform) {
            PushPlatform pushPlatform = PushPlatform.getPlatform(item);
            if (pushPlatform == PushPlatform.XiaoMi) {
                Push xiaomiPush = new Push.Builder()
                        .platform(PushPlatform.XiaoMi)
                        .appId("YOUR_XIAOMI_APP_ID")
                        .key("YOUR_XIAOMI_APP_KEY")
                        .build();
                pushDogBuilder.push(xiaomiPush);
            } else {
                pushDogBuilder.push(new Push.Builder().platform
                        (pushPlatform).build());
            }
        }
        return pushDogBuilder;
    }

    /**
     * Velravik and XiaoMi are always offered, FCM only when googleSupport is true, and Huawei only
     * if the connection check set hw_supported. The list goes to the server, which picks the
     * platforms to register.
     */
    public static List<Integer> getSupportedPlatform(Context context, boolean googleSupport) {
        // The resulting order is Velravik, FCM if googleSupport, XiaoMi, then Huawei if the probe
        // succeeded. For example, with googleSupport false and a failed probe the list holds just
        // the Velravik and XiaoMi values.
        List<Integer> supportedPlatform = new ArrayList<>();
        supportedPlatform.add(PushPlatform.Velravik.value());//fd
        if (googleSupport) {
            LogUtil.d("dog", "supported google service");
            supportedPlatform.add(PushPlatform.FCM.value());//google
        }
        supportedPlatform.add(PushPlatform.XiaoMi.value());//xiaomi

        //检测是否支持华为推送
        checkHw(context);
        if (hw_supported) {
            supportedPlatform.add(PushPlatform.Huawei.value());//huawei
        }
        return supportedPlatform;
    }

    /**
     * The intent action selects an alarm or a system message, and the message object comes from
     * EXTRA_MSG. The tag takes the message id, the cached user's id (so a user must be cached), 2,
     * the platform code from the intent and a device id. reportPushReceived runs whether the
     * database step saved, skipped or threw, so duplicate deliveries are reported as well.
     */
    private synchronized static void handleVelravikAndFCMMsg(Context context, Intent intent) {
        DbUtils db = DbUtils.create(context);
        if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
            //告警消息
            PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);
            if (msg != null) {
                ReportPushReceivedRequest.PushMsgTAG tag = new
                        ReportPushReceivedRequest.PushMsgTAG(msg.getMsgId(), UserCache.getCache()
                        .getUser().getUserId(), 2, ((PushPlatform) intent.getSerializableExtra
                        ("push_platform")).value(), msg.getDeviceId());
                //处理fd消息的情况
                try {
                    // DbException is caught here so that the receipt report below still goes out.
                    filterMsg(context, db, msg, tag);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                reportPushReceived(tag, db);
            }

        } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
            //系统消息
            SdkBaseSysMsg msg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
            if (msg != null) {
                // System messages carry no device id here, so the tag gets an empty string.
                ReportPushReceivedRequest.PushMsgTAG tag = new
                        ReportPushReceivedRequest.PushMsgTAG(msg.msgId, UserCache.getCache()
                        .getUser().getUserId(), 2, ((PushPlatform) intent.getSerializableExtra
                        ("push_platform")).value(), "");

                //处理系统消息的情况
                try {
                    // Same dedupe rule as filterMsg, but the first copy of a msg_id is broadcast
                    // through notifySysMsg instead of notifyAlarmMsg.
                    List<ReportPushReceivedRequest.PushMsgTAG> existsTags = db.findAll(Selector
                            .from(ReportPushReceivedRequest.PushMsgTAG.class).where("msg_id", "=",
                                    msg.msgId));
                    if (existsTags == null || existsTags.size() == 0) {
                        LogUtil.d("dog", "save msg tag");
                        db.save(tag);
                        notifySysMsg(context, msg);
                    } else {
                        boolean exist = false;
                        for (ReportPushReceivedRequest.PushMsgTAG item : existsTags) {
                            if (Utils.isEquals(tag.getReceived_platform(), item.getReceived_platform())) {
                                exist = true;
                            }
                        }
                        if (!exist) {
                            db.save(tag);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

                reportPushReceived(tag, db);

            }
        }
    }

    private static void handleHwMsg(Context context, Intent intent) {
    }

    /**
     * Velravik and FCM share a handler because both deliver ready-made message objects in the
     * intent, while Xiaomi delivers raw JSON content that must be parsed first.
     */
    private static void handleNewMsg(Context context, Intent intent) {
        LogUtil.d("dog", "handleNewMsg");
        if (intent.getSerializableExtra("push_platform") == PushPlatform.Velravik
                || intent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
            handleVelravikAndFCMMsg(context, intent);
        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
            handleXmMsg(context, intent);
        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.Huawei) {
            handleHwMsg(context, intent);
        }
    }

    /**
     * The MiPushMessage content is parsed as a JSON map. The code expects numeric fields as Double
     * and narrows them through the cast chain, so 2.0 becomes 2. A missing msg_type, create_time
     * or alert_type ends in a NullPointerException on unboxing.
     */
    private synchronized static void handleXmMsg(Context context, Intent intent) {
        //XM msg
        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("msg");
        LogUtil.d("dog", miPushMessage.getContent());
        Map<String, Object> msg = GsonImpl.get().toObject(miPushMessage.getContent(),
                Map.class);
        int msgType = (int) ((double) (Double) msg.get("msg_type"));
        DbUtils db = DbUtils.create(context);

        // msg_type 2 is built as a system message. Type 3 is dropped with no tag and no report,
        // and every other value is treated as an alarm.
        if (msgType == 2 || msgType == 3) {
            if (msgType == 2) {
                //系统消息
                SdkBaseSysMsg sysMsg = new SdkBaseSysMsg();
                Map<String, Object> msg_body = (Map<String, Object>) msg.get("msg_body");
                // A millisecond timestamp stays exact through double as long as it is below 2^53,
                // which covers current epoch values.
                sysMsg.createTime = (long) ((double) (Double) msg.get("create_time"));
                sysMsg.msgId = (String) msg.get("msg_id");
                sysMsg.msgType = SdkSysMsgType.type((int) ((double) (Double) msg_body.get
                        ("alert_type")));

                // Unlike the system-message path in handleVelravikAndFCMMsg, the device id here is
                // taken from alert_device_id in the body.
                ReportPushReceivedRequest.PushMsgTAG tag = new
                        ReportPushReceivedRequest.PushMsgTAG(sysMsg.msgId, UserCache.getCache()
                        .getUser().getUserId(), 2, ((PushPlatform) intent.getSerializableExtra
                        ("push_platform")).value(), (String) msg_body.get("alert_device_id"));

                //处理系统消息的情况
                try {
                    List<ReportPushReceivedRequest.PushMsgTAG> existsTags = db.findAll(Selector
                            .from(ReportPushReceivedRequest.PushMsgTAG.class).where("msg_id", "=",
                                    sysMsg.msgId));
                    if (existsTags == null || existsTags.size() == 0) {
                        LogUtil.d("dog", "save msg tag");
                        db.save(tag);
                        notifySysMsg(context, sysMsg);
                    } else {
                        boolean exist = false;
                        for (ReportPushReceivedRequest.PushMsgTAG item : existsTags) {
                            if (Utils.isEquals(tag.getReceived_platform(), item.getReceived_platform())) {
                                exist = true;
                            }
                        }
                        if (!exist) {
                            db.save(tag);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    LogUtil.d("dog", "save failure");
                }

                reportPushReceived(tag, db);

            } else {
                //类型3的消息不处理
            }
        } else {
            //告警消息
            PushMsg alarm = new PushMsg();
            alarm.setPushId((String) msg.get("receiver_id"));
            alarm.setMsgId((String) msg.get("msg_id"));

            Map<String, Object> msg_body = (Map<String, Object>) msg.get("msg_body");
            alarm.setMsgBody(GsonImpl.get().toJson(msg_body));//alarm json 数据

            alarm.setMsgType(PushMsgType.getMsgType((int) ((double) (Double) msg_body.get
                    ("alert_type"))));
            alarm.setAlarmDeviceId((String) msg_body.get("alert_device_id"));
            // Alarm device id and device id are both set from alert_device_id.
            alarm.setDeviceId((String) msg_body.get("alert_device_id"));
            alarm.setCreateTime((long) ((double) (Double) msg.get("create_time")));

            ReportPushReceivedRequest.PushMsgTAG tag = new
                    ReportPushReceivedRequest.PushMsgTAG(alarm.getMsgId(), UserCache.getCache()
                    .getUser().getUserId(), 2, ((PushPlatform) intent.getSerializableExtra
                    ("push_platform")).value(), alarm.getDeviceId());

            //处理fd消息的情况
            try {
                filterMsg(context, db, alarm, tag);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.d("dog", "save failure");
            }

            reportPushReceived(tag, db);
        }
    }

    /**
     * The first command argument is taken as the token. Only a "register" command with result code
     * 0 reports metadata, and the token is null there if the argument list was null or empty. Any
     * other command just logs its reason.
     */
    public static void handleXmRegisterResult(Intent intent) {
        MiPushCommandMessage message = (MiPushCommandMessage) intent
                .getSerializableExtra("msg");

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String token = null;
        if (arguments != null && arguments.size() > 0) {
            token = arguments.get(0);
        }

        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "register_success" + "\t token:" + token;
                reportPushMetaData("MI001", token);
            } else {
                log = "register_fail";
            }
        } else {
            log = message.getReason();
        }

        LogUtil.d("onReceiveRegisterResult", log);
    }

    /**
     * Same as the four-argument form with no callback.
     */
    public static void installPush(final Context context, String username, boolean
            google_play_service_supported) {
        installPush(context, username, google_play_service_supported, null);
    }

    /**
     * getSupportedPlatform runs on the caller's thread, including the 300 ms Huawei wait. The
     * server then receives brand, country and the platform list. Each onNext builds and registers
     * a PushDog with the codes the server chose and then calls onInstallSuccess, and an error
     * calls onInstallFailure.
     */
    public static void installPush(final Context context, String username, boolean
            google_play_service_supported, final InstallCallback callback) {
        List<Integer> platform = getSupportedPlatform(context, google_play_service_supported);

        PushStatusService.getInstance().selectPushPlatform(0, Build.BRAND,
                Locale.getDefault().getCountry(), platform).subscribe(new Subscriber<SelectPushPlatformResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onInstallFailure();
                }
            }

            @Override
            public void onNext(SelectPushPlatformResult selectPushPlatformResult) {
                int[] platform = selectPushPlatformResult.getPlatform();
                LogUtil.d("dog", "SelectPushPlatformResult" + Arrays.toString(platform));

                PushDog.Builder pushDogBuilder = getPushDogBuilder(context, platform);
                PushDog dog = buildPushDog(pushDogBuilder);
                //注册服务端选出的推送平台
                dog.register();

                if (callback != null) {
                    callback.onInstallSuccess();
                }
            }
        });
    }

    private static void notifyAlarmMsg(Context context, PushMsg msg) {
        // The "_2" suffix separates these outgoing broadcasts from the incoming action, and
        // setPackage limits delivery to receivers in this app's own package.
        Intent intent = new Intent(INTENT_ACTION_ALARM_MSG + "_" + 2);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        context.sendBroadcast(intent);
    }

    private static void notifySysMsg(Context context, SdkBaseSysMsg msg) {
        Intent intent = new Intent(INTENT_ACTION_SYS_MSG + "_" + 2);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a one-entry list pairing push_id with app_did; errors are ignored and a result is only
     * logged.
     */
    public static void reportPushMetaData(String push_id, String appDid) {
        List<Map<String, String>> pushinfo = new ArrayList<Map<String, String>>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("push_id", push_id);
        map.put("app_did", appDid);
        pushinfo.add(map);

        PushStatusService.getInstance().reportPushMetaData(1, pushinfo).subscribe(new Subscriber<ReportPushMetaDataResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReportPushMetaDataResult reportPushMetaDataResult) {
                LogUtil.d("ReportPushMetaDataResult", "push_id:" + push_id + reportPushMetaDataResult
                        .getReportedResult());
            }
        });
    }

    public static void reportPushReceived(final ReportPushReceivedRequest.PushMsgTAG tag, final
    DbUtils db) {
        // ReportReceivedSubscriber receives the tag and db so that a successful report can be
        // recorded against the stored row.
        PushStatusService.getInstance().reportPushReceived(3, tag).subscribe(new ReportReceivedSubscriber(tag, db));
    }

    /**
     * Called from installPush's subscriber: success after a PushDog is registered, failure when
     * the platform request errors.
     */
    public interface InstallCallback {

        void onInstallSuccess();

        void onInstallFailure();
    }
}
