/*
 * A single callback for captured talk-back audio; length tells how much of pcm holds data.
 */
package com.velravik.player.content;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * Receives the talk-back audio the audio module records from the microphone for a device: 16-bit
 * PCM, mono, at the device's record sample rate.
 */
public interface RecordCallback {
    void onRecordData(Device device, byte[] pcm, int length);
}
