/*
 * Stand-in for the audio module with echo cancelling (com.sinowave.ddp, a library no registry
 * serves): only the members this app calls. It plays through android.media.AudioTrack and records
 * through android.media.AudioRecord, with no echo cancelling.
 */
package com.sinowave.ddp;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The pool of far-end audio buffers: the app takes an empty buffer, fills it with received audio
 * and gives it back for playing (and as the echo reference). While the module plays, a given-back
 * buffer is played at once and returns to the pool; while it does not play, given-back buffers
 * wait, so the pool runs dry and takes time out.
 */
public class d<T> {
    /** Where a given-back buffer is played. */
    interface Sink<T> {
        void play(T buffer);
    }

    private final ArrayBlockingQueue<T> free;
    private final ArrayBlockingQueue<T> filled;
    private final Sink<T> sink;
    private volatile boolean playing;

    d(T[] buffers, Sink<T> sink) {
        this.sink = sink;
        free = new ArrayBlockingQueue<T>(buffers.length);
        filled = new ArrayBlockingQueue<T>(buffers.length);
        for (T buffer : buffers) {
            free.offer(buffer);
        }
    }

    /**
     * Takes an empty buffer, waiting at most timeoutMs; null when none came in time.
     */
    public T b(long timeoutMs) {
        try {
            return free.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Gives a filled buffer back.
     */
    public void b(T buffer) {
        if (buffer == null) {
            return;
        }
        if (playing) {
            sink.play(buffer);
            free.offer(buffer);
        } else {
            filled.offer(buffer);
        }
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            filled.drainTo(free);
        }
    }
}
