/*
 * Converts the raw activity package list into ActivityService objects when constructed. The
 * service_type and currency codes go through ServiceType.getType and Currency.getCurrency, start
 * and end times are scaled from seconds to milliseconds, and the other fields are copied
 * unchanged. The list is created before any check, so getActivityServiceList never returns null.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动套餐列表，时间换算为毫秒
 */
public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {
    private List<ActivityService> activityServices;

    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetActivityServiceListResponse response) {
        // A fresh list on each call means a second createBy replaces entries rather than appending
        // them, and a null response or body leaves the list empty.
        activityServices = new ArrayList<>();
        if (response == null || response.body == null) {
            return;
        }
        for (GetActivityServiceListResponse.Body body : response.body) {
            ActivityService service = new ActivityService();
            service.activityId = body.activity_id;
            service.serviceId = body.service_id;
            service.serviceName = body.service_name;
            service.serviceType = ServiceType.getType(body.service_type);
            service.timeLen = body.time_len;
            service.totalFee = body.total_fee;
            service.currency = Currency.getCurrency(body.currency);
            // Seconds to ms: start_time 1,600,000,000 becomes 1,600,000,000,000. timeLen above is
            // copied with no scaling.
            service.startTime = body.start_time * 1000L;
            service.endTime = body.end_time * 1000L;
            activityServices.add(service);
        }
    }

    /**
     * Returns the internal list itself, so a caller's edits show in later calls.
     */
    public List<ActivityService> getActivityServiceList() {
        return activityServices;
    }

    /**
     * The fields have no setters; only the enclosing result assigns them, in createBy.
     */
    public static class ActivityService implements Serializable {
        private int activityId;
        private String serviceId;
        private String serviceName;
        private ServiceType serviceType;
        private int timeLen;
        private String totalFee;
        private Currency currency;
        private long startTime;
        private long endTime;

        public int getActivityId() {
            return activityId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public ServiceType getServiceType() {
            return serviceType;
        }

        public int getTimeLen() {
            return timeLen;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public Currency getCurrency() {
            return currency;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
