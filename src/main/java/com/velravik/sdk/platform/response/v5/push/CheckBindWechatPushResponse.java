/*
 * Holds a single body telling whether WeChat push is bound and, if so, the bound WeChat nickname.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 是否已绑定微信推送及绑定的微信昵称
 */
public class CheckBindWechatPushResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public boolean binded;
        public String wechat_name;
    }
}
