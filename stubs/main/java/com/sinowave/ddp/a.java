/*
 * Stand-in for the audio module with echo cancelling (com.sinowave.ddp, a library no registry
 * serves): only the members this app calls. It plays and records nothing.
 */
package com.sinowave.ddp;

import android.content.Context;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * The audio module, one per process: playback of the device's audio and microphone capture for
 * talk-back, with echo cancelling between them. This stand-in keeps the settings it is given and
 * the buffer pool working, but opens no speaker and no microphone, so RecordCallback is never
 * called.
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
    private Device talkDevice;
    private int recordSampleRate;

    a() {
        short[][] buffers = new short[POOL_SIZE][];
        for (int i = 0; i < POOL_SIZE; i++) {
            buffers[i] = new short[FRAME_SHORTS];
        }
        farEndQueue = new d<short[]>(buffers);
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
        playSampleRate = sampleRate;
        playing = true;
        farEndQueue.setPlaying(true);
    }

    /**
     * Starts microphone capture for talk-back to the device.
     */
    public synchronized void a(Device device, int sampleRate, int channelConfig, int audioFormat) {
        talkDevice = device;
        recordSampleRate = sampleRate;
    }

    /**
     * Stops playback.
     */
    public synchronized void b() {
        playing = false;
        farEndQueue.setPlaying(false);
    }

    /**
     * Stops talk-back capture.
     */
    public synchronized void c() {
        talkDevice = null;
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
