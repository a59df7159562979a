/*
 * Stores DbDevice rows through the database from DbService, looked up by the deviceid column.
 * saveOrUpdateDevice first queries for an existing row, then inserts or updates it. Failures are
 * only printed or logged, so callers get null or no effect rather than an exception.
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

public class DeviceDao extends DbService {
    /**
     * Built from the context held by the Velravik builder on first use.
     */
    private static volatile DeviceDao mInstance;

    public static DeviceDao getInstance() {
        if (mInstance == null) {
            synchronized (DeviceDao.class) {
                if (mInstance == null) {
                    mInstance = new DeviceDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    public DeviceDao(Context context) {
        super(context);
    }

    private void save(DbDevice dbDevice) {
        try {
            getDb().save(dbDevice);
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("DBEXCEPTION", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Writes only the likeName, template and euid columns of rows whose deviceid matches. Other
     * fields of the passed object are not saved.
     */
    private void update(DbDevice dbDevice) {

        try {
            getDb().update(dbDevice, WhereBuilder.b("deviceid", "=", dbDevice.getDeviceid()),
                    "likeName", "template", "euid");
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void deleteDevice(String id) {
        try {
            getDb().delete(DbDevice.class, WhereBuilder.b("deviceid", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the query throws.
     */
    public List<DbDevice> findAllDevice() {

        List<DbDevice> dbDevices = null;
        try {
            dbDevices = getDb().findAll(DbDevice.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return dbDevices;

    }

    /**
     * Null both when no row matches and when the query fails.
     */
    public DbDevice findDeviceById(String id) {
        DbDevice device = null;

        try {
            Log.d("DbDevice", "findFirst");
            device = getDb().findFirst(Selector.from(DbDevice.class).where("deviceid", "=", id));
        } catch (DbException e) {
            e.printStackTrace();

            Log.d("DbDevice", e.getLocalizedMessage());
        }
        return device;

    }

    /**
     * Never returns null: a miss yields a new unsaved DbDevice carrying only the id, which the
     * caller can fill and pass to saveOrUpdateDevice.
     */
    public DbDevice getDeviceById(String id) {
        DbDevice device = null;
        try {
            Log.d("DbDevice", "findFirst");
            device = getDb().findFirst(Selector.from(DbDevice.class).where("deviceid", "=", id));
        } catch (DbException e) {
            e.printStackTrace();

            Log.d("DbDevice", e.getLocalizedMessage());
        }
        if (device == null) {
            device = new DbDevice();
            device.setDeviceid(id);
            Log.d("DbDevice", "device == null");
        } else {
            Log.d("DbDevice", "device != null");
        }

        return device;

    }

    /**
     * A null device is ignored. An existing row gets only the three columns written by update,
     * while a new id is inserted in full.
     */
    public void saveOrUpdateDevice(DbDevice device) {
        if (null != device) {
            DbDevice dbDevice = findDeviceById(device.getDeviceid());
            if (null == dbDevice) {
                Log.d("DbDevice", "saveOrUpdateDevice save");
                save(device);

            } else {
                Log.d("DbDevice", "saveOrUpdateDevice update");
                update(device);
            }

        }
    }
}
