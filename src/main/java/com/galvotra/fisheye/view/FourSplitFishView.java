/*
 * Sets up a GLES 2 surface view whose FishEyeRender always draws the four-way split. An inner
 * proxy forwards configuration, frames, screenshots and angle changes to the renderer. The proxy
 * keeps the current angles in the view so getAngleConfig can read them back, and it reuses its Y,
 * U and V arrays between frames of the same size.
 */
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
    public interface RenderProxy {
        /**
         * Config text of the picture shown, as FishEyeRender.getConfigText().
         */
        String getConfigText();

        FishEyeRender.DisplayScene getDisplayScene();

        /**
         * The four angles in degrees, comma separated.
         */
        String getAngleConfig();

        /**
         * Releases the renderer; nothing is drawn afterwards.
         */
        void release();

        /**
         * One planar YUV 4:2:0 frame: Y (width*height bytes), then U and V (a quarter each).
         */
        void update(ByteBuffer data, int width, int height);

        void setCameraType(FishEyeRender.CameraType cameraType);

        void configure(FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig config);

        void configure(FishEyeRender.DataSourceType type, String configText);

        void setDisplayScene(FishEyeRender.DisplayScene displayScene);

        /**
         * Pixels cut off the lens circle's radius.
         */
        void setCutRadiusPx(int cutRadiusPx);

        /**
         * Four angles in degrees, comma separated; anything else is ignored.
         */
        void setAngleConfig(String angleConfig);

        /**
         * Saves the next drawn frame as a JPEG at the path, then tells the callback.
         */
        void screenShot(String path, FishEyeRender.ScreenShotCallback callback);
    }

    private final FishEyeRender render;
    private final ViewRenderProxy proxy = new ViewRenderProxy();
    /**
     * The default quarters are a quarter turn apart. setAngleConfig replaces the array as a whole
     * and never changes it in place, so readers always see a complete set.
     */
    private volatile float[] angles = {0f, 90f, 180f, 270f};

    public FourSplitFishView(Context context) {
        this(context, null);
    }

    public FourSplitFishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be called before setRenderer, as GLSurfaceView requires for the client version to
        // take effect.
        setEGLContextClientVersion(2);
        render = FishEyeRender.create(this);
        // The angles are set before the renderer starts, so the very first frame already draws
        // four quarters.
        render.setSplitAngles(angles);
        setRenderer(render);
    }

    public void setFishViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    public RenderProxy getRenderProxy() {
        return proxy;
    }

    private class ViewRenderProxy implements RenderProxy {
        /**
         * Reused across frames and reallocated only when the frame size changes.
         */
        private byte[] y;
        private byte[] u;
        private byte[] v;

        @Override
        public String getConfigText() {
            return render.getConfigText();
        }

        @Override
        public FishEyeRender.DisplayScene getDisplayScene() {
            return render.getDisplayScene();
        }

        @Override
        public String getAngleConfig() {
            // Example: the default angles give "0.0,90.0,180.0,270.0", because floats are appended
            // in their Float.toString form.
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
        public void release() {
            render.release();
        }

        @Override
        public void update(ByteBuffer data, int width, int height) {
            // Example: 640x480 gives a Y array of 307200 bytes and U and V arrays of 76800 each,
            // read in that order from the buffer's current position.
            int size = width * height;
            if (y == null || y.length != size) {
                y = new byte[size];
            }
            // U and V always share one size, so checking u covers v too.
            if (u == null || u.length != size / 4) {
                u = new byte[size / 4];
                v = new byte[size / 4];
            }
            // Each get advances the buffer's position; if the buffer holds fewer bytes than the
            // three arrays together, get throws BufferUnderflowException.
            data.get(y, 0, y.length);
            data.get(u, 0, u.length);
            data.get(v, 0, v.length);
            // The same arrays are handed over every frame, so the next update overwrites them.
            render.update(y, u, v, width, height);
        }

        @Override
        public void setCameraType(FishEyeRender.CameraType cameraType) {
            render.setCameraType(cameraType);
        }

        @Override
        public void configure(FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig config) {
            render.configure(type, config);
        }

        @Override
        public void configure(FishEyeRender.DataSourceType type, String configText) {
            render.configure(type, configText);
        }

        @Override
        public void setDisplayScene(FishEyeRender.DisplayScene displayScene) {
            render.setDisplayScene(displayScene);
        }

        @Override
        public void setCutRadiusPx(int cutRadiusPx) {
            render.setCutRadiusPx(cutRadiusPx);
        }

        @Override
        public void setAngleConfig(String angleConfig) {
            // Example: "0, 45,90 ,135" parses, with spaces trimmed. "0,90,180" and "0,x,180,270"
            // leave the current angles unchanged.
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
            // Both the view's copy and the renderer are updated, so getAngleConfig reports what is
            // drawn.
            angles = parsed;
            render.setSplitAngles(parsed);
        }

        @Override
        public void screenShot(String path, FishEyeRender.ScreenShotCallback callback) {
            // The callback is set before the request, so the frame saved for this path reports to
            // it.
            render.setScreenShotCallback(callback);
            render.screenShot(path);
        }
    }
}
