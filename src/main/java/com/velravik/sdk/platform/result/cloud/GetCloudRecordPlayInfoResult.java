/*
 * Converts a record info response into CloudRecordPlayInfo objects, one per body entry in response
 * order. Each carries storage site, path, bucket, host, offset, video and audio types, version,
 * file index, start time and length.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.RecordStoreSite;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetCloudRecordPlayInfoResult extends PlatformApiResult<UserDeviceGetRecordInfoResponse> {
    private List<CloudRecordPlayInfo> list;

    public GetCloudRecordPlayInfoResult(UserDeviceGetRecordInfoResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(UserDeviceGetRecordInfoResponse response) {
        List<UserDeviceGetRecordInfoResponse.Body> bodyList = response.body;
        // Both a zero code and a non-null body are needed; otherwise the list stays null, so
        // getCloudRecordPlayInfoList can return null.
        if (response.getCode() == 0 && bodyList != null) {
            this.list = new ArrayList();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                UserDeviceGetRecordInfoResponse.Body body = (UserDeviceGetRecordInfoResponse.Body) it.next();
                CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
                // save_site is converted to a RecordStoreSite by that type's lookup; the remaining
                // fields are copied as received.
                cloudRecordPlayInfo.setSite(RecordStoreSite.getRecordStoreSite(body.save_site));
                cloudRecordPlayInfo.setPath(body.save_path);
                cloudRecordPlayInfo.setOffset(body.pos_offset);
                cloudRecordPlayInfo.setVideoType(body.video_type);
                cloudRecordPlayInfo.setAudioType(body.audio_type);
                cloudRecordPlayInfo.setBucket(body.bucket);
                cloudRecordPlayInfo.setHost(body.host_name);
                cloudRecordPlayInfo.setPath(body.save_path);
                cloudRecordPlayInfo.setVersion(body.record_version);
                cloudRecordPlayInfo.setFileIndex(body.file_index);
                cloudRecordPlayInfo.setStartTime(body.start_time);
                cloudRecordPlayInfo.setTimeLen(body.time_len);
                // Entries are appended in body order, so index i matches the i-th response entry.
                this.list.add(cloudRecordPlayInfo);
            }
        }
    }

    /**
     * The returned list is the field itself, not a copy.
     */
    public List<CloudRecordPlayInfo> getCloudRecordPlayInfoList() {
        return this.list;
    }
}
