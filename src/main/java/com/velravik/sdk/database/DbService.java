/*
 * Every subclass reaches the same DB_NAME database through DbUtils.create with the application
 * context.
 */
package com.velravik.sdk.database;

import android.content.Context;

import com.velravik.sdk.database.xutils.util.DbUtils;

/**
 * Base of the SDK's table helpers: all of them keep their tables in one SDK database.
 */
public class DbService {

    private static final String DB_NAME = "velravik_sdk.db";

    private final Context mContext;

    public DbService(Context context) {
        // Holding the application context keeps a passed Activity from being retained.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The shared database, opened again if a helper closed it.
     */
    public DbUtils getDb() {
        return DbUtils.create(mContext, DB_NAME);
    }

    public void close() {
        // getDb runs first, so close may open the database only to close it.
        getDb().close();
    }
}
