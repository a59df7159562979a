/*
 * Converts a download object info response into DownLoadObjectInfo objects, one per body entry in
 * body order. Each holds bucket, cloud object name, host name, site path and object id.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.DownLoadObjectInfo;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetDownLoadObjectInfoResult extends PlatformApiResult<GetDownLoadObjectInfoResponse> {
    private List<DownLoadObjectInfo> downLoadObjectInfo;

    public GetDownLoadObjectInfoResult(GetDownLoadObjectInfoResponse getDownLoadObjectInfoResponse) {
        super(getDownLoadObjectInfoResponse);
        createBy(getDownLoadObjectInfoResponse);
    }

    public void createBy(GetDownLoadObjectInfoResponse getDownLoadObjectInfoResponse) {
        List<GetDownLoadObjectInfoResponse.Body> bodyList = getDownLoadObjectInfoResponse.body;
        // If the code is nonzero or the body is null, the list is never created and the getter
        // returns null.
        if (getDownLoadObjectInfoResponse.getCode() == 0 && bodyList != null) {
            this.downLoadObjectInfo = new ArrayList();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                GetDownLoadObjectInfoResponse.Body body = (GetDownLoadObjectInfoResponse.Body) it.next();
                // This local shares its name with the field, so the field is reached as
                // this.downLoadObjectInfo on the add below.
                DownLoadObjectInfo downLoadObjectInfo = new DownLoadObjectInfo();
                downLoadObjectInfo.setBucket(body.bucket);
                downLoadObjectInfo.setCloudObjectName(body.cloud_object_name);
                downLoadObjectInfo.setHostName(body.host_name);
                downLoadObjectInfo.setSitePath(body.site_path);
                downLoadObjectInfo.setObjectId(body.object_id);
                this.downLoadObjectInfo.add(downLoadObjectInfo);
            }
        }
    }

    public List<DownLoadObjectInfo> getDownLoadObjectInfo() {
        return this.downLoadObjectInfo;
    }

    /**
     * Replaces the list after construction; the value may be null.
     */
    public void setDownLoadObjectInfo(List<DownLoadObjectInfo> downLoadObjectInfo) {
        this.downLoadObjectInfo = downLoadObjectInfo;
    }
}
