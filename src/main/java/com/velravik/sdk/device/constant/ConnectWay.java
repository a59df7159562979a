/*
 * Maps each connection kind to a fixed lowercase name returned by getMagicName: "video" for VIDEO
 * and "audio" for AUDIO.
 */
package com.velravik.sdk.device.constant;

/**
 * The connection a command goes over: the video connection or a separate audio one (talk on
 * devices that take more than one connection).
 */
public enum ConnectWay {
    VIDEO("video"),
    AUDIO("audio");

    private final String magicName;

    ConnectWay(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicName() {
        return magicName;
    }
}
