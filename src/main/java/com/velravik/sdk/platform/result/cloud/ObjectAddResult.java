/*
 * Extracts the id of a newly added file object from the first body entry of a successful response.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;

import java.util.List;

/**
 * 增加文件对象返回结果
 */
public class ObjectAddResult extends PlatformApiResult<ObjectAddResponse> {

    private String id;// 文件id

    public ObjectAddResult(ObjectAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(ObjectAddResponse response) {
        List<ObjectAddResponse.Body> bodyList = response.body;
        if (response.getCode() == 0 && bodyList != null) {
            // Only the first entry is read, so a successful response must carry at least one body
            // entry.
            this.id = bodyList.get(0).object_id;// 只有一个
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
