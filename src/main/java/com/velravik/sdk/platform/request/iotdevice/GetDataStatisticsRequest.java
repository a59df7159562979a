/*
 * Asks for one device command's reported data grouped into fixed intervals, starting at a time in
 * seconds; the command and argument type come from enum constants turned into strings.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

/**
 * 按时间间隔汇总设备上报的某一指令的数据
 */
public class GetDataStatisticsRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * @param beginTime           开始时刻，秒
     * @param aggregationInterval 汇总间隔，秒
     */
    public GetDataStatisticsRequest(int requestId, String deviceId, SupportControlCmd supportControlCmd,
                                    QueryArgType queryArgType, long beginTime, int aggregationInterval) {
        super("GetDataStatistics", requestId);
        body.device_id = deviceId;
        // A null enum argument leaves cmd_id or arg_type null, which verifyParameters rejects.
        body.cmd_id = supportControlCmd == null ? null : supportControlCmd.getCmd();
        body.arg_type = queryArgType == null ? null : queryArgType.getType();
        body.begin_time = beginTime;
        body.interval = aggregationInterval;
    }

    @Override
    public boolean verifyParameters() {
        // The interval must also be positive, for example 3600 for one-hour groups; begin_time is
        // not checked, so a begin time of 0 passes.
        return !TextUtils.isEmpty(body.device_id) && body.cmd_id != null && body.arg_type != null
                && body.interval > 0;
    }

    public static class Body {
        public String device_id;
        public String cmd_id;
        public String arg_type;
        public long begin_time;
        public int interval;
    }
}
