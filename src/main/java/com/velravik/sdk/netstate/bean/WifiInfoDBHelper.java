/*
 * Stores saved Wi-Fi records as WifiBean rows keyed by SSID, through the database that DbService's
 * getDb() returns. Each public method first asks isExist and then reads or writes the matching
 * row. add inserts a new row or hands an existing SSID to update. The instance's read-write lock
 * is taken only around the writes in update, add and delete. Database errors are printed and
 * swallowed, so callers get null, false or an empty list instead of an exception.
 */
package com.velravik.sdk.netstate.bean;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WifiInfoDBHelper extends DbService {
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public WifiInfoDBHelper(Context context) {
        super(context);
    }

    /**
     * A null password or a netId of -1 means "leave that column unchanged", and the two public
     * overloads rely on this.
     */
    private void update(String ssid, String password, int netId) {
        if (!isExist(ssid)) { //不存在该条记录
            return;
        }
        lock.writeLock().lock();
        //更新wifi信息
        try {
            // Reloads the stored row under the write lock, so any field not passed in keeps its
            // stored value.
            WifiBean wifiBean = getDb().findFirst(Selector.from(WifiBean.class).where("ssid", "=", ssid));
            if (password != null) {
                wifiBean.setPassword(password);
            }
            if (netId != -1) {
                wifiBean.setNetId(netId);
            }
            // Only the password and net_id columns of this ssid's row are written.
            getDb().update(wifiBean, WhereBuilder.b("ssid", "=", ssid), "password", "net_id");
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * An SSID that already has a row is updated rather than inserted again, and there a null
     * password or a netId of -1 leaves that column as stored.
     */
    public void add(String ssid, String password, int netId) {
        if (isExist(ssid)) { //存在该条记录
            update(ssid, password, netId);
            return;
        }
        WifiBean wifiBean = new WifiBean();
        wifiBean.setSsid(ssid);
        wifiBean.setPassword(password);
        wifiBean.setNetId(netId);
        lock.writeLock().lock();
        try {
            getDb().save(wifiBean);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * Returns null when the SSID has no row or when a query fails.
     */
    public WifiBean check(String ssid) {
        if (!isExist(ssid)) {//不存在该条记录
            return null;
        }
        WifiBean result = null;
        try {
            Selector selector = Selector.from(WifiBean.class).where("ssid", "=", ssid);
            result = getDb().findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }


    public void delete(String ssid) {
        if (!isExist(ssid)) {
            return;
        }
        lock.writeLock().lock();
        try {
            getDb().delete(WifiBean.class, WhereBuilder.b("ssid", "=", ssid));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Starts from an empty list, so a failed query still returns an empty, non-null list.
     */
    public List<WifiBean> getWifiInfoList() {
        List<WifiBean> wifiBeanList = new ArrayList<>();
        try {
            wifiBeanList = getDb().findAll(WifiBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return wifiBeanList;
    }

    /**
     * A failed query counts as absent, so update and delete then do nothing and add attempts a
     * fresh insert.
     */
    public boolean isExist(String ssid) {
        boolean isExist = false;
        try {
            Selector selector = Selector.from(WifiBean.class).where("ssid", "=", ssid);
            WifiBean result = getDb().findFirst(selector);
            isExist = (result != null);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public void update(String ssid, int netId) {
        update(ssid, null, netId);
    }

    public void update(String ssid, String password) {
        update(ssid, password, -1);
    }

}
