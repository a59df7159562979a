/*
 * Opens the SQLite file service.db at version 1 and creates the promotion table the first time the
 * database is opened. One helper per process is shared through getInstance, and PromotionDBManager
 * reads and writes the table and columns defined here.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PromotionDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_TABLE_NAME = "promotion";
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "service.db";
    private static volatile PromotionDBHelper mInstance;

    private PromotionDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Double-checked locking on the volatile field: the context from the first call builds the
     * helper, and contexts passed on later calls are ignored.
     */
    public static PromotionDBHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PromotionDBHelper.class) {
                if (mInstance == null)
                    mInstance = new PromotionDBHelper(context);
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // happen_day stores a Promotion's yyyyMMddHH value, and there is no unique constraint, so
        // one device and activity pair can occupy several rows.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_NAME + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "device_id VARCHAR, "
                + "activity_id INTEGER, "
                + "happen_day INTEGER" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
