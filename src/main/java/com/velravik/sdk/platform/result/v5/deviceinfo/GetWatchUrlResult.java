/*
 * Builds a list of live-stream entries, each a LiveDataType decoded from watch_type plus its pull
 * URL, and lets callers pick out the RTMP one.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;

import java.util.LinkedList;
import java.util.List;

public class GetWatchUrlResult extends PlatformApiResult<GetWatchUrlResponse> {

    public GetWatchUrlResult(GetWatchUrlResponse response) {
        super(response);
        createBy(response);
    }

    public class LiveInfo {
        public LiveDataType liveDataType;
        public String url;
    }

    public List<LiveInfo> liveInfos;

    @Override
    public void createBy(GetWatchUrlResponse response) {
        List<GetWatchUrlResponse.Body> tmpList = response.body;
        // A null or empty body leaves liveInfos null rather than empty, so getLiveInfoList can
        // return null.
        if (tmpList != null && tmpList.size() > 0) {
            liveInfos = new LinkedList<>();
            for (GetWatchUrlResponse.Body serverBody : tmpList) {
                LiveInfo l = new LiveInfo();
                l.liveDataType = LiveDataType.getLiveType(serverBody.watch_type);
                l.url = serverBody.pull_url;
                liveInfos.add(l);
            }
        }
    }

    public List<LiveInfo> getLiveInfoList() {
        return liveInfos;
    }

    /**
     * Returns the URL of the first RTMP entry in response order; it returns null when there is no
     * RTMP entry or no list at all.
     */
    public String getRtmpUrl() {
        if (liveInfos != null) {
            for (LiveInfo info : liveInfos) {
                if (info.liveDataType == LiveDataType.RTMP) {
                    return info.url;
                }
            }
        }
        return null;
    }
}
