package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * Server stand-in's part for the platform accounts (v3 "/v3/user" commands and the v5 "UserLogin"): users from the
 * seed's "users" section, v5 tokens in "sessions", verification codes in "verify_codes". It also tells who is calling
 * ({@link #caller}) for every other module: the v3 session_key, the v4 Auth/Signature headers or the v5 token.
 */
public final class AccountModule implements StandInServer.Module {
    /** Wrong user name or password (a plain platform error: no force-logout, no token-expired broadcast). */
    public static final int ERR_PASSWORD = 1002;
    /** v3 session_key or v4 signature that matches no user: the client's force-logout code. */
    public static final int ERR_SESSION = 1001;
    /** v5 token that the server did not issue (or that logout ended): the client's token-expired code. */
    public static final int ERR_TOKEN = 80020;
    public static final int ERR_USER_EXISTS = 1010;
    public static final int ERR_USER_UNKNOWN = 1011;
    public static final int ERR_VERIFY_CODE = 1012;
    public static final int ERR_PARAM = 1013;

    private static final Gson GSON = new Gson();

    @Override
    public void register(StandInServer server) {
        final ServerState state = server.state();

        server.command("UserLogin", (request, call) -> {
            JsonObject body = body(request);
            JsonObject user = checkPassword(state, str(body, "user_name"), str(body, "user_pass"));
            String token = user.get("user_id").getAsString() + "." + UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.addProperty("user_id", user.get("user_id").getAsString());
            session.addProperty("terminal_name", str(body, "terminal_name"));
            state.list("sessions").add(session);
            JsonObject out = new JsonObject();
            out.addProperty("access_token", token);
            out.addProperty("user_id", user.get("user_id").getAsString());
            out.addProperty("user_name", user.get("user_name").getAsString());
            out.addProperty("user_type", num(user, "user_type", body.has("user_type") ? body.get("user_type").getAsInt() : 1));
            out.addProperty("phone_code", str(user, "phone_code"));
            out.addProperty("is_terminal", 1);
            out.addProperty("is_perfect", num(user, "is_perfect", 1));
            return reply(out);
        });

        server.command("UserAuth", (request, call) -> {
            JsonObject body = body(request);
            JsonObject user = checkPassword(state, str(body, "user_name"), str(body, "user_pass"));
            JsonObject out = new JsonObject();
            out.addProperty("user_id", user.get("user_id").getAsString());
            out.addProperty("like_name", str(user, "like_name"));
            out.addProperty("photo_path", str(user, "photo_path"));
            out.addProperty("sign", str(user, "sign"));
            out.addProperty("is_perfect", num(user, "is_perfect", 1));
            return reply(out);
        });

        server.command("UserLogout", (request, call) -> {
            JsonObject user = caller(state, request, call);
            for (JsonObject s : state.findAll("sessions", "user_id", user.get("user_id").getAsString())) {
                state.list("sessions").remove(s);
            }
            return new JsonObject();
        });

        server.command("UserInfo", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"user_id", "user_name", "like_name", "photo_path", "sign", "phone_code"}) {
                out.addProperty(key, str(user, key));
            }
            return reply(out);
        });

        server.command("UserEdit", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String pass = str(body(request), "new_pass");
            if (pass.isEmpty()) throw new StandInServer.ApiError(ERR_PARAM, "new_pass is empty");
            synchronized (state) {
                user.addProperty("password", pass);
            }
            return new JsonObject();
        });

        setter(server, state, "UserSetLikeName", "like_name", "like_name");
        setter(server, state, "UserSetPhoto", "photo_path", "photo_path");
        setter(server, state, "UserSetSign", "sign", "sign");

        // registration and password recovery: a code is issued for the user name (read it from "verify_codes")
        server.command("UserRegV2", (request, call) -> {
            JsonObject body = body(request);
            String name = str(body, "user_name");
            if (state.find("users", "user_name", name) != null) {
                throw new StandInServer.ApiError(ERR_USER_EXISTS, "user " + name + " exists");
            }
            issueCode(state, name, 1);
            return new JsonObject();
        });
        server.command("UserForgetPwd", (request, call) -> {
            String name = str(body(request), "user_name");
            if (state.find("users", "user_name", name) == null) {
                throw new StandInServer.ApiError(ERR_USER_UNKNOWN, "no user " + name);
            }
            issueCode(state, name, 2);
            return new JsonObject();
        });
        server.command("VerifyUserName", (request, call) -> {
            JsonObject body = body(request);
            checkCode(state, str(body, "user_name"), str(body, "verify_code"), num(body, "verify_type", 1), false);
            return new JsonObject();
        });
        server.command("UserForgetPwdCheck", (request, call) -> {
            JsonObject body = body(request);
            String name = str(body, "user_name");
            checkCode(state, name, str(body, "verify_code"), 2, true);
            synchronized (state) {
                state.find("users", "user_name", name).addProperty("password", str(body, "new_pass"));
            }
            return new JsonObject();
        });
        StandInServer.Command register = (request, call) -> {
            JsonObject body = body(request);
            String name = str(body, "user_name");
            if (state.find("users", "user_name", name) != null) {
                throw new StandInServer.ApiError(ERR_USER_EXISTS, "user " + name + " exists");
            }
            checkCode(state, name, str(body, "verify_code"), 1, true);
            JsonObject user = new JsonObject();
            user.addProperty("user_id", "u" + state.nextId());
            user.addProperty("user_name", name);
            user.addProperty("password", str(body, "user_pass"));
            user.addProperty("like_name", name);
            user.addProperty("phone_code", str(body, "phone_code"));
            user.addProperty("user_type", num(body, "user_type", 1));
            state.list("users").add(user);
            JsonObject out = new JsonObject();
            out.addProperty("user_id", user.get("user_id").getAsString());
            return reply(out);
        };
        server.command("UserReg", register);
        server.command("UserRegCheck", register);
        server.command("UserRegCheckV2", register);
    }

    /**
     * The user making a platform call: v5 by the URL's token, v4 by the Auth header checked against the Signature
     * (md5(time + md5(md5(pass) + user_id) + body)), v3 by the body's session_key ("account md5 api_type", the md5 over
     * cmd + request_id + dana_time + password).
     */
    public static JsonObject caller(ServerState state, JsonObject request, StandInServer.Call call)
            throws StandInServer.ApiError {
        if (call.path.startsWith("/v5/")) {
            String token = call.queryParam("token");
            JsonObject session = token == null || token.isEmpty() ? null : state.find("sessions", "token", token);
            if (session == null) throw new StandInServer.ApiError(ERR_TOKEN, "token unknown or expired: " + token);
            JsonObject user = state.find("users", "user_id", session.get("user_id").getAsString());
            if (user == null) throw new StandInServer.ApiError(ERR_TOKEN, "token of a removed user");
            return user;
        }
        if (call.path.startsWith("/v4/")) {
            String auth = header(call, "Auth");
            String time = header(call, "Dana-Time");
            JsonObject user = auth == null ? null : state.find("users", "user_id", auth);
            if (user == null || time == null || !md5(time + md5(md5(str(user, "password")) + auth)
                    + GSON.toJson(request)).equals(header(call, "Signature"))) {
                throw new StandInServer.ApiError(ERR_SESSION, "v4 signature does not match user " + auth);
            }
            return user;
        }
        String[] key = str(request, "session_key").split(" ");
        JsonObject user = key.length < 2 ? null : state.find("users", "user_name", key[0]);
        if (user == null || !md5(str(request, "cmd") + str(request, "request_id") + str(request, "dana_time")
                + str(user, "password")).equals(key[1])) {
            throw new StandInServer.ApiError(ERR_SESSION, "v3 session_key does not match: " + str(request, "session_key"));
        }
        return user;
    }

    private static JsonObject checkPassword(ServerState state, String name, String pass) throws StandInServer.ApiError {
        JsonObject user = state.find("users", "user_name", name);
        if (user == null || !str(user, "password").equals(pass)) {
            throw new StandInServer.ApiError(ERR_PASSWORD, "wrong user name or password");
        }
        return user;
    }

    private static void setter(StandInServer server, final ServerState state, String cmd, final String bodyKey,
                               final String userKey) {
        server.command(cmd, (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                user.addProperty(userKey, str(body(request), bodyKey));
            }
            return new JsonObject();
        });
    }

    private static void issueCode(ServerState state, String name, int type) {
        synchronized (state) {
            JsonArray codes = state.list("verify_codes");
            for (JsonObject old : state.findAll("verify_codes", "user_name", name)) codes.remove(old);
            JsonObject code = new JsonObject();
            code.addProperty("user_name", name);
            code.addProperty("type", type);
            code.addProperty("code", String.valueOf(100000 + state.nextId() * 7919 % 900000));
            codes.add(code);
        }
    }

    private static void checkCode(ServerState state, String name, String code, int type, boolean consume)
            throws StandInServer.ApiError {
        synchronized (state) {
            for (JsonObject c : state.findAll("verify_codes", "user_name", name)) {
                if (c.get("type").getAsInt() == type && c.get("code").getAsString().equals(code)) {
                    if (consume) state.list("verify_codes").remove(c);
                    return;
                }
            }
        }
        throw new StandInServer.ApiError(ERR_VERIFY_CODE, "wrong verification code for " + name);
    }

    static JsonObject body(JsonObject request) {
        JsonElement b = request.get("body");
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    static JsonObject reply(JsonElement body) {
        JsonObject out = new JsonObject();
        out.add("body", body);
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsInt();
        } catch (RuntimeException notNumber) {
            return otherwise;
        }
    }

    private static String header(StandInServer.Call call, String name) {
        for (java.util.Map.Entry<String, List<String>> h : call.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) return h.getValue().get(0);
        }
        return null;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
