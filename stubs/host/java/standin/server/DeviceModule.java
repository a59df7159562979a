package standin.server;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.page;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.shareOf;
import static standin.server.PlatformCall.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in's part for the platform's device calls: the v5 "/v5/device" commands (device list, add/delete,
 * alias, passwords, online, suspend and sleep, features, configs, battery, shares and permissions, watch URL and
 * watch info, sub-devices, location), the v4 suspend/online calls and the v3 share calls. GetDeviceCmd and
 * GetDeviceReportData are not answered here: the IoT service sends the same cmd names (to /v5/iot), so the IoT part's
 * module answers them. Devices are the seed's
 * "devices" section (a device belongs to the user_id in "owner"; an empty owner means not yet added), shares live in
 * "shares" ({device_id, owner_id, user_id, status 0 pending / 1 accepted, permissions JSON text}), the share
 * permission table of each product in "class_permissions" ({class_code, permissions JSON text}).
 */
public final class DeviceModule implements StandInServer.Module {
    public static final int ERR_NO_DEVICE = 2001;
    public static final int ERR_DEVICE_ADDED = 2002;
    public static final int ERR_DEV_PWD = 2003;
    public static final int ERR_OFFLINE = 2004;
    public static final int ERR_NO_SHARE = 2005;
    public static final int ERR_VERIFY = 2006;

    private static final int GET_MINE = 1;
    private static final int GET_SHARED_WITH_ME = 2;

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();

        server.command("ListAllDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            List<JsonObject> mine = visibleDevices(user);
            JsonArray list = new JsonArray();
            for (JsonObject d : page(mine, request)) list.add(deviceInfo(d, user));
            return reply(list, mine.size());
        });

        server.command("AddDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                JsonObject d = known(str(b, "device_id"));
                if (!str(d, "owner").isEmpty()) {
                    throw new StandInServer.ApiError(ERR_DEVICE_ADDED, d.get("device_id").getAsString() + " is added");
                }
                if (!str(d, "verify_code").isEmpty() && !str(d, "verify_code").equals(str(b, "dev_verify_code"))) {
                    throw new StandInServer.ApiError(ERR_VERIFY, "wrong device verify code");
                }
                d.addProperty("owner", str(user, "user_id"));
                if (!str(b, "like_name").isEmpty()) d.addProperty("like_name", str(b, "like_name"));
                if (!str(b, "dev_pwd").isEmpty()) d.addProperty("dev_pwd", str(b, "dev_pwd"));
                d.add("subscrip_type", b.get("subscrip_type"));
            }
            return new JsonObject();
        });

        server.command("DelDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                JsonObject d = owned(user, str(body(request), "device_id"));
                d.addProperty("owner", "");
                d.remove("dev_pwd");
                for (JsonObject s : state.findAll("shares", "device_id", d.get("device_id").getAsString())) {
                    state.list("shares").remove(s);
                }
            }
            return new JsonObject();
        });

        server.command("SetDeviceAlias", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                owned(user, str(body(request), "device_id")).addProperty("like_name", str(body(request), "like_name"));
            }
            return new JsonObject();
        });

        server.command("GetDeviceDetailInfo", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject d = visible(user, str(body(request), "device_id"));
            JsonObject info = deviceInfo(d, user);
            return reply(info);
        });

        // passwords
        server.command("CheckDevInitPwd", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("is_nil", str(d, "dev_pwd").isEmpty())));
        server.command("CheckDevPwd", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject d = visible(user, str(body(request), "device_id"));
            JsonObject out = new JsonObject();
            out.addProperty("device_id", d.get("device_id").getAsString());
            out.addProperty("is_correct", str(d, "dev_pwd").equals(str(body(request), "dev_pwd")));
            return reply(out);
        });
        server.command("SetUserDevPwd", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                JsonObject d = owned(user, str(body(request), "device_id"));
                if (!str(d, "dev_pwd").isEmpty()) throw new StandInServer.ApiError(ERR_DEV_PWD, "password is set");
                d.addProperty("dev_pwd", str(body(request), "dev_pwd"));
            }
            return new JsonObject();
        });
        server.command("ModifyUserDevPwd", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                JsonObject d = owned(user, str(b, "device_id"));
                if (!str(d, "dev_pwd").equals(str(b, "old_dev_pwd"))) {
                    throw new StandInServer.ApiError(ERR_DEV_PWD, "wrong device password");
                }
                d.addProperty("dev_pwd", str(b, "dev_pwd"));
            }
            return new JsonObject();
        });
        server.command("ResetUserDevPwd", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                JsonObject d = owned(user, str(b, "device_id"));
                if (!str(d, "verify_code").equals(str(b, "verify_code"))) {
                    throw new StandInServer.ApiError(ERR_VERIFY, "wrong device verify code");
                }
                d.addProperty("dev_pwd", str(b, "dev_pwd"));
            }
            return new JsonObject();
        });

        // per-device facts
        server.command("CheckDeviceRom", (request, call) -> perDevice(request, call, (d, user, out) -> {
            String rom = or(str(d, "rom_version"), "1.0.0"), latest = or(str(d, "new_rom_version"), rom);
            out.addProperty("rom_version", rom);
            out.addProperty("new_rom_version", latest);
            out.addProperty("need_update", !latest.equals(rom));
            out.addProperty("update_desc", str(d, "update_desc"));
        }));
        server.command("CheckIsAddOnline", (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            JsonArray list = new JsonArray();
            for (JsonElement id : array(b, "device_ids")) {
                JsonObject d = state.find("devices", "device_id", id.getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("device_id", id.getAsString());
                out.addProperty("is_add", d != null && !str(d, "owner").isEmpty() ? 1 : 0);
                out.addProperty("online", d == null ? 0 : online(d));
                out.addProperty("owner_name", d == null ? "" : str(state.find("users", "user_id", str(d, "owner")), "user_name"));
                out.addProperty("url", d != null && num(b, "isurl", 0) == 1 ? str(d, "photo_path") : "");
                list.add(out);
            }
            return reply(list);
        });
        server.command("DeviceInfo", (request, call) -> perDevice(request, call, (d, user, out) -> {
            for (String key : new String[]{"photo_path", "product_mode", "fac_phone", "fac_name", "fac_website",
                    "fac_mallsite", "fac_logopath", "class_code", "sup_netset", "mac"}) {
                out.addProperty(key, str(d, key));
            }
            out.addProperty("is_media", num(d, "is_media", 0));
        }));
        server.command("GetDeviceFeature", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("device_feature", str(d, "device_feature"))));
        server.command("GetDeviceOnlineInfo", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("online", online(d))));
        server.command("GetDeviceBatteryStatus", (request, call) -> perDevice(request, call, (d, user, out) -> {
            for (String key : new String[]{"battery_status", "battery_size", "battery_free", "standby_power", "work_power"}) {
                out.addProperty(key, num(d, key, 0));
            }
            out.addProperty("update_time", d.has("battery_update_time") ? d.get("battery_update_time").getAsLong() : 0L);
        }));
        server.command("GetDeviceWifiPass", (request, call) -> perDevice(request, call, (d, user, out) -> {
            out.addProperty("wifi_ssid", str(d, "wifi_ssid"));
            out.addProperty("wifi_pwd", str(d, "wifi_pwd"));
        }));
        server.command("GetDeviceConfig", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("content", str(d, "config"))));
        server.command("SetDeviceConfig", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                owned(user, str(body(request), "device_id")).addProperty("config", str(body(request), "content"));
            }
            return new JsonObject();
        });
        server.command("GetPrivateDeviceConfig", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("content", d.has("private_config")
                        ? str(d.getAsJsonObject("private_config"), str(user, "user_id")) : "")));
        server.command("SetPrivateDeviceConfig", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                JsonObject d = visible(user, str(body(request), "device_id"));
                if (!d.has("private_config")) d.add("private_config", new JsonObject());
                d.getAsJsonObject("private_config").addProperty(str(user, "user_id"), str(body(request), "content"));
            }
            return new JsonObject();
        });
        server.command("SetProductConfig", (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                state.remove("product_configs", "product_id", str(b, "product_id"));
                JsonObject c = new JsonObject();
                c.addProperty("product_id", str(b, "product_id"));
                c.addProperty("product_config", str(b, "product_config"));
                state.list("product_configs").add(c);
            }
            return new JsonObject();
        });
        server.command("GetDeviceCategoryOrder", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject out = new JsonObject();
            out.addProperty("order_json", str(user, "category_order"));
            return reply(out);
        });
        server.command("SetDeviceCategoryOrder", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                user.addProperty("category_order", str(body(request), "order_json"));
            }
            return new JsonObject();
        });
        server.command("SetLocation", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                JsonObject location = new JsonObject();
                location.add("mode", b.get("mode"));
                location.add("lat", b.get("lat"));
                location.add("lng", b.get("lng"));
                user.add("location", location);
            }
            return new JsonObject();
        });
        StandInServer.Command archive = (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            boolean day = "GetDataArchiveDay".equals(str(request, "cmd"));
            JsonArray list = new JsonArray();
            int index = 0;
            for (JsonObject a : state.findAll("data_archive", "channel_id", str(b, "channel_id"))) {
                if (a.get("day").getAsBoolean() != day || a.get("archive_time").getAsLong() < b.get("archive_time").getAsLong()) {
                    continue;
                }
                if (index++ < num(b, "index", 0) || list.size() >= Math.max(num(b, "size", 0), 1)) continue;
                JsonObject out = new JsonObject();
                out.add("archive_time", a.get("archive_time"));
                out.add("data", a.get("data"));
                list.add(out);
            }
            return reply(list);
        };
        server.command("GetDataArchiveDay", archive);
        server.command("GetDataArchiveHour", archive);
        server.command("ListDevLocalUser", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject d = visible(user, str(body(request), "device_id"));
            return reply(d.has("local_users") ? d.get("local_users").deepCopy() : new JsonArray());
        });
        server.command("ListSubDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject hub = visible(user, str(body(request), "parent_dev_id"));
            JsonArray list = new JsonArray();
            for (JsonObject d : state.findAll("devices", "hub_id", hub.get("device_id").getAsString())) {
                JsonObject info = deviceInfo(d, user);
                info.remove("get_type");
                info.remove("offline_time");
                list.add(info);
            }
            return reply(list);
        });

        // suspend, sleep (v5), and the v4 SuspendService's calls
        StandInServer.Command suspend = (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            JsonElement level = b.get("suspend_level");
            int value = level != null && level.isJsonPrimitive() && level.getAsJsonPrimitive().isString()
                    ? ("SUSPEND".equals(level.getAsString()) ? 1 : "WAKE_UP".equals(level.getAsString()) ? 0 : -1)
                    : num(b, "suspend_level", -1);
            if (value != 0 && value != 1) throw new StandInServer.ApiError(AccountModule.ERR_PARAM, "suspend_level " + level);
            synchronized (state) {
                JsonObject d = visible(user, str(b, "device_id"));
                if (num(d, "online", 0) == 0) throw new StandInServer.ApiError(ERR_OFFLINE, "device is offline");
                d.addProperty("suspend_level", value);
            }
            return new JsonObject();
        };
        server.command("SetSuspend", suspend);
        server.command("SetSuspendV4", suspend);
        server.command("GetDeviceOnlineInfoV4", (request, call) -> perDevice(request, call, (d, user, out) -> {
            out.addProperty("online", online(d));
            out.addProperty("offline_time", d.has("offline_time") ? d.get("offline_time").getAsLong() : 0L);
        }));
        server.command("GetSleepStatus", (request, call) -> perDevice(request, call, (d, user, out) ->
                out.addProperty("online", num(d, "sleep_status", online(d)))));
        server.command("SetSleepStatus", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                for (JsonElement e : array(request, "body")) {
                    JsonObject b = e.getAsJsonObject();
                    owned(user, str(b, "device_id")).addProperty("sleep_status", num(b, "online", 0));
                }
            }
            return new JsonObject();
        });

        // live view
        server.command("GetWatchUrl", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            JsonObject d = visible(user, str(b, "device_id"));
            if (online(d) != 1) throw new StandInServer.ApiError(ERR_OFFLINE, "device is not online");
            int type = num(b, "watch_type", 1);
            List<String> host = call.headers.get("Host");
            String where = host == null || host.isEmpty() ? "127.0.0.1:" + StandInServer.PORT : host.get(0);
            String id = d.get("device_id").getAsString();
            JsonObject url = new JsonObject();
            url.addProperty("watch_type", type);
            url.addProperty("pull_url", type == 2 ? "http://" + where + "/hls/" + id + ".m3u8?user=" + str(user, "user_id")
                    : "rtmp://" + where + "/live/" + id + "?user=" + str(user, "user_id"));
            JsonArray list = new JsonArray();
            list.add(url);
            return reply(list);
        });
        server.command("ReportDeviceWatchInfo", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            visible(user, str(b, "device_id"));
            JsonObject watch = new JsonObject();
            watch.addProperty("device_id", str(b, "device_id"));
            watch.addProperty("user_id", str(user, "user_id"));
            watch.addProperty("like_name", str(user, "like_name"));
            watch.add("wh_start_time", b.get("create_time"));
            state.list("device_watch").add(watch);
            return new JsonObject();
        });
        server.command("ListDeviceWatchInfo", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject d = visible(user, str(body(request), "device_id"));
            JsonArray list = new JsonArray();
            for (JsonObject w : state.findAll("device_watch", "device_id", d.get("device_id").getAsString())) {
                JsonObject out = w.deepCopy();
                out.remove("device_id");
                list.add(out);
            }
            return reply(list);
        });

        // shares and permissions (v5)
        server.command("ShareDevice2User", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                for (JsonElement e : array(request, "body")) {
                    JsonObject b = e.getAsJsonObject();
                    share(user, str(b, "device_id"), str(b, "shared_account"), 0, "");
                }
            }
            return new JsonObject();
        });
        server.command("UserDevShareWithPwd", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                if (!str(owned(user, str(b, "device_id")), "dev_pwd").equals(str(b, "dev_pwd"))) {
                    throw new StandInServer.ApiError(ERR_DEV_PWD, "wrong device password");
                }
                JsonArray permissions = new JsonArray();
                for (JsonElement p : array(b, "permissions")) {
                    JsonObject o = new JsonObject();
                    o.add("permission_value", p);
                    o.addProperty("status", 1);
                    o.addProperty("type", 0);
                    o.addProperty("update_time", System.currentTimeMillis());
                    permissions.add(o);
                }
                share(user, str(b, "device_id"), str(b, "shared_account"), 1, permissions.toString());
            }
            return new JsonObject();
        });
        server.command("GetUnHandledShares", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonObject s : state.findAll("shares", "user_id", str(user, "user_id"))) {
                if (num(s, "status", 0) != 0) continue;
                JsonObject d = state.find("devices", "device_id", str(s, "device_id"));
                JsonObject owner = state.find("users", "user_id", str(s, "owner_id"));
                JsonObject out = new JsonObject();
                out.addProperty("device_id", str(d, "device_id"));
                out.addProperty("like_name", str(d, "like_name"));
                out.addProperty("sn", or(str(d, "sn"), str(d, "device_id")));
                out.addProperty("device_type", num(d, "device_type_num", 1));
                out.addProperty("channel_num", num(d, "channel_num", 1));
                out.addProperty("owner_name", str(owner, "user_name"));
                out.addProperty("owner_like_name", str(owner, "like_name"));
                out.addProperty("class_code", str(d, "class_code"));
                list.add(out);
            }
            return reply(list);
        });
        server.command("HandleUserDeviceShare", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                JsonObject s = shareOf(state, str(b, "device_id"), str(user, "user_id"));
                if (s == null || num(s, "status", 0) != 0) {
                    throw new StandInServer.ApiError(ERR_NO_SHARE, "no pending share of " + str(b, "device_id"));
                }
                if (num(b, "handle_type", 0) == 1) {
                    s.addProperty("status", 1);
                } else {
                    state.list("shares").remove(s);
                }
            }
            return new JsonObject();
        });
        server.command("DelSharedDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                JsonObject s = shareOf(state, str(body(request), "device_id"), str(user, "user_id"));
                if (s == null) throw new StandInServer.ApiError(ERR_NO_SHARE, "device is not shared with you");
                state.list("shares").remove(s);
            }
            return new JsonObject();
        });
        server.command("DelDeviceShare", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String sharer = str(body(request), "sharer_id");
            synchronized (state) {
                List<JsonObject> gone = new ArrayList<>();
                for (JsonObject s : state.findAll("shares", "owner_id", str(user, "user_id"))) {
                    if (str(s, "user_id").equals(sharer)) gone.add(s);
                }
                if (gone.isEmpty()) throw new StandInServer.ApiError(ERR_NO_SHARE, "nothing shared with " + sharer);
                for (JsonObject s : gone) state.list("shares").remove(s);
            }
            return new JsonObject();
        });
        StandInServer.Command sharers = (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonObject s : state.findAll("shares", "owner_id", str(user, "user_id"))) {
                JsonObject entry = null;
                for (JsonElement e : list) {
                    if (str(e.getAsJsonObject(), "user_id").equals(str(s, "user_id"))) entry = e.getAsJsonObject();
                }
                if (entry == null) {
                    JsonObject sharee = state.find("users", "user_id", str(s, "user_id"));
                    entry = new JsonObject();
                    entry.addProperty("user_id", str(s, "user_id"));
                    entry.addProperty("user_name", str(sharee, "user_name"));
                    entry.addProperty("like_name", str(sharee, "like_name"));
                    entry.addProperty("photo_path", str(sharee, "photo_path"));
                    entry.add("shared_devices", new JsonArray());
                    list.add(entry);
                }
                entry.getAsJsonArray("shared_devices").add(str(s, "device_id"));
            }
            return reply(list);
        };
        server.command("ListDeviceSharer", sharers);
        server.command("ListDeviceSharerV3", sharers);
        server.command("GetDeviceSharedUser", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonElement id : array(body(request), "device_ids")) {
                JsonObject d = owned(user, id.getAsString());
                JsonArray users = new JsonArray();
                for (JsonObject s : state.findAll("shares", "device_id", d.get("device_id").getAsString())) {
                    JsonObject sharee = state.find("users", "user_id", str(s, "user_id"));
                    JsonObject u = new JsonObject();
                    u.addProperty("user_id", str(sharee, "user_id"));
                    u.addProperty("user_name", str(sharee, "user_name"));
                    u.addProperty("like_name", str(sharee, "like_name"));
                    users.add(u);
                }
                JsonObject out = new JsonObject();
                out.addProperty("device_id", d.get("device_id").getAsString());
                out.add("shared_users", users);
                list.add(out);
            }
            return reply(list);
        });
        server.command("SetSharedPermission", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            synchronized (state) {
                owned(user, str(b, "device_id"));
                JsonObject s = shareOf(state, str(b, "device_id"), str(b, "target_user_id"));
                if (s == null) throw new StandInServer.ApiError(ERR_NO_SHARE, "device is not shared with " + str(b, "target_user_id"));
                s.addProperty("permissions", str(b, "permissions"));
            }
            return new JsonObject();
        });
        server.command("GetSharedPermission", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            int type = num(b, "type", 1);
            String me = str(user, "user_id");
            JsonArray list = new JsonArray();
            for (JsonElement id : array(b, "device_ids")) {
                for (JsonObject s : state.findAll("shares", "device_id", id.getAsString())) {
                    boolean mine = type == 1 ? str(s, "owner_id").equals(me) : str(s, "user_id").equals(me);
                    if (!mine || (type == 2 && num(s, "status", 0) != 1)) continue;
                    JsonObject out = new JsonObject();
                    out.addProperty("device_id", str(s, "device_id"));
                    out.addProperty("type", type);
                    out.addProperty("user_id", type == 1 ? str(s, "user_id") : str(s, "owner_id"));
                    out.addProperty("permissions", or(str(s, "permissions"), "[]"));
                    list.add(out);
                }
            }
            return reply(list);
        });
        server.command("GetDevClassPermission", (request, call) -> {
            caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonElement code : array(body(request), "class_codes")) {
                JsonObject p = state.find("class_permissions", "class_code", code.getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("class_code", code.getAsString());
                out.addProperty("permissions", or(str(p, "permissions"), "[]"));
                list.add(out);
            }
            return reply(list);
        });

        // v3 ShareService
        server.command("UserDeviceShareV3", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                for (JsonElement e : array(body(request), "shares")) {
                    JsonObject b = e.getAsJsonObject();
                    if (num(b, "action", 0) == 1) {
                        share(user, str(b, "device_id"), str(b, "user_name"), 1, "");
                    } else {
                        JsonObject sharee = state.find("users", "user_name", str(b, "user_name"));
                        owned(user, str(b, "device_id"));
                        JsonObject s = shareOf(state, str(b, "device_id"), str(sharee, "user_id"));
                        if (s == null) throw new StandInServer.ApiError(ERR_NO_SHARE, "not shared with " + str(b, "user_name"));
                        state.list("shares").remove(s);
                    }
                }
            }
            return new JsonObject();
        });
        server.command("DelDeviceSharerV3", (request, call) -> {
            JsonObject user = caller(state, request, call);
            synchronized (state) {
                JsonObject d = owned(user, str(body(request), "device_id"));
                for (JsonObject s : state.findAll("shares", "device_id", d.get("device_id").getAsString())) {
                    state.list("shares").remove(s);
                }
            }
            return new JsonObject();
        });
    }

    private interface Fill {
        void fill(JsonObject device, JsonObject user, JsonObject out) throws StandInServer.ApiError;
    }

    /** The body's device_ids, each one the caller may see, answered as a list of {device_id, ...}. */
    private JsonObject perDevice(JsonObject request, StandInServer.Call call, Fill fill) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        JsonArray list = new JsonArray();
        for (JsonElement id : array(body(request), "device_ids")) {
            JsonObject d = visible(user, id.getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("device_id", d.get("device_id").getAsString());
            fill.fill(d, user, out);
            list.add(out);
        }
        return reply(list);
    }

    /** One entry of a device list as the caller sees it. */
    private JsonObject deviceInfo(JsonObject d, JsonObject user) {
        boolean mine = str(d, "owner").equals(str(user, "user_id"));
        JsonObject owner = state.find("users", "user_id", str(d, "owner"));
        JsonObject o = new JsonObject();
        o.addProperty("device_id", str(d, "device_id"));
        o.addProperty("like_name", str(d, "like_name"));
        o.addProperty("sn", or(str(d, "sn"), str(d, "device_id")));
        o.addProperty("is_like", num(d, "is_like", 0));
        o.addProperty("get_type", mine ? GET_MINE : GET_SHARED_WITH_ME);
        o.addProperty("ipaddr", str(d, "ipaddr"));
        o.addProperty("online", online(d));
        o.addProperty("owner_name", str(owner, "user_name"));
        o.addProperty("owner_like_name", str(owner, "like_name"));
        o.addProperty("share_type", num(d, "share_type", 0));
        o.addProperty("class_code", str(d, "class_code"));
        o.addProperty("channel_num", num(d, "channel_num", 1));
        o.addProperty("location", str(d, "location"));
        o.addProperty("sup_netset", str(d, "sup_netset"));
        o.addProperty("device_feature", str(d, "device_feature"));
        o.addProperty("hub_id", str(d, "hub_id"));
        o.addProperty("offline_time", d.has("offline_time") ? d.get("offline_time").getAsLong() : 0L);
        return o;
    }

    /** 1 online, 0 offline, 3 online but put into suspend. */
    private static int online(JsonObject d) {
        int online = num(d, "online", 0);
        return online == 1 && num(d, "suspend_level", 0) == 1 ? 3 : online;
    }

    private List<JsonObject> visibleDevices(JsonObject user) {
        String me = str(user, "user_id");
        List<JsonObject> list = new ArrayList<>(state.findAll("devices", "owner", me));
        for (JsonObject s : state.findAll("shares", "user_id", me)) {
            JsonObject d = state.find("devices", "device_id", str(s, "device_id"));
            if (d != null && num(s, "status", 0) == 1) list.add(d);
        }
        return list;
    }

    private JsonObject known(String id) throws StandInServer.ApiError {
        JsonObject d = state.find("devices", "device_id", id);
        if (d == null) throw new StandInServer.ApiError(ERR_NO_DEVICE, "no device " + id);
        return d;
    }

    private JsonObject owned(JsonObject user, String id) throws StandInServer.ApiError {
        JsonObject d = known(id);
        if (!str(d, "owner").equals(str(user, "user_id"))) {
            throw new StandInServer.ApiError(ERR_NO_DEVICE, id + " is not a device of " + str(user, "user_id"));
        }
        return d;
    }

    private JsonObject visible(JsonObject user, String id) throws StandInServer.ApiError {
        JsonObject d = known(id);
        JsonObject s = shareOf(state, id, str(user, "user_id"));
        if (!str(d, "owner").equals(str(user, "user_id")) && (s == null || num(s, "status", 0) != 1)) {
            throw new StandInServer.ApiError(ERR_NO_DEVICE, id + " is not visible to " + str(user, "user_id"));
        }
        return d;
    }

    private void share(JsonObject owner, String deviceId, String account, int status, String permissions)
            throws StandInServer.ApiError {
        owned(owner, deviceId);
        JsonObject sharee = state.find("users", "user_name", account);
        if (sharee == null) throw new StandInServer.ApiError(AccountModule.ERR_USER_UNKNOWN, "no user " + account);
        JsonObject s = PlatformCall.share(state, str(owner, "user_id"), deviceId, str(sharee, "user_id"), status);
        if (!permissions.isEmpty()) s.addProperty("permissions", permissions);
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }
}
