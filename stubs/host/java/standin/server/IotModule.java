package standin.server;

import static standin.server.PlatformCall.now;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.replyList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the cloud platform's IoT commands (POST /v5/iot): each IotRunCmd is run against the state of the
 * addressed device (section "iot_state": per device its reported data by cmd_id, its serial number, its lock
 * password), checked against the command list of its product (section "iot_products": class code, product config,
 * device commands with their argument ranges) and recorded in "iot_history"; report-data reads, command lists, data
 * statistics and the infrared hub's sub-devices ("iot_infrared") are answered from that state.
 * The IoT devices themselves are entries of "devices" with their class code and hub id. Each call needs a caller
 * the platform knows ({@link PlatformAuthModule#caller}).
 */
public final class IotModule implements StandInServer.Module {
    /** Platform errors of these calls. */
    static final int NO_SUCH_DEVICE = 20004;
    static final int CMD_NOT_SUPPORTED = 20005;
    static final int NO_SUCH_SUB_DEVICE = 20006;
    static final int SUB_DEVICE_EXISTS = 20007;

    private static final int OK = 0;
    private static final int FAIL = 1;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.command("IotRunCmd", (request, call) -> runCmd(body(request, call).getAsJsonObject()));
        server.command("GetDeviceReportData", (request, call) -> reportData(body(request, call).getAsJsonArray()));
        server.command("GetDeviceCmd", (request, call) -> deviceCmds(body(request, call).getAsJsonObject()));
        server.command("GetDataStatistics", (request, call) -> statistics(body(request, call).getAsJsonObject()));
        server.command("ListInfraredSubDevices", (request, call) -> infrared(body(request, call).getAsJsonObject(), "list"));
        server.command("AddInfraredSubDevice", (request, call) -> infrared(body(request, call).getAsJsonObject(), "add"));
        server.command("DeleteInfraredSubDevice", (request, call) -> infrared(body(request, call).getAsJsonObject(), "delete"));
        server.command("EditInfraredSubDevice", (request, call) -> infrared(body(request, call).getAsJsonObject(), "edit"));
    }

    /** The request body, once the platform knows who sends the call. */
    private JsonElement body(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        PlatformAuthModule.caller(server.state(), request, call);
        return request.get("body");
    }

    // ---- IotRunCmd -------------------------------------------------------------------------------------------

    private JsonObject runCmd(JsonObject body) throws StandInServer.ApiError {
        String hubId = string(body, "device_id");
        String targetId = string(body, "sub_device_id");
        String cmdId = string(body, "cmd_id");
        JsonObject device = server.state().find("devices", "device_id", targetId);
        if (device == null || !hubId.equals(string(device, "hub_id"))) {
            throw new StandInServer.ApiError(NO_SUCH_DEVICE, "no device " + targetId + " on " + hubId);
        }
        JsonObject cmd = supportedCmd(device, cmdId);
        JsonObject state = stateOf(targetId);
        JsonObject data = state.getAsJsonObject("data");
        JsonObject args = new JsonObject();
        for (String key : new String[]{"arg_int32", "arg_double", "arg_string", "arg_byte"}) {
            args.add(key, body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray());
        }
        int result = cmd == null || argsFit(cmd, args, data) ? OK : FAIL;
        JsonObject reply = result == OK ? apply(device, state, cmdId, args) : current(data, cmdId);
        if (result == OK && reply == null) {
            result = FAIL;
            reply = current(data, cmdId);
        }
        if (result == OK) record(targetId, cmdId, args);
        JsonObject entry = new JsonObject();
        entry.addProperty("device_id", hubId);
        entry.addProperty("sub_device_id", targetId);
        entry.addProperty("cmd_id", cmdId);
        entry.addProperty("cmd_result", result);
        for (Map.Entry<String, JsonElement> e : reply.entrySet()) entry.add(e.getKey(), e.getValue());
        return replyList(array(entry));
    }

    /** The product's command of that id (null for the commands common to every IoT device); refused otherwise. */
    private JsonObject supportedCmd(JsonObject device, String cmdId) throws StandInServer.ApiError {
        if (cmdId.startsWith("10") || cmdId.startsWith("20") && cmdId.length() == 4 && cmdId.charAt(2) == '0') {
            return null;
        }
        for (JsonObject product : productsOf(device)) {
            for (JsonElement e : product.getAsJsonArray("device_cmds")) {
                if (cmdId.equals(string(e.getAsJsonObject(), "cmd_id"))) return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(CMD_NOT_SUPPORTED, "cmd " + cmdId + " not supported by " + string(device, "device_id"));
    }

    /**
     * Checks the numeric arguments (int32 first, then double) against the command's ';'-separated types and values:
     * "intrange"/"doublerange" as "min,max,step", "enum" as "a,b,c"; a restriction "cmd-index-enum$min-max-step"
     * replaces the first argument's range while the device's value of that cmd at that index equals enum.
     */
    private static boolean argsFit(JsonObject cmd, JsonObject args, JsonObject data) {
        String types = string(cmd, "arg_type");
        if (types == null || types.isEmpty()) return true;
        String[] type = types.split(";");
        String[] value = string(cmd, "arg_value").split(";");
        JsonArray numbers = new JsonArray();
        numbers.addAll(args.getAsJsonArray("arg_int32"));
        numbers.addAll(args.getAsJsonArray("arg_double"));
        if (numbers.size() < type.length) return false;
        String restrict = string(cmd, "arg_value_restrict");
        for (int i = 0; i < type.length; i++) {
            double v = numbers.get(i).getAsDouble();
            String range = value[i];
            if (i == 0 && restrict != null && !restrict.isEmpty()) {
                for (String r : restrict.split(",(?=[^,]*\\$)")) {
                    String[] when = r.split("\\$")[0].split("-");
                    JsonObject related = data.getAsJsonObject(when[0]);
                    JsonArray relatedInts = related == null ? null : related.getAsJsonArray("arg_int32");
                    int index = Integer.parseInt(when[1]);
                    if (relatedInts != null && relatedInts.size() > index
                            && relatedInts.get(index).getAsInt() == Integer.parseInt(when[2])) {
                        range = r.split("\\$")[1].replace('-', ',');
                    }
                }
            }
            String[] bounds = range.split(",");
            if ("enum".equals(type[i])) {
                boolean member = false;
                for (String b : bounds) member |= Double.parseDouble(b) == v;
                if (!member) return false;
            } else {
                double min = Double.parseDouble(bounds[0]);
                double max = Double.parseDouble(bounds[1]);
                double step = Double.parseDouble(bounds[2]);
                double steps = (v - min) / step;
                if (v < min || v > max || Math.abs(steps - Math.rint(steps)) > 1e-6) return false;
            }
        }
        return true;
    }

    /** Runs the command against the device's state; returns the reply's argument lists, or null when refused. */
    private JsonObject apply(JsonObject device, JsonObject state, String cmdId, JsonObject args) {
        JsonObject data = state.getAsJsonObject("data");
        JsonArray ints = args.getAsJsonArray("arg_int32");
        switch (cmdId) {
            case "2000": // serial number, read over the run channel
                return lists(null, null, array(state.get("sn")), null);
            case "1104": { // hub: delete one of its sub-devices
                String subId = args.getAsJsonArray("arg_string").size() == 0 ? ""
                        : args.getAsJsonArray("arg_string").get(0).getAsString();
                JsonObject sub = server.state().find("devices", "device_id", subId);
                if (sub == null || subId.equals(string(device, "device_id"))
                        || !string(device, "device_id").equals(string(sub, "hub_id"))) {
                    return null;
                }
                server.state().remove("devices", "device_id", subId);
                server.state().remove("iot_state", "device_id", subId);
                return lists(null, null, array(sub.get("device_id")), null);
            }
            case "1401": { // curtain: one track's state and position; the reply holds every track
                JsonArray tracks = data.getAsJsonObject("2401").getAsJsonArray("arg_int32");
                for (int i = 0; i + 2 < tracks.size(); i += 3) {
                    if (tracks.get(i).getAsInt() != ints.get(0).getAsInt()) continue;
                    int trackState = ints.get(1).getAsInt();
                    int position = trackState == 1 ? 100 : trackState == 2 ? 0
                            : trackState == 3 ? tracks.get(i + 2).getAsInt() : ints.get(2).getAsInt();
                    tracks.set(i + 1, ints.get(1));
                    tracks.set(i + 2, new JsonPrimitive(position));
                    return lists(tracks, null, null, null);
                }
                return null;
            }
            case "1402": { // curtain motor initialisation: every track closed
                JsonArray tracks = data.getAsJsonObject("2401").getAsJsonArray("arg_int32");
                for (int i = 0; i + 2 < tracks.size(); i += 3) {
                    tracks.set(i + 1, new JsonPrimitive(2));
                    tracks.set(i + 2, new JsonPrimitive(0));
                }
                return lists(null, null, null, null);
            }
            case "1601": { // lock: action 0 lock / 1 unlock with the password; state 1 closed / 0 open
                JsonArray strings = args.getAsJsonArray("arg_string");
                String cipher = strings.size() == 0 || strings.get(0).isJsonNull() ? "" : strings.get(0).getAsString();
                if (!cipher.equals(string(state, "lock_password"))) return null;
                int lockState = ints.get(0).getAsInt() == 0 ? 1 : 0;
                store(data, "2601", lists(array(lockState, 0), null, null, null));
                store(data, "1601", lists(array(lockState), null, null, null));
                return lists(array(lockState), null, null, null);
            }
            case "1701": // socket, switch: one outlet on (1) or off (0); bit 0 is the device itself
            case "1801": {
                JsonObject current = data.getAsJsonObject(cmdId);
                long mask = current.getAsJsonArray("arg_int32").get(0).getAsLong();
                long bit = 1L << ints.get(1).getAsInt();
                mask = ints.get(0).getAsInt() == 1 ? mask | bit : mask & ~bit;
                JsonObject reply = lists(array(mask), null, null, null);
                store(data, cmdId, reply);
                if ("1801".equals(cmdId)) store(data, "2801", reply);
                return reply;
            }
            case "1102": case "1505": case "1702": case "1802": case "3008": { // time tasks: whole list, fixed records
                int size = "1505".equals(cmdId) ? 8 : "3008".equals(cmdId) ? 10 : 5;
                JsonArray bytes = args.getAsJsonArray("arg_byte");
                if (bytes.size() != 1 || Base64.getDecoder().decode(bytes.get(0).getAsString()).length % size != 0) {
                    return null;
                }
                JsonObject reply = lists(null, null, null, bytes);
                store(data, cmdId, reply);
                return reply;
            }
            default: { // a setting: kept as sent, readable under the command and its report twin
                JsonObject reply = lists(ints, args.getAsJsonArray("arg_double"), args.getAsJsonArray("arg_string"),
                        args.getAsJsonArray("arg_byte"));
                store(data, cmdId, reply);
                if (cmdId.startsWith("1") || cmdId.startsWith("3")) {
                    store(data, String.valueOf(Integer.parseInt(cmdId) + 1000), reply);
                }
                return reply;
            }
        }
    }

    /** What the device holds for a command, as the reply of a refused command. */
    private static JsonObject current(JsonObject data, String cmdId) {
        JsonObject held = lists(null, null, null, null);
        if (data.has(cmdId)) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(cmdId).entrySet()) {
                held.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return held;
    }

    private void record(String deviceId, String cmdId, JsonObject args) {
        JsonObject entry = new JsonObject();
        entry.addProperty("device_id", deviceId);
        entry.addProperty("cmd_id", cmdId);
        entry.addProperty("time", now());
        entry.add("arg_int32", args.get("arg_int32"));
        entry.add("arg_double", args.get("arg_double"));
        server.state().list("iot_history").add(entry);
    }

    // ---- reads -----------------------------------------------------------------------------------------------

    private JsonObject reportData(JsonArray body) throws StandInServer.ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement e : body) {
            String deviceId = string(e.getAsJsonObject(), "device_id");
            known(deviceId);
            JsonObject data = stateOf(deviceId).getAsJsonObject("data");
            JsonArray records = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("cmd_ids")) {
                JsonObject held = current(data, id.getAsString());
                JsonObject record = new JsonObject();
                record.addProperty("cmd_id", id.getAsString());
                for (String key : new String[]{"int32", "double", "string", "byte"}) {
                    record.add("data_" + key, held.get("arg_" + key));
                }
                records.add(record);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("device_id", deviceId);
            entry.add("device_data", records);
            out.add(entry);
        }
        return replyList(out);
    }

    private JsonObject deviceCmds(JsonObject body) throws StandInServer.ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("device_ids")) {
            JsonObject device = known(id.getAsString());
            JsonObject config = new JsonObject();
            JsonArray cmds = new JsonArray();
            for (JsonObject product : productsOf(device)) {
                if (product.has("product_config")) {
                    for (Map.Entry<String, JsonElement> e : product.getAsJsonObject("product_config").entrySet()) {
                        config.add(e.getKey(), e.getValue());
                    }
                }
                for (JsonElement c : product.getAsJsonArray("device_cmds")) {
                    JsonObject cmd = c.getAsJsonObject().deepCopy();
                    cmd.addProperty("class_code", string(product, "class_code"));
                    cmds.add(cmd);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("device_id", id.getAsString());
            entry.addProperty("device_config", "{}");
            entry.addProperty("product_config", config.toString());
            entry.addProperty("class_code", string(device, "class_code"));
            entry.add("device_cmds", cmds);
            out.add(entry);
        }
        return replyList(out);
    }

    /** The first value of the asked list of each record since begin_time, summed up per interval. */
    private JsonObject statistics(JsonObject body) throws StandInServer.ApiError {
        String deviceId = string(body, "device_id");
        known(deviceId);
        long begin = body.get("begin_time").getAsLong();
        long interval = body.get("interval").getAsLong();
        TreeMap<Long, double[]> slots = new TreeMap<>();
        for (JsonObject e : server.state().findAll("iot_history", "device_id", deviceId)) {
            JsonElement values = e.get(string(body, "arg_type"));
            long time = e.get("time").getAsLong();
            if (!string(body, "cmd_id").equals(string(e, "cmd_id")) || time < begin || values == null
                    || !values.isJsonArray() || values.getAsJsonArray().size() == 0) {
                continue;
            }
            double v = values.getAsJsonArray().get(0).getAsDouble();
            long slot = begin + (time - begin) / interval * interval;
            double[] s = slots.get(slot);
            if (s == null) slots.put(slot, new double[]{v, v, v, 1});
            else slots.put(slot, new double[]{Math.max(s[0], v), Math.min(s[1], v), s[2] + v, s[3] + 1});
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, double[]> e : slots.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", e.getKey());
            o.addProperty("max", e.getValue()[0]);
            o.addProperty("min", e.getValue()[1]);
            o.addProperty("avg", e.getValue()[2] / e.getValue()[3]);
            o.addProperty("count", (int) e.getValue()[3]);
            out.add(o);
        }
        return replyList(out);
    }

    private JsonObject infrared(JsonObject body, String action) throws StandInServer.ApiError {
        String hubId = string(body, "hub_id");
        JsonObject hub = server.state().find("devices", "device_id", hubId);
        if (hub == null || !("," + string(hub, "class_code") + ",").contains(",60620,")) {
            throw new StandInServer.ApiError(NO_SUCH_DEVICE, "no infrared hub " + hubId);
        }
        String subId = string(body, "sub_device_id");
        JsonObject sub = null;
        for (JsonObject o : server.state().findAll("iot_infrared", "hub_id", hubId)) {
            if (o.get("sub_device_id").getAsString().equals(subId)) sub = o;
        }
        JsonArray out = new JsonArray();
        if ("list".equals(action)) {
            for (JsonObject o : server.state().findAll("iot_infrared", "hub_id", hubId)) out.add(o.deepCopy());
        } else if ("add".equals(action)) {
            if (sub != null) throw new StandInServer.ApiError(SUB_DEVICE_EXISTS, subId + " already on " + hubId);
            JsonObject added = new JsonObject();
            added.addProperty("hub_id", hubId);
            added.addProperty("sub_device_id", subId);
            added.addProperty("class_code", string(body, "class_code"));
            added.addProperty("like_name", "");
            server.state().list("iot_infrared").add(added);
        } else if (sub == null) {
            throw new StandInServer.ApiError(NO_SUCH_SUB_DEVICE, "no " + subId + " on " + hubId);
        } else if ("delete".equals(action)) {
            server.state().list("iot_infrared").remove(sub);
        } else {
            sub.addProperty("like_name", string(body, "like_name"));
        }
        if ("list".equals(action)) return replyList(out);
        JsonObject changed = new JsonObject();
        changed.addProperty("hub_id", hubId);
        changed.addProperty("sub_device_id", subId);
        return reply(changed);
    }

    // ---- state helpers ---------------------------------------------------------------------------------------

    private JsonObject known(String deviceId) throws StandInServer.ApiError {
        JsonObject device = server.state().find("devices", "device_id", deviceId);
        if (device == null) throw new StandInServer.ApiError(NO_SUCH_DEVICE, "no device " + deviceId);
        return device;
    }

    private List<JsonObject> productsOf(JsonObject device) {
        List<JsonObject> products = new ArrayList<>();
        for (String code : string(device, "class_code").split(",")) {
            JsonObject product = server.state().find("iot_products", "class_code", code);
            if (product != null) products.add(product);
        }
        return products;
    }

    private JsonObject stateOf(String deviceId) {
        JsonObject state = server.state().find("iot_state", "device_id", deviceId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("device_id", deviceId);
            server.state().list("iot_state").add(state);
        }
        if (!state.has("data")) state.add("data", new JsonObject());
        return state;
    }

    private static void store(JsonObject data, String cmdId, JsonObject lists) {
        data.add(cmdId, lists.deepCopy());
    }

    private static JsonObject lists(JsonArray ints, JsonArray doubles, JsonArray strings, JsonArray bytes) {
        JsonObject o = new JsonObject();
        o.add("arg_int32", ints == null ? new JsonArray() : ints.deepCopy());
        o.add("arg_double", doubles == null ? new JsonArray() : doubles.deepCopy());
        o.add("arg_string", strings == null ? new JsonArray() : strings.deepCopy());
        o.add("arg_byte", bytes == null ? new JsonArray() : bytes.deepCopy());
        return o;
    }

    private static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
