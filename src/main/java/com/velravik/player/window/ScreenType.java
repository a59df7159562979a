package com.velravik.player.window;

/**
 * Layout of the player's window.
 */
public enum ScreenType {
    /** one screen */
    One(1),
    /** four screens in a 2x2 grid, each with its own source */
    Four(4),
    /** one screen showing channels of one device, split by a channel grid */
    Channel(1),
    /** one screen showing a channel matrix of one device */
    MultiChannel(1),
    /** one screen playing a local record file */
    LocalRecord(1);

    private final int screenNum;

    ScreenType(int screenNum) {
        this.screenNum = screenNum;
    }

    /**
     * How many screens (and players) the layout has.
     */
    public int getScreenNum() {
        return screenNum;
    }
}
