/*
 * Holds the details for playing back one cloud recording. These are the video and audio types, the
 * start time and length, and the host, store site and path. It also holds an id, a storage bucket
 * with its key pair, a file index and an offset. It is a plain serializable holder, and its
 * getters and setters pass values through without any checks, so callers must supply consistent
 * values.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.RecordStoreSite;

import java.io.Serializable;

public class CloudRecordPlayInfo implements Serializable {
    /**
     * 云录像视频存储类型
     */
    private int videoType;

    /**
     * 音频类型
     */
    private int audioType;
    private long startTime;
    private String host;
    private int timeLen;
    /**
     * version, site and path are protected, so subclasses and classes in this package can fill
     * them without the setters.
     */
    protected String version;

    protected RecordStoreSite site; // 存储站点
    protected String path;
    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * directly as well as through getId and setId.
     */
    String id;

    private String secretKey;
    private String secretId;
    private String bucket;
    private int fileIndex;
    /**
     * Protected like version, so subclasses can set it without setOffset; it stays 0 until set.
     */
    protected long offset;
    private String url;

    public int getAudioType() {
        return audioType;
    }

    public String getBucket() {
        return bucket;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public long getOffset() {
        return offset;
    }

    public String getPath() {
        return path;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public RecordStoreSite getSite() {
        return site;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public String getVersion() {
        return version;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSite(RecordStoreSite site) {
        this.site = site;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

}
