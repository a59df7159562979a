/*
 * Records, per device, whether the user's device password is unset, and mirrors that flag into the
 * shared device cache. createBy builds one UserDevPwdNil for each body entry. It then calls
 * setDeviceCache, which writes the inverse of the flag into the cached Device's lock extend data.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckUserDevPwdNilResult extends PlatformApiResult<CheckUserDevPwdNilResponse> {

    public CheckUserDevPwdNilResult(CheckUserDevPwdNilResponse baseResponse) {
        super(baseResponse);
    }

    /**
     * Null until createBy sees a non-null body list.
     */
    private List<UserDevPwdNil> userDevPwdNils;

    public static class UserDevPwdNil {
        boolean isNil;
        String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public boolean isNil() {
            return isNil;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setNil(boolean nil) {
            isNil = nil;
        }
    }

    public List<UserDevPwdNil> getUserDevPwdNils() {
        return userDevPwdNils;
    }

    /**
     * Returns null and changes nothing when the device is not cached; createBy ignores the return
     * value.
     */
    private Device setDeviceCache(CheckUserDevPwdNilResponse.Body body) {
        Device device = DeviceCache.getInstance().getDevice(body.device_id);
        if (device == null) return null;
        DeviceExtendData extendData = device.getExtendData();
        if (null == extendData) {
            // A cached device with no extend data is given a fresh LockExtendData.
            extendData = new LockExtendData();
        }
        // Extend data of another type is left untouched but still set back on the device; for lock
        // data, is_nil true stores an init password flag of false.
        if (extendData instanceof LockExtendData) {
            ((LockExtendData) extendData).setInitPwd(!body.is_nil);
        }
        device.setExtendData(extendData);
        return device;
    }


    @Override
    public void createBy(CheckUserDevPwdNilResponse baseResponse) {

        List<CheckUserDevPwdNilResponse.Body> bodyList = baseResponse.body;
        if (null != bodyList) {
            userDevPwdNils = new ArrayList<>();
            for (CheckUserDevPwdNilResponse.Body body : bodyList) {
                UserDevPwdNil userDevPwdNil = new UserDevPwdNil();
                userDevPwdNil.setDeviceId(body.device_id);
                userDevPwdNil.setNil(body.is_nil);
                userDevPwdNils.add(userDevPwdNil);
                // Runs after the entry has been added, so a device missing from the cache still
                // appears in the result list.
                setDeviceCache(body);
            }
        }
    }
}
