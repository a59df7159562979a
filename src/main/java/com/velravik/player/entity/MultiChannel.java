/*
 * Holds a channel number and two mutable Points, min and max, both created at (0, 0). The update
 * methods overwrite coordinates in place and never replace the Point objects.
 */
package com.velravik.player.entity;

import android.graphics.Point;

public class MultiChannel {

    int channel;
    Point mMinPoint;
    Point mMaxPoint;

    private void initPoints() {
        mMinPoint = new Point(0, 0);
        mMaxPoint = new Point(0, 0);
    }

    /**
     * channel stays 0 with this constructor.
     */
    public MultiChannel() {
        initPoints();
    }

    public MultiChannel(int channel) {
        setChannel(channel);
        initPoints();
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Returns the live Point, so a caller's change to it changes this object.
     */
    public Point getMaxPoint() {
        return mMaxPoint;
    }

    public Point getMinPoint() {
        return mMinPoint;
    }

    /**
     * Writes into the existing Point, so any reference already taken from a getter sees the new
     * values.
     */
    private void update(Point point, int x, int y) {
        point.x = x;
        point.y = y;
    }

    public void updateMinPoint(int x, int y) {
        update(getMinPoint(), x, y);
    }

    public void updateMaxPoint(int x, int y) {
        update(getMaxPoint(), x, y);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override public String toString() {
        return "MultiChannel{points: \n"
                + "mMinPoint:"
                + mMinPoint.x + "\t" + mMinPoint.y
                + "\n"
                + "mMaxPoint:"
                + mMaxPoint.x + "\t" + mMaxPoint.y
                + ", channel="
                + channel
                + '}';
    }
}
