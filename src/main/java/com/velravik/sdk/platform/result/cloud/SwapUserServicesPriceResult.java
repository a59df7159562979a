/*
 * Turns the platform reply to a package price change into a price entity holding currency and
 * total fee. createBy fills the entity from the reply body, and callers then read it or replace it
 * through the getter and setter.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.entity.cloud.UserServicePriceInfo;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;

/**
 * <B>描述：</B>更改购买套餐价格<br>
 */
public class SwapUserServicesPriceResult extends PlatformApiResult<SwapUserServicesPriceResponse> {

    /**
     * Null until createBy builds it or a caller sets it.
     */
    private UserServicePriceInfo userServicePriceInfo;

    public SwapUserServicesPriceResult(SwapUserServicesPriceResponse response) {
        super(response);
    }

    @Override
    public void createBy(SwapUserServicesPriceResponse swapUserServicesPriceResponse) {
        SwapUserServicesPriceResponse.Body body = swapUserServicesPriceResponse.body;
        // Only a zero code with a non-null body builds a new entity; any other reply leaves the
        // field as it was, null by default.
        if (swapUserServicesPriceResponse.getCode() == 0) {
            if (body != null) {
                userServicePriceInfo = new UserServicePriceInfo();
                // The raw currency value goes through the Currency lookup, while the total fee is
                // copied unchanged.
                userServicePriceInfo.setCurrency(Currency.getCurrency(body.currency));
                userServicePriceInfo.setTotalFee(body.total_fee);
            }
        }
    }

    public UserServicePriceInfo getUserServicePriceInfo() {
        return userServicePriceInfo;
    }

    public void setUserServicePriceInfo(UserServicePriceInfo userServicePriceInfo) {
        this.userServicePriceInfo = userServicePriceInfo;
    }
}
