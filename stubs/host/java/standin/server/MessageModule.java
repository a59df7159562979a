package standin.server;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.share;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the platform's message commands (v3, v4 and v5): device messages are kept per device
 * (section "device_messages"), system messages per user ("system_messages"). Lists, digests, read and delete
 * calls read and change them. Each call is made for the user its session names (see
 * {@link PlatformAuthModule#caller}); a device's messages are open to the device's owner only.
 */
public final class MessageModule implements StandInServer.Module {
    static final int NO_MESSAGE = 80011;
    static final int BAD_PARAMETER = 80012;

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("GetPushMsgList", this::list);
        server.command("GetDevMsgListV3", this::list);
        server.command("GetDevMsgList", this::listV5);
        server.command("GetDevMsgAbstractV3", this::digest);
        server.command("GetDevMsgAbstract", this::digest);
        server.command("SetPushMsgRead", this::setRead);
        server.command("SetDevMsgReadTime", this::setReadTime);
        server.command("DelDevMsg", this::deleteDeviceMessages);
        server.command("GetDevMsgStatus", this::getMsgStatus);
        server.command("SetDevMsgStatus", this::setMsgStatus);
        server.command("ReportDoorBellState", this::doorBell);
        server.command("HandleDeviceShare", this::handleShare);
        server.command("GetSysMsgList", this::sysList);
        server.command("GetSysMsgAbstract", this::sysDigest);
        server.command("SetSysMsgRead", this::sysRead);
        server.command("DeleteSystemMsg", this::sysDelete);
        server.command("GetMsgPushStatus", (r, c) -> pushStatus(r, c, false));
        server.command("SetMsgPushStatus", (r, c) -> pushStatus(r, c, true));
    }

    /** v3/v4 list: the device's messages created between start_time and end_time (0: no bound), newest first. */
    private JsonObject list(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject user = caller(state, request, call);
        ownDevice(state, user, str(body, "device_id"));
        long start = num(body, "start_time");
        long end = num(body, "end_time");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages(str(body, "device_id"), (int) num(body, "msg_type"))) {
            long t = num(m, "create_time");
            if ((start == 0 || t >= start) && (end == 0 || t <= end)) found.add(m);
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> num(m, "create_time")).reversed());
        return reply(page(found, (int) num(request, "page_size"), false), found.size());
    }

    /** v5 list: from start_time towards older messages, or towards newer ones when increase is not 0. */
    private JsonObject listV5(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        ownDevice(state, caller(state, request, call), str(body, "device_id"));
        long start = num(body, "start_time");
        boolean newer = num(body, "increase") != 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages(str(body, "device_id"), (int) num(body, "recv_type"))) {
            long t = num(m, "create_time");
            if (start == 0 || (newer ? t >= start : t <= start)) found.add(m);
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(m -> num(m, "create_time"));
        found.sort(newer ? byTime : byTime.reversed());
        return reply(page(found, (int) num(body, "count"), false), found.size());
    }

    private JsonObject digest(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject user = caller(state, request, call);
        JsonArray out = new JsonArray();
        for (JsonElement id : array(body, "device_ids")) {
            ownDevice(state, user, id.getAsString());
            JsonObject last = null;
            int unread = 0;
            for (JsonObject m : messages(id.getAsString(), (int) num(body, "msg_type"))) {
                if (num(m, "read_flag") == 0) unread++;
                if (last == null || num(m, "create_time") > num(last, "create_time")) last = m;
            }
            if (last == null) continue; // a device without messages has no digest
            JsonObject d = new JsonObject();
            d.addProperty("device_id", id.getAsString());
            d.addProperty("unread_count", unread);
            d.add("last_msg", last.deepCopy());
            out.add(d);
        }
        return reply(out, out.size());
    }

    private JsonObject setRead(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject m = ownMessage(caller(state, request, call), str(body, "msg_id"));
        m.addProperty("read_flag", 1);
        return reply(null, 0);
    }

    /** Every message of the device created up to read_time is read. */
    private JsonObject setReadTime(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(body(request), "read_times")) {
            JsonObject rt = e.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("device_id", str(rt, "device_id"));
            try {
                ownDevice(state, user, str(rt, "device_id"));
                for (JsonObject m : messages(str(rt, "device_id"), 0)) {
                    if (num(m, "create_time") <= num(rt, "read_time")) m.addProperty("read_flag", 1);
                }
                answer.addProperty("code", 0);
            } catch (StandInServer.ApiError err) {
                answer.addProperty("code", err.code);
            }
            out.add(answer);
        }
        return reply(out, out.size());
    }

    private JsonObject deleteDeviceMessages(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        int total = 0;
        for (JsonElement id : array(body(request), "msg_ids")) {
            JsonObject m = ownMessage(user, id.getAsString());
            if (state.list("device_messages").remove(m)) total++;
        }
        return total(total);
    }

    /** The call state (msg_status) of the device's newest message. */
    private JsonObject getMsgStatus(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        String deviceId = str(body(request), "device_id");
        ownDevice(state, caller(state, request, call), deviceId);
        JsonObject last = null;
        for (JsonObject m : messages(deviceId, 0)) {
            if (last == null || num(m, "create_time") > num(last, "create_time")) last = m;
        }
        if (last == null) throw new StandInServer.ApiError(NO_MESSAGE, "no message for " + deviceId);
        JsonObject out = new JsonObject();
        out.addProperty("device_id", deviceId);
        out.addProperty("msg_id", str(last, "msg_id"));
        out.addProperty("msg_status", num(last, "msg_status"));
        return reply(out, 1);
    }

    private JsonObject setMsgStatus(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        ownMessage(caller(state, request, call), str(body, "msg_id")).addProperty("msg_status", num(body, "msg_status"));
        return reply(null, 0);
    }

    /** Keeps the doorbell's last reported state (section "doorbell_states"). */
    private JsonObject doorBell(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        ownDevice(state, caller(state, request, call), str(body, "device_id"));
        state.remove("doorbell_states", "device_id", str(body, "device_id"));
        state.list("doorbell_states").add(body.deepCopy());
        return reply(null, 0);
    }

    /** Answers a share invitation (a type-1 system message not yet handled): 1 agrees, 2 refuses. */
    private JsonObject handleShare(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject m = sysMessage(caller(state, request, call), str(body, "msg_id"));
        int handle = (int) num(body, "handle_type");
        if (num(m, "msg_type") != 1 || num(m, "status") != 0 || (handle != 1 && handle != 2)) {
            throw new StandInServer.ApiError(BAD_PARAMETER, "share message " + str(m, "msg_id") + " cannot be handled");
        }
        synchronized (state) {
            if (handle == 1) { // agreed: the sender's device is shared with the receiver, as a share accepted
                JsonObject invitation = JsonParser.parseString(str(m, "msg_body")).getAsJsonObject();
                String sender = str(invitation, "sender_id");
                ownDevice(state, state.find("users", "user_id", sender), str(invitation, "device_id"));
                share(state, sender, str(invitation, "device_id"), str(m, "user_id"), 1).addProperty("status", 1);
            }
            m.addProperty("status", handle);
            m.addProperty("is_read", 1);
        }
        return reply(null, 0);
    }

    /** The caller's newest count system messages created up to start_time (0: no bound), newest first. */
    private JsonObject sysList(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        long start = num(body, "start_time");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : sysMessages(caller(state, request, call))) {
            if (start == 0 || num(m, "create_time") <= start) found.add(m);
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> num(m, "create_time")).reversed());
        return reply(page(found, (int) num(body, "count"), true), found.size());
    }

    private JsonObject sysDigest(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject last = null;
        int unread = 0;
        for (JsonObject m : sysMessages(caller(state, request, call))) {
            if (num(m, "is_read") == 0) unread++;
            if (last == null || num(m, "create_time") > num(last, "create_time")) last = m;
        }
        JsonObject out = new JsonObject();
        out.addProperty("unread_count", unread);
        if (last != null) out.add("last_msg", sysCopy(last));
        return reply(out, 1);
    }

    /** The message last_msg_id and every older one of the caller are read. */
    private JsonObject sysRead(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        long upTo = num(sysMessage(user, str(body(request), "last_msg_id")), "create_time");
        for (JsonObject m : sysMessages(user)) {
            if (num(m, "create_time") <= upTo) m.addProperty("is_read", 1);
        }
        return reply(null, 0);
    }

    private JsonObject sysDelete(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject user = caller(state, request, call);
        List<JsonObject> gone = new ArrayList<>();
        if (num(body, "clear_all") != 0) {
            gone.addAll(sysMessages(user));
        } else {
            for (JsonElement id : array(body, "msg_ids")) gone.add(sysMessage(user, id.getAsString()));
        }
        int total = 0;
        for (JsonObject m : gone) {
            if (state.list("system_messages").remove(m)) total++;
        }
        return total(total);
    }

    /** The caller's push status (section "push_users", default on); set changes it and answers the new one. */
    private JsonObject pushStatus(JsonObject request, StandInServer.Call call, boolean set) throws StandInServer.ApiError {
        JsonObject pushUser = pushUser(state, caller(state, request, call));
        if (set) {
            long status = num(body(request), "push_status");
            if (status != 0 && status != 1) throw new StandInServer.ApiError(BAD_PARAMETER, "push_status " + status);
            pushUser.addProperty("push_status", status);
        }
        JsonObject out = new JsonObject();
        out.addProperty("push_status", num(pushUser, "push_status"));
        return reply(out, 1);
    }

    /** The caller's push entry (push status and WeChat binding), made with the defaults on first use. */
    static JsonObject pushUser(ServerState state, JsonObject user) {
        JsonObject p = state.find("push_users", "user_id", str(user, "user_id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("user_id", str(user, "user_id"));
            p.addProperty("push_status", 1);
            p.addProperty("wechat_name", "");
            state.list("push_users").add(p);
        }
        return p;
    }

    private List<JsonObject> messages(String deviceId, int msgType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : state.findAll("device_messages", "device_id", deviceId)) {
            if (msgType == 0 || num(m, "msg_type") == msgType) found.add(m);
        }
        return found;
    }

    private JsonObject ownMessage(JsonObject user, String msgId) throws StandInServer.ApiError {
        JsonObject m = state.find("device_messages", "msg_id", msgId);
        if (m == null) throw new StandInServer.ApiError(NO_MESSAGE, "no message " + msgId);
        ownDevice(state, user, str(m, "device_id"));
        return m;
    }

    private List<JsonObject> sysMessages(JsonObject user) {
        return state.findAll("system_messages", "user_id", str(user, "user_id"));
    }

    private JsonObject sysMessage(JsonObject user, String msgId) throws StandInServer.ApiError {
        for (JsonObject m : sysMessages(user)) {
            if (str(m, "msg_id").equals(msgId)) return m;
        }
        throw new StandInServer.ApiError(NO_MESSAGE, "no system message " + msgId);
    }

    /** A system message as the platform sends it: msg_body is the body's JSON text. */
    private static JsonObject sysCopy(JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.remove("user_id");
        if (copy.has("msg_body") && copy.get("msg_body").isJsonObject()) {
            copy.addProperty("msg_body", copy.get("msg_body").toString());
        }
        return copy;
    }

    /** Copies of the first size items (all when size is 0). */
    private static JsonArray page(List<JsonObject> items, int size, boolean system) {
        JsonArray out = new JsonArray();
        for (JsonObject m : items) {
            if (size > 0 && out.size() >= size) break;
            out.add(system ? sysCopy(m) : m.deepCopy());
        }
        return out;
    }

    private static JsonObject total(int total) {
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        return reply(out, total);
    }

    static JsonArray array(JsonObject o, String field) throws StandInServer.ApiError {
        if (!o.has(field) || !o.get(field).isJsonArray()) throw new StandInServer.ApiError(BAD_PARAMETER, "no " + field);
        return o.getAsJsonArray(field);
    }
}
