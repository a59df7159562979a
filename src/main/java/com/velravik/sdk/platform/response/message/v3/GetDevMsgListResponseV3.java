package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

/**
 * v3设备消息列表，与v5的返回相同
 */
public class GetDevMsgListResponseV3 extends GetDevMsgListResponse {
}
