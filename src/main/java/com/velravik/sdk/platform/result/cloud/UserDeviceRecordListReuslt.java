/*
 * Wraps a base platform response as a result whose exposed data is a list of user device records,
 * read through a single getter.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserDeviceRecord;

import java.util.List;

/**
 * <B>描述：</B>获取用户下各个设备的云存用户云存储时间轴<br>
 */
public class UserDeviceRecordListReuslt extends PlatformApiResult<BaseResponse> {

    private List<UserDeviceRecord> userDeviceRecordList;

    /**
     * The response goes straight to the base result class.
     */
    public UserDeviceRecordListReuslt(BaseResponse baseResponse) {
        super(baseResponse);
    }

    @Override
    public void createBy(BaseResponse baseResponse) {

    }

    public List<UserDeviceRecord> getUserDeviceRecordList() {
        return userDeviceRecordList;
    }
}
