/*
 * checked pairs each asked device that is the caller's and has a firmware row with the newest
 * release of its model, and quietly skips every other id. release picks the highest rom_ver by
 * compareVersions, or an empty object when the model has none. check reports a pending rom_state
 * ahead of anything else, and otherwise 1 when the release is newer; DeviceRomCheckV2 renames the
 * version fields and adds create_time. order settles the wifi part before the ROM part. Each part
 * is checked in turn for whether it was asked, whether its version matches the release and whether
 * the device is online, and only then written. run copies the release's rom_ver and clears
 * rom_state to 0.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.NOT_FOUND;
import static standin.server.PlatformCall.NOT_PERMITTED;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.compareVersions;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.replyList;
import static standin.server.PlatformCall.required;
import static standin.server.PlatformCall.str;
import static standin.server.PlatformCall.uid;

/**
 * Part of the server stand-in: firmware versions and upgrades of the caller's devices. "firmware" keeps each
 * device's model, running versions (rom_ver, wifi_rom_ver) and upgrade state (0, or 7 once a new ROM is downloaded
 * and waits); "rom_releases" the newest versions per model. Checks: v3 DeviceRomCheckV2, v5 RomCheck, IpcRomCheck,
 * IotRomCheck (status 1 = a newer release). Orders: v4 RomUpdateService and IoT RomUpdate (per part: 0 sent,
 * 1 not asked, 2 no such release, 3 device offline; a sent order leaves the device on the version asked),
 * IpcRomDownload (the device fetches the release: it waits in state 7, or runs it at once with upgrade_now) and
 * IpcRomUpdate (runs the downloaded release).
 */
public final class RomModule implements StandInServer.Module {
    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("DeviceRomCheckV2", (request, call) -> {
            JsonArray list = new JsonArray();
            for (JsonObject[] d : checked(request, call)) {
                JsonObject row = check(d, false, true);
                row.add("rom_cur_ver", row.remove("cur_rom_ver"));
                row.add("rom_ver", row.remove("new_rom_ver"));
                row.addProperty("create_time", num(d[1], "create_time"));
                list.add(row);
            }
            return replyList(list);
        });
        for (String cmd : new String[]{"RomCheck", "IpcRomCheck", "IotRomCheck"}) {
            server.command(cmd, (request, call) -> {
                JsonArray list = new JsonArray();
                boolean iot = cmd.equals("IotRomCheck");
                for (JsonObject[] d : checked(request, call)) list.add(check(d, iot, !iot));
                return replyList(list);
            });
        }
        server.command("RomUpdateService", (request, call) -> reply(order(request, call, "update_wifi_result")));
        server.command("RomUpdate", (request, call) -> reply(order(request, call, "update_wfi_result")));
        server.command("IpcRomDownload", (request, call) -> {
            JsonObject b = body(request);
            JsonObject[] d = online(request, call);
            if (!str(d[1], "down_url").equals(required(b, "down_url"))) throw new StandInServer.ApiError(NOT_FOUND, "no such release");
            if (num(b, "upgrade_now") == 1) {
                run(d);
            } else {
                d[0].addProperty("rom_state", 7);
            }
            return reply(deviceId(d));
        });
        server.command("IpcRomUpdate", (request, call) -> {
            JsonObject[] d = online(request, call);
            if (num(d[0], "rom_state") != 7) throw new StandInServer.ApiError(NOT_PERMITTED, "no firmware downloaded");
            run(d);
            return reply(deviceId(d));
        });
    }

    /** The firmware row and newest release of each of the caller's devices among body.device_ids. */
    private java.util.List<JsonObject[]> checked(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        java.util.List<JsonObject[]> found = new java.util.ArrayList<>();
        JsonObject b = body(request);
        if (!b.has("device_ids") || !b.get("device_ids").isJsonArray()) return found;
        for (JsonElement e : b.getAsJsonArray("device_ids")) {
            JsonObject device = state.find("devices", "device_id", e.getAsString());
            JsonObject firmware = state.find("firmware", "device_id", e.getAsString());
            if (device != null && firmware != null && str(device, "owner").equals(uid(user))) {
                found.add(new JsonObject[]{firmware, release(firmware)});
            }
        }
        return found;
    }

    private JsonObject release(JsonObject firmware) {
        JsonObject best = null;
        for (JsonObject r : state.findAll("rom_releases", "model", str(firmware, "model"))) {
            if (best == null || compareVersions(str(r, "rom_ver"), str(best, "rom_ver")) > 0) best = r;
        }
        return best == null ? new JsonObject() : best;
    }

    private static JsonObject check(JsonObject[] d, boolean wifi, boolean download) {
        JsonObject firmware = d[0], release = d[1];
        JsonObject row = new JsonObject();
        row.addProperty("device_id", str(firmware, "device_id"));
        boolean newer = compareVersions(str(release, "rom_ver"), str(firmware, "rom_ver")) > 0;
        row.addProperty("rom_status", num(firmware, "rom_state") != 0 ? num(firmware, "rom_state") : newer ? 1 : 0);
        row.addProperty("cur_rom_ver", str(firmware, "rom_ver"));
        row.addProperty("new_rom_ver", newer ? str(release, "rom_ver") : str(firmware, "rom_ver"));
        row.addProperty("change_log", newer ? str(release, "change_log") : "");
        if (wifi) {
            boolean newerWifi = compareVersions(str(release, "wifi_rom_ver"), str(firmware, "wifi_rom_ver")) > 0;
            row.addProperty("wifi_rom_status", newerWifi ? 1 : 0);
            row.addProperty("cur_wifi_rom_ver", str(firmware, "wifi_rom_ver"));
            row.addProperty("new_wifi_rom_ver", newerWifi ? str(release, "wifi_rom_ver") : str(firmware, "wifi_rom_ver"));
        }
        if (download) {
            row.addProperty("down_url", newer ? str(release, "down_url") : "");
            row.addProperty("rom_md5", newer ? str(release, "rom_md5") : "");
        }
        return row;
    }

    /** The caller's device of body.device_id with its firmware and newest release; it must be online. */
    private JsonObject[] online(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        String id = required(body(request), "device_id");
        JsonObject device = ownDevice(state, caller(state, request, call), id);
        JsonObject firmware = state.find("firmware", "device_id", id);
        if (firmware == null) throw new StandInServer.ApiError(NOT_FOUND, "no firmware for " + id);
        if (num(device, "online") != 1) throw new StandInServer.ApiError(NOT_PERMITTED, id + " is offline");
        return new JsonObject[]{firmware, release(firmware)};
    }

    private static void run(JsonObject[] d) {
        d[0].addProperty("rom_ver", str(d[1], "rom_ver"));
        d[0].addProperty("rom_state", 0);
    }

    private JsonObject order(JsonObject request, StandInServer.Call call, String wifiResultKey) throws StandInServer.ApiError {
        JsonObject b = body(request);
        String id = required(b, "device_id");
        JsonObject device = ownDevice(state, caller(state, request, call), id);
        JsonObject firmware = state.find("firmware", "device_id", id);
        if (firmware == null) throw new StandInServer.ApiError(NOT_FOUND, "no firmware for " + id);
        JsonObject release = release(firmware);
        boolean offline = num(device, "online") != 1;
        JsonObject out = new JsonObject();
        out.addProperty("device_id", id);
        out.addProperty(wifiResultKey, part(b, "update_wifi", "wifi_rom_version", release, "wifi_rom_ver", firmware, offline));
        out.addProperty("update_rom_result", part(b, "update_rom", "rom_version", release, "rom_ver", firmware, offline));
        return out;
    }

    private static int part(JsonObject b, String asked, String versionKey, JsonObject release, String releaseKey,
                            JsonObject firmware, boolean offline) {
        if (num(b, asked) != 1) return 1;
        if (!str(b, versionKey).equals(str(release, releaseKey))) return 2;
        if (offline) return 3;
        firmware.addProperty(releaseKey, str(b, versionKey));
        return 0;
    }

    private static JsonObject deviceId(JsonObject[] d) {
        JsonObject out = new JsonObject();
        out.addProperty("device_id", str(d[0], "device_id"));
        return out;
    }
}
