/*
 * Builds a mesh for a frame of a given size through a native call and stores its vertices, texture
 * coordinates, indices and timestamp in the inherited fields. setFrameSize must give a positive
 * width and height first, or buildSkeleton logs and returns false.
 */
package com.galvotra.fisheye.skeleton;

import com.galvotra.fisheye.core.MeshData;
import com.galvotra.fisheye.util.DebugLog;

public class BallSkeleton extends BaseSkeleton {

    private int frameWidth;
    private int frameHeight;

    private native MeshData nativeBuildSkeleton(int width, int height);

    public BallSkeleton() {
    }

    public void setFrameSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public synchronized boolean buildSkeleton() {
        if (frameWidth > 0 && frameHeight > 0) {
            MeshData meshData = nativeBuildSkeleton(frameWidth, frameHeight);
            this.vertices = meshData.getVertices();
            this.texCoords = meshData.getTexCoords();
            this.indices = meshData.getIndices();
            // The mesh timestamp becomes the handle that getHandle returns.
            this.handle = meshData.getTimestamp();
            return true;
        } else {
            DebugLog.log(getClass().getName() + " buildSkeleton with frameWidth <= 0 || frameHeight <= 0");
        }
        return false;
    }
}
