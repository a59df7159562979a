/*
 * Stores port outcomes in the net_port table through the database service base class. Each row
 * holds an ssid, a port and whether that port was usable. Every method catches DbException and
 * only prints it, so a database failure reaches callers as a skipped write, a false result, a
 * partial list or no effect.
 */
package com.velravik.sdk.netport;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.DbModel;

import java.util.ArrayList;
import java.util.List;

class NetPortDbHelper extends DbService {

    public NetPortDbHelper(Context context) {
        super(context);
    }

    public void addPort(String ssid, int port, boolean usable) {
        // Skips the insert when a row with the same ssid, port and result already exists, so
        // repeated reports of one outcome add no duplicate rows.
        if (checkPortExistence(ssid, port, usable)) {
            return;
        }
        NetPortBean bean = new NetPortBean();
        bean.setSsid(ssid);
        bean.setPort(port);
        bean.setResult(usable);
        try {
            getDb().save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否存在
     */
    public boolean checkPortExistence(String ssid, int port, boolean usable) {
        boolean exists = false;
        try {
            // All three columns must match, so a row for the opposite outcome of the same port
            // does not count as existing.
            NetPortBean first = getDb().findFirst(Selector.from(NetPortBean.class)
                    .where(NetPortBean.SSID, "=", ssid)
                    .and(NetPortBean.PORT, "=", port)
                    .and(NetPortBean.RESULT, "=", usable));
            exists = first != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * 获取指定网络下可用或不可用的端口
     *
     * @param ssid
     * @return
     */
    public List<Integer> getPorts(String ssid, boolean usable) {
        List<Integer> ports = null;
        try {
            ports = new ArrayList<>();
            List<DbModel> dms = getDb().findDbModelAll(DbModelSelector.from(NetPortBean.class)
                    .select(NetPortBean.PORT)
                    .where(NetPortBean.SSID, "=", ssid)
                    .and(NetPortBean.RESULT, "=", usable));
            // A null model list makes this method return null. An exception returns the list only
            // as far as it was filled, so callers must treat both null and empty as "no ports".
            if (dms == null) {
                return null;
            }
            for (DbModel dm : dms) {
                int port = dm.getInt(NetPortBean.PORT);
                ports.add(port);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ports;
    }

    /**
     * 删除网络对应端口
     *
     * @param ssid
     * @param port
     * @param usable
     */
    public void removePort(String ssid, int port, boolean usable) {
        try {
            // Deletes only rows matching ssid, port and result together, so the row for the
            // opposite outcome of that port is kept.
            getDb().delete(NetPortBean.class, WhereBuilder.b()
                    .expr(NetPortBean.SSID, "=", ssid)
                    .and(NetPortBean.PORT, "=", port)
                    .and(NetPortBean.RESULT, "=", usable));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
