/*
 * Builds a SetSafeGuardPlan request that sends a device id with one plan object as given. It also
 * offers getEndTime, a static helper that adds a duration to a clock time to produce the plan's
 * end time string.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSafeGuardPlanRequest extends V5BaseRequest {
    public static class SafeGuardPlan {
        public String end_time;
        public boolean item_switch;
        public int plan_id;
        public String start_time;
        public String time_zone;
        public int[] weekday;
        public int weekday_count;
    }

    private Body body = new Body();

    class Body {
        public String device_id;
        public SafeGuardPlan plan;
    }

    public SetSafeGuardPlanRequest(int cmdId, String deviceId, SafeGuardPlan safeGuardPlan) {
        super("SetSafeGuardPlan", cmdId);
        this.body.device_id = deviceId;
        this.body.plan = safeGuardPlan;
    }

    /**
     * Both arguments must use the same form, either "HH:mm" or "HH:mm:ss". Non-numeric parts throw
     * NumberFormatException, and a null argument throws NullPointerException at split.
     */
    public static String getEndTime(String startTime, String duration) {
        String[] times = startTime.split(":");
        String[] durations = duration.split(":");
        if (times.length == 2 && durations.length == 2) {
            int starttime = (Integer.parseInt(times[0]) * 60) + Integer.parseInt(times[1]);
            int result = ((Integer.parseInt(durations[0]) * 60) + Integer.parseInt(durations[1])) + starttime;
            // A sum of exactly 1440 minutes is kept, giving "24:00"; e.g. 22:00 plus 02:00 gives
            // 24:00, while 23:00 plus 02:30 is 1530 minutes, minus 1440 is 90, giving "01:30".
            if (result <= 1440) {
                return String.format("%02d:%02d", new Object[]{Integer.valueOf(result / 60), Integer.valueOf(result % 60)});
            }
            // wraps past midnight
            result -= 1440;
            return String.format("%02d:%02d", new Object[]{Integer.valueOf(result / 60), Integer.valueOf(result % 60)});
        } else if (times.length != 3 || durations.length != 3) {
            throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + duration);
        } else {
            int start = ((Integer.parseInt(times[0]) * 3600) + (Integer.parseInt(times[1]) * 60)) + Integer.parseInt(times[2]);
            int result = (Integer.parseInt(durations[0]) * 3600) + (Integer.parseInt(durations[1]) * 60) + Integer.parseInt(durations[2]) + start;
            // As in the minute form, exactly 86400 seconds is kept as "24:00:00"; e.g. 22:30:00
            // plus 03:00:00 is 91800 seconds, minus 86400 is 5400, giving "01:30:00".
            if (result <= 86400) {
                int hours = result / 3600;
                // Minutes are the total minutes less whole hours, and seconds are what remains
                // after both.
                int minutes = (result / 60) - (hours * 60);
                return String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf((result - (hours * 3600)) - (minutes * 60))});
            }
            // wraps past midnight
            result -= 86400;
            int hours = result / 3600;
            int minutes = (result / 60) - (hours * 60);
            return String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf((result - (hours * 3600)) - (minutes * 60))});
        }
    }
}
