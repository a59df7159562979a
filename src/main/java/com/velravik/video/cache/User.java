/*
 * Maps one stored user record to the user_cache table through the xutils Table, Column and Id
 * annotations. The COLUMN_ constants name each column so that query code and annotations use the
 * same strings. Plain getters and setters expose every field, and the password sits beside the
 * stored token fields only in memory.
 */
package com.velravik.video.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

@Table(name = "user_cache")
public class User {

    /**
     * These constants are shared so that code building queries uses the same column names as the
     * annotations below.
     */
    public static final String COLUMN_ACCOUNT_NAME = "accountName";
    public static final String COLUMN_ALIAS = "alias";
    public static final String COLUMN_IS_LOGIN = "is_login";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_SIGN = "sign";
    public static final String COLUMN_PHOTO_URL = "photo_url";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";

    @Column(column = COLUMN_ACCOUNT_NAME)
    private String accountName;

    @Column(column = COLUMN_ALIAS)
    private String alias;
    @Id(column = COLUMN_ID)
    private int id;

    /**
     * token and userToken are separate values: this one is stored in column token, while userToken
     * is stored in column user_id.
     */
    @Column(column = COLUMN_TOKEN)
    protected String token;

    /**
     * Stored in the user_id column; DeviceCache passes this value, not token, as the device access
     * token.
     */
    @Column(column = COLUMN_USER_ID)
    private String userToken;

    @Column(column = COLUMN_SIGN)
    private String sign;

    @Column(column = COLUMN_PHOTO_URL)
    protected String photoUrl;

    /**
     * Kept in memory only (transient: no column of the table), so the password is not stored.
     * DeviceCache reads it with the token to set device access auth.
     */
    private transient String password;

    @Column(column = COLUMN_LAST_LOGIN_TIME)
    private long lastLoginTime;

    @Column(column = COLUMN_IS_LOGIN)
    private boolean isLogin;

    public User() {
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
