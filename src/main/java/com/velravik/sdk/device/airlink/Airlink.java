/*
 * Wraps native routines in a process-wide singleton and tracks whether the native side has been
 * started. prepare must succeed before stop reaches the native side; start passes the Wi-Fi info
 * bytes on without checking that flag.
 */
package com.velravik.sdk.device.airlink;

public class Airlink {
    private static Airlink mInstance;
    private boolean isPrepared = false;

    private native boolean autoSetWifiInfo(byte[] wifiInfo);

    private native boolean autoStart();

    private native boolean autoStop();

    private native boolean setSendInterval(long interval);

    private Airlink() {
    }

    /**
     * Creates the instance lazily; the class lock makes concurrent first calls share one object.
     */
    public static Airlink getInstance() {
        if (mInstance == null) {
            synchronized (Airlink.class) {
                if (mInstance == null) {
                    mInstance = new Airlink();
                }
            }
        }
        return mInstance;
    }

    private void setPrepared(boolean prepared) {
        this.isPrepared = prepared;
    }

    public boolean isPrepared() {
        return this.isPrepared;
    }

    /**
     * Returns true without a native call once prepared, so repeated calls start the native side
     * only once.
     */
    public boolean prepare() {
        if (isPrepared()) {
            return true;
        }
        setPrepared(autoStart());
        return isPrepared();
    }

    public void setInterval(long interval) {
        setSendInterval(interval);
    }

    public boolean start(byte[] wifiInfo) {
        return autoSetWifiInfo(wifiInfo);
    }

    /**
     * When not prepared, returns false with no native call. Otherwise the flag becomes !stop: a
     * successful stop clears it, and a failed one leaves it set so stop can be retried.
     */
    public boolean stop() {
        int i = 1;
        if (!isPrepared()) {
            return false;
        }
        boolean stop = autoStop();
        if (stop) {
            i = 0;
        }
        setPrepared(i != 0);
        return stop;
    }
}
