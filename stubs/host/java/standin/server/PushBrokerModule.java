/*
 * Keeps the terminals of one user in step with the messages the shared state holds for them, with
 * every handler working under the lock on that state. connect checks the token's session and user,
 * records a terminal on its first connect with a "known" list of every message held at that moment
 * so those are never delivered to it, and replaces any open connection of the same app_did. poll
 * checks every 20 ms, sleeping outside the lock, and sends each held key that is neither known nor
 * already in this connection's "sent" list. It answers as soon as it has messages, or empty once
 * the second is over. Because "sent" belongs to the connection, a new connection sends every
 * unreceipted message again. An interrupted poll answers HTTP 503.
 */
package standin.server;

import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the push broker that the native push library (its stand-in: standin.push.ShadowDanaPush) stays
 * connected to. Routes under /push/ (JSON in, JSON {code, ...} out):
 * connect {app_did, app_type, api_type, token, user_id, user_type, hb_interval} checks the token against "sessions"
 * (code 1 when the login is unknown) and opens the terminal's one connection ("push_connections": conn_id, user_id,
 * app_did, sent); poll {conn_id} waits up to a second and answers the messages the server holds for the user;
 * heartbeat {conn_id}; disconnect {conn_id}. A connection the server no longer has answers code 3 (reconnect).
 * Held for a user: the device messages of their devices and their system messages that came after the terminal first
 * connected ("push_terminals": user_id, app_did, known), that no receipt of theirs covers ("push_receipts", from
 * ReportPushReceived), not yet sent on this connection, and not switched off (push_users.push_status,
 * push_settings.is_push_msg). An unreceipted message is sent again on the terminal's next connection.
 */
public final class PushBrokerModule implements StandInServer.Module {
    static final int AUTH_ERROR = 1;
    static final int RECONNECT = 3;
    private static final long POLL_MS = 1000;

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        route(server, "/push/connect", this::connect);
        route(server, "/push/poll", this::poll);
        route(server, "/push/heartbeat", request -> {
            synchronized (state) {
                return answer(connection(request) == null ? RECONNECT : 0);
            }
        });
        route(server, "/push/disconnect", request -> {
            synchronized (state) {
                state.list("push_connections").remove(connection(request));
                return answer(0);
            }
        });
    }

    private interface Handler {
        JsonObject handle(JsonObject request) throws InterruptedException;
    }

    private static void route(StandInServer server, String path, Handler handler) {
        server.route(path, (exchange, body) -> {
            try {
                server.send(exchange, 200, handler.handle(StandInServer.parse(body)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                StandInServer.sendText(exchange, 503, "interrupted");
            }
        });
    }

    private JsonObject connect(JsonObject request) {
        synchronized (state) {
            JsonObject session = state.find("sessions", "token", str(request, "token"));
            String userId = str(request, "user_id");
            String appDid = str(request, "app_did");
            if (session == null || !str(session, "user_id").equals(userId) || appDid.isEmpty()) {
                return answer(AUTH_ERROR);
            }
            JsonObject terminal = terminal(userId, appDid);
            if (terminal == null) {
                terminal = new JsonObject();
                terminal.addProperty("user_id", userId);
                terminal.addProperty("app_did", appDid);
                terminal.addProperty("app_type", num(request, "app_type"));
                JsonArray known = new JsonArray();
                for (String key : held(userId).keySet()) known.add(key);
                terminal.add("known", known);
                state.list("push_terminals").add(terminal);
            }
            state.remove("push_connections", "app_did", appDid);
            JsonObject connection = new JsonObject();
            connection.addProperty("conn_id", String.valueOf(state.nextId()));
            connection.addProperty("user_id", userId);
            connection.addProperty("app_did", appDid);
            connection.addProperty("hb_interval", num(request, "hb_interval"));
            connection.add("sent", new JsonArray());
            state.list("push_connections").add(connection);
            JsonObject out = answer(0);
            out.addProperty("conn_id", str(connection, "conn_id"));
            return out;
        }
    }

    private JsonObject poll(JsonObject request) throws InterruptedException {
        long end = System.currentTimeMillis() + POLL_MS;
        while (true) {
            synchronized (state) {
                JsonObject connection = connection(request);
                if (connection == null) return answer(RECONNECT);
                JsonObject terminal = terminal(str(connection, "user_id"), str(connection, "app_did"));
                JsonArray known = terminal == null ? new JsonArray() : terminal.getAsJsonArray("known");
                JsonArray sent = connection.getAsJsonArray("sent");
                JsonArray msgs = new JsonArray();
                for (Map.Entry<String, JsonObject> e : held(str(connection, "user_id")).entrySet()) {
                    JsonPrimitive key = new JsonPrimitive(e.getKey());
                    if (!known.contains(key) && !sent.contains(key)) {
                        sent.add(key);
                        msgs.add(e.getValue());
                    }
                }
                if (msgs.size() > 0 || System.currentTimeMillis() >= end) {
                    JsonObject out = answer(0);
                    out.add("msgs", msgs);
                    return out;
                }
            }
            Thread.sleep(20);
        }
    }

    /** The messages the server holds for the user, by key ("alarm:" or "system:" + msg_id), as sent to a terminal. */
    private Map<String, JsonObject> held(String userId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        JsonObject pushUser = state.find("push_users", "user_id", userId);
        if (pushUser != null && num(pushUser, "push_status") == 0) return out;
        Set<String> receipted = new HashSet<>();
        for (JsonObject r : state.findAll("push_receipts", "reported_by", userId)) receipted.add(str(r, "msg_id"));
        Set<String> devices = new HashSet<>();
        for (JsonObject d : state.findAll("devices", "owner", userId)) devices.add(str(d, "device_id"));
        Set<String> muted = new HashSet<>();
        for (JsonObject s : state.findAll("push_settings", "user_id", userId)) {
            if (s.has("is_push_msg") && num(s, "is_push_msg") == 0) muted.add(str(s, "device_id"));
        }
        for (JsonElement e : state.list("device_messages")) {
            JsonObject m = e.getAsJsonObject();
            String device = str(m, "device_id");
            if (!devices.contains(device) || muted.contains(device) || receipted.contains(str(m, "msg_id"))) continue;
            JsonObject copy = m.deepCopy();
            copy.addProperty("kind", "alarm");
            out.put("alarm:" + str(m, "msg_id"), copy);
        }
        for (JsonObject m : state.findAll("system_messages", "user_id", userId)) {
            if (receipted.contains(str(m, "msg_id"))) continue;
            JsonObject copy = m.deepCopy();
            copy.remove("user_id");
            copy.addProperty("kind", "system");
            out.put("system:" + str(m, "msg_id"), copy);
        }
        return out;
    }

    private JsonObject connection(JsonObject request) {
        return state.find("push_connections", "conn_id", str(request, "conn_id"));
    }

    private JsonObject terminal(String userId, String appDid) {
        for (JsonObject t : state.findAll("push_terminals", "app_did", appDid)) {
            if (str(t, "user_id").equals(userId)) return t;
        }
        return null;
    }

    private static JsonObject answer(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        return out;
    }
}
