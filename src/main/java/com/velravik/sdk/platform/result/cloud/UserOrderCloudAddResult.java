/*
 * Turns the reply to a renewal order into an order entity carrying the details the server fills in
 * for payment, such as order id, partner and seller ids, amount, subject, callback and display
 * URLs, timeout and token. createBy copies the body field by field, and the getter and setter
 * expose the entity.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserOrderCloudAdd;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;

/**
 * <B>描述：</B>用户续费下单后台填充的信息<br>
 */
public class UserOrderCloudAddResult extends PlatformApiResult<UserOrderCloudAddResponse> {

    /**
     * Null until a reply with a zero code and a body is handled, or until a caller sets it.
     */
    private UserOrderCloudAdd userOrderCloudAdd;

    public UserOrderCloudAddResult(UserOrderCloudAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserOrderCloudAddResponse userOrderCloudAddResponse) {
        UserOrderCloudAddResponse.Body body = userOrderCloudAddResponse.body;
        // Any nonzero code or a null body leaves the entity unbuilt, so callers must check for
        // null.
        if (userOrderCloudAddResponse.getCode() == 0) {
            if (body != null) {
                userOrderCloudAdd = new UserOrderCloudAdd();
                userOrderCloudAdd.setPartnerId(body.partner);
                userOrderCloudAdd.setNotifyUrl(body.notify_url);
                userOrderCloudAdd.setOrderId(body.order_id);
                userOrderCloudAdd.setSubject(body.subject);
                userOrderCloudAdd.setSellerId(body.seller_id);
                userOrderCloudAdd.setTotalFee(body.total_fee);
                userOrderCloudAdd.setDetails(body.details);
                // The body's it_b_pay value is stored as the entity's over time.
                userOrderCloudAdd.setOverTime(body.it_b_pay);
                userOrderCloudAdd.setShowUrl(body.show_url);
                userOrderCloudAdd.setExterToken(body.exter_token);
            }
        }
    }

    public UserOrderCloudAdd getUserOrderCloudAdd() {
        return userOrderCloudAdd;
    }

    public void setUserOrderCloudAdd(UserOrderCloudAdd userOrderCloudAdd) {
        this.userOrderCloudAdd = userOrderCloudAdd;
    }
}
