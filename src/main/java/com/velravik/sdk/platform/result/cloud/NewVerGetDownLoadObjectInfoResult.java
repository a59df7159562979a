/*
 * Holds a list of FileObjectInfo for downloads on top of a plain BaseResponse; the list is filled
 * only through setFileInfoList, since createBy reads nothing from the response.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;

import java.util.List;

/**
 * 获取用户云文件列表的返回
 */
public class NewVerGetDownLoadObjectInfoResult extends PlatformApiResult<BaseResponse> {

    private List<FileObjectInfo> list;// 返回的下载文件对象

    public NewVerGetDownLoadObjectInfoResult(BaseResponse response) {
        super(response);
    }

    @Override
    public void createBy(BaseResponse response) {

    }

    /**
     * 获取文件信息列表
     *
     * @return 放回文件信息列表
     */
    public List<FileObjectInfo> getFileInfoList() {
        return list;
    }

    /**
     * 设置下载的文件信息
     *
     * @param fileInfoList 下载文件信息列表
     */
    public void setFileInfoList(List<FileObjectInfo> fileInfoList) {
        // Stores the caller's list reference, which getFileInfoList returns as it is, or null
        // before any call.
        this.list = fileInfoList;
    }
}
