package standin.cloud;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.device.Frames;

/**
 * The container format of the cloud records that the server stand-in stores and the CloudPlayback stand-in plays
 * (a stand-in format: the real record files are written by cameras and read by a native library).
 * <pre>
 * header, 16 bytes (what CloudRecordIndexHelper reads):
 *   0 version, 1 audio codec, 2 video codec (DataCode values), 4 level, 8..11 "SREC", 12..15 duration in s (LE)
 * then frames, each: codec (DataCode: video below 0x65, audio from 0x65), flags (bit 0: key frame),
 *   timestamp in ms from the record's start (int LE), length (int LE), data
 * </pre>
 * A download from a byte offset starts at a frame, so a stream may begin with or without the header.
 */
public final class CloudRecordFormat {
    public static final int HEADER_SIZE = 16;
    public static final int FRAME_HEAD = 10;
    public static final int H264 = 0x01;
    public static final int G711A = 0x65;
    static final int MAX_FRAME = 1 << 20;
    private static final byte[] MAGIC = "SREC".getBytes(StandardCharsets.US_ASCII);

    private CloudRecordFormat() {
    }

    /** One record's bytes, with the byte offset and timestamp of each key frame. */
    public static final class Record {
        public final byte[] bytes;
        public final List<long[]> keyFrames = new ArrayList<>();

        Record(byte[] bytes) {
            this.bytes = bytes;
        }

        /** Byte offset of the last key frame at or before {@code ms} from the record's start. */
        public long offsetAt(long ms) {
            long offset = HEADER_SIZE;
            for (long[] key : keyFrames) {
                if (key[1] <= ms) offset = key[0];
            }
            return offset;
        }
    }

    /**
     * A camera's record of {@code lengthMs}: video at {@code fps} with a key frame each second, and a 400 Hz tone
     * in G.711 A-law at {@code sampleRate}, in 40 ms packets, each frame and packet as a stand-in camera sends it
     * ({@link Frames}).
     */
    public static Record write(long lengthMs, int fps, int sampleRate, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[HEADER_SIZE];
        header[0] = 1;
        header[1] = (byte) G711A;
        header[2] = (byte) H264;
        header[4] = 1;
        System.arraycopy(MAGIC, 0, header, 8, 4);
        putInt(header, 12, (int) ((lengthMs + 999) / 1000));
        out.write(header, 0, HEADER_SIZE);
        List<long[]> keys = new ArrayList<>();
        int samples = sampleRate / 25;
        long videoCount = lengthMs * fps / 1000;
        long audioCount = lengthMs / 40;
        long v = 0, a = 0;
        while (v < videoCount || a < audioCount) {
            long vts = v * 1000 / fps;
            long ats = a * 40;
            if (v < videoCount && (a >= audioCount || vts <= ats)) {
                boolean key = v % fps == 0;
                if (key) keys.add(new long[]{out.size(), vts});
                frame(out, H264, key, vts, Frames.video(width, height, (int) v, key));
                v++;
            } else {
                frame(out, G711A, false, ats, Frames.audio(sampleRate, a * samples, true));
                a++;
            }
        }
        Record done = new Record(out.toByteArray());
        done.keyFrames.addAll(keys);
        return done;
    }

    private static void frame(ByteArrayOutputStream out, int codec, boolean key, long ts, byte[] data) {
        byte[] head = new byte[FRAME_HEAD];
        head[0] = (byte) codec;
        head[1] = (byte) (key ? 1 : 0);
        putInt(head, 2, (int) ts);
        putInt(head, 6, data.length);
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
    }

    /** One frame read back from a record. */
    public static final class Frame {
        public final int codec;
        public final boolean key;
        public final long timestamp;
        public final byte[] data;

        Frame(int codec, boolean key, long timestamp, byte[] data) {
            this.codec = codec;
            this.key = key;
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    /** Reads frames back from record bytes that arrive in chunks of any size. */
    public static final class Reader {
        private byte[] buf = new byte[64 * 1024];
        private int start;
        private int end;

        public int buffered() {
            return end - start;
        }

        public void append(byte[] data, int len) {
            if (end + len > buf.length) {
                System.arraycopy(buf, start, buf, 0, end - start);
                end -= start;
                start = 0;
                if (end + len > buf.length) {
                    byte[] bigger = new byte[Math.max(buf.length * 2, end + len)];
                    System.arraycopy(buf, 0, bigger, 0, end);
                    buf = bigger;
                }
            }
            System.arraycopy(data, 0, buf, end, len);
            end += len;
        }

        /**
         * The next whole frame, or null until more bytes arrive ({@code ended}: no more will).
         *
         * @throws java.io.IOException when the bytes are not a record
         */
        public Frame next(boolean ended) throws java.io.IOException {
            while (true) {
                int avail = end - start;
                if (avail < 12 && !ended) return null;
                if (isHeader(buf, start, end)) {
                    if (avail < HEADER_SIZE) return null;
                    start += HEADER_SIZE;
                    continue;
                }
                if (avail == 0) return null;
                if (avail < FRAME_HEAD) {
                    throw new java.io.IOException("record ends inside a frame head");
                }
                int codec = buf[start] & 0xff;
                int len = getInt(buf, start + 6);
                if (!isVideo(codec) && !isAudio(codec) || len < 0 || len > MAX_FRAME) {
                    throw new java.io.IOException("not a record frame at byte " + start);
                }
                if (avail < FRAME_HEAD + len) {
                    if (ended) throw new java.io.IOException("record ends inside a frame");
                    return null;
                }
                byte[] data = new byte[len];
                System.arraycopy(buf, start + FRAME_HEAD, data, 0, len);
                Frame frame = new Frame(codec, (buf[start + 1] & 1) != 0, getInt(buf, start + 2) & 0xffffffffL, data);
                start += FRAME_HEAD + len;
                return frame;
            }
        }
    }

    /** True when a stream holds the header at {@code pos} (the first 12 bytes are enough). */
    static boolean isHeader(byte[] b, int pos, int end) {
        if (end - pos < 12) return false;
        for (int i = 0; i < 4; i++) {
            if (b[pos + 8 + i] != MAGIC[i]) return false;
        }
        return true;
    }

    static boolean isVideo(int codec) {
        return codec >= 0x01 && codec <= 0x06;
    }

    static boolean isAudio(int codec) {
        return codec >= 0x65 && codec <= 0x6b;
    }

    static int getInt(byte[] b, int pos) {
        return (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
    }

    private static void putInt(byte[] b, int pos, int value) {
        b[pos] = (byte) value;
        b[pos + 1] = (byte) (value >> 8);
        b[pos + 2] = (byte) (value >> 16);
        b[pos + 3] = (byte) (value >> 24);
    }
}
