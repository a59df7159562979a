/*
 * Presenter contract for paging backwards in time through system messages, one page of a given
 * size per call.
 */
package com.velravik.video.message.presenter;

public interface SystemMessagePresenterInterface {
    /**
     * Loads one page of system messages older than the given time.
     *
     * @param beforeTime messages created before this time (milliseconds) are loaded
     * @param count      the page size
     */
    void loadSystemMessage(long beforeTime, int count);
}
