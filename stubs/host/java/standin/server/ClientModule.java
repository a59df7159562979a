package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.BAD_PARAMETER;
import static standin.server.PlatformCall.NOT_FOUND;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.compareVersions;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.replyList;
import static standin.server.PlatformCall.required;
import static standin.server.PlatformCall.str;
import static standin.server.PlatformCall.uid;

/**
 * Part of the server stand-in: app update checks (v3 CheckUpdate, v5 AppUpdateCheck) from "app_releases", client
 * information (/v5/client: manual URL from "app_manuals", demo video from "demo_videos", region codes from
 * "region_codes", the region and place of addresses), country codes (v3 GetCountryCode from "country_codes"), places
 * of IPs and coordinates (v3 GetLocation, v5 GetPosInfo and GetCurrentRegionCode, from "geo_places": an IP prefix or
 * the nearest point to a "latitude,longitude" location) and the locations users set (SetLocationV5, kept in
 * "user_locations"). The v5 client calls are answered without a login, as before sign-up.
 */
public final class ClientModule implements StandInServer.Module {
    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("CheckUpdate", (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            String version = required(b, "version_name");
            JsonObject release = newest("package_type", str(b, "package_type"), str(b, "app_id"), "");
            JsonObject out = update(release, version);
            if (num(out, "has_new") == 1) out.addProperty("full_size", String.valueOf(num(release, "full_size")));
            return reply(out);
        });
        server.command("AppUpdateCheck", (request, call) -> {
            JsonObject b = body(request);
            String version = required(b, "app_ver");
            JsonObject release = newest("os_type", str(b, "os_type"), str(b, "app_id"), str(b, "channel"));
            JsonObject out = update(release, version);
            if (num(out, "has_new") == 1) {
                out.addProperty("new_version_code", num(release, "version_code"));
                out.addProperty("file_size", num(release, "full_size"));
            }
            return reply(out);
        });
        server.command("GetAppManualUrl", (request, call) -> {
            JsonObject manual = state.find("app_manuals", "extension_type", str(body(request), "extension_type"));
            if (manual == null) throw new StandInServer.ApiError(NOT_FOUND, "no manual");
            JsonObject out = new JsonObject();
            out.addProperty("manual_url", str(manual, "manual_url"));
            return reply(out);
        });
        server.command("GetDemoVideoAddress", (request, call) -> {
            JsonObject b = body(request);
            for (JsonObject v : state.findAll("demo_videos", "os_type", str(b, "os_type"))) {
                if (str(v, "language").equals(str(b, "language"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("video_url", str(v, "video_url"));
                    return reply(out);
                }
            }
            throw new StandInServer.ApiError(NOT_FOUND, "no demo video");
        });
        server.command("GetRegionCodes", (request, call) -> {
            JsonObject b = body(request);
            String language = required(b, "language");
            JsonObject regions = state.object("region_codes");
            JsonObject out = new JsonObject();
            out.addProperty("version", num(regions, "version"));
            JsonArray codes = new JsonArray();
            if (num(b, "version") < num(regions, "version")) {
                for (JsonElement e : regions.getAsJsonArray("codes")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("region_code", str(c, "region_code"));
                    row.addProperty("region_name", str(c.getAsJsonObject("name"), language));
                    row.addProperty("phone_code", str(c, "phone_code"));
                    codes.add(row);
                }
            }
            out.add("region_codes", codes);
            return reply(out);
        });
        server.command("GetCountryCode", (request, call) -> {
            caller(state, request, call);
            String language = required(body(request), "language");
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("country_codes")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("country_name", str(c.getAsJsonObject("name"), language));
                row.addProperty("country_code", str(c, "country_code"));
                row.addProperty("phone_code", str(c, "phone_code"));
                list.add(row);
            }
            return replyList(list);
        });
        server.command("GetLocation", (request, call) -> {
            caller(state, request, call);
            return replyList(places(body(request), false));
        });
        server.command("GetPosInfo", (request, call) -> replyList(places(body(request), true)));
        server.command("GetCurrentRegionCode", (request, call) -> {
            JsonObject b = body(request);
            if (b.has("address_list")) {
                for (JsonElement e : b.getAsJsonArray("address_list")) {
                    JsonObject place = place(str(e.getAsJsonObject(), "ip_addr"), str(e.getAsJsonObject(), "location"));
                    if (place != null) {
                        JsonObject out = new JsonObject();
                        out.addProperty("region_code", str(place, "region_code"));
                        return reply(out);
                    }
                }
            }
            throw new StandInServer.ApiError(NOT_FOUND, "no region for these addresses");
        });
        server.command("SetLocationV5", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            String value = required(b, "value");
            JsonObject kept = null;
            for (JsonObject l : state.findAll("user_locations", "user_id", uid(user))) {
                if (str(l, "value").equals(value) && str(l, "value_type").equals(str(b, "value_type"))) kept = l;
            }
            long action = num(b, "action");
            if (action == 1) {
                if (kept == null) {
                    kept = new JsonObject();
                    kept.addProperty("user_id", uid(user));
                    kept.addProperty("value_type", num(b, "value_type"));
                    kept.addProperty("value", value);
                    state.list("user_locations").add(kept);
                }
                kept.add("latitude", b.get("latitude"));
                kept.add("longitude", b.get("longitude"));
            } else if (action == 2) {
                if (kept == null) throw new StandInServer.ApiError(NOT_FOUND, "no such location");
                state.list("user_locations").remove(kept);
            } else {
                throw new StandInServer.ApiError(BAD_PARAMETER, "action " + action);
            }
            return reply((JsonElement) null);
        });
    }

    /** The highest version released for the app where {@code field} matches (and the channel, when the release names one). */
    private JsonObject newest(String field, String value, String appId, String channel) throws StandInServer.ApiError {
        JsonObject best = null;
        for (JsonObject r : state.findAll("app_releases", "app_id", appId)) {
            boolean channelOk = str(r, "channel").isEmpty() || str(r, "channel").equals(channel);
            if (str(r, field).equals(value) && channelOk
                    && (best == null || compareVersions(str(r, "version_name"), str(best, "version_name")) > 0)) {
                best = r;
            }
        }
        if (best == null) throw new StandInServer.ApiError(NOT_FOUND, "unknown app " + appId);
        return best;
    }

    private static JsonObject update(JsonObject release, String version) {
        JsonObject out = new JsonObject();
        boolean newer = compareVersions(str(release, "version_name"), version) > 0;
        out.addProperty("has_new", newer ? 1 : 0);
        out.addProperty("is_force_update", newer && compareVersions(version, str(release, "min_version")) < 0 ? 1 : 0);
        out.addProperty("update_method", num(release, "update_method"));
        out.addProperty("client_type", num(release, "client_type"));
        out.addProperty("channel_code", num(release, "channel_code"));
        if (newer) {
            for (String key : new String[]{"client_id", "package_name", "change_log", "release_time", "full_url", "full_md5"}) {
                out.addProperty(key, str(release, key));
            }
            out.addProperty("new_version_code", String.valueOf(num(release, "version_code")));
            out.addProperty("new_version_name", str(release, "version_name"));
        }
        return out;
    }

    private JsonArray places(JsonObject b, boolean withRegion) throws StandInServer.ApiError {
        String names = required(b, "address_type");
        if (!names.equals("CN") && !names.equals("EN")) throw new StandInServer.ApiError(BAD_PARAMETER, "address_type " + names);
        JsonArray list = new JsonArray();
        if (!b.has("location_list")) return list;
        for (JsonElement e : b.getAsJsonArray("location_list")) {
            JsonObject asked = e.getAsJsonObject();
            JsonObject place = place(str(asked, "ipaddress"), str(asked, "location"));
            if (place == null) continue;
            JsonObject row = place.getAsJsonObject(names).deepCopy();
            row.addProperty("location", str(asked, "location"));
            row.addProperty("ipaddress", str(asked, "ipaddress"));
            if (withRegion) row.addProperty("region_code", str(place, "region_code"));
            list.add(row);
        }
        return list;
    }

    /** The place of an IP (by prefix), else the one nearest to a "latitude,longitude" location; null if neither. */
    private JsonObject place(String ip, String location) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        double[] at = coordinates(location);
        for (JsonElement e : state.list("geo_places")) {
            JsonObject p = e.getAsJsonObject();
            if (!ip.isEmpty() && ip.startsWith(str(p, "ip_prefix"))) return p;
            if (at != null) {
                double d = Math.hypot(at[0] - p.get("latitude").getAsDouble(), at[1] - p.get("longitude").getAsDouble());
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
        }
        return nearest;
    }

    private static double[] coordinates(String location) {
        String[] parts = location.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
