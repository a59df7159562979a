/*
 * Keeps the locally stored accounts in the User table through one shared DbService instance.
 * saveOrUpdateUser is the main write path. When the incoming user is logged in, it first clears
 * is_login on the stored rows. It then inserts or updates, depending on whether a row with the
 * same account name exists. Every database error is caught and printed, so finders return null and
 * writes are skipped without telling the caller.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class UserDao extends DbService {

    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static volatile UserDao mInstance;

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance. The first call takes its Context from the Velravik builder, so Velravik must be set up
     * before then.
     */
    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    mInstance = new UserDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private UserDao(Context context) {
        super(context);
    }

    /**
     * Inserts a new row. It is reached only from saveOrUpdateUser, after a lookup by account name
     * found nothing.
     */
    private void save(User user) {
        try {
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" before it is
            // logged.
            Log.e("DBEXCEPTION", String.valueOf(e.getMessage()));
        }
    }

    private void update(User user) {
        try {
            // Writes only the listed columns to each row whose accountName matches, so the stored
            // id and accountName keep their values.
            getDb().update(user, WhereBuilder.b("accountName", "=", user.getAccountName())
                    , User.COLUMN_IS_LOGIN
                    , User.COLUMN_ALIAS
                    , User.COLUMN_LAST_LOGIN_TIME
                    , User.COLUMN_PHOTO_URL
                    , User.COLUMN_SIGN
                    , User.COLUMN_USER_ID
                    , User.COLUMN_TOKEN
                    , User.COLUMN_USER_ID
                    , User.COLUMN_IS_PERFECT
            );

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteUser(String accountName) {
        try {
            // Removes every row whose accountName equals the argument.
            getDb().delete(User.class, WhereBuilder.b("accountName", "=", accountName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<User> findAllUser() {
        // Stays null if the query throws, so callers such as updateAllUserOffline must check for
        // null.
        List<User> userList = null;
        try {
            userList = getDb().findAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userList;
    }

    public User findLastestLoginUser() {
        User user = null;
        try {
            // The true flag asks orderBy for descending order, so the row with the largest
            // last_login_time is returned. The result is null when the table is empty or the query
            // fails.
            user = getDb().findFirst(Selector.from(User.class).orderBy(User.COLUMN_LAST_LOGIN_TIME, true).limit(1));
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
            Log.d("UserDao", e.getLocalizedMessage());
        }
        return user;
    }

    public void saveOrUpdateUser(User user) {
        if (user != null) {
            // This must run before the write below. It resets is_login on the stored rows, so
            // running it afterwards would also clear the flag just saved for this user.
            if (user.isLogin()) {
                updateAllUserOffline();
            }
            // A failed lookup also returns null, so a database error here leads to an insert
            // attempt rather than an update.
            if (findUserByAccountName(user.getAccountName()) == null) {
                save(user);
            } else {
                update(user);
            }
        }
    }

    /**
     * Loads every row, sets each flag to false in memory and writes back only the is_login column.
     * The where clause limits the write to rows currently marked as logged in.
     */
    public void updateAllUserOffline() {
        List<User> userList = findAllUser();
        // findAllUser returns null on a database error. In that case nothing is changed.
        if (userList == null) {
            return;
        }
        for (User user : userList) {
            user.setLogin(false);
        }
        try {
            getDb().updateAll(userList, WhereBuilder.b(User.COLUMN_IS_LOGIN, "=", true), User.COLUMN_IS_LOGIN);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
