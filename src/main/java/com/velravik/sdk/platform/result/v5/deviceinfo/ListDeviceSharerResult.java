/*
 * Converts the sharer reply into DeviceSharedUserInfo entries from the share package, one per body
 * entry in server order. The constructor passes the reply to the base class and then runs
 * createBy, which replaces the list on each call.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerResult.DeviceSharedUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users this account shares devices with. The entries are the DeviceSharedUserInfo of the
 * share API's result, filled the same way.
 */
public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {
    private List<DeviceSharedUserInfo> mUserInfos;

    public ListDeviceSharerResult(ListDeviceSharerResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ListDeviceSharerResponse response) {
        // A reply with no body leaves the list empty, not null.
        mUserInfos = new ArrayList<>();
        if (response.body != null) {
            for (ListDeviceSharerResponse.Body body : response.body) {
                DeviceSharedUserInfo info = new DeviceSharedUserInfo();
                info.setUserId(body.user_id);
                // user_name is stored as the account and like_name as the alias. photo_path
                // becomes the head icon URL, and shared_devices becomes the device id list.
                info.setUserAccount(body.user_name);
                info.setUserAlias(body.like_name);
                info.setHeadIconUrl(body.photo_path);
                info.setDeviceIdList(body.shared_devices);
                mUserInfos.add(info);
            }
        }
    }

    public List<DeviceSharedUserInfo> getUserInfos() {
        return mUserInfos;
    }
}
