/*
 * Gives the push layer the account name, user id, API environment and app type. The values come
 * from the cached user and the app metadata. Account and user id are filled only when isPushable
 * holds, and are empty strings otherwise. One shared instance is created lazily under a class
 * lock.
 */
package com.velravik.sdk.push.permission;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.utils.MetaDataUtil;

/**
 * Summary: IPermission接口实现类
 */
public final class DanaPermission implements IPermission {

    private static DanaPermission instance;

    private DanaPermission() {

    }

    public static DanaPermission getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (DanaPermission.class) {
                if (instance == null) {
                    instance = new DanaPermission();
                }
            }
        }
        return instance;
    }


    /**
     * @return 平台信服的用户名
     */
    public String getAccount() {
        // Returns an empty string rather than null when the user cannot receive pushes.
        if (isPushable()) {
            return UserCache.getCache().getUser().getAccountName();
        } else {
            return "";
        }
    }

    /**
     * @return 获取当前APP使用的接口环境
     */
    public int getApiType() {
        // Reads the API type from the metadata of the context held by the Velravik builder.
        return MetaDataUtil.getApiType(Velravik.get().getBuilder().getContext());
    }

    /**
     * @return 获取当前APPType{@link AppType}
     */
    public int getAppType() {
        return AppType.ANDROID.getNum();
    }

    /**
     * @return 平台会用到的用户的ID
     */
    public String getUserId() {
        if (isPushable()) {
            return UserCache.getCache().getUser().getUserId();
        } else {
            return "";
        }
    }

    /**
     * 判断当前是否可以推送
     *
     * @return 是否可以推送
     */
    @Override
    public boolean isPushable() {
        // Pushable only when the account name and password are both non-empty and the user is
        // logged in. TextUtils.isEmpty counts null as empty. For example, a logged-in user with an
        // empty password gives false.
        User user = UserCache.getCache().getUser();

        return !(TextUtils.isEmpty(user.getAccountName()) || TextUtils.isEmpty
                (user.getPassword()) || !user.isLogin());
    }
}
