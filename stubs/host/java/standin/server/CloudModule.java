package standin.server;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.now;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.page;
import static standin.server.PlatformCall.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudRecordFormat;

/**
 * The cloud part of the server stand-in: each device's cloud services (seed section "cloud_services", times in
 * days from now), its records (an index per day in "cloud_records", times of day in UTC), each user's v5 cloud
 * settings ("cloud_accounts") and the offered activities ("cloud_activities"). The record objects are made on
 * request in {@link CloudRecordFormat} from the record and the device's stream settings ("devices") and served
 * under /storage/ with byte ranges. Calls are made for the user their session names ({@link PlatformAuthModule#caller})
 * and open to the owner's devices only.
 */
public final class CloudModule implements StandInServer.Module {
    static final String BUCKET = "storage";
    static final int SAVE_SITE = 2;
    private static final long DAY_MS = 86400000L;
    private static final long HOUR_MS = 3600000L;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.command("GetDeviceServers", (request, call) -> {
            JsonObject user = caller(state(), request, call);
            JsonArray body = new JsonArray();
            for (JsonElement id : body(request).getAsJsonArray("device_ids")) {
                ownDevice(state(), user, id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("device_id", id.getAsString());
                item.addProperty("server", "127.0.0.1");
                item.addProperty("port", StandInServer.PORT);
                body.add(item);
            }
            return reply(body);
        });
        server.command("UserDeviceGetRecordInfo", (request, call) -> {
            ownDevice(state(), caller(state(), request, call), str(body(request), "device_id"));
            return reply(playInfo(body(request)));
        });
        server.command("DeviceGetCloudState", (request, call) -> {
            JsonObject user = caller(state(), request, call);
            JsonArray body = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("body")) {
                JsonObject channel = e.getAsJsonObject();
                ownDevice(state(), user, str(channel, "device_id"));
                int state = 0;
                String id = str(channel, "device_id");
                for (JsonObject service : services(id, channel.get("chan_no").getAsInt(), serviceType(id))) {
                    if (seconds(service, "expire_days") > now()) state = 1;
                }
                JsonObject item = channel.deepCopy();
                item.addProperty("state", state);
                body.add(item);
            }
            return reply(body);
        });
        server.command("GetUserCloudInfo", (request, call) -> {
            JsonObject user = caller(state(), request, call);
            JsonObject query = body(request);
            int serviceType = query.get("service_type").getAsInt();
            JsonArray body = new JsonArray();
            for (JsonElement e : query.getAsJsonArray("device_list")) {
                JsonObject channel = e.getAsJsonObject();
                ownDevice(state(), user, str(channel, "device_id"));
                boolean found = false;
                for (JsonObject service : services(str(channel, "device_id"), channel.get("chan_no").getAsInt(), serviceType)) {
                    body.add(userCloudInfo(service));
                    found = true;
                }
                if (!found) {
                    JsonObject none = channel.deepCopy();
                    none.addProperty("service_type", serviceType == 100 ? 1 : serviceType);
                    none.addProperty("service_state", 0);
                    none.addProperty("b_used", 0);
                    none.addProperty("id", "");
                    none.addProperty("cloud_id", "");
                    body.add(none);
                }
            }
            return reply(body);
        });
        server.command("UserDeviceRecordList", (request, call) -> {
            JsonObject query = body(request);
            ownDevice(state(), caller(state(), request, call), str(query, "device_id"));
            long from = query.get("data_time").getAsLong();
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject record : records(str(query, "device_id"), query.get("chan_no").getAsInt())) {
                long start = record.get("start_time").getAsLong();
                if (start + record.get("time_len").getAsLong() > from && start < from + DAY_MS) day.add(record);
            }
            JsonArray body = new JsonArray();
            for (JsonObject record : page(day, request)) {
                JsonObject item = new JsonObject();
                item.addProperty("device_id", str(query, "device_id"));
                item.addProperty("chan_no", query.get("chan_no").getAsInt());
                item.addProperty("start_time", record.get("start_time").getAsLong());
                item.addProperty("time_len", record.get("time_len").getAsLong());
                item.addProperty("record_type", record.get("record_type").getAsInt());
                body.add(item);
            }
            return reply(body);
        });
        server.command("GetFreeServiceState", (request, call) -> {
            JsonObject account = account(caller(state(), request, call));
            JsonObject body = new JsonObject();
            int freeState = num(account, "free_service_state", 0);
            body.addProperty("state", freeState);
            body.addProperty("expire_time", freeState == 1 ? seconds(account, "free_expire_days") : 0);
            return reply(body);
        });
        server.command("AutoPaySupport", (request, call) -> {
            JsonObject account = account(caller(state(), request, call));
            JsonObject body = new JsonObject();
            body.addProperty("support", num(account, "auto_pay_support", 0));
            return reply(body);
        });
        server.command("GetClientToken", (request, call) -> {
            caller(state(), request, call);
            JsonObject body = new JsonObject();
            body.addProperty("client_token", "client-token-" + state().nextId());
            body.addProperty("expire_time", now() + 3600);
            return reply(body);
        });
        server.command("GetActivityServiceList", (request, call) -> {
            caller(state(), request, call);
            String packetType = str(body(request), "packet_type");
            JsonArray body = new JsonArray();
            for (JsonElement e : state().list("cloud_activities")) {
                JsonObject activity = e.getAsJsonObject();
                long start = seconds(activity, "start_days");
                long end = seconds(activity, "end_days");
                if (packetType != null && activity.has("packet_type") && !packetType.equals(str(activity, "packet_type"))
                        || start > now() || end < now()) continue;
                JsonObject item = activity.deepCopy();
                item.remove("packet_type");
                item.remove("start_days");
                item.remove("end_days");
                item.addProperty("start_time", start);
                item.addProperty("end_time", end);
                body.add(item);
            }
            return reply(body);
        });
        server.command("GetRecordPeriod", (request, call) -> {
            JsonObject query = body(request);
            ownDevice(state(), caller(state(), request, call), str(query, "device_id"));
            long from = query.get("start_time").getAsLong();
            long to = from + query.get("time_len").getAsLong();
            List<JsonObject> records = records(str(query, "device_id"), query.get("chan_no").getAsInt());
            JsonArray existed = new JsonArray();
            for (long slot = from; slot < to; slot += HOUR_MS) {
                int found = 0;
                for (JsonObject record : records) {
                    long start = record.get("start_time").getAsLong();
                    if (start < Math.min(slot + HOUR_MS, to) && start + record.get("time_len").getAsLong() > slot) found = 1;
                }
                existed.add(found);
            }
            JsonObject item = new JsonObject();
            item.addProperty("device_id", str(query, "device_id"));
            item.addProperty("chan_no", query.get("chan_no").getAsInt());
            item.add("is_existed", existed);
            JsonArray body = new JsonArray();
            body.add(item);
            return reply(body);
        });
        server.route("/" + BUCKET + "/", this::storage);
    }

    private ServerState state() {
        return server.state();
    }

    /** The play info of the record at {@code start_time} (or the next one) and of the rest of its day. */
    private JsonArray playInfo(JsonObject query) {
        String deviceId = str(query, "device_id");
        int chan = query.get("chan_no").getAsInt();
        long at = query.get("start_time").getAsLong();
        JsonArray body = new JsonArray();
        String day = null;
        for (JsonObject record : records(deviceId, chan)) {
            long start = record.get("start_time").getAsLong();
            if (day == null && start + record.get("time_len").getAsLong() <= at) continue;
            if (day != null && !day.equals(str(record, "day"))) break;
            day = str(record, "day");
            long offset = 0;
            if (at > start) {
                offset = recordBytes(deviceId, record).offsetAt(at - start);
            }
            JsonObject item = new JsonObject();
            item.addProperty("device_id", deviceId);
            item.addProperty("chan_no", chan);
            item.addProperty("save_site", SAVE_SITE);
            item.addProperty("save_path", deviceId + "/" + chan + "/" + start + ".rec");
            item.addProperty("pos_offset", offset);
            item.addProperty("video_type", CloudRecordFormat.H264);
            item.addProperty("audio_type", CloudRecordFormat.G711A);
            item.addProperty("bucket", BUCKET);
            item.addProperty("host_name", StandInServer.baseUrl());
            item.addProperty("record_version", "1");
            item.addProperty("file_index", body.size());
            item.addProperty("start_time", start);
            item.addProperty("time_len", record.get("time_len").getAsLong());
            body.add(item);
        }
        return body;
    }

    /** GET /storage/DEVICE/CHANNEL/START.rec, whole or from a byte range. */
    private void storage(HttpExchange exchange, byte[] ignored) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2).split("/");
        JsonObject record = null;
        if (parts.length == 3 && parts[2].endsWith(".rec")) {
            String start = parts[2].substring(0, parts[2].length() - 4);
            for (JsonObject r : records(parts[0], parseInt(parts[1]))) {
                if (String.valueOf(r.get("start_time").getAsLong()).equals(start)) record = r;
            }
        }
        if (record == null) {
            StandInServer.sendText(exchange, 404, "no such record");
            return;
        }
        byte[] bytes = recordBytes(parts[0], record).bytes;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            StandInServer.sendBytes(exchange, 200, bytes);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int from = bounds[0].isEmpty() ? Math.max(0, bytes.length - parseInt(bounds[1])) : parseInt(bounds[0]);
        int to = bounds[0].isEmpty() || bounds[1].isEmpty() ? bytes.length - 1 : Math.min(parseInt(bounds[1]), bytes.length - 1);
        if (from < 0 || from >= bytes.length || to < from) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            StandInServer.sendText(exchange, 416, "range not satisfiable");
            return;
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(bytes, from, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        StandInServer.sendBytes(exchange, 206, part);
    }

    private CloudRecordFormat.Record recordBytes(String deviceId, JsonObject record) {
        JsonObject device = state().find("devices", "device_id", deviceId);
        return CloudRecordFormat.write(record.get("time_len").getAsLong(), num(device, "fps", 15),
                num(device, "sample_rate", 8000), num(device, "width", 320), num(device, "height", 180));
    }

    /** Every record of a device's channel, by start time: {day, start_time (ms), time_len (ms), record_type}. */
    private List<JsonObject> records(String deviceId, int chan) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject index : state().findAll("cloud_records", "device_id", deviceId)) {
            if (index.get("chan_no").getAsInt() != chan) continue;
            long dayStart = LocalDate.parse(str(index, "day")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            for (JsonElement e : index.getAsJsonArray("records")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("day", str(index, "day"));
                record.addProperty("start_time", dayStart + LocalTime.parse(str(r, "start")).toSecondOfDay() * 1000L);
                record.addProperty("time_len", r.get("len_ms").getAsLong());
                record.addProperty("record_type", r.has("type") ? r.get("type").getAsInt() : 0);
                found.add(record);
            }
        }
        found.sort((a, b) -> Long.compare(a.get("start_time").getAsLong(), b.get("start_time").getAsLong()));
        return found;
    }

    /** The channel's services of the type (100: of every type). */
    private List<JsonObject> services(String deviceId, int chan, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject service : state().findAll("cloud_services", "device_id", deviceId)) {
            if (service.get("chan_no").getAsInt() == chan && (type == 100 || service.get("service_type").getAsInt() == type)) {
                found.add(service);
            }
        }
        return found;
    }

    /** The service type of the device's kind (its class_code), the one the app asks GetUserCloudInfo for; 100 all. */
    private int serviceType(String deviceId) {
        switch (str(state().find("devices", "device_id", deviceId), "class_code")) {
            case "60000":
                return 1;
            case "60001":
            case "60002":
                return 5;
            case "60004":
                return 2;
            case "60005":
                return 4;
            default:
                return 100;
        }
    }

    private JsonObject userCloudInfo(JsonObject service) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "service_id", "service_name", "device_id"}) {
            info.addProperty(field, str(service, field));
        }
        for (String field : new String[]{"chan_no", "service_type", "service_state", "time_len", "auto_pay"}) {
            info.addProperty(field, num(service, field, 0));
        }
        info.addProperty("cloud_id", "cloud-" + str(service, "id"));
        info.addProperty("start_time", seconds(service, "start_days"));
        info.addProperty("expire_time", seconds(service, "expire_days"));
        info.addProperty("save_site", SAVE_SITE);
        info.addProperty("cloud_url", StandInServer.baseUrl());
        info.addProperty("cloud_bucket", BUCKET);
        info.addProperty("b_used", 1);
        return info;
    }

    /** The user's v5 cloud settings (section "cloud_accounts"; none: no free service, no auto-pay). */
    private JsonObject account(JsonObject user) {
        JsonObject account = state().find("cloud_accounts", "user_id", str(user, "user_id"));
        return account == null ? new JsonObject() : account;
    }

    /** A time given in the seed as days from now, in seconds. */
    private static long seconds(JsonObject o, String daysField) {
        return now() + Math.round((o.has(daysField) ? o.get(daysField).getAsDouble() : 0) * 86400);
    }

    /** The field as text, or null when missing (an absent packet_type filters nothing; an empty one does). */
    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
