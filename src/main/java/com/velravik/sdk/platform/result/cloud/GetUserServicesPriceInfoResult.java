/*
 * Reads a single price body, not a list, into a UserServicePriceInfo holding the total fee and the
 * currency looked up from its raw value.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.entity.cloud.UserServicePriceInfo;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;

/**
 * 获取用户需要支付的服务信息返回结果
 */
public class GetUserServicesPriceInfoResult extends PlatformApiResult<GetUserServicePricesInfoResponse>{

    private UserServicePriceInfo info;

    public GetUserServicesPriceInfoResult(GetUserServicePricesInfoResponse response) {
        // Only the base constructor runs here; this class does not call createBy, so info stays
        // null until createBy or the setter is used.
        super(response);
    }

    /**
     * Fills the price info from the response body.
     *
     * @param response the body response.
     */
    @Override
    public void createBy(GetUserServicePricesInfoResponse response) {
        GetUserServicePricesInfoResponse.Body body = response.body;
        // Info is built only for code 0 with a body present; otherwise any earlier value is kept.
        if (response.getCode() == 0 && body != null) {
            info = new UserServicePriceInfo();
            info.setTotalFee(body.total_fee);
            info.setCurrency(Currency.getCurrency(body.currency));
        }
    }

    public UserServicePriceInfo getUserServicePriceInfo() {
        return info;
    }

    /**
     * Although its name says List, this stores a single UserServicePriceInfo.
     */
    public void setUserServicePriceInfoList(UserServicePriceInfo info) {
        this.info = info;
    }
}
