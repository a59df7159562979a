/*
 * Keeps the logged-in user, an auto-pay flag and the client token response in one process-wide
 * instance, created lazily by getCache. User changes go to UserDao as well as memory: saveUser and
 * updateUser write the cached User to the database, and release marks the most recently logged-in
 * stored user offline before clearing memory. Most methods lock the instance, but the auto-pay
 * flag and deleteUserCache do not, and the flag lives only in memory.
 */
package com.velravik.sdk.platform.cache;

import android.text.TextUtils;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

/**
 * 平台当前登录用户的内存缓存, 同时写入"user"表(UserDao).
 */
public class UserCache {

    /**
     * volatile so the double-checked locking in getCache never hands out a half-built instance.
     */
    private static volatile UserCache mCache;

    private User mAuthor;
    private boolean mAutoPay;
    private ClientTokenResponse mClientTokenResponse;

    public static UserCache getCache() {
        if (mCache == null) {
            synchronized (UserCache.class) {
                if (mCache == null) {
                    mCache = new UserCache();
                }
            }
        }
        return mCache;
    }

    private UserCache() {
    }

    /**
     * Works from the database, not mAuthor: with no stored login it does nothing, otherwise it
     * saves that user with login false.
     */
    private void logout() {
        User user = UserDao.getInstance().findLastestLoginUser();
        if (user == null) {
            return;
        }
        user.setLogin(false);
        UserDao.getInstance().saveOrUpdateUser(user);
    }

    public void deleteUserCache(String accountName) {
        UserDao.getInstance().deleteUser(accountName);
    }

    public synchronized List<User> findAllUser() {
        return UserDao.getInstance().findAllUser();
    }

    public synchronized User getLastestLoginUser() {
        return UserDao.getInstance().findLastestLoginUser();
    }

    /**
     * Never returns null; when nothing is cached it creates an empty User held only in memory
     * until saveUser or updateUser writes it.
     */
    public synchronized User getUser() {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        return mAuthor;
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        this.mAutoPay = autoPay;
    }

    public synchronized ClientTokenResponse getClientTokenResponse() {
        return mClientTokenResponse;
    }

    public synchronized void setClientTokenResponse(ClientTokenResponse tokenResponse) {
        this.mClientTokenResponse = tokenResponse;
    }

    /**
     * 退出登录,清除内存中数据
     */
    public synchronized void release() {
        logout();
        mAuthor = null;
        mAutoPay = false;
        mClientTokenResponse = null;
    }

    /**
     * 登录成功后保存用户: 内存中的用户被替换, 并写入数据库(其他用户被置为离线).
     */
    public synchronized void saveUser(String token, String accountName, String password, String userId, boolean isLogin) {
        // Reuses the stored row for this account, so a repeated login updates it rather than
        // adding a duplicate.
        User user = UserDao.getInstance().findUserByAccountName(accountName);
        if (user == null) {
            user = new User();
        }
        user.setToken(token);
        user.setAccountName(accountName);
        user.setPassword(password);
        user.setUserId(userId);
        user.setLogin(isLogin);
        user.setLastLoginTime(System.currentTimeMillis());
        mAuthor = user;
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

    /**
     * 使用获得的账户信息更新缓存
     */
    public synchronized void updateUser(User user) {
        if (mAuthor == null) {
            mAuthor = new User();
        }
        // Copies only when nothing is cached yet or the account names match; with "a" cached and
        // "b" passed in, nothing is copied but "a" is still saved. user must be non-null, since
        // its account name is read either way.
        if (TextUtils.isEmpty(mAuthor.getAccountName()) || mAuthor.getAccountName().equals(user.getAccountName())) {
            mAuthor.setAccountName(user.getAccountName());
            mAuthor.setPhotoUrl(user.getPhotoUrl());
            mAuthor.setSign(user.getSign());
            mAuthor.setAlias(user.getAlias());
            mAuthor.setLogin(user.isLogin());
            mAuthor.setLastLoginTime(user.getLastLoginTime());
            mAuthor.setPassword(user.getPassword());
            mAuthor.setUserId(user.getUserId());
            mAuthor.setToken(user.getToken());
            mAuthor.setIs_perfect(user.getIs_perfect());
        }
        UserDao.getInstance().saveOrUpdateUser(mAuthor);
    }

}
