package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Part of the server stand-in: the cloud platform's check of who calls, made before every platform command.
 * A v4 call is signed (headers Auth = user id, Dana-Time, Signature = md5(time + md5(md5(password) + user id) + body));
 * when it names a user the platform knows and the signature is not the one that user's current password gives
 * (e.g. the password was changed elsewhere), the call is refused with 1001, which tells the app to log out.
 * A v5 call carries its token in the URL (token=...); a token in the section "sessions" ({token, user_id,
 * expire_time in epoch seconds}) whose time has passed is refused with 80020, token expired.
 * Callers and tokens the platform doesn't hold are left to the command.
 */
public final class PlatformAuthModule implements StandInServer.Module {
    static final int SIGNATURE_REFUSED = 1001;
    static final int TOKEN_EXPIRED = 80020;

    @Override
    public void register(final StandInServer server) {
        server.guard((request, call) -> {
            String userId = header(call, "Auth");
            String signature = header(call, "Signature");
            if (userId != null && signature != null) {
                JsonObject user = server.state().find("users", "user_id", userId);
                if (user != null) {
                    String password = user.get("password").getAsString();
                    String body = new String(call.body, StandardCharsets.UTF_8);
                    String expected = md5(header(call, "Dana-Time") + md5(md5(password) + userId) + body);
                    if (!expected.equals(signature)) {
                        throw new StandInServer.ApiError(SIGNATURE_REFUSED, "signature refused");
                    }
                }
            }
            String token = call.queryParam("token");
            JsonObject session = token == null ? null : server.state().find("sessions", "token", token);
            if (session != null) {
                JsonElement expire = session.get("expire_time");
                if (expire != null && expire.getAsLong() * 1000 < System.currentTimeMillis()) {
                    throw new StandInServer.ApiError(TOKEN_EXPIRED, "token expired");
                }
            }
        });
    }

    private static String header(StandInServer.Call call, String name) {
        List<String> values = call.headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
