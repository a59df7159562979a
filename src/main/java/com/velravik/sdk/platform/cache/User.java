/*
 * Row type mapped by the xutils annotations to the "user" table. Each annotated field is a column
 * named by one of the COLUMN_ constants, and the @Id field is the key. UserDao uses the same
 * constants for its where clauses, its sort order and the column list of its partial update, so
 * changing a constant changes both the mapping and those queries. Only password has no column.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

@Table(name = "user")
public class User {
    /**
     * These values are the column names in the table. UserDao passes them to orderBy, to
     * WhereBuilder and to its update column list, so renaming one moves the column for every query
     * that uses it.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ACCOUNT_NAME = "accountName";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_IS_LOGIN = "is_login";
    public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
    public static final String COLUMN_ALIAS = "alias";
    public static final String COLUMN_PHOTO_URL = "photo_url";
    public static final String COLUMN_SIGN = "sign";
    /**
     * The user_id column is held in the field named userToken, which getUserId and setUserId read
     * and write.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_IS_PERFECT = "is_perfect";
    /**
     * Primary key column. UserDao's update and delete match rows by accountName, not by this id.
     */
    @Id(column = COLUMN_ID)
    private int id;
    @Column(column = COLUMN_ACCOUNT_NAME)
    private String accountName;
    /**
     * Kept in memory only (transient: no column of the table), so the password is not stored.
     */
    private transient String password;
    @Column(column = COLUMN_IS_LOGIN)
    private boolean isLogin;
    /**
     * 上次登录的时间
     */
    @Column(column = COLUMN_LAST_LOGIN_TIME)
    private long lastLoginTime;
    @Column(column = COLUMN_ALIAS)
    private String alias;
    @Column(column = COLUMN_PHOTO_URL)
    protected String photoUrl;
    @Column(column = COLUMN_SIGN)
    private String sign;
    @Column(column = COLUMN_USER_ID)
    private String userToken;
    @Column(column = COLUMN_TOKEN)
    protected String token;
    /**
     * Starts as true, so a new User counts as perfect until setIs_perfect(false) is called.
     */
    @Column(column = COLUMN_IS_PERFECT)
    private boolean is_perfect = true;

    public String getAccountName() {
        return accountName;
    }

    public String getAlias() {
        return alias;
    }

    public int getId() {
        return id;
    }

    public boolean getIs_perfect() {
        return is_perfect;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getPassword() {
        return password;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userToken;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_perfect(boolean is_perfect) {
        this.is_perfect = is_perfect;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * The setter is named setLogin while the getter is isLogin. UserDao.saveOrUpdateUser reads
     * this flag to decide whether all stored users must first be marked offline.
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userToken) {
        this.userToken = userToken;
    }

}
