/*
 * Fetches one page of a device's push messages from the platform message service. getInstance
 * builds a new stateless object on each call.
 */
package com.velravik.video.message.model;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

public class WarningMessageManager {

    private WarningMessageManager() {
    }

    public static WarningMessageManager getInstance() {
        return new WarningMessageManager();
    }

    /**
     * The flag, device id, upper time bound and count pass through unchanged, with 0 and 0L fixed
     * for the two middle arguments.
     */
    public Observable<GetPushMsgListResult> getMessageListFromApi(int flag, String deviceId, long to, int cnt) {
        return MessageService.getService().getPushMsgListV4(flag, deviceId, 0, 0L, to, cnt);
    }

}
