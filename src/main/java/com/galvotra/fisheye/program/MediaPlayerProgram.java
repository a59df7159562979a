/*
 * Shader program for drawing a single texture. build compiles the shaders taken from Constant,
 * looks up the matrix, position, texture-coordinate and image locations, and then creates a
 * texture natively whose id getTextureId exposes.
 */
package com.galvotra.fisheye.program;

import com.galvotra.fisheye.util.Constant;

public class MediaPlayerProgram extends AbsProgram {

    private int mvpHandle;
    private int positionHandle;
    private int texCoordHandle;
    private int imageHandle;

    /**
     * Zero until build runs, because it is only assigned there.
     */
    private int textureId;


    private native int nativeBindTexture();

    @Override
    public void build() {
        super.build();


        mvpHandle = nativeFindHandle(handle,
                "u_mvpMatrix", ShaderPointer.Uniform.getIntVal());
        positionHandle = nativeFindHandle(handle,
                "a_position",
                ShaderPointer.Attribute.getIntVal());
        texCoordHandle = nativeFindHandle(handle,
                "a_texCoord",
                ShaderPointer.Attribute.getIntVal());
        imageHandle = nativeFindHandle(handle,
                "u_image",
                ShaderPointer.Uniform.getIntVal());

        // The texture is created only after the program is built and its handles are found;
        // DomeMediaPlayerInstaller uses its id for drawing and for its SurfaceTexture.
        textureId = nativeBindTexture();
    }

    @Override
    protected byte[] getVertexShader() {
        return Constant.nativeVsh();
    }

    @Override
    protected byte[] getFragmentShader() {
        return Constant.nativeFshMp4();
    }

    public int getTextureId() {
        return textureId;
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
}
