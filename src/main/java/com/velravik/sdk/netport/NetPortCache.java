/*
 * Keeps per-ssid port outcomes in two layers: an LRU map of NetPortEntity objects, and an optional
 * database helper. It also keeps a small LRU pool of detection tasks keyed by ssid. Recording a
 * port on one side, usable or failed, adds it there and removes it from the other side, so after
 * each such call the port sits on only one side in that layer. Reads try memory first and fall
 * back to disk. The disk layer exists only once startDiskCache receives a non-null context.
 */
package com.velravik.sdk.netport;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.List;

class NetPortCache {

    /**
     * Built lazily by get with double-checked locking; volatile so another thread never sees a
     * partly constructed instance.
     */
    private static volatile NetPortCache INSTANCE = null;
    private NetPortDbHelper mNetPortDbHelper;
    private LruCache<String, NetPortEntity> mLruCache;
    private LruCache<String, NetPortTask> mTaskPool;

    private NetPortCache() {
        // Passing null leaves the helper unset, so disk reads return null and disk writes are
        // skipped until startDiskCache supplies a context.
        init(null);
    }

    /**
     * 获得单例示例
     *
     * @return
     */
    public static NetPortCache get() {
        if (INSTANCE == null) {
            synchronized (NetPortCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 回收单例实例
     */
    public static void recycle() {
        // Clears both port layers and drops the instance, so the next get builds a new cache with
        // empty memory and no disk layer.
        if (INSTANCE != null) {
            INSTANCE.clear();
            INSTANCE = null;
        }
    }

    /**
     * Writes the failed row first and then deletes any usable row for the same ssid and port, so
     * disk does not list the port on both sides.
     */
    public void addFailedPortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, false);
            mNetPortDbHelper.removePort(ssid, port, true);
        }
    }

    public void addFailedPortInMem(String ssid, int port) {
        addPortsInMem(ssid, port, false);
        removePortInMem(ssid, port, true);
    }

    private void addPortsInMem(String ssid, int port, boolean usable) {
        NetPortEntity ede = mLruCache.get(ssid);
        if (ede == null) {
            ede = new NetPortEntity();
            ede.setSsid(ssid);
            mLruCache.put(ssid, ede);
        }
        List<Integer> list = usable ? ede.getUsablePorts() : ede.getUnusablePorts();
        if (list != null && !list.contains(port)) {
            list.add(port);
        }
    }

    public void addUsablePortInDisk(String ssid, int port) {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.addPort(ssid, port, true);
            mNetPortDbHelper.removePort(ssid, port, false);
        }
    }

    public void addUsablePortInMem(String ssid, int port) {
        addPortsInMem(ssid, port, true);
        removePortInMem(ssid, port, false);
    }

    /**
     * 清除数据库和内存中的数据
     */
    public void clear() {
        if (mNetPortDbHelper != null) {
            mNetPortDbHelper.close();
            mNetPortDbHelper = null;
        }
        if (mLruCache != null) {
            mLruCache.evictAll();
            mLruCache = null;
        }
    }

    public boolean containsTask(String ssid) {
        return getTask(ssid) != null;
    }

    /**
     * 获取不可用的端口
     *
     * @param ssid
     * @return
     */
    public List<Integer> getFailedPorts(String ssid) {
        List<Integer> failedPortsInMem = getFailedPortsInMem(ssid);
        // Falls back to disk only when memory holds no failed ports for the ssid; unlike the
        // usable path, failed ports read from disk are not copied into memory.
        return NetPortUtil.isListEmpty(failedPortsInMem) ? getFailedPortsInDisk(ssid) : failedPortsInMem;
    }

    /**
     * 在内存中检索任务
     *
     * @param ssid
     * @return
     */
    public NetPortTask getTask(String ssid) {
        return mTaskPool.get(ssid);
    }

    /**
     * 优先从内存中读取可用端口，如果没有，从磁盘中读取
     *
     * @param ssid
     * @return
     */
    public List<Integer> getUsablePorts(String ssid) {
        List<Integer> list = getUsablePortsInMem(ssid);
        if (NetPortUtil.isListEmpty(list)) {
            // Example: memory is empty and disk returns [443, 8443]. Each port is added to memory
            // through addUsablePortInMem, which also drops it from the failed side. The disk list
            // object itself is returned.
            list = getUsablePortsInDisk(ssid);
            if (!NetPortUtil.isListEmpty(list)) {
                for (Integer port : list) {
                    addUsablePortInMem(ssid, port);
                }
            }
        }
        return list;
    }

    /**
     * 缓存任务
     *
     * @param ssid
     * @param task
     */
    public void putTask(String ssid, NetPortTask task) {
        // An empty ssid or a null task is ignored without error, and a second put for the same
        // ssid replaces the earlier task.
        if (!TextUtils.isEmpty(ssid) && task != null) {
            mTaskPool.put(ssid, task);
        }
    }

    public void removeTask(String ssid) {
        mTaskPool.remove(ssid);
    }

    public void startDiskCache(Context context) {
        if (context != null) {
            if (mNetPortDbHelper == null) {
                mNetPortDbHelper = new NetPortDbHelper(context);
            }
        }
    }

    private List<Integer> getFailedPortsInDisk(String ssid) {
        return mNetPortDbHelper != null ? mNetPortDbHelper.getPorts(ssid, false) : null;
    }

    private List<Integer> getFailedPortsInMem(String ssid) {
        NetPortEntity ede = mLruCache.get(ssid);
        return ede == null ? null : ede.getUnusablePorts();
    }

    private List<Integer> getUsablePortsInDisk(String ssid) {
        return mNetPortDbHelper == null ? null : mNetPortDbHelper.getPorts(ssid, true);
    }

    private List<Integer> getUsablePortsInMem(String ssid) {
        NetPortEntity ede = mLruCache.get(ssid);
        return ede == null ? null : ede.getUsablePorts();
    }

    private void init(Context context) {
        // LruCache counts each entry as size 1 by default, so at most 19 ssids and 10 tasks are
        // kept and the least recently used entry is evicted beyond that.
        mLruCache = new LruCache<>(19);
        mTaskPool = new LruCache<>(10);
        if (context != null) {
            mNetPortDbHelper = new NetPortDbHelper(context);
        }
    }

    private void removePortInMem(String ssid, int port, boolean usable) {
        NetPortEntity ede = mLruCache.get(ssid);
        if (ede == null) {
            ede = new NetPortEntity();
            ede.setSsid(ssid);
            mLruCache.put(ssid, ede);
        }
        List<Integer> list = usable ? ede.getUsablePorts() : ede.getUnusablePorts();
        // Removes by index because list.remove(port) with an int would be read as an index, not as
        // the Integer element.
        if (!NetPortUtil.isListEmpty(list) && list.contains(port)) {
            int i = list.indexOf(port);
            list.remove(i);
        }
    }
}
