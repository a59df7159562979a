package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * Receives each decoded picture of one channel.
 */
public interface OnDecodedDataCallback {
    /**
     * @param channel   the channel the picture belongs to
     * @param pts       the frame's time stamp
     * @param codec     the stream's codec, as DataCode.intVal()
     * @param format    the picture's colour format: 0 YUV420 planar, 2 BGR32
     * @param data      the picture, filled from index 0 (its position may be at the end)
     * @param width     picture width
     * @param height    picture height
     */
    void onDecodedData(int channel, long pts, int codec, int format, ByteBuffer data, int width, int height);
}
