/*
 * Holds the sub-device id and the like_name from an EditInfraredDeviceResponse body, exposing the
 * like_name as the alias.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;

/**
 * 修改红外子设备别名的结果
 */
public class EditInfraredDeviceResult extends PlatformApiResult<EditInfraredDeviceResponse> {
    /**
     * Both fields stay null until createBy fills them from a body.
     */
    private String subDeviceId;
    private String alias;

    public EditInfraredDeviceResult(EditInfraredDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(EditInfraredDeviceResponse response) {
        // Unlike the classes that call createBy from their constructor, this method tolerates
        // nulls. A null response or body simply leaves both fields unset.
        if (response == null || response.body == null) {
            return;
        }
        subDeviceId = response.body.sub_device_id;
        alias = response.body.like_name;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public String getAlias() {
        return alias;
    }
}
