package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.NOT_FOUND;
import static standin.server.PlatformCall.NOT_PERMITTED;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.md5;
import static standin.server.PlatformCall.now;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.replyList;
import static standin.server.PlatformCall.required;
import static standin.server.PlatformCall.str;
import static standin.server.PlatformCall.uid;

/**
 * Part of the server stand-in: Wi-Fi provisioning help (/v5/airlink: the devices that joined a Wi-Fi network, from
 * "wifi_devices"; the Wi-Fi settings a device takes over its serial port, built from the request), the devices' blob
 * data (/v5/blob: custom data per property type in "blob_data", panoramas in "panoramas") and face users (/v5/face,
 * "face_users", each user's own).
 */
public final class DeviceDataModule implements StandInServer.Module {
    /** GetSerialWifiInfo's return_params: which fields go into the serial data, in this order of codes 1..4. */
    private static final String[] SERIAL_FIELDS = {"ssid", "password", "ip_addr", "device_id"};

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("GetWifiDevices", (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            JsonArray list = new JsonArray();
            for (JsonObject d : state.findAll("wifi_devices", "ssid", required(b, "ssid"))) {
                if (str(d, "password").equals(str(b, "password"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("device_id", str(d, "device_id"));
                    row.addProperty("ip_addr", str(d, "ip_addr"));
                    list.add(row);
                }
            }
            return replyList(list);
        });
        server.command("GetSerialWifiInfo", (request, call) -> {
            caller(state, request, call);
            JsonObject b = body(request);
            required(b, "device_id");
            List<Integer> codes = new ArrayList<>();
            if (b.has("return_params") && b.get("return_params").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("return_params")) codes.add(e.getAsInt());
            }
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < SERIAL_FIELDS.length; i++) {
                if (codes.isEmpty() || codes.contains(i + 1)) data.append(SERIAL_FIELDS[i]).append('=').append(str(b, SERIAL_FIELDS[i])).append('\n');
            }
            JsonObject out = new JsonObject();
            out.addProperty("serial_data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
            out.addProperty("check_code", md5(data.toString()));
            return reply(out);
        });

        server.command("GetDeviceCustomData", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            JsonObject kept = custom(b);
            JsonObject out = new JsonObject();
            out.addProperty("device_id", str(b, "device_id"));
            out.addProperty("property_type", num(b, "property_type"));
            out.addProperty("property_value", str(kept, "property_value"));
            return reply(out);
        });
        server.command("SetDeviceCustomData", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            JsonObject kept = custom(b);
            if (kept == null) {
                kept = new JsonObject();
                kept.addProperty("device_id", str(b, "device_id"));
                kept.addProperty("property_type", num(b, "property_type"));
                state.list("blob_data").add(kept);
            }
            kept.addProperty("property_value", str(b, "property_value"));
            JsonObject out = new JsonObject();
            out.addProperty("device_id", str(b, "device_id"));
            out.addProperty("property_type", num(b, "property_type"));
            return reply(out);
        });
        server.command("UploadDevicePanorama", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            state.remove("panoramas", "device_id", str(b, "device_id"));
            JsonObject kept = new JsonObject();
            kept.addProperty("device_id", str(b, "device_id"));
            kept.addProperty("image_url", required(b, "image_url"));
            kept.addProperty("md5", str(b, "md5"));
            state.list("panoramas").add(kept);
            JsonObject out = new JsonObject();
            out.addProperty("device_id", str(b, "device_id"));
            out.addProperty("image_url", panoramaUrl(kept));
            return reply(out);
        });
        server.command("GetDevicePanorama", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            JsonObject kept = state.find("panoramas", "device_id", str(b, "device_id"));
            if (kept == null) throw new StandInServer.ApiError(NOT_FOUND, "no panorama");
            JsonObject out = new JsonObject();
            out.addProperty("device_id", str(b, "device_id"));
            out.addProperty("url", panoramaUrl(kept));
            return reply(out);
        });

        server.command("HQfrsAddFaceUser", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            String img = required(b, "face_imgs");
            JsonObject face = str(b, "face_ids").isEmpty() ? null : face(user, str(b, "face_ids"));
            if (face == null) {
                face = new JsonObject();
                face.addProperty("face_id", "F" + state.nextId());
                face.addProperty("user_id", uid(user));
                face.addProperty("group_id", str(b, "group_id").isEmpty() ? "G" + uid(user) : str(b, "group_id"));
                face.addProperty("face_name", "");
                face.addProperty("r_status", 1);
                face.addProperty("create_time", now());
                state.list("face_users").add(face);
            }
            face.addProperty("face_img", img);
            JsonObject out = new JsonObject();
            out.addProperty("face_id", str(face, "face_id"));
            out.addProperty("group_id", str(face, "group_id"));
            return reply(out);
        });
        server.command("HQfrsGetFaceList", (request, call) -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : state.findAll("face_users", "user_id", uid(caller(state, request, call)))) list.add(faceRow(f));
            return replyList(list);
        });
        server.command("HQfrsFaceUserInfo", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonObject f : faces(user, body(request))) list.add(faceRow(f));
            return replyList(list);
        });
        server.command("HQfrsGetFaceRStatus", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonArray list = new JsonArray();
            for (JsonObject f : faces(user, body(request))) {
                JsonObject row = new JsonObject();
                row.addProperty("face_id", str(f, "face_id"));
                row.addProperty("r_status", num(f, "r_status"));
                list.add(row);
            }
            return replyList(list);
        });
        server.command("HQfrsUpdateFaceUser", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            String name = required(b, "face_name");
            for (JsonObject f : existingFaces(user, b)) f.addProperty("face_name", name);
            return reply((JsonElement) null);
        });
        server.command("HQfrsDelFaceUser", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            List<JsonObject> gone = existingFaces(user, b);
            for (JsonObject f : gone) {
                if (!str(b, "group_id").isEmpty() && !str(f, "group_id").equals(str(b, "group_id"))) {
                    throw new StandInServer.ApiError(NOT_PERMITTED, str(f, "face_id") + " is in another group");
                }
            }
            for (JsonObject f : gone) state.list("face_users").remove(f);
            return reply((JsonElement) null);
        });
        server.command("HQfrsUpdateFaceRStatus", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            JsonObject f = face(user, required(b, "face_id"));
            if (f == null) throw new StandInServer.ApiError(NOT_FOUND, "no face " + str(b, "face_id"));
            f.addProperty("r_status", num(b, "r_status"));
            return reply((JsonElement) null);
        });
    }

    private JsonObject custom(JsonObject b) {
        for (JsonObject d : state.findAll("blob_data", "device_id", str(b, "device_id"))) {
            if (num(d, "property_type") == num(b, "property_type")) return d;
        }
        return null;
    }

    /** The stored image's URL, with its md5 as a parameter when one was given. */
    private static String panoramaUrl(JsonObject kept) {
        String url = str(kept, "image_url"), md5 = str(kept, "md5");
        return md5.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + "md5=" + md5;
    }

    private JsonObject face(JsonObject user, String faceId) {
        JsonObject f = state.find("face_users", "face_id", faceId);
        return f != null && str(f, "user_id").equals(uid(user)) ? f : null;
    }

    /** The caller's faces among body.face_ids (unknown ids are left out). */
    private List<JsonObject> faces(JsonObject user, JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        if (b.has("face_ids") && b.get("face_ids").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("face_ids")) {
                JsonObject f = face(user, e.getAsString());
                if (f != null) list.add(f);
            }
        }
        return list;
    }

    /** As faces, but every id must be the caller's. */
    private List<JsonObject> existingFaces(JsonObject user, JsonObject b) throws StandInServer.ApiError {
        List<JsonObject> list = faces(user, b);
        if (list.isEmpty() || list.size() != b.getAsJsonArray("face_ids").size()) {
            throw new StandInServer.ApiError(NOT_FOUND, "unknown face id");
        }
        return list;
    }

    private static JsonObject faceRow(JsonObject f) {
        JsonObject row = f.deepCopy();
        row.remove("user_id");
        return row;
    }
}
