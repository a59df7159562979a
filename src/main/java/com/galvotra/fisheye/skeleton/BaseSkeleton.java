/*
 * Holds the mesh arrays and handle that subclasses fill when building; getters return the stored
 * arrays, null and zero until a build succeeds.
 */
package com.galvotra.fisheye.skeleton;

public abstract class BaseSkeleton {
    // 顶点数组
    protected float[] vertices;
    // 纹理坐标数组
    protected float[] texCoords;
    // 索引数组
    protected short[] indices;
    // 本地层构建骨骼时返回的值
    protected long handle;

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    public long getHandle() {
        return handle;
    }
}
