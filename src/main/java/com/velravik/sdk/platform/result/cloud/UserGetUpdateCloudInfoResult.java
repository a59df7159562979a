/*
 * Turns the platform reply that gives the billing type and current price for a package update into
 * a price entity with currency and total fee. createBy fills the entity from the reply body, and
 * the getter and setter read or replace it.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.entity.cloud.UserServicePriceInfo;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;

/**
 * <B>描述：</B>查看用户更新套餐的计费类型和现价<br>
 */
public class UserGetUpdateCloudInfoResult extends PlatformApiResult<UserGetUpdateCloudInfoResponse> {

    /**
     * Stays null until createBy builds it from a good reply or a caller sets it.
     */
    private UserServicePriceInfo userServicePriceInfo;

    public UserGetUpdateCloudInfoResult(UserGetUpdateCloudInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserGetUpdateCloudInfoResponse userGetUpdateCloudInfoResponse) {
        UserGetUpdateCloudInfoResponse.Body body = userGetUpdateCloudInfoResponse.body;
        // A nonzero code or a missing body skips the whole block, so an earlier value or null is
        // kept.
        if (userGetUpdateCloudInfoResponse.getCode() == 0) {
            if (body != null) {
                userServicePriceInfo = new UserServicePriceInfo();
                // The currency code is mapped through the Currency lookup, while the fee is passed
                // on as received.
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
