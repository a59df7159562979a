/*
 * Wraps a native H.265 decoder from the H265Decode library. The constructor creates native state,
 * and callers pass NAL units as byte arrays, poll isFrameReady, read the output size, then copy
 * the frame into a ByteBuffer. destroy releases the native state.
 */
package com.velravik.video.jni;

import java.nio.ByteBuffer;

public class H265Decoder {

    static {
        System.loadLibrary("H265Decode");
    }

    private int cdata;

    public H265Decoder() {
        decoderInit();
    }

    private native void decoderInit();

    private native void decoderDestory();

    public void destroy() {
        decoderDestory();
    }

    /**
     * Does not call destroy, so native release must be explicit.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public native boolean isFrameReady();

    public native void consumeNalUnitsFromDirectBuffer(byte[] nalUnits, long hostreceiverstamp);//传进NalUnit

    public native int getOutputByteSize();

    public native int getRGBOutputByteSize();

    public native long decodeFrameToDirectBuffer(ByteBuffer targetBuffer);

    public native int getWidth();//获得视频宽Width

    public native int getHeight();//获得视频高Height

    public native long copyFrameDataToRGB(ByteBuffer targetBuffer);//将锁存的frame写到targetBytes
}
