package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the device stand-in: one stand-in camera, made from its entry in the seed's "devices" section. It keeps
 * what commands set (PTZ position, presets, motion detection, plans, sensors, NVR channels, keys, talk, garage
 * door...) and runs the streams that were started, each on its own thread, delivering through the callbacks the SDK
 * registered.
 */
public final class Camera {
    public final String id;
    final JsonObject seed;
    volatile boolean online;
    volatile boolean connected;
    volatile String swVer;
    volatile String wifiSsid;
    final int channels;
    final int width;
    final int height;
    final int fps;
    final String videoCodec;
    final String audioCodec;
    final int sampleRate;

    final Map<Integer, int[]> ptz = new ConcurrentHashMap<>();
    final Map<Integer, TreeMap<Integer, JsonObject>> psps = new ConcurrentHashMap<>();
    final Map<Integer, int[]> pspPositions = new ConcurrentHashMap<>();
    final Map<Integer, JsonObject> modets = new ConcurrentHashMap<>();
    final Map<Integer, JsonArray> motimePlans = new ConcurrentHashMap<>();
    final Map<Integer, JsonObject> secKeys = new ConcurrentHashMap<>();
    final Map<Integer, JsonArray> wayPoints = new ConcurrentHashMap<>();
    final TreeMap<String, JsonObject> sensors = new TreeMap<>();
    final TreeMap<String, JsonObject> eventLinks = new TreeMap<>();
    final TreeMap<Integer, JsonObject> nvrChannels = new TreeMap<>();
    final double[] flight = new double[4]; // status, longitude, latitude, altitude
    volatile boolean talking;
    volatile long talkBytes;
    /** The seed's "garage_door": 0 open, 1 closed; -1 when the camera drives no garage door. */
    volatile int garageDoor;
    private final Map<String, Stream> streams = new ConcurrentHashMap<>();

    Camera(JsonObject seed) {
        this.seed = seed;
        id = seed.get("device_id").getAsString();
        online = integer(seed, "online", 1) != 0;
        channels = integer(seed, "channel_num", 1);
        width = integer(seed, "width", 640);
        height = integer(seed, "height", 360);
        fps = Math.max(1, integer(seed, "fps", 15));
        videoCodec = text(seed, "video_codec", "H264");
        audioCodec = text(seed, "audio_codec", "G711A");
        sampleRate = integer(seed, "sample_rate", 8000);
        swVer = text(seed, "sw_ver", "1.0.0");
        wifiSsid = text(seed, "wifi_ssid", null);
        garageDoor = integer(seed, "garage_door", -1);
    }

    static int integer(JsonObject o, String key, int fallback) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }

    static String text(JsonObject o, String key, String fallback) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    public String name() {
        return text(seed, "like_name", id);
    }

    /** {pan, tilt, zoom} of a channel. */
    public int[] ptz(int channel) {
        return ptz.computeIfAbsent(channel, c -> new int[]{0, 0, 1}).clone();
    }

    public boolean isStreaming(String kind, int channel) {
        return streams.containsKey(kind + "#" + channel);
    }

    /** Records of a channel in the seed's "sd_records", by start time. */
    List<JsonObject> records(int channel) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = seed.has("sd_records") ? seed.getAsJsonArray("sd_records") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject r = e.getAsJsonObject();
            if (integer(r, "ch_no", 1) == channel) list.add(r);
        }
        list.sort((a, b) -> Long.compare(a.get("start_time").getAsLong(), b.get("start_time").getAsLong()));
        return list;
    }

    // region streams

    void startLive(int channel) {
        start("video", channel, new Stream(channel) {
            @Override
            void produce() {
                for (int n = 0; running; n++) {
                    pace(n * 1000L / fps);
                    if (!running) break;
                    video(channel, n, n % fps == 0, (int) (n * 1000L / fps));
                }
            }
        });
    }

    void startAudio(int channel) {
        start("audio", channel, new Stream(channel) {
            @Override
            void produce() {
                int samples = sampleRate * 40 / 1000;
                for (int n = 0; running; n++) {
                    pace(n * 40L);
                    if (!running) break;
                    byte[] data = Frames.audio(sampleRate, (long) n * samples, !"G711U".equals(audioCodec));
                    AvData av = avData(channel, data, DataCode.valueOf(audioCodec), DataType.AUDIO_DATA, n * 40, n);
                    OnAudioDataCallback cb = DeviceStandIn.get().audioCallback;
                    if (cb != null) cb.onRecieve(id, MsgType.audio_stream, av);
                }
            }
        });
    }

    /**
     * Plays the SD card from {@code from} (seconds): the record that holds it or the next one, then the records
     * after it, at the recorded pace; the time stamp is the recorded time in ms since {@code from}, so it jumps
     * over the gaps between records. The stream ends after the last record.
     */
    void startPlayback(int channel, long from) {
        final List<JsonObject> records = records(channel);
        start("sd", channel, new Stream(channel) {
            @Override
            void produce() {
                int n = 0;
                long elapsed = 0;
                for (JsonObject r : records) {
                    long start = r.get("start_time").getAsLong();
                    long end = start + r.get("length").getAsLong();
                    if (end <= from) continue;
                    long first = Math.max(start, from) * fps;
                    for (long f = first; f < end * fps && running; f++, n++) {
                        pace(elapsed);
                        if (!running) break;
                        elapsed += 1000 / fps;
                        video(channel, n, f == first || n % fps == 0, (int) ((f * 1000 / fps) - from * 1000));
                    }
                }
                streams.remove("sd#" + channel, this);
            }
        });
    }

    private void video(int channel, int n, boolean key, int timeStamp) {
        byte[] data = Frames.video(width, height, n, key);
        AvData av = avData(channel, data, DataCode.valueOf(videoCodec), DataType.VIDEO_DATA, timeStamp, n);
        av.setKey_frame(key ? 1 : 0);
        OnVideoDataCallback cb = DeviceStandIn.get().videoCallback;
        if (cb != null) cb.onRecieve(id, MsgType.video_stream, av);
    }

    private static AvData avData(int channel, byte[] data, DataCode code, DataType type, int timeStamp, int seq) {
        AvData av = new AvData();
        av.setCh_no(channel);
        av.setData(data);
        av.setSize(data.length);
        av.setData_code(code);
        av.setData_type(type);
        av.setTime_stamp(timeStamp);
        av.setSeq(seq);
        av.setTotal_seq(1);
        return av;
    }

    private void start(String kind, int channel, Stream stream) {
        stop(kind, channel);
        stream.setName("standin-" + kind + "-" + id + "#" + channel);
        stream.setDaemon(true);
        streams.put(kind + "#" + channel, stream);
        stream.start();
    }

    void stop(String kind, int channel) {
        Stream s = streams.remove(kind + "#" + channel);
        if (s != null) s.halt();
    }

    void stopAll() {
        for (String key : new ArrayList<>(streams.keySet())) {
            String[] parts = key.split("#");
            stop(parts[0], Integer.parseInt(parts[1]));
        }
        talking = false;
    }

    private abstract static class Stream extends Thread {
        final int channel;
        volatile boolean running = true;
        private long startedAt;

        Stream(int channel) {
            this.channel = channel;
        }

        abstract void produce();

        @Override
        public void run() {
            startedAt = System.currentTimeMillis();
            produce();
        }

        /** Sleeps until {@code ms} after the stream started. */
        void pace(long ms) {
            long wait = startedAt + ms - System.currentTimeMillis();
            while (wait > 0 && running) {
                try {
                    Thread.sleep(Math.min(wait, 20));
                } catch (InterruptedException e) {
                    return;
                }
                wait = startedAt + ms - System.currentTimeMillis();
            }
        }

        void halt() {
            running = false;
            if (this != Thread.currentThread()) {
                try {
                    join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    // endregion
}
