/*
 * Turns each body entry into a DeviceAddState with the device id, whether it is added, its online
 * type, owner name and url, keeping the server's order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Per device, whether it is already bound to an account and its online state.
 */
public class DeviceCheckIsAddResult extends PlatformApiResult<DeviceCheckIsAddResponse> {

    /**
     * Fields are package-private so createBy can fill them without setters; callers outside the
     * package only read them through the getters.
     */
    public static class DeviceAddState {
        String deviceId;
        boolean added;
        OnlineType onlineType;
        String ownerName;
        String url;

        public String getDeviceId() {
            return deviceId;
        }

        public boolean isAdded() {
            return added;
        }

        public OnlineType getOnlineType() {
            return onlineType;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getUrl() {
            return url;
        }
    }

    private List<DeviceAddState> addStates;

    public DeviceCheckIsAddResult(DeviceCheckIsAddResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeviceCheckIsAddResponse response) {
        // Created before the body check, so getAddStates returns an empty list, never null, when
        // there is no body.
        addStates = new ArrayList<>();
        if (response.body != null) {
            for (DeviceCheckIsAddResponse.Body body : response.body) {
                DeviceAddState state = new DeviceAddState();
                state.deviceId = body.device_id;
                // Only is_add equal to 1 counts as added; 0 or any other value gives false.
                state.added = body.is_add == 1;
                // The raw online value is mapped once here by OnlineType.getOnlineType, so readers
                // get the enum rather than the number.
                state.onlineType = OnlineType.getOnlineType(body.online);
                state.ownerName = body.owner_name;
                state.url = body.url;
                addStates.add(state);
            }
        }
    }

    public List<DeviceAddState> getAddStates() {
        return addStates;
    }
}
