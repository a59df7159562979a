/*
 * Turns the shared-users reply into a map from device id to the users that device is shared with.
 * The constructor passes the reply to the base class and then runs createBy, which rebuilds the
 * map from scratch and copies each server user into a SharedUser. The getter returns that same
 * map.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users each device is shared with, keyed by device id in the order the server sent them.
 */
public class GetDeviceSharedUserResult extends PlatformApiResult<GetDeviceSharedUserResponse> {

    /**
     * The fields are package-private so createBy can fill them directly; callers only read them
     * through the getters.
     */
    public static class SharedUser {
        String userId;
        String userName;
        String userAlias;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAlias() {
            return userAlias;
        }
    }

    /**
     * A LinkedHashMap keeps the order in which devices were put. If a device id appears twice, it
     * keeps its first position but ends up with the users of the later entry, because put replaces
     * the value.
     */
    private Map<String, List<SharedUser>> sharedUserMap;

    public GetDeviceSharedUserResult(GetDeviceSharedUserResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceSharedUserResponse response) {
        // A device shared with nobody maps to an empty list.
        sharedUserMap = new LinkedHashMap<>();
        if (response.body != null) {
            for (GetDeviceSharedUserResponse.Body body : response.body) {
                List<SharedUser> users = new ArrayList<>();
                if (body.shared_users != null) {
                    for (GetDeviceSharedUserResponse.SharedUser serverUser : body.shared_users) {
                        SharedUser user = new SharedUser();
                        user.userId = serverUser.user_id;
                        user.userName = serverUser.user_name;
                        // The alias comes from the server's like_name field.
                        user.userAlias = serverUser.like_name;
                        users.add(user);
                    }
                }
                sharedUserMap.put(body.device_id, users);
            }
        }
    }

    public Map<String, List<SharedUser>> getSharedUserMap() {
        return sharedUserMap;
    }
}
