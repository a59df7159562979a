/*
 * Read-only pair of a DataCode codec and an int sample rate for talk; there are only getters, so
 * the fields are filled outside this class.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Audio format the device takes for talk.
 */
public class StartTalkBackResponse extends BaseCmdResponse {
    DataCode audio_codec;
    int sample_rate;

    public DataCode getAudio_codec() {
        return audio_codec;
    }

    public int getSample_rate() {
        return sample_rate;
    }
}
