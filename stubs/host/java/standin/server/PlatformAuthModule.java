package standin.server;

import static standin.server.PlatformCall.md5;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the server stand-in: the cloud platform's check of who calls, the one place that finds the user of a
 * platform call and refuses it with the codes the client maps (every module asks {@link #caller}).
 * v5 (/v5/ paths): the token the client appends to the URL (token=...) must be one UserLogin put in "sessions"
 * ({token, user_id, expire_time in epoch seconds, optional}); unknown, ended or expired: 80020, token expired.
 * v4 (/v4/ paths): headers Auth = user id, Dana-Time, Signature = md5(time + md5(md5(password) + user id) + body);
 * v3 (the rest): the body's session_key "account md5(cmd + request_id + dana_time + password) api-type". A v4 or v3
 * call that names no user, or whose signature or key is not the one the user's current password gives (e.g. the
 * password was changed elsewhere): 1001, which tells the app to log out.
 * Before every command a guard refuses what a call presents that the platform holds but that no longer holds (an
 * expired token of "sessions", a v4 signature not the named user's); callers it doesn't know are left to the command.
 */
public final class PlatformAuthModule implements StandInServer.Module {
    /** A v3 session_key or v4 signature that names no user or not the user's password: the client's force logout. */
    static final int SESSION_REFUSED = 1001;
    /** A v5 token unknown, ended or expired: the client's token expired. */
    static final int TOKEN_EXPIRED = 80020;

    @Override
    public void register(final StandInServer server) {
        server.guard((request, call) -> find(server.state(), request, call, false));
    }

    /** The user who sent the call, or the platform's refusal. */
    static JsonObject caller(ServerState state, JsonObject request, StandInServer.Call call)
            throws StandInServer.ApiError {
        return find(state, request, call, true);
    }

    /** The user the call's credentials name; unless {@code required}, null when they name none the platform holds. */
    private static JsonObject find(ServerState state, JsonObject request, StandInServer.Call call, boolean required)
            throws StandInServer.ApiError {
        if (call.path.startsWith("/v5/")) {
            String token = call.queryParam("token");
            JsonObject session = token == null || token.isEmpty() ? null : state.find("sessions", "token", token);
            JsonElement expire = session == null ? null : session.get("expire_time");
            if (expire != null && expire.getAsLong() * 1000 < System.currentTimeMillis()) {
                throw new StandInServer.ApiError(TOKEN_EXPIRED, "token expired");
            }
            JsonObject user = session == null ? null : state.find("users", "user_id", str(session, "user_id"));
            if (user == null && required) throw new StandInServer.ApiError(TOKEN_EXPIRED, "token unknown: " + token);
            return user;
        }
        if (call.path.startsWith("/v4/")) {
            String auth = header(call, "Auth");
            JsonObject user = auth == null ? null : state.find("users", "user_id", auth);
            if (user == null ? required : !md5(header(call, "Dana-Time") + md5(md5(str(user, "password")) + auth)
                    + new String(call.body, StandardCharsets.UTF_8)).equals(header(call, "Signature"))) {
                throw new StandInServer.ApiError(SESSION_REFUSED, "v4 signature does not match user " + auth);
            }
            return user;
        }
        if (!required) return null;
        String[] key = str(request, "session_key").split(" ");
        JsonObject user = key.length < 2 ? null : state.find("users", "user_name", key[0]);
        if (user == null || !md5(str(request, "cmd") + str(request, "request_id") + str(request, "dana_time")
                + str(user, "password")).equals(key[1])) {
            throw new StandInServer.ApiError(SESSION_REFUSED, "v3 session_key does not match: " + key[0]);
        }
        return user;
    }

    private static String header(StandInServer.Call call, String name) {
        List<String> values = call.headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
