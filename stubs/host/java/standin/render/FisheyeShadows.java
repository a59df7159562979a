package standin.render;

import com.galvotra.fisheye.core.MeshData;
import com.galvotra.fisheye.install.BallYuvInstaller;
import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;
import com.galvotra.fisheye.install.DomeYuvInstaller;
import com.galvotra.fisheye.program.AbsProgram;
import com.galvotra.fisheye.program.MediaPlayerProgram;
import com.galvotra.fisheye.program.YuvProgram;
import com.galvotra.fisheye.skeleton.BallSkeleton;
import com.galvotra.fisheye.skeleton.DomeSkeleton;
import com.galvotra.fisheye.util.Constant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the native fisheye renderer library galvotra_fisheye: Robolectric shadows of the natives of
 * com.galvotra.fisheye (listed in robolectric.properties). Each hands its call to {@link FisheyeStandIn}.
 */
public final class FisheyeShadows {
    private static final String[] YUV_NAMES = {"u_mvpMatrix", "a_position", "a_texCoord", "u_text_y", "u_text_u", "u_text_v"};
    private static final String[] MP4_NAMES = {"u_mvpMatrix", "a_position", "a_texCoord"};

    private FisheyeShadows() {
    }

    private static MeshData meshData(FisheyeStandIn.Mesh mesh) {
        MeshData data = new MeshData();
        ReflectionHelpers.setField(data, "vertices", mesh.vertices);
        ReflectionHelpers.setField(data, "texCoords", mesh.texCoords);
        ReflectionHelpers.setField(data, "indices", mesh.indices);
        ReflectionHelpers.setField(data, "timestamp", mesh.handle);
        return data;
    }

    private static void drawYuv(long skeletonHandle, int programHandle, int mvpHandle, float[] mvpMatrix,
                                int positionHandle, float[] vertices, int texCoordHandle, float[] texCoords,
                                int yTexture, int yHandle, int uTexture, int uHandle, int vTexture, int vHandle,
                                short[] indices) {
        FisheyeStandIn.get().draw(skeletonHandle, programHandle, mvpMatrix, vertices, texCoords, indices, YUV_NAMES,
                new int[]{mvpHandle, positionHandle, texCoordHandle, yHandle, uHandle, vHandle},
                new int[]{yTexture, uTexture, vTexture});
    }

    @Implements(Constant.class)
    public static class ShadowConstant {
        @Implementation
        protected static void nativeFreeCache() {
            FisheyeStandIn.get().freeCache();
        }

        @Implementation
        protected static byte[] nativeVsh() {
            return FisheyeStandIn.VERTEX.clone();
        }

        @Implementation
        protected static byte[] nativeFshMp4() {
            return FisheyeStandIn.FRAGMENT_MP4.clone();
        }

        @Implementation
        protected static byte[] nativeFshYuv() {
            return FisheyeStandIn.FRAGMENT_YUV.clone();
        }

        @Implementation
        protected static int measureRadius(byte[] y, byte[] u, byte[] v, int width, int height) {
            return FisheyeStandIn.measureRadius(y, width, height);
        }
    }

    @Implements(AbsProgram.class)
    public static class ShadowAbsProgram {
        @Implementation
        protected int nativeBuildProgramEncrypt(byte[] vsh, byte[] fsh) {
            return FisheyeStandIn.get().buildProgram(vsh, fsh);
        }

        @Implementation
        protected int nativeFindHandle(int shaderHandle, String pointer, int shaderPointerType) {
            return FisheyeStandIn.get().findHandle(shaderHandle, pointer, shaderPointerType);
        }
    }

    @Implements(YuvProgram.class)
    public static class ShadowYuvProgram extends ShadowAbsProgram {
        @Implementation
        protected int bindTexture(int texture, int w, int h, byte[] buffer) {
            return FisheyeStandIn.get().upload(texture, w, h, buffer);
        }
    }

    @Implements(MediaPlayerProgram.class)
    public static class ShadowMediaPlayerProgram extends ShadowAbsProgram {
        @Implementation
        protected int nativeBindTexture() {
            return FisheyeStandIn.get().externalTexture();
        }
    }

    @Implements(DomeSkeleton.class)
    public static class ShadowDomeSkeleton {
        @Implementation
        protected MeshData nativeBuildSkeleton(float fov, int frameWidth, int frameHeight, int radius) {
            return meshData(FisheyeStandIn.get().buildDome(fov, frameWidth, frameHeight, radius));
        }
    }

    @Implements(BallSkeleton.class)
    public static class ShadowBallSkeleton {
        @Implementation
        protected MeshData nativeBuildSkeleton(int width, int height) {
            return meshData(FisheyeStandIn.get().buildBall(width, height));
        }
    }

    @Implements(DomeYuvInstaller.class)
    public static class ShadowDomeYuvInstaller {
        @Implementation
        protected void nativeRender(long skeletonHandle, int programHandle, int mvpHandle, float[] mvpMatrix,
                                    int positionHandle, float[] vertices, int texCoordHandle, float[] texCoords,
                                    int yTexture, int yHandle, int uTexture, int uHandle, int vTexture, int vHandle,
                                    short[] indices) {
            drawYuv(skeletonHandle, programHandle, mvpHandle, mvpMatrix, positionHandle, vertices, texCoordHandle,
                    texCoords, yTexture, yHandle, uTexture, uHandle, vTexture, vHandle, indices);
        }

        @Implementation
        protected void rebuild(long skeletonHandle) {
            FisheyeStandIn.get().free(skeletonHandle);
        }
    }

    @Implements(BallYuvInstaller.class)
    public static class ShadowBallYuvInstaller {
        @Implementation
        protected void nativeRender(long skeletonHandle, int programHandle, int mvpHandle, float[] mvpMatrix,
                                    int positionHandle, float[] vertices, int texCoordHandle, float[] texCoords,
                                    int yTexture, int yHandle, int uTexture, int uHandle, int vTexture, int vHandle,
                                    short[] indices) {
            drawYuv(skeletonHandle, programHandle, mvpHandle, mvpMatrix, positionHandle, vertices, texCoordHandle,
                    texCoords, yTexture, yHandle, uTexture, uHandle, vTexture, vHandle, indices);
        }
    }

    @Implements(DomeMediaPlayerInstaller.class)
    public static class ShadowDomeMediaPlayerInstaller {
        @Implementation
        protected void nativeRender(long skeletonHandle, int programHandle, int textureId, int mvpHandle,
                                    float[] mvpMatrix, int positionHandle, float[] vertices, int texCoordHandle,
                                    float[] texCoords, short[] indices) {
            FisheyeStandIn.get().draw(skeletonHandle, programHandle, mvpMatrix, vertices, texCoords, indices, MP4_NAMES,
                    new int[]{mvpHandle, positionHandle, texCoordHandle}, new int[]{textureId});
        }
    }
}
