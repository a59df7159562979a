/*
 * Holds a mesh's vertex positions, texture coordinates, short indices and a timestamp. The fields
 * are package-private, so only code in this package can set them, and the getters return the
 * arrays themselves.
 */
package com.galvotra.fisheye.core;

public class MeshData {
    float vertices[];
    float texCoords[];
    short indices[];

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    public long getTimestamp() {
        return timestamp;
    }

    long timestamp;
}
