package com.galvotra.fisheye.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

/**
 * A fisheye view split in four: one GL view whose renderer draws the dome four times, each
 * quarter turned by its own angle. It is driven through its render proxy.
 */
public class FourSplitFishView extends GLSurfaceView {

    /**
     * What the player drives the four-split view with.
     */
    public interface b {
        /**
         * Config text of the picture shown, as FishEyeRender.d().
         */
        String b();

        FishEyeRender.DisplayScene a();

        /**
         * The four angles in degrees, comma separated.
         */
        String d();

        /**
         * Releases the renderer; nothing is drawn afterwards.
         */
        void c();

        /**
         * One planar YUV 4:2:0 frame: Y (width*height bytes), then U and V (a quarter each).
         */
        void a(ByteBuffer data, int width, int height);

        void a(FishEyeRender.CameraType cameraType);

        void a(FishEyeRender.DataSourceType type, FishEyeRender.a config);

        void a(FishEyeRender.DataSourceType type, String configText);

        void a(FishEyeRender.DisplayScene displayScene);

        /**
         * Pixels cut off the lens circle's radius.
         */
        void a(int cutRadiusPx);

        /**
         * Four angles in degrees, comma separated; anything else is ignored.
         */
        void a(String angleConfig);

        /**
         * Saves the next drawn frame as a JPEG at the path, then tells the callback.
         */
        void a(String path, FishEyeRender.c callback);
    }

    private final FishEyeRender render;
    private final RenderProxy proxy = new RenderProxy();
    private volatile float[] angles = {0f, 90f, 180f, 270f};

    public FourSplitFishView(Context context) {
        this(context, null);
    }

    public FourSplitFishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        render = FishEyeRender.a(this);
        render.setSplitAngles(angles);
        setRenderer(render);
    }

    public void setFishViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public b getRenderProxy() {
        return proxy;
    }

    private class RenderProxy implements b {
        private byte[] y;
        private byte[] u;
        private byte[] v;

        @Override
        public String b() {
            return render.d();
        }

        @Override
        public FishEyeRender.DisplayScene a() {
            return render.e();
        }

        @Override
        public String d() {
            float[] current = angles;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < current.length; i++) {
                if (i > 0) {
                    text.append(',');
                }
                text.append(current[i]);
            }
            return text.toString();
        }

        @Override
        public void c() {
            render.g();
        }

        @Override
        public void a(ByteBuffer data, int width, int height) {
            int size = width * height;
            if (y == null || y.length != size) {
                y = new byte[size];
            }
            if (u == null || u.length != size / 4) {
                u = new byte[size / 4];
                v = new byte[size / 4];
            }
            data.get(y, 0, y.length);
            data.get(u, 0, u.length);
            data.get(v, 0, v.length);
            render.a(y, u, v, width, height);
        }

        @Override
        public void a(FishEyeRender.CameraType cameraType) {
            render.a(cameraType);
        }

        @Override
        public void a(FishEyeRender.DataSourceType type, FishEyeRender.a config) {
            render.a(type, config);
        }

        @Override
        public void a(FishEyeRender.DataSourceType type, String configText) {
            render.a(type, configText);
        }

        @Override
        public void a(FishEyeRender.DisplayScene displayScene) {
            render.a(displayScene);
        }

        @Override
        public void a(int cutRadiusPx) {
            render.a(cutRadiusPx);
        }

        @Override
        public void a(String angleConfig) {
            if (angleConfig == null) {
                return;
            }
            String[] parts = angleConfig.split(",");
            if (parts.length != 4) {
                return;
            }
            float[] parsed = new float[4];
            try {
                for (int i = 0; i < 4; i++) {
                    parsed[i] = Float.parseFloat(parts[i].trim());
                }
            } catch (NumberFormatException e) {
                return;
            }
            angles = parsed;
            render.setSplitAngles(parsed);
        }

        @Override
        public void a(String path, FishEyeRender.c callback) {
            render.a(callback);
            render.a(path);
        }
    }
}
