/*
 * Converts the local-user reply into DevLocalUser objects, one per body entry in server order. The
 * constructor passes the reply to the base class and then calls createBy, which starts a new list
 * each time, so repeated calls replace rather than add.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevLocalUser;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The local users of one device, each with the platform account it is linked to.
 */
public class ListDevLocalUserResult extends PlatformApiResult<ListDevLocalUserResponse> {
    private List<DevLocalUser> localUsers;

    public ListDevLocalUserResult(ListDevLocalUserResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ListDevLocalUserResponse response) {
        // A reply with no body gives an empty list rather than null.
        localUsers = new ArrayList<>();
        if (response.body != null) {
            for (ListDevLocalUserResponse.Body body : response.body) {
                DevLocalUser user = new DevLocalUser();
                user.setLocalName(body.local_name);
                user.setDanaName(body.account_name);
                user.setDesc(body.user_desc);
                localUsers.add(user);
            }
        }
    }

    public List<DevLocalUser> getLocalUsers() {
        return localUsers;
    }
}
