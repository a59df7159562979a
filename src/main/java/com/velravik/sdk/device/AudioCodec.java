/*
 * The Java side only remembers the codec from the latest isDecoderInited or openDecoder call and
 * hands it to native_decode. A decoder must therefore be opened or checked before decode is
 * called.
 */
package com.velravik.sdk.device;

/**
 * Audio decoder of the native device library (loaded by SdkManager). Turns device audio frames
 * (G.711, ADPCM, G.726, AAC...) into 16-bit PCM. Codecs are given as DataCode int values; each
 * instance keeps its own opened decoders.
 */
public class AudioCodec {
    /**
     * The codec last asked about; decode uses it.
     */
    private int mCodec = -1;

    // region native audio decode

    public native boolean native_isDecoderInited(int codec);

    /**
     * Calling the native methods directly bypasses mCodec.
     */
    public native boolean native_openDecoder(int codec);

    /**
     * Decodes srcLen bytes of src with the given codec into dst and returns the number of PCM bytes
     * written, or -1 if the frame could not be decoded.
     */
    public native int native_decode(int codec, byte[] src, int srcLen, byte[] dst);

    // endregion

    public boolean isDecoderInited(int codec) {
        // Even a check retargets decode: after openDecoder(A) and then isDecoderInited(B), decode
        // uses B.
        mCodec = codec;
        return native_isDecoderInited(codec);
    }

    public boolean openDecoder(int codec) {
        mCodec = codec;
        return native_openDecoder(codec);
    }

    /**
     * Decodes with the codec last passed to isDecoderInited or openDecoder.
     */
    public int decode(byte[] src, int srcLen, byte[] dst) {
        // Before either call, mCodec is still -1, and native_decode receives -1.
        return native_decode(mCodec, src, srcLen, dst);
    }
}
