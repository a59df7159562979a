/*
 * Stand-in for the audio module with echo cancelling (com.sinowave.ddp, a library no registry
 * serves): only the members this app calls. It plays through android.media.AudioTrack and records
 * through android.media.AudioRecord, with no echo cancelling.
 */
package com.sinowave.ddp;

/**
 * The audio module under its playback name: init starts playback, release stops it. It is the
 * same object as a.a().
 */
public class AudioPlayer extends a {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void init(int sampleRate, int channelConfig, int audioFormat) {
        a(sampleRate, channelConfig, audioFormat);
    }

    public void release() {
        b();
    }
}
