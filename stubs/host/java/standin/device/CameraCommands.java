package standin.device;

import static standin.device.DeviceStandIn.ERR_BAD_PARAM;
import static standin.device.DeviceStandIn.ERR_NOT_FOUND;
import static standin.device.DeviceStandIn.ERR_STATE;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velravik.sdk.device.bean.CmdDeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the device stand-in: what a stand-in camera answers to each command (the command class's simple name;
 * request and response as the SDK's RxHelper writes and reads them). Channels are 0 (the device) to the seed's
 * channel_num; every camera takes every command group.
 */
final class CameraCommands {
    private CameraCommands() {
    }

    /** A command of one camera. */
    private interface Cmd {
        JsonObject run(Camera camera, JsonObject request);
    }

    private static void on(DeviceStandIn device, String name, final Cmd cmd) {
        device.handle(name, (CmdDeviceInfo info, JsonObject request) ->
                cmd.run(info == null ? null : DeviceStandIn.get().camera(info.getDevice_id()), request));
    }

    static void register(final DeviceStandIn device) {
        // region connection and streams
        on(device, "CloseConn", (c, r) -> close(device, c));
        device.handle("CloseAllConn", (info, r) -> {
            for (Camera c : device.cameras()) {
                if (c.connected) close(device, c);
            }
            return ok();
        });
        on(device, "StartVideo", (c, r) -> {
            int quality = Math.max(0, Math.min(100, num(r, "video_quality", 50)));
            c.startLive(channel(c, r));
            JsonObject o = ok();
            o.addProperty("video_codec", c.videoCodec);
            o.addProperty("video_quality", quality);
            o.addProperty("fps", c.fps);
            return o;
        });
        on(device, "StopVideo", (c, r) -> {
            c.stop("video", channel(c, r));
            return ok();
        });
        on(device, "StartAudio", (c, r) -> {
            c.startAudio(channel(c, r));
            return audioFormat(c);
        });
        on(device, "StopAudio", (c, r) -> {
            c.stop("audio", channel(c, r));
            return ok();
        });
        on(device, "StartTalkBack", (c, r) -> {
            channel(c, r);
            c.talking = true;
            return audioFormat(c);
        });
        on(device, "StopTalkBack", (c, r) -> {
            channel(c, r);
            c.talking = false;
            return ok();
        });
        on(device, "SendMediaData", (c, r) -> {
            JsonObject data = obj(r, "data");
            if (data == null || !data.has("data")) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            if (!c.talking) throw new DeviceStandIn.Refusal(ERR_STATE);
            c.talkBytes += Base64.decode(data.get("data").getAsString(), Base64.NO_WRAP).length;
            return ok();
        });
        on(device, "PlayRecord", (c, r) -> {
            int ch = channel(c, r);
            long from = r.has("time_stamp") ? r.get("time_stamp").getAsLong() : 0;
            boolean any = false;
            for (JsonObject rec : c.records(ch)) {
                any |= rec.get("start_time").getAsLong() + rec.get("length").getAsLong() > from;
            }
            if (!any) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
            c.startPlayback(ch, from);
            return ok();
        });
        on(device, "StopPlayRecord", (c, r) -> {
            c.stop("sd", channel(c, r));
            return ok();
        });
        on(device, "SendExtendData", (c, r) -> {
            channel(c, r);
            if (!r.has("data")) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            byte[] data = Base64.decode(r.get("data").getAsString(), Base64.NO_WRAP);
            JsonObject msg = null;
            try {
                JsonElement e = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
                msg = e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                // raw bytes: kept, no reply
            }
            if (msg != null && msg.has("method")) {
                DeviceStandIn.ExtendHandler h = device.extendHandler(msg.get("method").getAsString());
                JsonObject reply = h != null ? h.reply(c, msg) : acknowledge(msg);
                if (reply != null) device.sendExtend(c, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
            return ok();
        });
        // endregion

        // region garage door (extend data; the door's one button opens a closed door and closes an open one)
        device.extend("GarageDoorControl", (c, msg) -> garageDoor(c, msg, true));
        device.extend("GetGarageDoorState", (c, msg) -> garageDoor(c, msg, false));
        // endregion

        // region base information
        on(device, "PtzCtrl", (c, r) -> {
            int ch = channel(c, r);
            String code = text(r, "code");
            if (code == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            int[] p = c.ptz(ch);
            if (code.contains("UP")) p[1] = Math.min(90, p[1] + 1);
            if (code.contains("DOWN")) p[1] = Math.max(-90, p[1] - 1);
            if (code.contains("LEFT")) p[0] = Math.max(-180, p[0] - 1);
            if (code.contains("RIGHT")) p[0] = Math.min(180, p[0] + 1);
            if (code.equals("ZOOM_IN")) p[2] = Math.min(16, p[2] + 1);
            if (code.equals("ZOOM_OUT")) p[2] = Math.max(1, p[2] - 1);
            c.ptz.put(ch, p);
            return ok();
        });
        on(device, "RecordList", (c, r) -> {
            int ch = channel(c, r);
            long last = r.has("last_time") ? r.get("last_time").getAsLong() : 0;
            int max = num(r, "get_num", 0);
            JsonArray list = new JsonArray();
            for (JsonObject rec : c.records(ch)) {
                if (rec.get("start_time").getAsLong() + rec.get("length").getAsLong() <= last) continue;
                if (max > 0 && list.size() >= max) break;
                JsonObject o = new JsonObject();
                o.add("start_time", rec.get("start_time"));
                o.add("length", rec.get("length"));
                o.addProperty("record_type", num(rec, "record_type", 1)); // none given: a plan record
                list.add(o);
            }
            JsonObject o = ok();
            o.add("rec_lists", list);
            return o;
        });
        on(device, "GetLayout", (c, r) -> {
            channel(c, r);
            int side = (int) Math.ceil(Math.sqrt(c.channels));
            JsonArray chans = new JsonArray();
            for (int i = 1; i <= c.channels; i++) chans.add(i);
            JsonObject o = ok();
            o.add("chans", chans);
            o.addProperty("matrix_x", side);
            o.addProperty("matrix_y", (c.channels + side - 1) / side);
            return o;
        });
        on(device, "GetFlip", (c, r) -> {
            channel(c, r);
            JsonObject o = ok();
            o.addProperty("flip_type", Camera.text(c.seed, "flip", "UPRIGHT"));
            return o;
        });
        on(device, "GetBatteryStatus", (c, r) -> {
            channel(c, r);
            JsonObject battery = obj(c.seed, "dev_battery");
            JsonObject o = ok();
            o.addProperty("has_battery_size", battery != null);
            o.addProperty("battery_size", Camera.integer(battery, "size", 0));
            o.addProperty("battery_free", Camera.integer(battery, "free", 0));
            return o;
        });
        on(device, "GetBaseInfo", (c, r) -> {
            channel(c, r);
            JsonObject sdc = obj(c.seed, "sd_card");
            JsonObject o = ok();
            o.addProperty("dev_name", c.name());
            o.addProperty("sw_ver", c.swVer);
            o.addProperty("ch_num", c.channels);
            o.addProperty("sdc_status", Camera.integer(sdc, "status", 0));
            o.addProperty("sdc_size", Camera.integer(sdc, "size", 0));
            o.addProperty("sdc_free", Camera.integer(sdc, "free", 0));
            return o;
        });
        // endregion

        // region presets
        on(device, "SetPSP", (c, r) -> {
            int ch = channel(c, r);
            JsonObject psp = obj(r, "psp");
            if (psp == null || num(psp, "psp_id", 0) <= 0) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            psp = psp.deepCopy();
            psp.addProperty("is_set", true);
            TreeMap<Integer, JsonObject> set = presets(c, ch);
            JsonObject old = set.get(num(psp, "psp_id", 0));
            psp.addProperty("psp_default", old != null && old.get("psp_default").getAsBoolean());
            set.put(num(psp, "psp_id", 0), psp);
            c.pspPositions.put(ch * 1000 + num(psp, "psp_id", 0), c.ptz(ch));
            return ok();
        });
        on(device, "GetPSP", (c, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : presets(c, channel(c, r)).values()) list.add(p);
            JsonObject o = ok();
            o.add("psps", list);
            return o;
        });
        on(device, "CallPSP", (c, r) -> {
            int ch = channel(c, r);
            preset(c, ch, num(r, "psp_id", 0));
            c.ptz.put(ch, c.pspPositions.get(ch * 1000 + num(r, "psp_id", 0)).clone());
            return ok();
        });
        on(device, "SetPSPDef", (c, r) -> {
            int ch = channel(c, r);
            preset(c, ch, num(r, "psp_id", 0));
            for (Map.Entry<Integer, JsonObject> e : presets(c, ch).entrySet()) {
                e.getValue().addProperty("psp_default", e.getKey() == num(r, "psp_id", 0));
            }
            return ok();
        });
        on(device, "GetPspImage", (c, r) -> {
            int ch = channel(c, r);
            int id = num(r, "psp_id", 0);
            preset(c, ch, id);
            int[] p = c.pspPositions.get(ch * 1000 + id);
            String text = "PSP " + id + " pan=" + p[0] + " tilt=" + p[1] + " zoom=" + p[2] + " " + c.width + "x" + c.height;
            byte[] body = text.getBytes(StandardCharsets.US_ASCII);
            byte[] jpeg = new byte[body.length + 4];
            jpeg[0] = (byte) 0xFF;
            jpeg[1] = (byte) 0xD8;
            System.arraycopy(body, 0, jpeg, 2, body.length);
            jpeg[jpeg.length - 2] = (byte) 0xFF;
            jpeg[jpeg.length - 1] = (byte) 0xD9;
            JsonObject o = ok();
            o.addProperty("image", Base64.encodeToString(jpeg, Base64.NO_WRAP));
            return o;
        });
        // endregion

        // region motion detection (ring)
        on(device, "SetModet", (c, r) -> {
            int ch = channel(c, r);
            JsonObject modet = obj(r, "modet");
            if (modet == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            c.modets.put(ch, modet.deepCopy());
            return ok();
        });
        on(device, "GetModet", (c, r) -> {
            JsonObject modet = c.modets.get(channel(c, r));
            if (modet == null) {
                modet = new JsonObject();
                modet.addProperty("flag", 0);
                modet.addProperty("regionCount", 0);
                modet.add("region", new JsonArray());
            }
            JsonObject o = ok();
            o.add("modet", modet);
            return o;
        });
        on(device, "SetMotimePlan", (c, r) -> {
            int ch = channel(c, r);
            JsonArray plans = r.has("plans") && r.get("plans").isJsonArray() ? r.getAsJsonArray("plans") : null;
            if (plans == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            for (JsonElement e : plans) {
                JsonObject p = e.getAsJsonObject();
                if (!time(text(p, "start_time")) || !time(text(p, "end_time"))) {
                    throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
                }
            }
            c.motimePlans.put(ch, plans.deepCopy());
            return ok();
        });
        on(device, "GetMotimePlan", (c, r) -> {
            JsonArray plans = c.motimePlans.get(channel(c, r));
            JsonObject o = ok();
            o.add("plans", plans == null ? new JsonArray() : plans);
            return o;
        });
        // endregion

        // region sensors and event links (smart home)
        on(device, "MakePair", (c, r) -> {
            String id = text(r, "sensor_id");
            if (id == null || id.isEmpty()) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            synchronized (c.sensors) {
                if (c.sensors.containsKey(id)) throw new DeviceStandIn.Refusal(ERR_STATE);
                JsonObject status = new JsonObject();
                status.addProperty("has_sensor_name", false);
                status.addProperty("status", 0);
                status.addProperty("has_work_status", true);
                status.addProperty("work_status", 1);
                c.sensors.put(id, status);
            }
            return ok();
        });
        on(device, "DelPair", (c, r) -> {
            String id = text(r, "sensor_id");
            synchronized (c.sensors) {
                sensor(c, id);
                c.sensors.remove(id);
                c.eventLinks.keySet().removeIf(k -> k.startsWith(id + "#"));
            }
            return ok();
        });
        on(device, "ListSensor", (c, r) -> {
            JsonArray ids = new JsonArray();
            synchronized (c.sensors) {
                for (String id : c.sensors.keySet()) ids.add(id);
            }
            JsonObject o = ok();
            o.add("sensor_ids", ids);
            return o;
        });
        on(device, "SetSensorName", (c, r) -> {
            synchronized (c.sensors) {
                JsonObject s = sensor(c, text(r, "sensor_id"));
                s.addProperty("sensor_name", text(r, "sensor_name"));
                s.addProperty("has_sensor_name", text(r, "sensor_name") != null);
            }
            return ok();
        });
        on(device, "GetSensorStatus", (c, r) -> {
            JsonObject o = ok();
            synchronized (c.sensors) {
                o.add("status", sensor(c, text(r, "sensor_id")).deepCopy());
            }
            return o;
        });
        on(device, "SetEvent", (c, r) -> {
            synchronized (c.sensors) {
                sensor(c, text(r, "sensor_id")).addProperty("status", num(r, "event_id", 0));
            }
            return ok();
        });
        on(device, "SetEventLink", (c, r) -> {
            JsonObject event = obj(r, "event");
            if (event == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            synchronized (c.sensors) {
                sensor(c, text(event, "sensor_id"));
                if (text(event, "ans_sensor_id") != null) sensor(c, text(event, "ans_sensor_id"));
                c.eventLinks.put(text(event, "sensor_id") + "#" + num(event, "event_id", 0), event.deepCopy());
            }
            JsonObject o = ok();
            o.add("event", event);
            return o;
        });
        on(device, "GetEventLink", (c, r) -> {
            JsonObject event;
            synchronized (c.sensors) {
                event = c.eventLinks.get(text(r, "sensor_id") + "#" + num(r, "event_id", 0));
            }
            if (event == null) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
            JsonObject o = ok();
            o.add("event", event);
            return o;
        });
        on(device, "ListEventLink", (c, r) -> {
            JsonArray events = new JsonArray();
            synchronized (c.sensors) {
                sensor(c, text(r, "sensor_id"));
                for (Map.Entry<String, JsonObject> e : c.eventLinks.entrySet()) {
                    if (e.getKey().startsWith(text(r, "sensor_id") + "#")) events.add(e.getValue());
                }
            }
            JsonObject o = ok();
            o.add("events", events);
            return o;
        });
        on(device, "DelEventLink", (c, r) -> {
            synchronized (c.sensors) {
                if (c.eventLinks.remove(text(r, "sensor_id") + "#" + num(r, "event_id", 0)) == null) {
                    throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
                }
            }
            return ok();
        });
        // endregion

        // region NVR channels
        on(device, "NvrAddChannel", (c, r) -> {
            JsonObject channel = obj(r, "channel");
            if (channel == null || text(channel, "deviceId") == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            int ch = 1;
            synchronized (c.nvrChannels) {
                for (JsonObject existing : c.nvrChannels.values()) {
                    if (text(channel, "deviceId").equals(text(existing, "deviceId"))) {
                        throw new DeviceStandIn.Refusal(ERR_STATE);
                    }
                }
                while (c.nvrChannels.containsKey(ch)) ch++;
                channel = channel.deepCopy();
                Camera added = DeviceStandIn.get().camera(text(channel, "deviceId"));
                channel.addProperty("status", added != null && added.online ? 2 : 1);
                if (num(channel, "type", 0) == 0) channel.addProperty("type", 2);
                c.nvrChannels.put(ch, channel);
            }
            JsonObject o = ok();
            o.addProperty("ch_no", ch);
            return o;
        });
        on(device, "NvrDelChannel", (c, r) -> {
            synchronized (c.nvrChannels) {
                if (c.nvrChannels.remove(num(r, "ch_no", 0)) == null) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
            }
            JsonObject o = ok();
            o.addProperty("ch_no", num(r, "ch_no", 0));
            return o;
        });
        on(device, "NvrGetChannel", (c, r) -> {
            int type = num(r, "type", 0);
            JsonArray nos = new JsonArray();
            JsonArray list = new JsonArray();
            synchronized (c.nvrChannels) {
                for (Map.Entry<Integer, JsonObject> e : c.nvrChannels.entrySet()) {
                    if (type != 0 && num(e.getValue(), "type", 0) != type) continue;
                    nos.add(e.getKey());
                    list.add(e.getValue());
                }
            }
            JsonObject o = ok();
            o.add("ch_nos", nos);
            o.add("channels", list);
            return o;
        });
        on(device, "NvrGetChannelInfo", (c, r) -> {
            JsonObject o = ok();
            synchronized (c.nvrChannels) {
                o.add("channel", nvrChannel(c, num(r, "ch_no", 0)));
            }
            return o;
        });
        on(device, "NvrSetChannelInfo", (c, r) -> {
            JsonObject channel = obj(r, "channel");
            if (channel == null) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            synchronized (c.nvrChannels) {
                JsonObject old = nvrChannel(c, num(r, "ch_no", 0));
                for (Map.Entry<String, JsonElement> e : channel.entrySet()) {
                    if (!"status".equals(e.getKey())) old.add(e.getKey(), e.getValue()); // the camera reports it
                }
            }
            return ok();
        });
        // endregion

        // region flight
        on(device, "FlightCMD", (c, r) -> {
            channel(c, r);
            synchronized (c.flight) {
                c.flight[0] = num(r, "cmd", 0);
            }
            return ok();
        });
        on(device, "FlightControl", (c, r) -> {
            channel(c, r);
            synchronized (c.flight) {
                if (c.flight[0] == 0) throw new DeviceStandIn.Refusal(ERR_STATE);
                c.flight[1] += num(r, "roll", 0) * 1e-5;
                c.flight[2] += num(r, "pitch", 0) * 1e-5;
                c.flight[3] = Math.max(0, c.flight[3] + num(r, "throttle", 0) * 0.1);
            }
            return ok();
        });
        on(device, "FlightStatus", (c, r) -> {
            channel(c, r);
            JsonObject o = ok();
            synchronized (c.flight) {
                o.addProperty("status", (int) c.flight[0]);
                o.addProperty("longitude", c.flight[1]);
                o.addProperty("latitude", c.flight[2]);
                o.addProperty("altitude", c.flight[3]);
            }
            o.addProperty("battery", Camera.integer(obj(c.seed, "dev_battery"), "free", 0));
            return o;
        });
        on(device, "SetWayPoint", (c, r) -> {
            int ch = channel(c, r);
            if (!r.has("points") || !r.get("points").isJsonArray()) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            c.wayPoints.put(ch, r.getAsJsonArray("points").deepCopy());
            return ok();
        });
        on(device, "GetWayPoint", (c, r) -> {
            JsonArray points = c.wayPoints.get(channel(c, r));
            JsonObject o = ok();
            o.add("points", points == null ? new JsonArray() : points);
            return o;
        });
        // endregion

        // region secret key (liyun)
        on(device, "SetSecKey", (c, r) -> {
            int ch = channel(c, r);
            JsonObject key = obj(r, "sec_key");
            if (key == null || !key.has("bytes")
                    || Base64.decode(text(key, "bytes"), Base64.NO_WRAP).length != num(key, "size", -1)) {
                throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
            }
            c.secKeys.put(ch, key.deepCopy());
            return ok();
        });
        on(device, "GetSecKey", (c, r) -> {
            JsonObject key = c.secKeys.get(channel(c, r));
            if (key == null) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
            JsonObject o = ok();
            o.add("sec_key", key);
            return o;
        });
        // endregion
    }

    private static JsonObject close(DeviceStandIn device, Camera c) {
        c.stopAll();
        if (c.connected) {
            c.connected = false;
            device.connection(c, DeviceStandIn.CONN_CLOSED);
        }
        return ok();
    }

    /** The default answer to extend data with a method: its method and request id, code 0. */
    private static JsonObject acknowledge(JsonObject msg) {
        JsonObject o = new JsonObject();
        o.add("method", msg.get("method"));
        if (msg.has("request_id")) o.add("request_id", msg.get("request_id"));
        o.addProperty("code", 0);
        return o;
    }

    /** The reply to a garage door method: the door's state after the press (if {@code press}). */
    private static JsonObject garageDoor(Camera c, JsonObject msg, boolean press) {
        JsonObject o = acknowledge(msg);
        if (c.garageDoor < 0) {
            o.addProperty("code", DeviceStandIn.ERR_UNSUPPORTED);
            return o;
        }
        if (press) c.garageDoor = 1 - c.garageDoor;
        JsonObject body = new JsonObject();
        body.addProperty("state", c.garageDoor);
        o.add("body", body);
        return o;
    }

    private static JsonObject audioFormat(Camera c) {
        JsonObject o = ok();
        o.addProperty("audio_codec", c.audioCodec);
        o.addProperty("sample_rate", c.sampleRate);
        return o;
    }

    private static TreeMap<Integer, JsonObject> presets(Camera c, int ch) {
        return c.psps.computeIfAbsent(ch, k -> new TreeMap<Integer, JsonObject>());
    }

    private static void preset(Camera c, int ch, int id) {
        if (!presets(c, ch).containsKey(id)) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
    }

    private static JsonObject sensor(Camera c, String id) {
        JsonObject s = id == null ? null : c.sensors.get(id);
        if (s == null) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
        return s;
    }

    private static JsonObject nvrChannel(Camera c, int ch) {
        JsonObject channel = c.nvrChannels.get(ch);
        if (channel == null) throw new DeviceStandIn.Refusal(ERR_NOT_FOUND);
        return channel;
    }

    /** The request's ch_no, refused when the camera has no such channel. */
    private static int channel(Camera c, JsonObject r) {
        int ch = num(r, "ch_no", 0);
        if (ch < 0 || ch > c.channels) throw new DeviceStandIn.Refusal(ERR_BAD_PARAM);
        return ch;
    }

    private static boolean time(String hhmmss) {
        return hhmmss != null && hhmmss.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
    }

    private static JsonObject ok() {
        return DeviceStandIn.error(0);
    }

    private static int num(JsonObject o, String key, int fallback) {
        return Camera.integer(o, key, fallback);
    }

    private static String text(JsonObject o, String key) {
        return Camera.text(o, key, null);
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }
}
