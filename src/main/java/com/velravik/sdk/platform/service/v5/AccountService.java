/*
 * Logs a user in through the v5 account API and, on success, stores the session and starts push
 * delivery. The request carries the device's default locale as its language. The wrapped
 * Observable is given a response callback that, for a successful reply, saves the user to the
 * cache, registers the push terminal and starts the push service, in that order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Locale;

import rx.Observable;

/**
 * Platform用户模块(v5)的service.
 */
public class AccountService extends ModuleService {

    /**
     * volatile makes the double-checked locking in getService publish only a fully constructed
     * instance.
     */
    private static volatile AccountService mAccountService;

    private AccountService() {
    }

    public static AccountService getService() {
        if (mAccountService == null) {
            synchronized (AccountService.class) {
                if (mAccountService == null) {
                    mAccountService = new AccountService();
                }
            }
        }
        return mAccountService;
    }

    /**
     * 登录. 成功后用户(账号、密码、用户ID、token)保存到UserCache, 并注册推送终端、启动推送服务.
     *
     * @param userName     用户账号
     * @param password     密码
     * @param userType     账号类型(手机/邮箱)
     * @param phoneCode    国际区号
     * @param appName      应用名称
     * @param location     登录位置, 可为空
     * @param loginDetect  是否检测登录终端
     * @param terminalName 终端名称
     */
    public Observable<UserLoginResult> login(int reqId, final String userName, final String password,
                                             UserType userType, String phoneCode, String appName,
                                             Location location, LoginDetect loginDetect, String terminalName) {
        AccountInterface accountInterface = new PlatformApiRetrofit<>(AccountInterface.class).getRxCallService();
        // The language tag joins language and country with an underscore, so a default locale of
        // language zh and country CN gives zh_CN, and one with no country gives a trailing
        // underscore such as en_.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage() + "_" + locale.getCountry();
        UserLoginRequest request = new UserLoginRequest(reqId, userName, password, userType, phoneCode,
                appName, lang, location, loginDetect, terminalName);
        Observable<UserLoginResponse> observable = accountInterface.login(request);
        return new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(observable, request, true) {
        }.ignoreCheckLogin().doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
            @Override
            public void doWithResponse(UserLoginResponse response) {
                UserLoginResponse.Body body = response.body;
                // Only a zero code with a body counts as success; any other reply leaves the cache
                // and push service untouched.
                if (response.getCode() == 0 && body != null) {
                    // userName and password come from the method arguments, captured because they
                    // are final; the token and user id come from the reply body.
                    mCache.saveUser(body.access_token, userName, password, body.user_id, true);
                    DanaPermission permission = DanaPermission.getInstance();
                    // The terminal is registered with the app and API types from DanaPermission
                    // after the user is saved and before the push service starts.
                    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
                    DanaPushService.startService(Velravik.get().getBuilder().getContext());
                }
            }
        }).get();
    }
}
