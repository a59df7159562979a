/*
 * Turns a ListDeviceSharerResponse into a list of DeviceSharedUserInfo objects, one per body
 * entry, copying each entry's fields across. The constructor passes the response to the superclass
 * and then calls createBy, which fills the list read by getUserInfos.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {
    private List<DeviceSharedUserInfo> mUserInfos;

    public ListDeviceSharerResult(ListDeviceSharerResponse message) {
        super(message);
        // createBy runs after super(message), so the list is ready when the constructor returns.
        createBy(message);
    }

    @Override
    public void createBy(ListDeviceSharerResponse response) {
        if (response != null && response.body != null) {
            // A fresh list replaces any earlier one, so calling createBy again discards previous
            // entries; body order is kept, so entry n of response.body becomes entry n of the
            // list.
            mUserInfos = new ArrayList<DeviceSharedUserInfo>();
            for (ListDeviceSharerResponse.Body body : response.body) {
                DeviceSharedUserInfo info = new DeviceSharedUserInfo();
                info.setUserAccount(body.user_name);
                info.setUserAlias(body.like_name);
                info.setHeadIconUrl(body.photo_path);
                // The setter stores the shared_devices list object itself, so later changes to
                // that list show through the info.
                info.setDeviceIdList(body.shared_devices);
                info.setUserId(body.user_id);
                mUserInfos.add(info);
            }
        }
    }

    /**
     * Returns null when the response or its body was null, and an empty list when the body had no
     * entries.
     */
    public List<DeviceSharedUserInfo> getUserInfos() {
        return mUserInfos;
    }

	// 一个分享设备的用户的相关信息
	public static class DeviceSharedUserInfo {
		private String userId;// 用户id
		private String userAccount; // 用户帐号名
		private String userAlias; // 用户昵称
		private String headIconUrl;    // 用户头像地址
		private List<String> deviceIdList; // 被分享的设备ID列表
		
		public List<String> getDeviceIdList() {
			return deviceIdList;
		}
		public String getHeadIconUrl() {
			return headIconUrl;
		}
		public String getUserAccount() {
			return userAccount;
		}
		public String getUserAlias() {
			return userAlias;
		}
		
		public String getUserId() {
			return userId;
		}
		public void setDeviceIdList(List<String> deviceIdList) {
			this.deviceIdList = deviceIdList;
		}
		public void setHeadIconUrl(String headIconUrl) {
			this.headIconUrl = headIconUrl;
		}
		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}
		public void setUserAlias(String userAlias) {
			this.userAlias = userAlias;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
