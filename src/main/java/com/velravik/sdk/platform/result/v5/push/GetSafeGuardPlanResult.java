/*
 * Builds safeguard plan objects from a plan response. The constructor calls createBy, which copies
 * the main switch and, for each listed plan, its id, weekday count, open flag and start time. The
 * weekday codes become a seven-slot boolean array, and the start and end times become a duration
 * string through getKeepTime. The public setters let callers replace the derived array and switch
 * afterwards.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;

public class GetSafeGuardPlanResult extends PlatformApiResult<GetSafeGuardPlanResponse> {

    private SafeGuardPlan[] mSafeGuardPlanArray;
    private boolean mMainSwitchStatus = false;

    public GetSafeGuardPlanResult(GetSafeGuardPlanResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Always returns seven slots: a code of 1 gives true and any other value false. Slots past the
     * input length stay false, so [1,0,1] gives true, false, true, then four false.
     */
    private boolean[] convertToBoolArry(int[] planArry) {
        boolean[] planDays = new boolean[7];
        for (int i = 0; i < planArry.length; i++) {
            planDays[i] = planArry[i] == 1;
        }
        return planDays;

    }

    /**
     * Both times must use the same form, hours:minutes or hours:minutes:seconds; a non-numeric
     * part makes Integer.parseInt throw.
     */
    private static String getKeepTime(String startTime, String endTime) {
        String keepTime;
        String[] startTimeArray = startTime.split(":");
        String[] endTimeArray = endTime.split(":");
        if (startTimeArray.length == 2 && endTimeArray.length == 2) {
            int startMin = Integer.parseInt(startTimeArray[0]) * 60 + Integer.parseInt(startTimeArray[1]);
            int endMin = Integer.parseInt(endTimeArray[0]) * 60 + Integer.parseInt(endTimeArray[1]);

            // Example for the minutes form: 08:30 to 17:15 is 510 and 1035 minutes, so the
            // interval of 525 prints as 08:45.
            if (startMin < endMin) {
                int interval = endMin - startMin;
                int h = interval / 60;
                int m = interval % 60;
                keepTime = String.format("%02d:%02d", h, m);
            } else {
                // An end at or before the start is read as the next day: 22:00 to 06:30 gives 390
                // + 1440 - 1320 = 510, printed 08:30, and equal times give 24:00.
                int interval = endMin + 1440 - startMin;
                int h = interval / 60;
                int m = interval % 60;
                keepTime = String.format("%02d:%02d", h, m);//时间格式为16:03这种
            }
        } else if (startTimeArray.length == 3 && endTimeArray.length == 3) {
            int startSec = Integer.parseInt(startTimeArray[0]) * 3600 + Integer.parseInt(startTimeArray[1]) * 60
                    + Integer.parseInt(startTimeArray[2]);
            int endSec = Integer.parseInt(endTimeArray[0]) * 3600 + Integer.parseInt(endTimeArray[1]) * 60
                    + Integer.parseInt(endTimeArray[2]);
            if (startSec < endSec) {
                int interval = endSec - startSec;
                int h = interval / 3600;
                int m = interval / 60 - h * 60;
                int s = interval - h * 3600 - m * 60;
                keepTime = String.format("%02d:%02d:%02d", h, m, s);
            } else {
                // Same next-day rule in seconds: 23:59:30 to 00:00:15 gives 15 + 86400 - 86370 =
                // 45, printed 00:00:45.
                int interval = endSec + 86400 - startSec;
                int h = interval / 3600;
                int m = interval / 60 - h * 60;
                int s = interval - h * 3600 - m * 60;
                keepTime = String.format("%02d:%02d:%02d", h, m, s);
            }
        } else {
            // Mixed or other part counts, such as 08:30 against 08:30:00, are rejected here.
            throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
        }
        return keepTime;
    }

    @Override
    public void createBy(GetSafeGuardPlanResponse response) {
        if (null != response) {
            mMainSwitchStatus = response.body.all_switch;

            mSafeGuardPlanArray = new SafeGuardPlan[response.body.plan_count];

            for (int i = 0; i < response.body.plan_list.size(); i++) {
                GetSafeGuardPlanResponse.SafeGuardPlan safeGuardPlan = response.body.plan_list.get(i);

                SafeGuardPlan plan = new SafeGuardPlan();
                plan.setPlanNo(safeGuardPlan.plan_id);
                plan.setDays(safeGuardPlan.weekday_count);
                plan.setPlanExistOfDays(convertToBoolArry(safeGuardPlan.weekday));
                plan.setOpenStatus(safeGuardPlan.item_switch);
                plan.setStartTime(safeGuardPlan.start_time);
                plan.setKeepTime(getKeepTime(safeGuardPlan.start_time, safeGuardPlan.end_time));

                mSafeGuardPlanArray[i] = plan;
            }

        }
    }


    public SafeGuardPlan[] getSafeGuardPlanArray() {
        return mSafeGuardPlanArray;
    }

    public boolean isMainSwitchOpen() {
        return mMainSwitchStatus;
    }

    public void setMainSwitchStatus(boolean mainSwitchStatus) {
        this.mMainSwitchStatus = mainSwitchStatus;
    }

    public void setSafeGuardPlanArray(SafeGuardPlan[] safeGuardPlanArray) {
        mSafeGuardPlanArray = safeGuardPlanArray;
    }
}
