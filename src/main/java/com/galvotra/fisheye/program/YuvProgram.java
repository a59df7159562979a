/*
 * Holds the latest YUV frame, with chroma planes a quarter of the luma size, and uploads it as
 * three GL textures before drawing. onFrame copies the planes into reusable byte buffers and sets
 * a dirty flag. prepare, called before each draw, binds Y at full size and U and V at half width
 * and height, then clears the flag. build compiles the YUV shaders and looks up the matrix, three
 * sampler and two attribute locations. Copying and uploading both lock the program, so an upload
 * never reads half-copied buffers.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.core.FrameListener;
import com.galvotra.fisheye.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class YuvProgram extends AbsProgram implements FrameListener {

    protected ByteBuffer yBuffer;
    protected ByteBuffer uBuffer;
    protected ByteBuffer vBuffer;

    protected int mvpHandle;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int yHandle;
    protected int uHandle;
    protected int vHandle;

    /**
     * -1 until the first upload; each upload passes the previous id to bindTexture and stores the
     * id it returns.
     */
    protected int yTexture = -1;
    protected int uTexture = -1;
    protected int vTexture = -1;

    /**
     * Set when a frame is copied and cleared after upload, so prepare skips frames it has already
     * uploaded.
     */
    private volatile boolean dirty;
    private int width;
    private int height;


    /**
     * Y needs w*h bytes and U and V each need w*h/4; for example, 1920x1080 needs 2,073,600 and
     * 518,400. The buffers are replaced when a larger frame arrives and kept when a frame shrinks.
     */
    private void fillBuffers(byte[] y, byte[] u, byte[] v, int w, int h) {
        if (yBuffer == null || uBuffer == null || vBuffer == null) {
            yBuffer = ByteBuffer.allocate(w * h).order(
                    ByteOrder.nativeOrder());
            uBuffer = ByteBuffer.allocate(w * h / 4).order(
                    ByteOrder.nativeOrder());
            vBuffer = ByteBuffer.allocate(w * h / 4).order(
                    ByteOrder.nativeOrder());
        }

        if (yBuffer.capacity() < w * h
                || uBuffer.capacity() < w * h / 4
                || vBuffer.capacity() < w * h / 4) {

            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();


            yBuffer = ByteBuffer.allocate(w * h).order(
                    ByteOrder.nativeOrder());
            uBuffer = ByteBuffer.allocate(w * h / 4).order(
                    ByteOrder.nativeOrder());
            vBuffer = ByteBuffer.allocate(w * h / 4).order(
                    ByteOrder.nativeOrder());
        }


        yBuffer.clear();
        uBuffer.clear();
        vBuffer.clear();

        // put copies the whole array, so a plane longer than its buffer throws
        // BufferOverflowException. The position is reset so the data reads from the start.
        yBuffer.put(y).position(0);
        uBuffer.put(u).position(0);
        vBuffer.put(v).position(0);
    }

    @Override
    public void onFrame(byte[] y, byte[] u, byte[] v, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        synchronized (this) {
            this.width = w;
            this.height = h;

            fillBuffers(y, u, v, w, h);
            dirty = true;
        }
    }

    @Override
    public void build() {
        super.build();

        mvpHandle = nativeFindHandle(handle,
                "u_mvpMatrix", ShaderPointer.Uniform.getIntVal());
        yHandle = nativeFindHandle(handle,
                "u_text_y", ShaderPointer.Uniform.getIntVal());
        uHandle = nativeFindHandle(handle,
                "u_text_u", ShaderPointer.Uniform.getIntVal());
        vHandle = nativeFindHandle(handle,
                "u_text_v", ShaderPointer.Uniform.getIntVal());
        positionHandle = nativeFindHandle(handle,
                "a_position",
                ShaderPointer.Attribute.getIntVal());
        texCoordHandle = nativeFindHandle(handle,
                "a_texCoord",
                ShaderPointer.Attribute.getIntVal());
    }


    protected native int bindTexture(int texture, int w, int h, byte[] buffer);

    @Override
    public void prepare() {
        // Returns at once when no frame has been copied since the last upload.
        if (!dirty) {
            return;
        }

        synchronized (this) {
            yTexture = bindTexture(yTexture, width, height, yBuffer.array());

            // Chroma sizes use integer halves, so 1919x1079 gives 959x539.
            uTexture = bindTexture(uTexture, width / 2, height / 2, uBuffer.array());

            vTexture = bindTexture(vTexture, width / 2, height / 2, vBuffer.array());
        }
        dirty = false;
    }

    @Override
    protected byte[] getVertexShader() {
        return Constant.nativeVsh();
    }

    @Override
    protected byte[] getFragmentShader() {
        return Constant.nativeFshYuv();
    }

    public int getMvpHandle() {
        return mvpHandle;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    public int getTexCoordHandle() {
        return texCoordHandle;
    }

    public int getYHandle() {
        return yHandle;
    }

    public int getUHandle() {
        return uHandle;
    }

    public int getVHandle() {
        return vHandle;
    }

    public int getYTexture() {
        return yTexture;
    }

    public int getUTexture() {
        return uTexture;
    }

    public int getVTexture() {
        return vTexture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
