package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Part of the server stand-in (what the platform-more modules share): finds who sent a platform call, as the
 * platform would, from the state's users and sessions, and reads request bodies.
 * v3: session_key "account md5(cmd+request_id+dana_time+password) api-type"; v4: the Auth header (user id) with a
 * Signature; v5: the token the client appends to the URL, looked up in the "sessions" section ({token, user_id})
 * or on the user ("token" / "access_token").
 */
final class PlatformCall {
    /** The platform's "token expired" code: what the app gets when the caller is not known. */
    static final int NOT_LOGGED_IN = 80020;
    static final int BAD_PARAMETER = 40001;
    static final int NOT_PERMITTED = 40003;
    static final int NOT_FOUND = 40004;
    static final int CONFLICT = 40009;

    private PlatformCall() {
    }

    /** The user who sent the call, or an error the app sees as a platform error. */
    static JsonObject caller(ServerState state, JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = null;
        if (call.path.startsWith("/v5/")) {
            String token = call.queryParam("token");
            if (token != null && !token.isEmpty()) {
                JsonObject session = state.find("sessions", "token", token);
                user = session != null ? state.find("users", "user_id", str(session, "user_id"))
                        : state.find("users", "token", token);
                if (user == null) user = state.find("users", "access_token", token);
            }
        } else if (request.has("session_key")) {
            String[] key = str(request, "session_key").split(" ");
            user = key.length < 2 ? null : state.find("users", "user_name", key[0]);
            if (user != null && !key[1].equalsIgnoreCase(md5(str(request, "cmd") + str(request, "request_id")
                    + str(request, "dana_time") + str(user, "password")))) {
                user = null;
            }
        } else {
            List<String> auth = call.headers.get("Auth");
            List<String> signature = call.headers.get("Signature");
            if (auth != null && signature != null) user = state.find("users", "user_id", auth.get(0));
        }
        if (user == null) throw new StandInServer.ApiError(NOT_LOGGED_IN, "caller not logged in");
        return user;
    }

    static String uid(JsonObject user) {
        return str(user, "user_id");
    }

    /** The request's body object (empty when it has none). */
    static JsonObject body(JsonObject request) {
        return request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static long num(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsLong();
    }

    static String required(JsonObject o, String key) throws StandInServer.ApiError {
        String value = str(o, key);
        if (value.isEmpty()) throw new StandInServer.ApiError(BAD_PARAMETER, key + " missing");
        return value;
    }

    /** A response carrying {@code body}. */
    static JsonObject reply(JsonElement body) {
        JsonObject response = new JsonObject();
        if (body != null) response.add("body", body);
        return response;
    }

    static JsonObject reply(JsonArray list) {
        JsonObject response = reply((JsonElement) list);
        response.addProperty("count", list.size());
        return response;
    }

    /** The caller's own device from the "devices" section. */
    static JsonObject ownDevice(ServerState state, JsonObject user, String deviceId) throws StandInServer.ApiError {
        JsonObject device = state.find("devices", "device_id", deviceId);
        if (device == null) throw new StandInServer.ApiError(NOT_FOUND, "no device " + deviceId);
        if (!str(device, "owner").equals(uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not your device");
        return device;
    }

    /** Compares dotted versions ("1.2.10" > "1.2.9"); non-numeric parts compare as text. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
