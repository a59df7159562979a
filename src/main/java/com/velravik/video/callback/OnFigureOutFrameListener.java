package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * Receives each decoded picture of a device, for drawing.
 */
public interface OnFigureOutFrameListener {
    /**
     * @param deviceId  the device the picture comes from
     * @param channel   the channel the picture belongs to
     * @param codec     the stream's codec, as DataCode.intVal()
     * @param format    the picture's colour format: 0 YUV420 planar, 2 BGR32
     * @param data      the picture, filled from index 0 (its position may be at the end)
     * @param pts       the frame's time stamp
     * @param width     picture width
     * @param height    picture height
     */
    void onFigureOutFrame(String deviceId, int channel, int codec, int format, ByteBuffer data, long pts, int width, int height);
}
