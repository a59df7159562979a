/*
 * Carries where one cloud object can be fetched from: its object id, the bucket and object name
 * inside that bucket, a host name and a site path. All five are strings stored exactly as given,
 * with no parsing or joining, so any full location has to be built from hostName, bucket, sitePath
 * and cloudObjectName outside this class.
 */
package com.velravik.sdk.platform.entity.cloud;


import java.io.Serializable;

/**
 * 云文件下载信息
 */
public class DownLoadObjectInfo implements Serializable {
    private String objectId;
    private String bucket;
    private String cloudObjectName;
    private String hostName;
    private String sitePath;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCloudObjectName() {
        return cloudObjectName;
    }

    public void setCloudObjectName(String cloudObjectName) {
        this.cloudObjectName = cloudObjectName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSitePath() {
        return sitePath;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }
}
