/*
 * Holds one cloud index record's six values: a file version, audio and video codecs, a file level,
 * a start time and a duration. The class is a mutable Serializable bean with a getter and setter
 * per field and a toString for logging; it performs no validation or derivation.
 */
package com.velravik.sdk.cloud.entity;

import com.velravik.sdk.device.constant.DataCode;

import java.io.Serializable;

/**
 * Fields have package access, so classes in this package can read or write them without going
 * through the accessors.
 */
public class CloudIndexEntity implements Serializable{
    int file_version;
    DataCode audio_codec;
    DataCode video_codec;
    int file_level;
    long start_time;
    int duration;

    public DataCode getAudio_codec() {
        return audio_codec;
    }

    public int getDuration() {
        return duration;
    }

    public int getFile_level() {
        return file_level;
    }

    public int getFile_version() {
        return file_version;
    }

    public long getStart_time() {
        return start_time;
    }

    public DataCode getVideo_codec() {
        return video_codec;
    }

    /**
     * Setters store values unchecked, so null codecs or negative numbers are accepted as given.
     */
    public void setAudio_codec(DataCode audio_codec) {
        this.audio_codec = audio_codec;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFile_level(int file_level) {
        this.file_level = file_level;
    }

    public void setFile_version(int file_version) {
        this.file_version = file_version;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setVideo_codec(DataCode video_codec) {
        this.video_codec = video_codec;
    }

    @Override
    public String toString() {
        // A null codec prints as "null", and each codec otherwise appears through its own
        // toString.
        return "CloudIndexEntity{" +
                "file_version=" + file_version +
                ", audio_codec=" + audio_codec +
                ", video_codec=" + video_codec +
                ", file_level=" + file_level +
                ", start_time=" + start_time +
                ", duration=" + duration +
                '}';
    }
}
