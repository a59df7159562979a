/*
 * Bundles the names and storage location used for one cloud transfer: the fileName, the
 * cloudFileName it is stored under, and the sitePath, bucket and hostName of the store. Unlike
 * DownLoadObjectInfo it carries no object id, and nothing here checks that the fields are set or
 * agree with each other.
 */
package com.velravik.sdk.platform.entity.cloud;


import java.io.Serializable;

/**
 * 云文件上传/下载的存储信息
 */
public class FileObjectInfo implements Serializable {
    private String fileName;
    private String cloudFileName;
    private String sitePath;
    private String bucket;
    private String hostName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public void setCloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
    }

    public String getSitePath() {
        return sitePath;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
