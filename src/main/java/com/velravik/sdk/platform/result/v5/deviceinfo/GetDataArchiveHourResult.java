/*
 * Same as the day result but fed by the hour-archive reply; it reuses
 * GetDataArchiveDayResult.ArchiveData so both lists share one element type.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of one channel archived by hour, in the order the server sent it.
 */
public class GetDataArchiveHourResult extends PlatformApiResult<GetDataArchiveHourResponse> {
    private List<GetDataArchiveDayResult.ArchiveData> archiveDatas;

    public GetDataArchiveHourResult(GetDataArchiveHourResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDataArchiveHourResponse response) {
        // Created before the body check so the getter returns an empty list, not null, when there
        // is no body.
        archiveDatas = new ArrayList<>();
        if (response.body != null) {
            for (GetDataArchiveHourResponse.Body body : response.body) {
                archiveDatas.add(new GetDataArchiveDayResult.ArchiveData(body.archive_time, body.data));
            }
        }
    }

    public List<GetDataArchiveDayResult.ArchiveData> getArchiveDatas() {
        return archiveDatas;
    }
}
