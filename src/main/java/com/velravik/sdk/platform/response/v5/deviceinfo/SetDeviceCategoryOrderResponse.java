package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to saving the device category order.
 */
public class SetDeviceCategoryOrderResponse extends BaseResponse {
}
