/*
 * Builds the UserAuth login command. The constructor copies the account, password, offer id, app
 * name, language and optional location into the body, and reduces AppType to its number.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.user.Location;

/**
 * 用户登录
 */
public class UserAuthRequest extends V3BaseRequest {

    public UserAuthRequest(int appId, String userName, String password, String offerId, String appName, AppType appType, String lang, Location location) {
        // Here appId is what goes to the base constructor's second argument.
        super("UserAuth", appId);
        body = new Body();
        body.user_name = userName;
        body.user_pass = password;
        body.offer_id = offerId;
        body.app_name = appName;
        // A null AppType is sent as 0, and verifyParameters does not reject that.
        body.app_type = appType == null ? 0 : appType.getNum();
        body.lang = lang;
        body.location = location;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a body plus a non-empty account and password. The offer id, app name, language and
        // location may all be empty or null.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.user_pass);
    }

    /**
     * Set in the constructor, so it is null only if a caller reassigns this public field.
     */
    public Body body;

    public static class Body {
        // 用户账号
        public String user_name;
        // 密码
        public String user_pass;
        public String offer_id;
        public String app_name;
        // 客户端类型, 见AppType
        public int app_type;
        // 语言, 如zh_CN
        public String lang;
        // 登录位置, 可为空
        public Location location;
    }
}
