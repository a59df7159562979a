package standin.device;

import com.velravik.sdk.device.AudioCodec;
import com.velravik.sdk.device.constant.DataCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the audio decoder of the native device library (a Robolectric shadow of AudioCodec's natives):
 * G.711 A-law (G711A) and mu-law (G711U, ULAW) to 16-bit little-endian PCM, two bytes a sample. Other codecs
 * cannot be opened; decoding with a codec that was not opened, or into a buffer too small, gives -1.
 */
@Implements(AudioCodec.class)
public class ShadowAudioCodec {
    private final Set<Integer> opened = new HashSet<>();

    private static boolean supported(int codec) {
        return codec == DataCode.G711A.intVal() || codec == DataCode.G711U.intVal() || codec == DataCode.ULAW.intVal();
    }

    @Implementation
    protected boolean native_isDecoderInited(int codec) {
        return opened.contains(codec);
    }

    @Implementation
    protected boolean native_openDecoder(int codec) {
        if (supported(codec)) opened.add(codec);
        return supported(codec);
    }

    @Implementation
    protected int native_decode(int codec, byte[] src, int srcLen, byte[] dst) {
        if (!opened.contains(codec) || src == null || dst == null || srcLen > src.length || dst.length < 2 * srcLen) {
            return -1;
        }
        boolean aLaw = codec == DataCode.G711A.intVal();
        for (int i = 0; i < srcLen; i++) {
            short pcm = aLaw ? Frames.alawToLinear(src[i]) : Frames.ulawToLinear(src[i]);
            dst[2 * i] = (byte) pcm;
            dst[2 * i + 1] = (byte) (pcm >> 8);
        }
        return 2 * srcLen;
    }
}
