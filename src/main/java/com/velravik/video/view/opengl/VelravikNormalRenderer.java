/*
 * Decoder threads call an update method, which copies or converts the picture into a direct buffer
 * under mFrameLock, marks it dirty and asks for a frame. On the GL thread, onDrawFrame builds the
 * shader program and the texture on first use, uploads the buffer only when it changed, and draws
 * one full-screen quad whose texture coordinates come from the crop and the pan offset. A
 * screenshot request is a stored path that the next drawn frame reads back and saves. GL objects
 * live only on the GL thread: destory queues their deletion there, and onSurfaceCreated forgets
 * them when a new context starts.
 */
package com.velravik.video.view.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws flat pictures with OpenGL ES 2: a BGR32 picture (R, G, B, A bytes per pixel) or a YUV420
 * planar one, converted to RGBA here, is uploaded as a texture and drawn on the whole surface.
 * The shown part can be moved and zoomed. It has no fisheye correction, so the fisheye options are
 * ignored. The view renders when dirty: each new picture asks for one frame.
 */
public class VelravikNormalRenderer implements VelravikRenderer {
    private static final String TAG = VelravikNormalRenderer.class.getSimpleName();

    /**
     * Passes the quad corners through unchanged; all zoom and pan happen in the texture
     * coordinates.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "  gl_Position = a_position;\n" +
            "  v_texCoord = a_texCoord;\n" +
            "}\n";
    /**
     * Samples the texture on unit 0 as bound in onDrawFrame; no colour conversion happens on the
     * GPU.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform sampler2D u_image;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(u_image, v_texCoord);\n" +
            "}\n";
    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * covering the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final GLSurfaceView mGlView;
    /**
     * Guards mFrame, its size and mFrameDirty between the update callers and the GL thread.
     */
    private final Object mFrameLock = new Object();
    /**
     * RGBA bytes, width * height * 4 in size, rewound to 0 after each write.
     */
    private ByteBuffer mFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Set by each update and cleared after the upload; a size change also forces an upload.
     */
    private boolean mFrameDirty;

    /**
     * Written by callers and read on the GL thread, hence volatile.
     */
    private volatile boolean mStopDisplay;
    private volatile boolean mStopRenderData;
    private ShowMode mShowMode = ShowMode.NORMAL;
    private DeviceType mDeviceType;

    /** offset of the shown part, in parts of the surface size */
    private float mBoundX;
    private float mBoundY;
    /** the shown part of the picture, in parts of the picture size */
    private float mCropX = 0f;
    private float mCropY = 0f;
    private float mCropW = 1f;
    private float mCropH = 1f;

    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mProgram;
    private int mTexture;
    /**
     * Size of the last upload; when it differs from the frame size, a new glTexImage2D is forced.
     */
    private int mTextureWidth;
    private int mTextureHeight;
    private FloatBuffer mVertexBuffer;
    /**
     * Rewritten every frame with the current crop and pan.
     */
    private FloatBuffer mTexCoordBuffer;

    /**
     * A pending request, consumed by the next frame that reaches the end of onDrawFrame.
     */
    private String mScreenShotPath;
    private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;

    public VelravikNormalRenderer(GLSurfaceView glView) {
        mGlView = glView;
        // GL reads vertex arrays outside the Java heap, so the buffers must be direct and in
        // native order.
        mVertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertexBuffer.put(VERTICES).position(0);
        // Four corners of two floats each, filled on every frame.
        mTexCoordBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height) {
        if (mStopRenderData || width <= 0 || height <= 0) {
            return;
        }
        synchronized (mFrameLock) {
            ensureFrame(width, height);
            // One output row, reused for every row of this picture and written to mFrame in order.
            byte[] rgba = new byte[width * 4];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int luma = y[row * yStride + col] & 0xff;
                    // Each chroma sample covers a 2x2 block: pixel (col 5, row 3) reads index 1 *
                    // uvStride + 2.
                    int uvIndex = (row / 2) * uvStride + col / 2;
                    int cb = (u[uvIndex] & 0xff) - 128;
                    int cr = (v[uvIndex] & 0xff) - 128;
                    // Full-range BT.601 equations. Example: luma 128 with cb = cr = 0 gives grey
                    // 128, 128, 128; luma 200 with cr = 100 gives a red of 200 + 140.2, which is
                    // clamped to 255.
                    rgba[col * 4] = clamp(luma + 1.402f * cr);
                    rgba[col * 4 + 1] = clamp(luma - 0.344f * cb - 0.714f * cr);
                    rgba[col * 4 + 2] = clamp(luma + 1.772f * cb);
                    rgba[col * 4 + 3] = (byte) 0xff;
                }
                // put advances the position, so the rows land one after another starting from 0,
                // where ensureFrame left it.
                mFrame.put(rgba);
            }
            // Rewound so the GL upload reads from the first byte.
            mFrame.position(0);
            mFrameDirty = true;
        }
        mGlView.requestRender();
    }

    @Override
    public void update(ByteBuffer byteBuffer, int width, int height) {
        if (mStopRenderData || byteBuffer == null || width <= 0 || height <= 0) {
            return;
        }
        synchronized (mFrameLock) {
            ensureFrame(width, height);
            // duplicate shares the bytes but has its own position and limit, so the caller's
            // buffer is left as it was.
            ByteBuffer src = byteBuffer.duplicate();
            src.position(0);
            // The limit stops the copy at width * height * 4 bytes, which is the size of mFrame;
            // without it a larger source would overflow put.
            src.limit(Math.min(src.capacity(), width * height * 4));
            mFrame.put(src);
            mFrame.position(0);
            mFrameDirty = true;
        }
        mGlView.requestRender();
    }

    @Override
    public void update(int width, int height) {
        // Only resizes the buffer; the texture follows at the next drawn frame, because its size
        // then differs.
        synchronized (mFrameLock) {
            ensureFrame(width, height);
        }
    }

    @Override
    public void forceRender() {
        mGlView.requestRender();
    }

    @Override
    public void stopDisplay(boolean stop) {
        mStopDisplay = stop;
        // Asks for a frame so the screen is cleared, or drawn again, right away.
        mGlView.requestRender();
    }

    @Override
    public void stopRenderData(boolean stop) {
        // Drops new pictures only; the last frame stays and is still drawn.
        mStopRenderData = stop;
    }

    @Override
    public void setCutRadiusPx(int radiusPx) {
    }

    @Override
    public int getCutRadiusPx() {
        return 0;
    }

    @Override
    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void changeRenderBoundBy(float dx, float dy) {
        // Adds the step to the current offset; the clamp in changeRenderRoundTo then applies.
        changeRenderRoundTo(mBoundX + dx, mBoundY + dy);
    }

    @Override
    public void changeRenderRoundTo(float x, float y) {
        // The shown part may move no further than the picture reaches.
        float maxX = 1f - mCropW;
        float maxY = 1f - mCropH;
        // Keeps left = mCropX + mBoundX between 0 and 1 - mCropW. Example: a crop 0.5 wide
        // starting at 0.25 lets mBoundX run from -0.25 to 0.25, so the left edge stays between 0
        // and 0.5.
        mBoundX = Math.max(-mCropX, Math.min(x, maxX - mCropX));
        mBoundY = Math.max(-mCropY, Math.min(y, maxY - mCropY));
        mGlView.requestRender();
    }

    @Override
    public void changeRenderSize(float startX, float startY, float width, float height) {
        // Width and height are clamped to 0.01..1, so the part is never empty or larger than the
        // picture, and the start is then pulled in so the part fits. Example: a start of 0.8 with
        // width 0.5 becomes 0.5.
        mCropW = Math.max(0.01f, Math.min(1f, width));
        mCropH = Math.max(0.01f, Math.min(1f, height));
        mCropX = Math.max(0f, Math.min(startX, 1f - mCropW));
        mCropY = Math.max(0f, Math.min(startY, 1f - mCropH));
        // The pan resets because the old offset was clamped for the old size.
        mBoundX = 0f;
        mBoundY = 0f;
        mGlView.requestRender();
    }

    @Override
    public float getBoundX() {
        return mBoundX;
    }

    @Override
    public float getBoundY() {
        return mBoundY;
    }

    @Override
    public int getTransX() {
        // Offset in surface pixels: 0.25 on a surface 1080 wide gives 270.
        return (int) (mBoundX * mSurfaceWidth);
    }

    @Override
    public int getTransY() {
        return (int) (mBoundY * mSurfaceHeight);
    }

    @Override
    public void setFishEyeOrientation(FishEyeRender.DisplayScene scene) {
    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return null;
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig config) {
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, String configText) {
    }

    @Override
    public void destory() {
        // GL deletes must run on the GL thread, so they are queued there; the buffer is dropped at
        // once under the lock, and onDrawFrame then draws nothing more.
        mGlView.queueEvent(new Runnable() {
            @Override
            public void run() {
                clearGlCache(false);
            }
        });
        synchronized (mFrameLock) {
            mFrame = null;
            mFrameDirty = false;
        }
    }

    @Override
    public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback screenShotCallback) {
        mScreenShotCallback = screenShotCallback;
    }

    @Override
    public void screenShot(String imagePath, boolean isAppBackground, boolean force) {
        // Records the path and asks for a frame; the file is written on the GL thread after that
        // frame is drawn, and the request waits while the display is stopped or no picture exists.
        mScreenShotPath = imagePath;
        mGlView.requestRender();
    }

    /**
     * Deletes the GL objects; it must run on the GL thread.
     */
    @Override
    public void clearGlCache(boolean onlyFishEye) {
        // No fisheye objects exist here, so a fisheye-only clear has nothing to do.
        if (onlyFishEye) {
            return;
        }
        if (mTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
            mTexture = 0;
            mTextureWidth = 0;
            mTextureHeight = 0;
        }
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    @Override
    public String getCurrConfigText() {
        return null;
    }

    @Override
    public void setDeviceType(DeviceType type) {
        mDeviceType = type;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new EGL context does not hold the old objects, so their ids are forgotten rather than
        // deleted, and onDrawFrame rebuilds both.
        mProgram = 0;
        mTexture = 0;
        mTextureWidth = 0;
        mTextureHeight = 0;
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // The viewport fills the surface; the size is also kept for pan offsets and screenshots.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Cleared first, so a stopped display or a missing picture leaves a black frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mStopDisplay) {
            return;
        }
        if (mProgram == 0) {
            // Built on the first frame; a failed build returns 0 and is tried again on the next
            // frame.
            mProgram = buildProgram();
            if (mProgram == 0) {
                return;
            }
        }
        // The texture upload reads mFrame, so it holds the same lock that update writes under.
        synchronized (mFrameLock) {
            if (mFrame == null) {
                return;
            }
            if (mTexture == 0) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                mTexture = textures[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                // Clamp-to-edge wrapping and non-mipmap filters make a non-power-of-two texture
                // usable in OpenGL ES 2.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
            }
            // A new picture, or a buffer resized by update(width, height) without new data,
            // triggers a full upload; otherwise the texture is reused. RGBA rows are a multiple of
            // 4 bytes, so the default unpack alignment fits any width.
            if (mFrameDirty || mTextureWidth != mFrameWidth || mTextureHeight != mFrameHeight) {
                mFrame.position(0);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mFrameWidth, mFrameHeight, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mFrame);
                mTextureWidth = mFrameWidth;
                mTextureHeight = mFrameHeight;
                mFrameDirty = false;
            }
        }
        // Texture space of the shown part. Example: a crop from 0.25 to 0.75 with mBoundX 0.1
        // samples s from 0.35 to 0.85.
        float left = mCropX + mBoundX;
        float top = mCropY + mBoundY;
        float right = left + mCropW;
        float bottom = top + mCropH;
        mTexCoordBuffer.position(0);
        // t grows with the buffer row, and row 0 of the buffer is the top of the picture, so the
        // top screen corners take top and the picture stands upright.
        mTexCoordBuffer.put(new float[]{left, bottom, right, bottom, left, top, right, top}).position(0);

        GLES20.glUseProgram(mProgram);
        // Locations are looked up every frame from the current program.
        int position = GLES20.glGetAttribLocation(mProgram, "a_position");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The sampler reads unit 0; this class never selects another unit, so the texture bound
        // above is the one on it.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "u_image"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);

        // Taken after the draw so glReadPixels sees this frame, and cleared first so one request
        // saves one file.
        if (mScreenShotPath != null) {
            String path = mScreenShotPath;
            mScreenShotPath = null;
            saveSurface(path);
        }
    }

    private void ensureFrame(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mFrame == null || mFrameWidth != width || mFrameHeight != height) {
            // Replaced only on a size change, so pictures of the same size reuse one buffer.
            mFrame = ByteBuffer.allocateDirect(width * height * 4);
            mFrameWidth = width;
            mFrameHeight = height;
        }
        mFrame.position(0);
    }

    private static byte clamp(float value) {
        // Negatives give 0, values over 255 give 255, and the rest truncate (254.9 gives 254);
        // (byte) 255 keeps the bits 0xff.
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : (int) value));
    }

    private int buildProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Deleting attached shaders only flags them; they are freed with the program, and on
        // failure with its deletion.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            LogUtil.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A compile error is logged and the shader deleted; returning 0 makes buildProgram give up
        // for this frame.
        if (compiled[0] == 0) {
            LogUtil.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Reads the drawn surface back and writes it as PNG; GL rows run bottom-up, so they are
     * flipped.
     */
    private void saveSurface(final String path) {
        final int width = mSurfaceWidth;
        final int height = mSurfaceHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Runs on the GL thread right after drawing and reads the whole surface as RGBA bytes.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        byte[] flipped = new byte[width * height * 4];
        byte[] row = new byte[width * 4];
        for (int i = 0; i < height; i++) {
            pixels.position(i * width * 4);
            pixels.get(row);
            // Row i from the bottom goes to row height - 1 - i: with height 4, the bottom row 0
            // becomes row 3.
            System.arraycopy(row, 0, flipped, (height - 1 - i) * width * 4, row.length);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The RGBA byte order matches the memory layout of ARGB_8888, so the bytes copy straight
        // in.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(flipped));
        FileOutputStream out = null;
        try {
            // The file is written as PNG whatever the path's extension, and its folder must
            // already exist.
            out = new FileOutputStream(new File(path));
            // The callback fires only after a successful compress and only when one is set;
            // through ScreenShotHelper it is the broadcast callback, called here on the GL thread.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out) && mScreenShotCallback != null) {
                out.flush();
                mScreenShotCallback.onScreenShot(path);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "screenShot: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
