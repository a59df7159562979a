/*
 * Singleton wrapper over a native smart-link library that runs one of two mutually exclusive jobs:
 * a local-network device search, or access-point configuration of a device. runState records which
 * job is active. Each start method refuses to run while the other job is active, and when its own
 * job is already running it only replaces the listener without restarting native work. Results
 * arrive through the private errorCallback, configAPSuccess and searchCallback methods, which pass
 * them to the current listeners.
 */
package com.velravik.video.jni;

import android.text.TextUtils;

public class DanaSmartLink {
    static {
        System.loadLibrary("VelravikSmartLink");
    }

    /**
     * Idle, searching and AP-configuring values for runState; at most one job is active at a time.
     */
    private final static int RUN_STATE_IDEL = 0;
    private final static int RUN_STATE_LOCAL_SEARCHING = 1;
    private final static int RUN_STATE_AP_CONFIGING = 2;

    private static volatile DanaSmartLink mInstance = null;

    private SearchCallbackListener mSearchCallBackListener;

    private APConfigListener mAPConfigListener;

    /**
     * Volatile, so the unsynchronized isAPConfiging and isLocalSearching getters see changes made
     * under the lock.
     */
    private volatile int runState = RUN_STATE_IDEL;//默认是空闲状态

    private String mSsid = null;//启动AP配置热点的SSID
    private String mPwd = null;//Ap配置热点密码

    private DanaSmartLink() {

    }

    /**
     * The error code is not inspected: the current state decides which listener hears about it,
     * and the state goes back to idle before the listener is called. An error that arrives while
     * idle is dropped.
     */
    private synchronized void errorCallback(int errorCode) {
        if (runState == RUN_STATE_AP_CONFIGING) {//AP热点配置失败
            runState = RUN_STATE_IDEL;
            if (mAPConfigListener != null)
                mAPConfigListener.onAPConfigError();
        } else if (runState == RUN_STATE_LOCAL_SEARCHING) {
            runState = RUN_STATE_IDEL;
            if (mSearchCallBackListener != null) {
                mSearchCallBackListener.onSearchError();
            }
        }
    }

    /**
     * Success leaves runState unchanged, so AP configuration stays active until stopAPConfigDevice
     * is called.
     */
    private synchronized void configAPSuccess(String udid) {
        if (mAPConfigListener != null)
            mAPConfigListener.onAPConfigSuccess(udid);
    }

    private synchronized void searchCallback(String deviceUID) {
        if (mSearchCallBackListener != null)
            mSearchCallBackListener.onSearchCallback(deviceUID);
    }

    /**
     * Double-checked locking on the class; the volatile field ensures other threads see a fully
     * built instance.
     */
    public static DanaSmartLink getInstance() {
        if (mInstance == null) {
            synchronized (DanaSmartLink.class) {
                if (mInstance == null) {
                    mInstance = new DanaSmartLink();
                }
            }
        }
        return mInstance;
    }


    private void removeAPConfigListener() {
        mAPConfigListener = null;
    }

    private void removeSearchCallbackListener() {
        mSearchCallBackListener = null;
    }

    /**
     * Rejects an empty SSID, a null password or listener, or a running search. Example: if AP
     * configuration is already running, it swaps in the new listener and returns true without
     * passing the new SSID and password to native code. On a fresh start the state changes to
     * configuring only when startAPConfig returns 0.
     */
    public synchronized boolean startAPConfigDevice(String ssid, String pwd, APConfigListener APconfigListener) {//启动局域网设备的AP热点配置功能
        if (TextUtils.isEmpty(ssid) || pwd == null || APconfigListener == null || runState == RUN_STATE_LOCAL_SEARCHING)//来自搜索设备的并发错误
            return false;
        setAPConfigListener(APconfigListener);
        if (runState == RUN_STATE_AP_CONFIGING)//如果在ap配置状态再次调用该函数时不在调用底层ap配置函数，只在启动的时候才去调用底层的ap配置函数
            return true;
        mSsid = ssid;
        mPwd = pwd;
        int startStatus = startAPConfig(ssid, pwd);
        if (startStatus == 0)
            runState = RUN_STATE_AP_CONFIGING;
        return startStatus == 0 ? true : false;
    }


    /**
     * Fails only while a search is active; from idle it still calls stopAPConfig. The AP listener
     * is kept, whereas stopSearchDevices clears the search listener.
     */
    public synchronized boolean stopAPConfigDevice() {//停止局域网设配的AP热点配置功能
        if (runState == RUN_STATE_LOCAL_SEARCHING)//来自搜索设备的并发错误
            return false;
        stopAPConfig();
        mSsid = null;
        mPwd = null;
        runState = RUN_STATE_IDEL;
        return true;
    }

    private void setAPConfigListener(APConfigListener listener) {
        this.mAPConfigListener = listener;
    }

    private void setSearchCallbackListener(SearchCallbackListener listener) {
        this.mSearchCallBackListener = listener;
    }

    public interface APConfigListener {

        public void onAPConfigSuccess(String deviceID);

        public void onAPConfigError();
    }

    public boolean isAPConfiging() {
        return runState == RUN_STATE_AP_CONFIGING;
    }

    public boolean isLocalSearching() {
        return runState == RUN_STATE_LOCAL_SEARCHING;
    }

    public interface SearchCallbackListener {

        public void onSearchCallback(String deviceID);

        public void onSearchError();
    }

    /**
     * Works like startAPConfigDevice: a null listener or active AP configuration fails, an active
     * search only replaces the listener, and a native result of 0 changes the state to searching.
     */
    public synchronized boolean startSearchDevices(SearchCallbackListener listener) {
        if (listener == null || runState == RUN_STATE_AP_CONFIGING)
            return false;
        setSearchCallbackListener(listener);
        if (runState == RUN_STATE_LOCAL_SEARCHING)//如果是局域网搜索，只需要把listener对象重新注册就OK了
            return true;
        int startSearchStatus = startSearch();
        if (startSearchStatus == 0)//底层返回启动成功
            runState = RUN_STATE_LOCAL_SEARCHING;
        return startSearchStatus == 0 ? true : false;
    }


    /**
     * Clears the listener after stopping native search, so a later searchCallback finds no
     * listener and reports nothing.
     */
    public synchronized boolean stopSearchDevices() {
        if (runState == RUN_STATE_AP_CONFIGING)//来自配置热点的并发错误
            return false;
        stopSearch();
        removeSearchCallbackListener();
        runState = RUN_STATE_IDEL;
        return true;
    }

    private native int startAPConfig(final String ssid, final String pwd);//启动配置热点功能

    private native int stopAPConfig();//停止配置热点功能

    private native int startSearch();//启动设备局域网搜索功能

    private native int stopSearch();//停止设备局域网搜索功能
}
