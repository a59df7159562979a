/*
 * Holds a device's plans under one master switch, and each plan has its own switch, weekday mask
 * and time window.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备的守护计划
 */
public class GetSafeGuardPlanResponse extends BaseResponse {

    public Body body;

    public static class Body {
        // 守护计划总开关
        public boolean all_switch;
        public int plan_count;
        public List<SafeGuardPlan> plan_list;
    }

    public static class SafeGuardPlan {
        public int plan_id;
        public boolean item_switch;
        // 7项，1表示该天执行
        public int[] weekday;
        public int weekday_count;
        // "HH:mm"或"HH:mm:ss"
        public String start_time;
        public String end_time;
        public String time_zone;
    }
}
