/*
 * Maps each upload-info body entry onto a FileObjectInfo holding the object name, cloud object
 * name, site path, bucket and host name, in response order. The constructor fills the list by
 * calling createBy right after the base constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.FileObjectInfo;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUploadObjectInfoResult extends PlatformApiResult<GetUpLoadObjectInfoResponse> {

    private List<FileObjectInfo> list;// 返回的上传文件对象

    public GetUploadObjectInfoResult(GetUpLoadObjectInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUpLoadObjectInfoResponse response) {
        List<GetUpLoadObjectInfoResponse.Body> bodyList = response.body;
        // The list is created only for code 0 with a non-null body, so a failed call leaves
        // getFileObjectInfos returning null.
        if (response.getCode() == 0 && bodyList != null) {
            list = new ArrayList<FileObjectInfo>();
            FileObjectInfo fi;
            for (GetUpLoadObjectInfoResponse.Body body : bodyList) {
                fi = new FileObjectInfo();
                fi.setFileName(body.object_name);
                fi.setCloudFileName(body.cloud_object_name);
                fi.setSitePath(body.site_path);
                fi.setBucket(body.bucket);
                fi.setHostName(body.host_name);
                list.add(fi);
            }
        }
    }

    public List<FileObjectInfo> getFileObjectInfos() {
        return list;
    }

}
