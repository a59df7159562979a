/*
 * Serves as the entry point for port detection: a lazily created singleton that hands out
 * detection tasks per ssid and reads cached usable ports. Each public method calls tryLoad first,
 * which fetches the task executor and the shared cache on demand. Because of this the manager
 * works again after clear has dropped both.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortManager {

    /**
     * Returned in place of a port when none could be chosen or detected.
     */
    public static final int ERROR_PORT = -1;
    private static volatile NetPortManager INSTANCE = null;

    private NetPortCache mCache;
    private ExecutorService mExecutor;

    private NetPortManager() {
    }

    /**
     * 获得实例
     */
    public static NetPortManager get() {
        if (INSTANCE == null) {
            synchronized (NetPortManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetPortManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 回收单例实例
     */
    public static void recycle() {
        if (INSTANCE != null) {
            INSTANCE.clear();
        }
        INSTANCE = null;
    }

    /**
     * 清理资源
     */
    public synchronized void clear() {
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
        }
        mExecutor = null;
        NetPortCache.recycle();
        mCache = null;
    }

    /**
     * 获得一个可用端口
     */
    public int getUsablePort(String ssid) {
        tryLoad();
        List<Integer> list = mCache.getUsablePorts(ssid);
        // With no usable port cached, this returns the first default HTTPS port, never ERROR_PORT.
        return list == null || list.isEmpty() ? NetportConstant.DEFAULT_HTTPS_PORTS[0] : list.get(0);
    }

    /**
     * 获得当前所有可用端口（耗时操作）
     */
    public List<Integer> getUsablePorts(String ssid) {
        tryLoad();
        return mCache.getUsablePorts(ssid);
    }

    /**
     * 创建一个监测任务（如果正在进行中，那么会取到正在进行的任务）
     */
    public NetPortTask newTask(Request request, String ssid) {
        if (request == null) {
            throw new NullPointerException("null request");
        }
        tryLoad();
        // Locking the manager makes the check and the put one step, so concurrent newTask calls
        // for one ssid do not each create a task. When a task already exists, it is returned and
        // the given request is ignored.
        synchronized (this) {
            NetPortTask task;
            if (mCache.containsTask(ssid)) {
                task = mCache.getTask(ssid);
            } else {
                task = new NetPortTask(request, ssid, mCache, mExecutor);
                mCache.putTask(ssid, task);
            }
            return task;
        }
    }

    private void tryLoad() {
        if (mExecutor == null) mExecutor = ExecutorFactory.taskExecutor();
        if (mCache == null) mCache = NetPortCache.get();
    }
}
