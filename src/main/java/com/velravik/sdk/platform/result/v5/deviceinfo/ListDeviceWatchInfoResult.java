/*
 * Collects who is watching a device: one WatchInfo per response entry, with user id, display name
 * and watch start time. The constructor builds the list, so it is ready right after construction.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceWatchInfoResult extends PlatformApiResult<ListDeviceWatchInfoResponse> {


    public ListDeviceWatchInfoResult(ListDeviceWatchInfoResponse response) {
        super(response);
        createBy(response);
    }

    public static class WatchInfo {

        String user_id;
        String like_name;
        long wh_start_time;

        public String getLike_name() {
            return like_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public long getWh_start_time() {
            return wh_start_time;
        }

        public void setLike_name(String like_name) {
            this.like_name = like_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWh_start_time(long wh_start_time) {
            this.wh_start_time = wh_start_time;
        }

        /**
         * Prints user_id under the label user_name and leaves like_name out.
         */
        @Override
        public String toString() {
            return "WatchInfo{" +
                    "user_name='" + user_id + '\'' +
                    ", wh_start_time=" + wh_start_time +
                    '}';
        }
    }

    /**
     * Stays null when the response or its body is null; otherwise each createBy call gives it a
     * new list.
     */
    List<WatchInfo> watchInfos;

    @Override
    public void createBy(ListDeviceWatchInfoResponse response) {
        // The response itself is checked as well, so a null response leaves the list null instead
        // of failing at the body access here.
        if (response == null || response.body == null) {
            return;
        }
        watchInfos = new ArrayList<>();
        List<ListDeviceWatchInfoResponse.Body> tmpList = response.body;
        for (ListDeviceWatchInfoResponse.Body serverBody : tmpList) {
            WatchInfo watch = new WatchInfo();
            watch.user_id = serverBody.user_id;
            watch.like_name = serverBody.like_name;
            // Copied as a long with no conversion, so its unit is whatever the response uses.
            watch.wh_start_time = serverBody.wh_start_time;
            watchInfos.add(watch);
        }
    }

    public List<WatchInfo> getWatchInfos() {
        return watchInfos;
    }

}
