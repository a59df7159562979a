package standin.server;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Server stand-in's part for the platform accounts (v3 "/v3/user" commands and the v5 "UserLogin"): users from the
 * seed's "users" section, v5 tokens in "sessions" (which {@link PlatformAuthModule#caller} reads to tell who is
 * calling), verification codes in "verify_codes".
 */
public final class AccountModule implements StandInServer.Module {
    /** Wrong user name or password (a plain platform error: no force-logout, no token-expired broadcast). */
    public static final int ERR_PASSWORD = 1002;
    public static final int ERR_USER_EXISTS = 1010;
    public static final int ERR_USER_UNKNOWN = 1011;
    public static final int ERR_VERIFY_CODE = 1012;
    public static final int ERR_PARAM = 1013;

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
            user.addProperty("user_name", name);
            user.addProperty("password", str(body, "user_pass"));
            user.addProperty("like_name", name);
            user.addProperty("phone_code", str(body, "phone_code"));
            user.addProperty("user_type", num(body, "user_type", 1));
            synchronized (state) {
                String id;
                do {
                    id = "u" + state.nextId();
                } while (state.find("users", "user_id", id) != null); // an id no user has
                user.addProperty("user_id", id);
                state.list("users").add(user);
            }
            JsonObject out = new JsonObject();
            out.addProperty("user_id", user.get("user_id").getAsString());
            return reply(out);
        };
        server.command("UserReg", register);
        server.command("UserRegCheck", register);
        server.command("UserRegCheckV2", register);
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
}
