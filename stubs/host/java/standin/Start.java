package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.obvetro.h5video.app.VideoApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.utils.MetaDataUtil;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.feature.internal.sdk.StandInWebview;
import okhttp3.OkHttpClient;
import standin.device.DeviceStandIn;

/**
 * The launcher the README's start command runs: {@code mvn -q test -Dtest=Start [-Daction=METHOD -Dname=value...]}.
 * Robolectric starts the app from its manifest (VideoApplication installs the SDK against the stand-ins on this
 * machine; surefire's listener has started the server stand-in), the app's own HTTP server is pointed at the server
 * stand-in, the launcher screen opens through the DCloud stand-in, and what happened is printed.
 * With {@code -Daction} it then plays the H5 page's part: it calls that JavaScript method of the page's native
 * feature through the DCloud stand-in, with the arguments given as -D properties (named in {@link #ACTIONS}), or
 * all of them as one JSON array in {@code -Dargs}, and prints what came back. What a call leads to (e.g. driving the
 * screen it opens) is the {@link Then} step of its action. Its name matches no test pattern: {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The page's native feature, as named in assets/data/dcloud_properties.xml. */
    public static final String FEATURE = "DanaVideoPlayer";
    /** The id under which the page would hear back from an asynchronous method. */
    public static final String CALLBACK_ID = "start-callback";

    /** What a step after the call gets to work with. */
    public static final class Called {
        public final Activity launcher;
        public final StandInWebview page;
        /** What the method returned to the page (synchronous methods), or null. */
        public final String returned;
        /** The screen the call started, or null. */
        public final Intent started;

        Called(Activity launcher, StandInWebview page, String returned, Intent started) {
            this.launcher = launcher;
            this.page = page;
            this.returned = returned;
            this.started = started;
        }
    }

    /** What follows a call, e.g. driving the screen it started. */
    public interface Then {
        void run(Called called) throws Exception;
    }

    /** A JavaScript method of the feature: whether the page passes a callback id first, the -D names of its arguments in the page's order, and what follows. */
    public static final class Action {
        final boolean callback;
        final String[] args;
        Then then;

        public Action(boolean callback, String... args) {
            this.callback = callback;
            this.args = args;
        }

        public Action then(Then step) {
            this.then = step;
            return this;
        }
    }

    /** The methods the page calls, by name. */
    public static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

    static {
        ACTIONS.put("DanaFullVideoPlay", new Action(true, "device_id", "userId", "userName", "psw", "loginName", "isShowTalk", "deviceName")
                .then(new LiveViewDriver()));
        ACTIONS.put("DanaVideoPlayWithDiscuss", new Action(true, "device", "userInfo", "questions", "isShowTalk")
                .then(new DiscussDriver()));
        ACTIONS.put("getAppVersion", new Action(false));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        print("app", (app instanceof VideoApplication ? VideoApplication.class : app.getClass()).getName() + ", package " + app.getPackageName() + " " + info.versionName);

        DeviceStandIn device = DeviceStandIn.get();
        print("SDK", "installed: device SDK " + Velravik.get().getDeviceSdk().sdkVersion() + (device.opened ? ", opened" : ", NOT opened")
                + "; client_id " + Velravik.get().getBuilder().getClientId() + ", enterprise code " + Velravik.get().getBuilder().getEnterpriseCode()
                + ", api_type " + MetaDataUtil.getApiType(app));
        if (!Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000)) {
            throw new AssertionError("the SDK's HTTP DNS got no answer from the server stand-in (" + Harness.serverLog() + ")");
        }
        Map<String, String> answers = new TreeMap<>();
        for (com.google.gson.JsonElement e : Harness.serverState("dns").getAsJsonArray()) {
            String host = e.getAsJsonObject().get("host").getAsString();
            answers.put(host, DnsManager.getInstance().getDnsResult().get(host));
        }
        print("DNS", "answered: " + answers + " (+" + (DnsManager.getInstance().getDnsResult().size() - answers.size()) + " names the SDK keeps for them)");
        Harness.waitUntil(() -> device.serverIp != null, 2000);
        print("device SDK", "server " + device.serverIp + ", " + device.serverPort);

        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        print("HTTP client", "OkGo on okhttp: cookies " + client.cookieJar().getClass().getSimpleName() + ", timeouts connect/read/write "
                + client.connectTimeoutMillis() + "/" + client.readTimeoutMillis() + "/" + client.writeTimeoutMillis() + " ms, retries "
                + OkGo.getInstance().getRetryCount() + ", common headers " + OkGo.getInstance().getCommonHeaders().getHeaders());
        print("leak watcher", VideoApplication.getRefWatcher(app) != null ? "installed" : "none");
        for (Map.Entry<String, String> url : Harness.pointAppUrlsAtServer().entrySet()) {
            print("app server", url.getKey() + " = " + url.getValue());
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch).get();
        StandInWebview page = SDK.obtainCurrentWebview();
        View root = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        print("screen", launcher.getClass().getSimpleName() + " resumed; runtime page "
                + (page == null ? "none" : Shadows.shadowOf((WebView) page.obtainWebview()).getLastLoadedUrl())
                + (page != null && root instanceof ViewGroup && ((ViewGroup) root).indexOfChild(page.obtainWebview()) >= 0 ? ", shown in its root view" : ""));
        print("server", "received " + Harness.serverLog());

        String action = System.getProperty("action");
        if (action != null && !action.isEmpty()) {
            call(launcher, page, action);
        }
    }

    private static void call(Activity launcher, StandInWebview page, String action) throws Exception {
        Action known = ACTIONS.get(action);
        JSONArray args;
        if (System.getProperty("args") != null) {
            args = new JSONArray(System.getProperty("args"));
        } else if (known != null) {
            args = new JSONArray();
            if (known.callback) args.put(CALLBACK_ID);
            for (String name : known.args) args.put(value(System.getProperty(name, "")));
        } else {
            throw new IllegalArgumentException("unknown -Daction=" + action + ": give its arguments as -Dargs=[...] or use one of " + ACTIONS.keySet());
        }
        print("page calls", FEATURE + "." + action + args);
        String returned = page.exec(FEATURE, action, args);
        Harness.idle(300);
        if (returned != null) print("returned", returned);
        for (String script : page.getExecutedScripts()) print("to page", script);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        if (started != null) print("started", started.getComponent().getClassName() + " " + extras(started));
        if (known != null && known.then != null) known.then.run(new Called(launcher, page, returned, started));
    }

    /** Starts the screen the intent names, as the system would, up to resumed. */
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup();
    }

    /** A JSON object or array as such (e.g. userInfo), anything else as the string given. */
    private static Object value(String given) {
        String s = given.trim();
        if (s.startsWith("{") || s.startsWith("[")) {
            try {
                return new JSONTokener(s).nextValue();
            } catch (org.json.JSONException notJson) {
                return given;
            }
        }
        return given;
    }

    private static String extras(Intent intent) {
        Map<String, Object> extras = new TreeMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) extras.put(key, intent.getExtras().get(key));
        }
        return extras.toString();
    }

    public static void print(String what, String text) {
        System.out.println(String.format("%-12s %s", what, text));
    }
}
