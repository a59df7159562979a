/*
 * Has one constant for each kind of UniqueId that the player plays.
 */
package com.velravik.player.content;

/**
 * What the player's data source holds, taken from the class of its first element.
 */
public enum DataType {
    Device,
    Channel,
    Cloud,
    Sd,
    MultiChannel,
    Local
}
