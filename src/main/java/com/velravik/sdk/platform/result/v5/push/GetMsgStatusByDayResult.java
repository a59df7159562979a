/*
 * Copies the per-device daily message status entries from the reply into a list owned by this
 * result.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 各设备按天的消息状态，每个设备一项
 */
public class GetMsgStatusByDayResult extends PlatformApiResult<GetMsgStatusByDayResponse> {

    private List<MsgFlagEntity> msgFlags = new ArrayList<>();

    public GetMsgStatusByDayResult(GetMsgStatusByDayResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgStatusByDayResponse response) {
        // Replaces the list from the field initializer: a null body gives an empty list, never
        // null, and adding or removing items leaves response.body unchanged, though the
        // MsgFlagEntity objects are shared.
        msgFlags = new ArrayList<>();
        if (response.body != null) {
            msgFlags.addAll(response.body);
        }
    }

    public List<MsgFlagEntity> getMsgFlags() {
        return msgFlags;
    }
}
