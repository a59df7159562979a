package com.velravik.player.content;

/**
 * Marks the class that controls the media of the player's screens.
 */
public interface DanaPlayerControl {
}
