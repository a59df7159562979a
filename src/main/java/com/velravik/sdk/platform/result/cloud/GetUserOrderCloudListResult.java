/*
 * Turns each consumption-record body of a successful response into a UserOrderCloudInfo. Raw
 * service type, record state, country, currency and payment state values are mapped through their
 * lookups. Ids, names, sizes, counts and the total fee are copied as they come. The constructor
 * runs createBy right after the base constructor, and the list keeps response order.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.PayState;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.UserOrderCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户云消费记录列表
 */
public class GetUserOrderCloudListResult extends PlatformApiResult<GetUserOrderCloudListResponse> {
    private List<UserOrderCloudInfo> infos;

    public GetUserOrderCloudListResult(GetUserOrderCloudListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetUserOrderCloudListResponse response) {
        List<GetUserOrderCloudListResponse.Body> bodyList = response.body;
        // response.body and bodyList hold the same reference, so this is the same null check;
        // either failing condition leaves infos null.
        if (response.getCode() == 0 && response.body != null) {
            infos = new ArrayList<UserOrderCloudInfo>();
            UserOrderCloudInfo info;
            for (GetUserOrderCloudListResponse.Body body : bodyList) {
                info = new UserOrderCloudInfo();
                info.setOrderId(body.order_id);
                info.setServiceId(body.service_id);
                info.setServiceType(ServiceType.getType(body.service_type));
                info.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                info.setServiceName(body.service_name);
                info.setSpaceSize(body.space_size);
                info.setTiemLen(body.time_len);
                info.setNum(body.num);
                info.setCountry(Country.getCountry(body.country));
                info.setCurrency(Currency.getCurrency(body.currency));
                // The creation time is scaled from seconds to milliseconds in long arithmetic, so
                // 5 becomes 5000.
                info.setCreateTime(body.create_time * 1000L);
                info.setPayState(PayState.getType(body.state));
                info.setTotalFee(body.total_fee);

                infos.add(info);
            }
        }
    }

    public List<UserOrderCloudInfo> getUserOrderCloudList() {
        return infos;
    }

    /**
     * Replaces the list wholesale with the caller's reference.
     */
    public void setUserOrderCloudList(List<UserOrderCloudInfo> infos) {
        this.infos = infos;
    }
}
