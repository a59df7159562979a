package standin.push;

import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.push.DanaPushManager;
import com.velravik.video.jni.DanaPush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;

import standin.Harness;
import standin.server.StandInServer;

/**
 * Stand-in for the native push library VelravikPush (a Robolectric shadow of DanaPush's natives). It keeps what the
 * SDK set (terminal, account, video policy, heartbeat interval); nativeStart connects to the push broker at the
 * video policy's address (the server stand-in's /push/ routes), a thread of its own then takes the messages the
 * broker sends and hands each to DanaPush.nativeReceiveMsg(0, PushMsgInfo) as the library would: a device alarm
 * as msgType 1 with a DanaMsgBody, a system message as msgType 2 with its JSON in OtherMsgBody. nativeCheckStatus
 * asks the broker whether the connection is alive; nativeStop closes it.
 */
@Implements(DanaPush.class)
public class ShadowDanaPush {
    private static final int FAILED = -1;

    private static String appDid;
    private static int appType;
    private static int apiType;
    private static String token;
    private static String userId;
    private static int userType;
    private static String videoPolicy;
    private static long hbInterval;
    private static volatile Connection connection;

    @Implementation
    protected static synchronized int nativeSetAppInfo(int type, int api, String deviceId) {
        appType = type;
        apiType = api;
        appDid = deviceId;
        return deviceId == null || deviceId.isEmpty() ? FAILED : 0;
    }

    @Implementation
    protected static synchronized int nativeSetAccountInfo(String userToken, String id, int type) {
        token = userToken;
        userId = id;
        userType = type;
        return 0;
    }

    @Implementation
    protected static synchronized int nativeSetVideoPolicy(String policy) {
        videoPolicy = policy;
        return 0;
    }

    @Implementation
    protected static synchronized int nativeSetHbInterval(long intervalMs) {
        hbInterval = intervalMs;
        return 0;
    }

    @Implementation
    protected static synchronized int nativeStart() {
        if (connection != null) connection.close();
        connection = null;
        if (videoPolicy == null || token == null) return FAILED;
        JsonObject request = new JsonObject();
        request.addProperty("app_did", appDid);
        request.addProperty("app_type", appType);
        request.addProperty("api_type", apiType);
        request.addProperty("token", token);
        request.addProperty("user_id", userId);
        request.addProperty("user_type", userType);
        request.addProperty("hb_interval", hbInterval);
        String broker = "http://" + videoPolicy + ":" + StandInServer.PORT;
        try {
            JsonObject answer = post(broker, "/push/connect", request);
            int code = answer.get("code").getAsInt();
            if (code != 0) return code;
            connection = new Connection(broker, answer.get("conn_id").getAsString());
            connection.start();
            return 0;
        } catch (IOException e) {
            return FAILED;
        }
    }

    @Implementation
    protected static int nativeCheckStatus() {
        Connection c = connection;
        if (c == null) return FAILED;
        try {
            return post(c.broker, "/push/heartbeat", c.id()).get("code").getAsInt();
        } catch (IOException e) {
            return FAILED;
        }
    }

    @Implementation
    protected static synchronized void nativeStop() {
        if (connection != null) connection.close();
        connection = null;
    }

    @Implementation
    protected static int nativeLogout() {
        nativeStop();
        return 0;
    }

    /** The process ended: the connection and everything the SDK set are gone. */
    public static synchronized void reset() {
        nativeStop();
        appDid = token = userId = videoPolicy = null;
        appType = apiType = userType = 0;
        hbInterval = 0;
    }

    /** One connection to the broker and the thread that receives on it. */
    private static final class Connection extends Thread {
        final String broker;
        final String connId;
        private volatile boolean open = true;

        Connection(String broker, String connId) {
            super("push-stand-in-" + connId);
            setDaemon(true);
            this.broker = broker;
            this.connId = connId;
        }

        JsonObject id() {
            JsonObject o = new JsonObject();
            o.addProperty("conn_id", connId);
            return o;
        }

        void close() {
            open = false;
            interrupt();
            try {
                post(broker, "/push/disconnect", id());
            } catch (IOException ignored) {
                // the broker is gone as well
            }
        }

        @Override
        public void run() {
            while (open) {
                JsonObject answer;
                try {
                    answer = post(broker, "/push/poll", id());
                } catch (IOException e) {
                    return; // connection lost: nativeCheckStatus tells
                }
                if (answer.get("code").getAsInt() != 0) return;
                for (JsonElement m : answer.getAsJsonArray("msgs")) {
                    if (!open) return;
                    ReflectionHelpers.callStaticMethod(DanaPush.class, "nativeReceiveMsg",
                            ClassParameter.from(int.class, 0),
                            ClassParameter.from(DanaPush.PushMsgInfo.class, info(m.getAsJsonObject())));
                }
            }
        }
    }

    /** A broker message as the library hands it on. */
    static DanaPush.PushMsgInfo info(JsonObject m) {
        DanaPush.PushMsgInfo info = new DanaPush.PushMsgInfo();
        info.msgId = str(m, "msg_id");
        info.createTime = num(m, "create_time");
        if ("system".equals(str(m, "kind"))) {
            info.topic = "system";
            info.msgType = 2;
            JsonObject body = new JsonObject();
            body.add("msg_id", m.get("msg_id"));
            body.add("msg_type", m.get("msg_type"));
            body.add("create_time", m.get("create_time"));
            body.add("msg_body", m.get("msg_body"));
            info.otherMsgBody = new DanaPush.OtherMsgBody();
            info.otherMsgBody.bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            info.otherMsgBody.size = info.otherMsgBody.bytes.length;
            return info;
        }
        info.topic = DanaPush.SubInfo.TOPIC_ALERT;
        info.msgType = 1;
        info.pid = str(m, "device_id");
        info.cid = String.valueOf(num(m, "chan_no"));
        DanaPush.DanaMsgBody b = new DanaPush.DanaMsgBody();
        b.type = (int) num(m, "msg_type");
        b.deviceId = str(m, "device_id");
        b.occurrenceTime = m.has("alarm_time") ? num(m, "alarm_time") : num(m, "create_time");
        b.title = str(m, "msg_title");
        b.pushId = str(m, "push_id");
        b.alarmLevel = (int) num(m, "alarm_level");
        b.alarmRawDeviceId = str(m, "alarm_raw_deviceid");
        b.channel = (int) num(m, "chan_no");
        b.attFlag = (int) num(m, "att_flag");
        b.savePath = str(m, "save_path");
        b.attPath = str(m, "att_path");
        b.attType = str(m, "att_type");
        b.saveSite = (int) num(m, "save_site");
        b.recordFlag = (int) num(m, "record_flag");
        b.startTime = num(m, "start_time");
        b.timeLen = num(m, "time_len");
        b.body = str(m, "msg_body");
        info.danaMsgBody = b;
        return info;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    private static JsonObject post(String broker, String path, JsonObject body) throws IOException {
        return JsonParser.parseString(Harness.send("POST", broker + path, body.toString())).getAsJsonObject();
    }

    /**
     * Robolectric plugin (listed in META-INF/services): before each test's Application, what the previous test's
     * process held in memory for push is gone, as when a process ends: the native push and its connection,
     * DanaPush's started flag, listener and heartbeat timer, the push manager, and the process's local broadcast
     * receivers (Robolectric keeps the statics of the shared sandbox).
     */
    public static final class ProcessEnd implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            reset();
            Timer timer = ReflectionHelpers.getStaticField(DanaPush.class, "heartBeatTimer");
            if (timer != null) timer.cancel();
            ReflectionHelpers.setStaticField(DanaPush.class, "heartBeatTimer", null);
            ReflectionHelpers.setStaticField(DanaPush.class, "PUSH_SERVICE_STARTED", false);
            ReflectionHelpers.setStaticField(DanaPush.class, "mPushListener", null);
            ReflectionHelpers.setStaticField(DanaPush.class, "count", 0);
            ReflectionHelpers.setStaticField(DanaPushManager.class, "instance", null);
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        }
    }
}
