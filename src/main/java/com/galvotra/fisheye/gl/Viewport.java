/*
 * Holds a drawing rectangle that callers change through the public fields. reset() restores the
 * values given at construction, and release() zeroes them all.
 */
package com.galvotra.fisheye.gl;

/**
 * The area of the surface the scene is drawn into, in pixels. It may be larger than the surface
 * (zoom), with negative x and y to keep it centred.
 */
public class Viewport {

    public int x;
    public int y;
    public int width;
    public int height;

    private final int initX;
    private final int initY;
    private final int initWidth;
    private final int initHeight;

    /**
     * Each chained assignment stores the value twice: once as the current field and once as the
     * saved copy that reset() returns to.
     */
    public Viewport(int x, int y, int width, int height) {
        this.x = this.initX = x;
        this.y = this.initY = y;
        this.width = this.initWidth = width;
        this.height = this.initHeight = height;
    }

    /**
     * Back to the area given at construction.
     */
    public void reset() {
        x = initX;
        y = initY;
        width = initWidth;
        height = initHeight;
    }

    /**
     * Empties the area, so nothing is drawn through it any more.
     */
    public void release() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }
}
