/*
 * Gives the platform modules one lenient way to read JSON calls: a missing or null field reads as
 * "" or 0, a boolean as 1 or 0, and an int that will not parse falls back to the given default,
 * while required turns an empty field into a BAD_PARAMETER error. Replies are an object with an
 * optional body and count, and page treats a page below 1 as the first and cuts past the end to an
 * empty list. ownDevice, shareOf and share read and grow the "devices" and "shares" sections of
 * the shared ServerState. compareVersions pads the shorter version with "0" parts, so "1.2" equals
 * "1.2.0". md5 gives 32 lowercase hex digits, and now gives seconds.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Part of the server stand-in: what the platform modules share to read a platform call and answer it (the request's
 * body and fields, paging, replies with or without a count, the caller's own device, versions, md5). Who sends a
 * call is found by {@link PlatformAuthModule#caller}.
 */
final class PlatformCall {
    static final int BAD_PARAMETER = 40001;
    static final int NOT_PERMITTED = 40003;
    static final int NOT_FOUND = 40004;
    static final int CONFLICT = 40009;

    private PlatformCall() {
    }

    static String uid(JsonObject user) {
        return str(user, "user_id");
    }

    /** The request's body object (empty when it has none). */
    static JsonObject body(JsonObject request) {
        return request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
    }

    /** The field as text ("" when missing or null; an object or array as its JSON). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as a number (0 when missing or null; a boolean as 1 or 0). */
    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : e.getAsLong();
    }

    /** The field as an int, or {@code otherwise} when it is missing, null or no number. */
    static int num(JsonObject o, String key, int otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return otherwise;
        try {
            return e.getAsInt();
        } catch (RuntimeException notNumber) {
            return otherwise;
        }
    }

    static String required(JsonObject o, String key) throws StandInServer.ApiError {
        String value = str(o, key);
        if (value.isEmpty()) throw new StandInServer.ApiError(BAD_PARAMETER, key + " missing");
        return value;
    }

    /** The items of the request's page (page from 1, page_size items; all of them when page_size is 0 or less). */
    static <T> List<T> page(List<T> items, JsonObject request) {
        int size = num(request, "page_size", 0);
        if (size <= 0) return items;
        int from = Math.min(items.size(), Math.max(num(request, "page", 1) - 1, 0) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** A response carrying {@code body} (none when null). */
    static JsonObject reply(JsonElement body) {
        JsonObject response = new JsonObject();
        if (body != null) response.add("body", body);
        return response;
    }

    /** A response carrying {@code body} and a {@code count}. */
    static JsonObject reply(JsonElement body, long count) {
        JsonObject response = reply(body);
        response.addProperty("count", count);
        return response;
    }

    /** A response carrying the list, counted. */
    static JsonObject replyList(JsonArray list) {
        return reply(list, list.size());
    }

    /** The caller's own device from the "devices" section. */
    static JsonObject ownDevice(ServerState state, JsonObject user, String deviceId) throws StandInServer.ApiError {
        JsonObject device = state.find("devices", "device_id", deviceId);
        if (device == null) throw new StandInServer.ApiError(NOT_FOUND, "no device " + deviceId);
        if (!str(device, "owner").equals(uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not your device");
        return device;
    }

    /** The share of the device with the user, from the "shares" section, or null. */
    static JsonObject shareOf(ServerState state, String deviceId, String userId) {
        for (JsonObject s : state.findAll("shares", "device_id", deviceId)) {
            if (str(s, "user_id").equals(userId)) return s;
        }
        return null;
    }

    /** The owner's device shared with the user: a new share in "shares" with the status, or the one already there. */
    static JsonObject share(ServerState state, String ownerId, String deviceId, String userId, int status) {
        JsonObject s = shareOf(state, deviceId, userId);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("device_id", deviceId);
            s.addProperty("owner_id", ownerId);
            s.addProperty("user_id", userId);
            s.addProperty("status", status);
            state.list("shares").add(s);
        }
        return s;
    }

    /** Compares dotted versions ("1.2.10" > "1.2.9"); non-numeric parts compare as text. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
