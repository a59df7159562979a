/*
 * Describes one file stored in the cloud: its id and name, the id of the directory holding it, its
 * size, a FileObjectType, a suffix, a creation time and the name of the stored object, all kept
 * exactly as set.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.FileObjectType;

import java.io.Serializable;

/**
 * 云文件对象，createTime 以毫秒为单位
 */
public class FileObject implements Serializable {
    private String id;
    private String fileName;
    private String dirId;
    /**
     * fileSize is a long, so sizes above 2 GiB fit; it reads 0 when never set, and that cannot be
     * told apart from an empty file.
     */
    private long fileSize;
    private FileObjectType fileType;
    /**
     * suffix is a separate field and is not derived from fileName, so setting one never updates
     * the other.
     */
    private String suffix;
    /**
     * createTime reads 0 when never set, which as milliseconds is the Unix epoch.
     */
    private long createTime;
    private String cloudObjectName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public FileObjectType getFileType() {
        return fileType;
    }

    public void setFileType(FileObjectType fileType) {
        this.fileType = fileType;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCloudObjectName() {
        return cloudObjectName;
    }

    public void setCloudObjectName(String cloudObjectName) {
        this.cloudObjectName = cloudObjectName;
    }
}
