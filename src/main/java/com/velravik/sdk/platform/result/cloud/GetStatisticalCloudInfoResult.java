/*
 * Copies each body entry of a successful response into a StatisticalCloudInfo. The raw service
 * type and state values are turned into ServiceType and ServiceState through their getType
 * lookups, and the space, count and time-length figures are copied as they come. The constructor
 * runs createBy directly after the base constructor, and the list keeps response order.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.StatisticalCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户已消费云服务信息
 */
public class GetStatisticalCloudInfoResult extends PlatformApiResult<GetStatisticalCloudInfoResponse> {

    private List<StatisticalCloudInfo> list;

    public GetStatisticalCloudInfoResult(GetStatisticalCloudInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetStatisticalCloudInfoResponse response) {
        List<GetStatisticalCloudInfoResponse.Body> bodyList = response.body;
        // A nonzero code or a null body leaves the list null; an empty body gives an empty list.
        if (response.getCode() == 0 && bodyList != null) {
            list = new ArrayList<StatisticalCloudInfo>();
            StatisticalCloudInfo cloudInfo;
            for (GetStatisticalCloudInfoResponse.Body body : bodyList) {
                cloudInfo = new StatisticalCloudInfo();
                cloudInfo.setServiceType(ServiceType.getType(body.service_type));
                cloudInfo.setServiceState(ServiceState.getType(body.state));
                cloudInfo.setSpaceSize(body.space_size);
                cloudInfo.setUsedSpaceSize(body.used_space_size);
                cloudInfo.setNum(body.num);
                cloudInfo.setUsedNum(body.used_num);
                cloudInfo.setTimeLen(body.time_len);
                list.add(cloudInfo);
            }
        }
    }


    public List<StatisticalCloudInfo> getStatisticalCloudInfoList() {
        return list;
    }

    /**
     * Replaces the stored list outright with the caller's reference; nothing is copied or checked.
     */
    public void setStatisticalCloudInfoList(List<StatisticalCloudInfo> list) {
        this.list = list;
    }
}
