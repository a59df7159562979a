/*
 * Tells whether a loaded page replaces a list or extends it.
 */
package com.velravik.video.message.model;

/**
 * Whether a loaded page replaces the list or is appended to it.
 */
public enum RefreshType {
    SET_DATA,
    LOAD_MORE
}
