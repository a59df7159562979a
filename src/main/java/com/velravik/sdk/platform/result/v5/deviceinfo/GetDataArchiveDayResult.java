/*
 * Turns each body entry of the day-archive reply into an ArchiveData of time and data text; the
 * list keeps the server's order and is empty when there is no body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of one channel archived by day, in the order the server sent it.
 */
public class GetDataArchiveDayResult extends PlatformApiResult<GetDataArchiveDayResponse> {

    /**
     * One archived entry: the time it stands for and its data text. Also used by
     * GetDataArchiveHourResult.
     */
    public static class ArchiveData {
        /**
         * Copied from the body's archive_time without conversion.
         */
        long archiveTime;
        String data;

        public ArchiveData(long archiveTime, String data) {
            this.archiveTime = archiveTime;
            this.data = data;
        }

        public long getArchiveTime() {
            return archiveTime;
        }

        public String getData() {
            return data;
        }
    }

    private List<ArchiveData> archiveDatas;

    public GetDataArchiveDayResult(GetDataArchiveDayResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDataArchiveDayResponse response) {
        // Created before the body check so getArchiveDatas never returns null.
        archiveDatas = new ArrayList<>();
        if (response.body != null) {
            for (GetDataArchiveDayResponse.Body body : response.body) {
                archiveDatas.add(new ArchiveData(body.archive_time, body.data));
            }
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<ArchiveData> getArchiveDatas() {
        return archiveDatas;
    }
}
