/*
 * body lists playback entries per device channel, giving where each recording is stored and its
 * video and audio types.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云录像播放信息，时间以毫秒为单位
 */
public class UserDeviceGetRecordInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int chan_no;
        public int save_site;
        public String save_path;
        public long pos_offset;
        public int video_type;
        public int audio_type;
        public String bucket;
        public String host_name;
        public String record_version;
        public int file_index;
        /**
         * start_time is a long in milliseconds, while time_len is an int.
         */
        public long start_time;
        public int time_len;
    }
}
