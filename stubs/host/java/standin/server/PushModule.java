/*
 * Each command finds the caller, makes sure the device is theirs through ownDevice, and then reads
 * or creates on first use their row for that device. A new row has app pushes on, WeChat pushes
 * off, a duration of 60, all plans on and no plans. One pair of methods serves both switches, and
 * both answer under "is_push_msg". A plan with an existing plan_id replaces the old one, while
 * deleting or switching a plan_id that is not there fails with 80013. GetMsgStatusByDay steps in
 * windows of 86400000 ms from start_time, so start_time and create_time are read as milliseconds.
 * The receipts and is_push_msg switches kept here decide what PushBrokerModule holds for a user.
 * In SelectPushPlatform the last rule whose brand matches wins, and a rule with no brand counts
 * only until a match is found. Only the newest choice is kept for each user.
 */
package standin.server;

import static standin.server.MessageModule.BAD_PARAMETER;
import static standin.server.MessageModule.array;
import static standin.server.MessageModule.pushUser;
import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the platform's push settings (v5 push commands): per user and device (section "push_settings")
 * the app and WeChat push switches, the push duration and the safeguard plans; per user (section "push_users",
 * shared with {@link MessageModule}) the WeChat binding; the push platform the server picks for a phone
 * (rules in section "push_platforms"); push receipts and push metadata the app reports.
 */
public final class PushModule implements StandInServer.Module {
    private static final int NO_PLAN = 80013;

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("GetMsgPushSwitch", (r, c) -> getSwitch(r, c, "is_push_msg"));
        server.command("GetWechatMsgPushSwitch", (r, c) -> getSwitch(r, c, "wechat_push_msg"));
        server.command("SetMsgPushSwitch", (r, c) -> setSwitch(r, c, "is_push_msg"));
        server.command("SetWechatMsgPushSwitch", (r, c) -> setSwitch(r, c, "wechat_push_msg"));
        server.command("CheckBindWechatPush", this::checkBind);
        server.command("GetPushWechatQrCode", this::qrCode);
        server.command("UnbindWechatPush", this::unbind);
        server.command("GetSafeGuardPlan", this::getPlans);
        server.command("SetSafeGuardPlan", this::setPlan);
        server.command("DelSafeGuardPlan", this::delPlan);
        server.command("SetSafeGuardPlanSwitch", this::switchPlan);
        server.command("GetPushDuration", this::getDuration);
        server.command("SetPushDuration", this::setDuration);
        server.command("GetMsgStatusByDay", this::statusByDay);
        server.command("ReportPushReceived", this::received);
        server.command("AppDidUpdate", this::metaData);
        server.command("SelectPushPlatform", this::selectPlatform);
    }

    /** The caller's settings for one of their devices, made with the defaults on first use. */
    private JsonObject settings(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        String deviceId = str(body(request), "device_id");
        ownDevice(state, user, deviceId);
        return settings(user, deviceId);
    }

    private JsonObject settings(JsonObject user, String deviceId) {
        for (JsonObject s : state.findAll("push_settings", "device_id", deviceId)) {
            if (str(s, "user_id").equals(str(user, "user_id"))) return s;
        }
        JsonObject s = new JsonObject();
        s.addProperty("user_id", str(user, "user_id"));
        s.addProperty("device_id", deviceId);
        s.addProperty("is_push_msg", 1);
        s.addProperty("wechat_push_msg", 0);
        s.addProperty("push_duration", 60);
        s.addProperty("all_switch", true);
        s.add("plan_list", new JsonArray());
        state.list("push_settings").add(s);
        return s;
    }

    private JsonObject getSwitch(JsonObject request, StandInServer.Call call, String field) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        JsonObject out = new JsonObject();
        out.addProperty("device_id", str(s, "device_id"));
        out.addProperty("is_push_msg", num(s, field));
        return reply(out, 1);
    }

    /** WeChat pushes can be switched on only while a WeChat account is bound. */
    private JsonObject setSwitch(JsonObject request, StandInServer.Call call, String field) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        long on = num(body(request), "is_push_msg");
        if (on == 1 && field.startsWith("wechat") && str(pushUser(state, caller(state, request, call)), "wechat_name").isEmpty()) {
            throw new StandInServer.ApiError(BAD_PARAMETER, "no WeChat account bound");
        }
        s.addProperty(field, on);
        return reply(null, 0);
    }

    private JsonObject checkBind(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        settings(request, call);
        String name = str(pushUser(state, caller(state, request, call)), "wechat_name");
        JsonObject out = new JsonObject();
        out.addProperty("binded", !name.isEmpty());
        out.addProperty("wechat_name", name);
        return reply(out, 1);
    }

    /** A QR code to bind WeChat: one ticket per request, kept with the caller (push_users.qrcode_ticket). */
    private JsonObject qrCode(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        long ticket = state.nextId();
        pushUser(state, caller(state, request, call)).addProperty("qrcode_ticket", ticket);
        JsonObject out = new JsonObject();
        out.addProperty("qrcode_url", StandInServer.baseUrl() + "/wechat/qrcode?ticket=" + ticket + "&device_id="
                + str(s, "device_id"));
        return reply(out, 1);
    }

    /** Unbinding drops the WeChat account and switches WeChat pushes off for every device of the caller. */
    private JsonObject unbind(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        settings(request, call);
        JsonObject user = caller(state, request, call);
        pushUser(state, user).addProperty("wechat_name", "");
        for (JsonObject s : state.findAll("push_settings", "user_id", str(user, "user_id"))) {
            s.addProperty("wechat_push_msg", 0);
        }
        return reply(null, 0);
    }

    private JsonObject getPlans(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        JsonObject out = new JsonObject();
        out.add("all_switch", s.get("all_switch"));
        out.addProperty("plan_count", s.getAsJsonArray("plan_list").size());
        out.add("plan_list", s.getAsJsonArray("plan_list").deepCopy());
        return reply(out, 1);
    }

    /** Adds the plan, or replaces the one with its plan_id; the times are "HH:MM" or "HH:MM:SS" (up to 24:00), weekday 7 flags. */
    private JsonObject setPlan(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        JsonElement p = body(request).get("plan");
        String time = "([01]\\d|2[0-4]):[0-5]\\d(:[0-5]\\d)?";
        if (p == null || !p.isJsonObject() || array(p.getAsJsonObject(), "weekday").size() != 7
                || !str(p.getAsJsonObject(), "start_time").matches(time) || !str(p.getAsJsonObject(), "end_time").matches(time)) {
            throw new StandInServer.ApiError(BAD_PARAMETER, "bad plan " + p);
        }
        JsonObject plan = p.getAsJsonObject().deepCopy();
        JsonObject old = plan(s, num(plan, "plan_id"));
        if (old != null) s.getAsJsonArray("plan_list").remove(old);
        s.getAsJsonArray("plan_list").add(plan);
        return reply(null, 0);
    }

    private JsonObject delPlan(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        s.getAsJsonArray("plan_list").remove(existingPlan(s, num(body(request), "plan_id")));
        return reply(null, 0);
    }

    private JsonObject switchPlan(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject s = settings(request, call);
        existingPlan(s, num(body(request), "plan_id")).addProperty("item_switch", num(body(request), "item_switch") != 0);
        return reply(null, 0);
    }

    private static JsonObject plan(JsonObject settings, long planId) {
        for (JsonElement e : settings.getAsJsonArray("plan_list")) {
            if (num(e.getAsJsonObject(), "plan_id") == planId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject existingPlan(JsonObject settings, long planId) throws StandInServer.ApiError {
        JsonObject plan = plan(settings, planId);
        if (plan == null) throw new StandInServer.ApiError(NO_PLAN, "no plan " + planId);
        return plan;
    }

    private JsonObject getDuration(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        JsonArray out = new JsonArray();
        for (JsonElement id : array(body(request), "device_ids")) {
            ownDevice(state, user, id.getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("device_id", id.getAsString());
            d.addProperty("push_duration", num(settings(user, id.getAsString()), "push_duration"));
            out.add(d);
        }
        return reply(out, out.size());
    }

    private JsonObject setDuration(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        settings(request, call).addProperty("push_duration", num(body(request), "push_duration"));
        return reply(null, 0);
    }

    /** For day_count days from start_time on: status 1 when the device has a message (of msg_type; 0 all) that day. */
    private JsonObject statusByDay(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject user = caller(state, request, call);
        long day = 86400000L;
        JsonArray out = new JsonArray();
        for (JsonElement id : array(body, "device_ids")) {
            ownDevice(state, user, id.getAsString());
            JsonArray days = new JsonArray();
            for (int i = 0; i < num(body, "day_count"); i++) {
                long from = num(body, "start_time") + i * day;
                int status = 0;
                for (JsonObject m : state.findAll("device_messages", "device_id", id.getAsString())) {
                    long t = num(m, "create_time");
                    if (t >= from && t < from + day && (num(body, "msg_type") == 0 || num(m, "msg_type") == num(body, "msg_type"))) {
                        status = 1;
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("day_time", from);
                d.addProperty("status", status);
                days.add(d);
            }
            JsonObject d = new JsonObject();
            d.addProperty("device_id", id.getAsString());
            d.add("device_msg", days);
            out.add(d);
        }
        return reply(out, out.size());
    }

    /** Keeps the receipt (section "push_receipts") with the caller. */
    private JsonObject received(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject receipt = body(request).deepCopy();
        if (str(receipt, "msg_id").isEmpty()) throw new StandInServer.ApiError(BAD_PARAMETER, "no msg_id");
        receipt.addProperty("reported_by", str(caller(state, request, call), "user_id"));
        state.list("push_receipts").add(receipt);
        return reply(null, 0);
    }

    /** Keeps the app's push ids by app_did (section "push_metadata"). */
    private JsonObject metaData(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        JsonObject entry = body(request).deepCopy();
        array(entry, "push_args");
        entry.addProperty("app_did", str(request, "app_did"));
        entry.addProperty("user_id", str(user, "user_id"));
        state.remove("push_metadata", "app_did", str(request, "app_did"));
        state.list("push_metadata").add(entry);
        return reply(null, 0);
    }

    /**
     * The platforms of the rule for the phone's brand (or the rule with an empty phone_type), in the rule's order,
     * that the phone supports; when none, the first one it supports. The choice is kept in "push_clients".
     */
    private JsonObject selectPlatform(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject body = body(request);
        JsonObject user = caller(state, request, call);
        JsonArray supported = array(body, "supported_platform");
        if (supported.size() == 0) throw new StandInServer.ApiError(BAD_PARAMETER, "no supported platform");
        JsonObject rule = null;
        for (JsonElement e : state.list("push_platforms")) {
            String brand = str(e.getAsJsonObject(), "phone_type");
            if (brand.equalsIgnoreCase(str(body, "phone_type")) || (rule == null && brand.isEmpty())) rule = e.getAsJsonObject();
        }
        JsonArray chosen = new JsonArray();
        if (rule != null) {
            for (JsonElement p : rule.getAsJsonArray("platform")) {
                if (supported.contains(p)) chosen.add(p);
            }
        }
        if (chosen.size() == 0) chosen.add(supported.get(0));
        JsonObject client = new JsonObject();
        client.addProperty("user_id", str(user, "user_id"));
        client.addProperty("phone_type", str(body, "phone_type"));
        client.addProperty("location", str(body, "location"));
        client.add("platform", chosen);
        state.remove("push_clients", "user_id", str(user, "user_id"));
        state.list("push_clients").add(client);
        JsonObject out = new JsonObject();
        out.add("platform", chosen.deepCopy());
        return reply(out, 1);
    }
}
