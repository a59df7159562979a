package standin.cloud;

import com.velravik.video.jni.CloudPlayback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import standin.device.Frames;

/**
 * Stand-in for the native cloud-record player VelravikEucVideo (a player: not rebuilt). A Robolectric shadow of
 * CloudPlayback's natives: it takes the downloaded chunks, reads the frames and audio they hold
 * ({@link CloudRecordFormat}) and plays them on a thread of its own through the receivers: video as it is stored,
 * G.711 A-law audio as 16-bit PCM, the played time (ms from the record's start) after each video frame and the
 * end of playback once the last chunk is played. Paced by the frames' timestamps unless the play flag asks for
 * frames as fast as they come. A full buffer refuses a chunk (the caller retries).
 */
@Implements(CloudPlayback.class)
public class ShadowCloudPlayback {
    static final int BUFFER_LIMIT = 256 * 1024;
    private static final AtomicLong HANDLES = new AtomicLong();

    @RealObject
    private CloudPlayback real;
    private volatile Session session;

    @Implementation
    protected boolean nativeInit(int storageType) {
        Session old = session;
        if (old != null) old.stop();
        session = new Session();
        real.session = HANDLES.incrementAndGet();
        return true;
    }

    @Implementation
    protected int nativeWriteBytes(String name, int size, int type, byte[] data, int length, boolean isBegin,
                                   boolean isEnd) {
        Session s = session;
        if (s == null) return -1;
        return s.write(data, length, isEnd) ? 0 : 1;
    }

    @Implementation
    protected int nativePlayByVideoRaw(boolean unpaced, CloudPlayback.VideoRawReceiver video,
                                       CloudPlayback.AudioReceiver audio) {
        Session s = session;
        return s == null ? -1 : s.play(unpaced, video, audio);
    }

    @Implementation
    protected void nativePause() {
        Session s = session;
        if (s != null) s.setPaused(true);
    }

    @Implementation
    protected void nativeResume() {
        Session s = session;
        if (s != null) s.setPaused(false);
    }

    @Implementation
    protected void nativeStop() {
        Session s = session;
        if (s != null) s.stop();
    }

    @Implementation
    protected int nativeUninit() {
        Session s = session;
        session = null;
        if (s == null) return -1;
        s.stop();
        return 0;
    }

    private void callBack(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(real, method, args);
    }

    private final class Session implements Runnable {
        private final Object lock = new Object();
        private final CloudRecordFormat.Reader reader = new CloudRecordFormat.Reader();
        private boolean ended;
        private boolean paused;
        private volatile boolean stopped;
        private boolean unpaced;
        private CloudPlayback.VideoRawReceiver video;
        private CloudPlayback.AudioReceiver audio;
        private Thread thread;

        boolean write(byte[] data, int length, boolean isEnd) {
            synchronized (lock) {
                if (stopped) return true;
                if (reader.buffered() >= BUFFER_LIMIT) return false;
                reader.append(data, Math.min(length, data.length));
                ended |= isEnd;
                lock.notifyAll();
                return true;
            }
        }

        int play(boolean unpaced, CloudPlayback.VideoRawReceiver video, CloudPlayback.AudioReceiver audio) {
            synchronized (lock) {
                if (thread != null || stopped) return -1;
                this.unpaced = unpaced;
                this.video = video;
                this.audio = audio;
                thread = new Thread(this, "cloud-playback-stand-in");
                thread.setDaemon(true);
                thread.start();
                return 0;
            }
        }

        void setPaused(boolean pause) {
            synchronized (lock) {
                paused = pause;
                lock.notifyAll();
            }
        }

        void stop() {
            synchronized (lock) {
                stopped = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            long wallStart = -1;
            long firstTimestamp = 0;
            while (true) {
                CloudRecordFormat.Frame frame;
                try {
                    frame = nextFrame();
                } catch (IOException e) {
                    if (!stopped) callBack("nativeErrorCallBack");
                    return;
                } catch (InterruptedException e) {
                    return;
                }
                if (frame == null) {
                    if (!stopped) callBack("nativePlaybackEnd");
                    return;
                }
                if (!unpaced) {
                    if (wallStart < 0) {
                        wallStart = System.currentTimeMillis();
                        firstTimestamp = frame.timestamp;
                    }
                    long due = wallStart + frame.timestamp - firstTimestamp;
                    while (!stopped && System.currentTimeMillis() < due) {
                        sleep(Math.min(20, due - System.currentTimeMillis()));
                    }
                }
                if (stopped) return;
                if (CloudRecordFormat.isVideo(frame.codec)) {
                    video.onReceive(0, frame.codec, frame.timestamp, frame.key, frame.data);
                    if (!stopped) callBack("nativeOnTimeChange", ClassParameter.from(long.class, frame.timestamp));
                } else {
                    audio.onReceiveAudio(frame.codec == CloudRecordFormat.G711A ? pcm(frame.data) : frame.data);
                }
            }
        }

        /** The next frame to play, or null at the end of the record (or when stopped). */
        private CloudRecordFormat.Frame nextFrame() throws IOException, InterruptedException {
            synchronized (lock) {
                while (!stopped) {
                    if (!paused) {
                        CloudRecordFormat.Frame frame = reader.next(ended);
                        if (frame != null || ended) return frame;
                    }
                    lock.wait(50);
                }
                return null;
            }
        }

        private byte[] pcm(byte[] alaw) {
            byte[] out = new byte[alaw.length * 2];
            for (int i = 0; i < alaw.length; i++) {
                short sample = Frames.alawToLinear(alaw[i]);
                out[2 * i] = (byte) sample;
                out[2 * i + 1] = (byte) (sample >> 8);
            }
            return out;
        }

        private void sleep(long ms) {
            if (ms <= 0) return;
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
