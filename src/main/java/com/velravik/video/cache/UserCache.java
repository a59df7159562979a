/*
 * Keeps the current user profile in memory as one lazily created, process-wide instance. Every
 * profile change is written through to the database via UserDao. Login, logout and account lookups
 * act on the persisted rows. The auto-pay flag and the client token response live in memory only
 * and are never saved.
 */
package com.velravik.video.cache;

import android.text.TextUtils;

import com.velravik.sdk.cloud.v5.ClientTokenResponse;

import java.util.List;

public class UserCache {

	/**
	 * Created on first getCache call under a class lock, with a second null check so concurrent
	 * first callers share one instance.
	 */
	private static UserCache mCache;

	/**
	 * Created on demand by getUser, saveUser or updateUser and cleared by release, so it may be
	 * null between calls.
	 */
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
	 * Clears the login flag on whichever row findLastestLoginUser returns and saves it back; does
	 * nothing when the table is empty or the query fails.
	 */
	private void logout(){
		User user = UserDao.getInstance().findLastestLoginUser();
		if (user == null) {
			return;
		}
		user.setLogin(false);
		UserDao.getInstance().saveOrUpdateUser(user);
	}

	public void deleteUserCache(String accountName){
		UserDao.getInstance().deleteUser(accountName);
	}

	public synchronized List<User> findAllUser(){
		return UserDao.getInstance().findAllUser();
	}
	public synchronized ClientTokenResponse getClientTokenResponse() {
		return mClientTokenResponse;
	}

	public synchronized User getLastestLoginUser(){
		return UserDao.getInstance().findLastestLoginUser();
	}
	
	/**
	 * Never returns null; a user created here is empty and is not persisted until a save or update
	 * runs.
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

	/**
	 * 退出登录,清除内存中数据
	 */
	public synchronized void release() {
		// The stored row is marked logged out before the in-memory user is dropped, so the next
		// getUser starts from an empty user.
		logout();
		mAuthor = null;
	}

	public synchronized void saveUser(String token, String accountName, String password, String userToken, boolean isLogin) {
		if (mAuthor == null) {
			mAuthor = new User();
		}
		mAuthor.setToken(token);
		mAuthor.setAccountName(accountName);
		mAuthor.setPassword(password);
		mAuthor.setUserToken(userToken);
		mAuthor.setLogin(isLogin);
		// Stamping the current time makes this user the one that findLastestLoginUser is meant to
		// return from now on.
		mAuthor.setLastLoginTime(System.currentTimeMillis());
		UserDao.getInstance().saveOrUpdateUser(mAuthor);
	}

	/**
	 * Same as the overload above except that the token field is left as it was.
	 */
	public synchronized void saveUser(String accountName, String password, String userToken, boolean isLogin) {
		if (mAuthor == null) {
			mAuthor = new User();
		}
		mAuthor.setAccountName(accountName);
		mAuthor.setPassword(password);
		mAuthor.setUserToken(userToken);
		mAuthor.setLogin(isLogin);
		mAuthor.setLastLoginTime(System.currentTimeMillis());
		UserDao.getInstance().saveOrUpdateUser(mAuthor);
	}

	public void setAutoPay(boolean autoPay) {
		this.mAutoPay = autoPay;
	}

	public synchronized void setClientTokenResponse(ClientTokenResponse tokenResponse) {
		this.mClientTokenResponse = tokenResponse;
	}

	/**
	 * 使用获得的账户信息更新缓存
	 */
	public synchronized void updateUser(User user) {
		if (mAuthor == null) {
			mAuthor = new User();
		}
		// Fields are copied only when the cached account name is empty or matches the incoming
		// one. Example: cached "a", incoming "b": nothing is copied, but "a" is still saved below.
		if (TextUtils.isEmpty(mAuthor.getAccountName()) || mAuthor.getAccountName().equals(user.getAccountName())) {
			mAuthor.setAccountName(user.getAccountName());
			mAuthor.setPhotoUrl(user.getPhotoUrl());
			mAuthor.setSign(user.getSign());
			mAuthor.setAlias(user.getAlias());
			mAuthor.setLogin(user.isLogin());
			mAuthor.setLastLoginTime(user.getLastLoginTime());
			mAuthor.setPassword(user.getPassword());
			mAuthor.setUserToken(user.getUserToken());
			mAuthor.setToken(user.token);
		}
		UserDao.getInstance().saveOrUpdateUser(mAuthor);
	}

}
