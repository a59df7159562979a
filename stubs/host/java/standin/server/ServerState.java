package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's state: accounts, devices, messages, records... kept in memory as JSON, loaded from the
 * seed file standin/seed.json. Every section is a JSON array of objects, looked up by one of their fields.
 */
public final class ServerState {
    private JsonObject root;
    private final AtomicLong ids = new AtomicLong(1000);

    synchronized void reset() {
        root = seed();
        ids.set(1000);
    }

    /** The seed file standin/seed.json, read afresh (the device stand-in takes its cameras from it too). */
    public static JsonObject seed() {
        try (InputStream in = ServerState.class.getResourceAsStream("/standin/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed standin/seed.json is missing or broken", e);
        }
    }

    /** The section {@code name} (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** A single object section (created empty when the seed has none). */
    public synchronized JsonObject object(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    /** A whole section, or null. */
    public synchronized JsonElement get(String name) {
        return root.get(name);
    }

    /** Replaces a whole section. */
    public synchronized void put(String name, JsonElement value) {
        root.add(name, value);
    }

    /** The first object of the section whose {@code field} equals {@code value}, or null. */
    public synchronized JsonObject find(String section, String field, String value) {
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Every object of the section whose {@code field} equals {@code value}. */
    public synchronized List<JsonObject> findAll(String section, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) found.add(o);
        }
        return found;
    }

    public synchronized boolean remove(String section, String field, String value) {
        JsonObject o = find(section, field, value);
        return o != null && list(section).remove(o);
    }

    /** A fresh id for objects the server creates. */
    public long nextId() {
        return ids.incrementAndGet();
    }
}
