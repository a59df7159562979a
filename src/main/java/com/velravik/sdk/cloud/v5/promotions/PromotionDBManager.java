/*
 * Reads and writes Promotion rows in the promotion table through the writable database that the
 * shared PromotionDBHelper returns at construction. update and delete match rows by device_id and
 * activity_id, and happen_day carries the yyyyMMddHH value. The constructor takes an extra
 * reference on the database, and closeDB gives it back.
 */
package com.velravik.sdk.cloud.v5.promotions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PromotionDBManager {

    private PromotionDBHelper helper;
    private SQLiteDatabase db;

    public PromotionDBManager(Context context) {
        helper = PromotionDBHelper.getInstance(context);
        db = helper.getWritableDatabase();
        // Each manager holds its own reference on the shared database object, so closeDB only
        // releases that reference and the database stays open while other references remain.
        db.acquireReference();
    }

    public void closeDB() {
        // 释放数据库资源
        db.close();
    }

    /**
     * Removes every row for this device and activity, whatever its happen_day. activityId is bound
     * as text, and SQLite compares it with the INTEGER column using that column's affinity.
     */
    public void delete(Promotion p) {
        db.delete(PromotionDBHelper.DATABASE_TABLE_NAME, "device_id = ? and activity_id = ?", new String[]{p.deviceId, String.valueOf(p.activityId)});
    }

    /**
     * Always adds a new row. An existing row for the same device and activity is not replaced;
     * update is what changes happen_day.
     */
    public void insert(Promotion p) {
        ContentValues cv = new ContentValues();
        cv.put("device_id", p.deviceId);
        cv.put("activity_id", p.activityId);
        cv.put("happen_day", p.yyyyMMddHH);
        db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, cv);
    }

    public void insert(List<Promotion> promotions) {
        // The whole list goes in one transaction. If anything throws, endTransaction runs without
        // setTransactionSuccessful and rolls back every row. An empty list commits nothing.
        db.beginTransaction();
        try {
            for (Promotion p : promotions){
                ContentValues cv = new ContentValues();
                cv.put("device_id", p.deviceId);
                cv.put("activity_id", p.activityId);
                cv.put("happen_day", p.yyyyMMddHH);
                db.insert(PromotionDBHelper.DATABASE_TABLE_NAME, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a new Promotion for each row, in the order the cursor returns them; an empty table
     * gives an empty list, not null.
     */
    public List<Promotion> query() {
        ArrayList<Promotion> promotions = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM "
                + PromotionDBHelper.DATABASE_TABLE_NAME, null);
        while (c.moveToNext()) {
            Promotion p = new Promotion();
            p.deviceId = c.getString(c.getColumnIndex("device_id"));
            p.activityId = c.getInt(c.getColumnIndex("activity_id"));
            p.yyyyMMddHH = c.getInt(c.getColumnIndex("happen_day"));
            promotions.add(p);
        }
        c.close();
        return promotions;
    }

    public List<Promotion> queryByDeviceId(String deviceId) {
        ArrayList<Promotion> promotions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + PromotionDBHelper.DATABASE_TABLE_NAME + " WHERE device_id = ?" , new String[]{deviceId});
        while (cursor.moveToNext()) {
            Promotion p = new Promotion();
            p.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
            p.activityId = cursor.getInt(cursor.getColumnIndex("activity_id"));
            p.yyyyMMddHH = cursor.getInt(cursor.getColumnIndex("happen_day"));
            promotions.add(p);
        }
        cursor.close();
        return promotions;
    }

    /**
     * Changes only happen_day, on every row matching the device and activity. When no row matches,
     * nothing is written.
     */
    public void update(Promotion p) {
        ContentValues cv = new ContentValues();
        cv.put("happen_day", p.yyyyMMddHH);
        db.update(PromotionDBHelper.DATABASE_TABLE_NAME, cv, "device_id = ? and activity_id = ?", new String[]{p.deviceId, String.valueOf(p.activityId)});
    }
}
