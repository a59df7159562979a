/*
 * Keeps login accounts as User rows in one shared DbService, matched by accountName.
 * saveOrUpdateUser clears all login flags when the incoming user is logged in, then inserts or
 * updates that user. Database errors are printed and swallowed, so lookups return null and writes
 * do nothing.
 */
package com.velravik.video.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class UserDao extends DbService {
	
	/**
	 * volatile lets the double-checked locking in getInstance safely publish the built instance to
	 * other threads.
	 */
	private static volatile UserDao mInstance;

	private UserDao(Context context) {
		super(context);
	}

	public static UserDao getInstance() {
		if (mInstance == null) {
			synchronized (UserDao.class) {
				if (mInstance == null) {
					// The Velravik builder must already hold a context the first time this runs.
					mInstance = new UserDao(Velravik.get().getBuilder().getContext());
				}
			}
		}
		return mInstance;
	}
	
	private void save(User user) {
		try {
			getDb().save(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	private void update(User user) {
		try {
			// Writes only the listed columns on rows with the same accountName.
			getDb().update(user, 
						   WhereBuilder.b("accountName", "=", user.getAccountName()), 
						   "is_login", "alias", "last_login_time", "photo_url", "sign", "user_id", "token");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteUser(String accountName) {
		try {
			getDb().delete(User.class, WhereBuilder.b("accountName", "=", accountName));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public List<User> findAllUser() {
		List<User> list = null;
		try {
			list = getDb().findAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public User findLastestLoginUser() {
		User user = null;
		try {
			user = getDb().findFirst(Selector.from(User.class).orderBy("last_login_time", true).limit(1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	public User findUserByAccountName(String accountName) {
		User user = null;
		try {
			user = getDb().findFirst(Selector.from(User.class).where("accountName", "=", accountName));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	public void saveOrUpdateUser(User user) {
		if (user != null) {
			if (user.isLogin()) {
				// This runs before save or update so the user's true login flag is written after
				// the clear rather than wiped by it.
				updateAllUserOffline();
			}
			if (findUserByAccountName(user.getAccountName()) == null) {
				save(user);
			} else {
				update(user);
			}
		}
	}
	
	public void updateAllUserOffline() {
		List<User> list = findAllUser();
		if (list != null) {
			for (User user : list) {
				user.setLogin(false);
			}
			try {
				// All loaded users are set false in memory, but only the is_login column of rows
				// now marked logged in is written.
				getDb().updateAll(list, WhereBuilder.b("is_login", "=", true), "is_login");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
}
