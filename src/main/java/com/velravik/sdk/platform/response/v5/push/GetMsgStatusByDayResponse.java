/*
 * Holds the daily message states of each device as a list of MsgFlagEntity, a type from the entity
 * package.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;

import java.util.List;

/**
 * 各设备按天的消息状态
 */
public class GetMsgStatusByDayResponse extends BaseResponse {

    public List<MsgFlagEntity> body;
}
