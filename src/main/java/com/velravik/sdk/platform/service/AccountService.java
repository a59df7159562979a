/*
 * Gives the app one shared entry point for account calls: password recovery, registration and its
 * checks, login, logout, profile edits and user info. Each method creates a Retrofit-backed
 * AccountServiceInterface, builds a request object from its arguments and obtains the raw response
 * Observable. It then passes the Observable and the request to a PlatformObservableWrapper, whose
 * get() yields the typed result Observable. Login, logout, password change and alias change also
 * attach a callback that updates the local user cache, the device cache or the push service, so
 * local state follows the server's answer.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.CheckVerificationCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.result.user.LoginResult;
import com.velravik.sdk.platform.result.user.LogoutResult;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.platform.result.user.RegistResult;
import com.velravik.sdk.platform.result.user.SetAccountAliasResult;
import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;
import com.velravik.sdk.platform.result.user.SetAccountSignResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Locale;

import rx.functions.Action1;
import rx.Observable;

/**
 * Platform用户模块的service.
 *
 */
public class AccountService extends ModuleService {

    private static final String TAG = AccountService.class.getSimpleName();

    /**
     * Holds the single instance; it stays null until the first getService call creates it.
     */
    private static AccountService mAccountService;

    /**
     * The private constructor leaves getService as the only way to obtain an instance.
     */
    private AccountService() {

    }

    /**
     * The outer null test skips locking once the instance exists. The inner test runs under the
     * class lock, so two threads that both saw null cannot each create an instance.
     */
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
     * 忘记密码 第三步
     * @param userName 用户账号
     * @param phoneCode 国际区号
     * @param verifyCode 验证码
     * @param newPassword 新密码
     */
    public Observable<CheckForgetPasswordResult> checkForgetPassword(int appId, String userName, String phoneCode,
                                                                     String verifyCode, String newPassword) {
        // A new Retrofit service proxy is built on every call and none is kept in this class;
        // every method below repeats this step.
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request constructor takes verifyCode before phoneCode, the reverse of this method's
        // parameter order, so keep the arguments in this order when editing.
        UserForgetPwdCheckRequest request = new UserForgetPwdCheckRequest(appId, userName, verifyCode, phoneCode, newPassword);
        Observable<UserForgetPwdCheckResponse> observable = accountService.checkForgetPassword(request);
        // The empty braces create an anonymous subclass, which keeps both type arguments in its
        // generic superclass signature at run time. get() returns the Observable of
        // CheckForgetPasswordResult.
        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, CheckForgetPasswordResult>(observable, request, true) {
        }.get();
    }

    /**
     * 注册时校验第三步
     *
     * @param userName   用户账号
     * @param password   用户设置的新密码
     * @param verifyCode 验证码
     */
    public Observable<CheckRegistResult> checkRegist(int appId, String userName, String password, String verifyCode) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The arguments reach the request constructor in the same order as this method's
        // parameters.
        UserRegCheckRequest request = new UserRegCheckRequest(appId, userName, password, verifyCode);
        Observable<UserRegCheckResponse> observable = accountService.checkRegister(request);
        return new PlatformObservableWrapper<UserRegCheckResponse, CheckRegistResult>(observable, request, true) {
        }.get();
    }

    /**
     * 新注册接口1校验
     */
    public Observable<CheckRegistV2Result> checkRegistV2(int appId, String userName, String password, String verifyCode, String phoneCode) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // phoneCode goes first in the request even though this method takes it last; the
        // constructor's order decides which field gets which value.
        UserRegCheckV2Request request = new UserRegCheckV2Request(appId, phoneCode, userName, password, verifyCode);
        Observable<UserRegCheckV2Response> observable = accountService.checkRegisterV2(request);
        return new PlatformObservableWrapper<UserRegCheckV2Response, CheckRegistV2Result>(observable, request, true) {
        }.get();
    }

    /**
     * 忘记密码第二步 , 检验验证码
     *
     * @param userName   用户账号
     * @param phoneCode  国际区号
     * @param type       注册类型
     * @param verifyCode 验证码
     */
    public Observable<CheckVerificationCodeResult> checkVerificationCode(int appId,
                                                                         String userName,
                                                                         String phoneCode,
                                                                         VerifyType type,
                                                                         String verifyCode) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The VerifyType enum is sent as the value from getType(), not as the enum itself.
        // phoneCode comes before userName and verifyCode in the constructor.
        VerifyUserNameRequest request = new VerifyUserNameRequest(appId, phoneCode, userName, verifyCode, type.getType());
        Observable<VerifyUserNameResponse> observable = accountService.checkVerificationCode(request);
        return new PlatformObservableWrapper<VerifyUserNameResponse, CheckVerificationCodeResult>(observable, request, true) {
        }.get();
    }

    /**
     * 忘记密码 第一步
     *
     * @param userName  用户账号
     * @param phoneCode 国际区号
     */
    public Observable<ForgetPasswordResult> forgetPassword(int appId, String userName, String phoneCode) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Only the account name and area code are sent here; no verification code or password is
        // part of this request.
        UserForgetPwdRequest request = new UserForgetPwdRequest(appId, userName, phoneCode);
        Observable<UserForgetPwdResponse> observable = accountService.forgetPassword(request);
        return new PlatformObservableWrapper<UserForgetPwdResponse, ForgetPasswordResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取用户信息
     */
    public Observable<GetUserInfoResult> getUserInfo(int appId, String sessionId) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // sessionId comes from the caller and is not read from any cache in this method.
        UserInfoRequest userInfoRequest = new UserInfoRequest(appId, sessionId);
        Observable<UserInfoResponse> observable = accountService.getUserInfo(userInfoRequest);
        return new PlatformObservableWrapper<UserInfoResponse, GetUserInfoResult>(observable, userInfoRequest, true) {
        }.get();
    }

    /**
     * 登陆
     */
    public Observable<LoginResult> login(int appId, final String userName, final String password,
                                         AppType appType, String offerId, String appName,
                                         Location location) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The default locale is read at call time, so a locale change between logins changes what
        // is sent.
        Locale locale = Locale.getDefault();
        // Joins language and country with an underscore. A US English device gives "en_US", and a
        // locale with no country gives "en_" because getCountry returns an empty string.
        String lang = locale.getLanguage() + "_" + locale.getCountry();
        // The credentials, app details, locale string and location all travel in one request
        // object.
        UserAuthRequest request = new UserAuthRequest(appId, userName, password, offerId, appName, appType, lang, location);

        Observable<UserAuthResponse> response = accountService.login(request);

        return new PlatformObservableWrapper<UserAuthResponse, LoginResult>(response, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserAuthResponse>() {
            @Override
            public void doWithResponse(UserAuthResponse response) {
                UserAuthResponse.Body body = response.body;
                // Local state changes only when the server code is 0 and a body is present. Any
                // other code, or a missing body, leaves the cache and the push service untouched.
                if (response.getCode() == 0 && body != null) {
                    String userId = response.body.user_id;
                    // userName and password are final so this anonymous callback can read them.
                    // The cache stores them together with the user id the server returned.
                    mCache.saveUser(null, userName, password, userId, true);
                    DanaPermission permission = DanaPermission.getInstance();
                    // Push registration happens only after the user is saved. It uses the app and
                    // API types from the DanaPermission singleton, and then the push service is
                    // started with the SDK context.
                    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
                    DanaPushService.startService(Velravik.get().getBuilder().getContext());
                }
            }
        }).get();
    }

    /**
     * 登出
     */
    public Observable<LogoutResult> logout(int appId) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserLogoutRequest request = new UserLogoutRequest(appId);
        Observable<UserLogoutResponse> observable = accountService.logout(request);
        return new PlatformObservableWrapper<UserLogoutResponse, LogoutResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse response) {
                // The cleanup has no check on the response code, so any server answer that reaches
                // this callback releases the user cache and the device cache and stops push.
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        }).get().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        });
    }

    /**
     * 编辑密码
     *
     * @param newPass 用户设置的新密码
     */
    public Observable<ModifyPasswordResult> modifyPassword(int appId, final String newPass) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserEditRequest request = new UserEditRequest(appId, newPass);
        // Only the new password is sent; the old one is not part of this request.
        Observable<UserEditResponse> observable = accountService.modifyPassword(request);
        return new PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
            @Override
            public void doWithResponse(UserEditResponse response) {
                // Only a code of 0 updates the cached password. The callback calls setPassword on
                // whatever getUser returns, so a user must already be cached.
                if (response.getCode() == 0) {
                    User user = UserCache.getCache().getUser();
                    user.setPassword(newPass);
                    // The edited user is written back through updateUser so the cache keeps the
                    // new value.
                    UserCache.getCache().updateUser(user);
                }
            }
        }).get();
    }

    /**
     * 注册
     *
     * @param userName   账号
     * @param password   密码
     * @param userType   账号注册类型(手机邮箱)
     * @param phoneCode  国家号码
     * @param verifyCode 验证码
     */
    public Observable<RegistResult> regist(int appId,
                                           String userName,
                                           String password,
                                           UserType userType,
                                           String phoneCode,
                                           String verifyCode) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The arguments are passed in the same order as this method's parameters; userType goes as
        // the enum, not as a raw value.
        UserRegRequest request = new UserRegRequest(appId,
                userName,
                password,
                userType,
                phoneCode,
                verifyCode);
        Observable<UserRegResponse> observable = accountService.register(request);
        return new PlatformObservableWrapper<UserRegResponse, RegistResult>(observable, request, true) {
        }.get();
    }

    /**
     * 注册-第一步
     *
     * @param userName   用户账号
     * @param userType   注册类型
     * @param phoneCode  国家号码
     */
    public Observable<RegistGetVerificationCodeResult> registGetVerificationCode(int appId,
                                                                                 String userName,
                                                                                 UserType userType,
                                                                                 String phoneCode,
                                                                                 String terminalName) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // terminalName is passed second, right after appId, although it is this method's last
        // parameter.
        UserRegV2Request request = new UserRegV2Request(appId, terminalName, userName, userType,phoneCode);
        Observable<UserRegV2Response> observable = accountService.registerGetVerificationCode(request);
        return new PlatformObservableWrapper<UserRegV2Response, RegistGetVerificationCodeResult>(observable, request, true) {
        }.get();
    }

    /**
     * 设置别名
     *
     * @param like_name 用户别名
     */
    public Observable<SetAccountAliasResult> setAccountAlias(int appId, final String like_name) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // like_name is final so the callback below can store it after the server accepts it.
        UserSetLikeNameRequest request = new UserSetLikeNameRequest(appId, like_name);
        Observable<UserSetLikeNameResponse> observable = accountService.setAccountAlias(request);
        return new PlatformObservableWrapper<UserSetLikeNameResponse, SetAccountAliasResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetLikeNameResponse>() {
            @Override
            public void doWithResponse(UserSetLikeNameResponse response) {
                // On code 0 the cached user gets the new alias. The device cache is then updated
                // by account name, so both caches show the same alias.
                if (response.getCode() == 0) {
                    User user = UserCache.getCache().getUser();
                    user.setAlias(like_name);
                    UserCache.getCache().updateUser(user);
                    DeviceCache.getInstance().updateDeviceAccountAlias(user.getAccountName(), user.getAlias());
                }
            }
        }).get();
    }

    /**
     * 设置头像
     *
     * @param image_url 头像的网址
     */
    public Observable<SetAccountPortraitResult> setAccountPortrait(int appId, final String image_url) {
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserSetPhotoRequest request = new UserSetPhotoRequest(appId, image_url);
        Observable<UserSetPhotoResponse> observable = accountService.setAccountPortrait(request);
        return new PlatformObservableWrapper<UserSetPhotoResponse, SetAccountPortraitResult>(observable, request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetPhotoResponse>() {
            @Override
            public void doWithResponse(UserSetPhotoResponse response) {
            }
        }).get();
    }

    /**
     * 设置签名
     */
    public Observable<SetAccountSignResult> setAccountSign(int appId, final String sign) {
        // No callback is attached here, unlike setAccountAlias, so this method leaves the cached
        // user unchanged.
        AccountServiceInterface accountService = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserSetSignRequest request = new UserSetSignRequest(appId, sign);
        Observable<UserSetSignResponse> observable = accountService.setAccountSign(request);
        return new PlatformObservableWrapper<UserSetSignResponse, SetAccountSignResult>(observable, request, true) {
        }.get();
    }
}
