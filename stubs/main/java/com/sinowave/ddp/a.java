/*
 * Stand-in for the audio module with echo cancelling (com.sinowave.ddp, a library no registry
 * serves): only the members this app calls. It plays through android.media.AudioTrack and records
 * through android.media.AudioRecord, with no echo cancelling.
 */
package com.sinowave.ddp;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * The audio module, one per process: playback of the device's audio and microphone capture for
 * talk-back, with echo cancelling between them. This stand-in plays the far-end buffers given back
 * to the pool (unless silenced) on an AudioTrack at the device's rate, and while talk-back runs it
 * reads the microphone in 20 ms frames (16-bit PCM, mono, at the rate asked, paced by the clock)
 * and hands each frame to the RecordCallback with the talking device. It cancels no echo.
 */
public class a {
    /** 10 ms of 8 kHz 16-bit mono audio: one 160-byte frame */
    private static final int FRAME_SHORTS = 80;
    private static final int POOL_SIZE = 16;

    private Context context;
    private final d<short[]> farEndQueue;
    private RecordCallback recordCallback;
    private boolean silence;
    private int playSampleRate;
    private boolean playing;
    private AudioTrack track;
    private Thread capture;

    a() {
        short[][] buffers = new short[POOL_SIZE][];
        for (int i = 0; i < POOL_SIZE; i++) {
            buffers[i] = new short[FRAME_SHORTS];
        }
        farEndQueue = new d<short[]>(buffers, new d.Sink<short[]>() {
            @Override
            public void play(short[] samples) {
                write(samples);
            }
        });
    }

    /**
     * The module; the same object as AudioPlayer.getInstance().
     */
    public static a a() {
        return AudioPlayer.getInstance();
    }

    public synchronized void a(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Starts playback.
     *
     * @param sampleRate    the device's audio sample rate
     * @param channelConfig AudioFormat.CHANNEL_OUT_MONO (4)
     * @param audioFormat   AudioFormat.ENCODING_PCM_16BIT (2)
     */
    public synchronized void a(int sampleRate, int channelConfig, int audioFormat) {
        if (track != null && playSampleRate != sampleRate) {
            track.release();
            track = null;
        }
        playSampleRate = sampleRate;
        if (track == null) {
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, channelConfig, audioFormat,
                    Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat), FRAME_SHORTS * 2),
                    AudioTrack.MODE_STREAM);
        }
        track.play();
        playing = true;
        farEndQueue.setPlaying(true);
    }

    /**
     * Starts microphone capture for talk-back to the device.
     */
    public synchronized void a(Device device, int sampleRate, int channelConfig, int audioFormat) {
        c();
        capture = new Thread(new Capture(device, sampleRate, channelConfig, audioFormat), "audio-module capture");
        capture.start();
    }

    /**
     * Stops playback.
     */
    public synchronized void b() {
        playing = false;
        farEndQueue.setPlaying(false);
        if (track != null) {
            track.stop();
        }
    }

    /**
     * Stops talk-back capture.
     */
    public synchronized void c() {
        if (capture != null) {
            capture.interrupt();
            capture = null;
        }
    }

    private synchronized void write(short[] samples) {
        if (track == null || !playing || silence) {
            return;
        }
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            pcm[2 * i] = (byte) samples[i];
            pcm[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        track.write(pcm, 0, pcm.length);
    }

    private synchronized RecordCallback recordCallback() {
        return recordCallback;
    }

    /** Reads the microphone until interrupted. */
    private final class Capture implements Runnable {
        private final Device device;
        private final int rate;
        private final int channelConfig;
        private final int audioFormat;

        Capture(Device device, int rate, int channelConfig, int audioFormat) {
            this.device = device;
            this.rate = rate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        @Override
        public void run() {
            int frameBytes = rate / 50 * 2;
            AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, channelConfig,
                    audioFormat, Math.max(AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat), frameBytes * 4));
            try {
                mic.startRecording();
                long next = System.nanoTime() / 1000000;
                while (!Thread.currentThread().isInterrupted()) {
                    byte[] frame = new byte[frameBytes];
                    int n = mic.read(frame, 0, frameBytes);
                    RecordCallback callback = recordCallback();
                    if (n > 0 && callback != null) {
                        callback.onRecordData(device, frame, n);
                    }
                    next += 20;
                    long wait = next - System.nanoTime() / 1000000;
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                }
            } catch (InterruptedException stopped) {
                // c() stopped the capture
            } finally {
                mic.release();
            }
        }
    }

    public d<short[]> d() {
        return farEndQueue;
    }

    public synchronized void a(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * Mutes or unmutes playback.
     */
    public synchronized void a(boolean silence) {
        this.silence = silence;
    }
}
