/*
 * Wraps the push-binding check response, copying its binding flag and WeChat nickname into fields
 * when the result is built, so callers read them through isBinded and getWechatName.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;

/**
 * 检测该用户是否绑定微信推送以及获取绑定后的昵称
 */
public class CheckBindWechatPushResult extends PlatformApiResult<CheckBindWechatPushResponse> {
    private boolean binded;
    private String wechatName;

    public CheckBindWechatPushResult(CheckBindWechatPushResponse Response) {
        super(Response);
        createBy(Response);
    }

    @Override
    public void createBy(CheckBindWechatPushResponse response) {
        // When the response or its body is null, binded keeps its default false and wechatName
        // stays null.
        if (null != response && null != response.body) {
            this.binded = response.body.binded;
            this.wechatName = response.body.wechat_name;
        }
    }

    /**
     * 获取绑定后被推送人的微信昵称
     *
     * @return 微信昵称
     */
    public String getWechatName() {
        return this.wechatName;
    }

    /**
     * 检测该用户是否绑定微信推送
     *
     * @return true 代表已绑定微信推送
     */
    public boolean isBinded() {
        return this.binded;
    }
}
