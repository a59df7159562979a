/*
 * Builds a mesh through a native call from frame size and radius, storing its indices, vertices,
 * texture coordinates and timestamp in the inherited fields. setParameters must first give a
 * positive width, height and radius; otherwise buildSkeleton logs and returns false.
 */
package com.galvotra.fisheye.skeleton;

import com.galvotra.fisheye.core.MeshData;
import com.galvotra.fisheye.util.DebugLog;

public class DomeSkeleton extends BaseSkeleton {

    private int frameWidth;
    private int frameHeight;
    private int radius;

    private native MeshData nativeBuildSkeleton(float fov, int frameWidth, int frameHeight, int radius);

    public DomeSkeleton() {
    }

    public void setParameters(int frameWidth, int frameHeight, int radius) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.radius = radius;
    }

    public boolean buildSkeleton() {
        if (frameWidth > 0 && frameHeight > 0 && radius > 0) {
            // Only the native call and field writes hold this object's monitor, so the parameter
            // check runs unlocked while the four fields change together.
            synchronized (this) {
                MeshData meshData = nativeBuildSkeleton(90, frameWidth, frameHeight, radius);
                this.indices = meshData.getIndices();
                this.vertices = meshData.getVertices();
                this.texCoords = meshData.getTexCoords();
                this.handle = meshData.getTimestamp();
            }
            return true;
        } else {
            DebugLog.log(getClass().getSimpleName() + " build skeleton failed " +
                    "because parameters not set!");
        }

        return false;
    }
}
