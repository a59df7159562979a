/*
 * Tracks traffic for one id by feeding each reported byte delta into four TrafficMonitor
 * instances, one each for the second, minute, hour and day units, and reads them back by unit. The
 * constructor creates the monitors once and keeps them in a list whose order is fixed, and the
 * getters pick a monitor by its index in that list. startMonitor runs a one-second RxJava timer on
 * the Android main thread. Each tick reports the formatted per-second value to a listener and then
 * clears all four monitors. stopMonitor cancels the timer and clears them again.
 */
package com.velravik.video.controller;

import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

public class TrafficMonitorHelper {

    private static final String TAG = "TrafficMonitorHelper";

    /**
     * The order is second, minute, hour, day. getTrafficStat and getTrafficStatNow rely on indexes
     * 0 to 3 following this order.
     */
    private ArrayList<TrafficMonitor> monitors;
    private Context mCtx;
    private String mId;
    /**
     * Null while no timer runs. startMonitor creates a timer only when this is null, so a repeated
     * call replaces just the listener.
     */
    private Subscription mSubscribe;
    private OnTrafficMonitorListener mOnTrafficListener;

    public TrafficMonitorHelper(Context context, String id) {
        mCtx = context;
        mId = id;
        registerMonitor(id);
    }

    private void addTrafficStat(TrafficMonitor monitor, long delta, long milseconds) {
        monitor.addTrafficStat(delta, milseconds);
    }

    public static TrafficMonitorHelper newTrafficMonitorHelper(Context context, String id) {
        return new TrafficMonitorHelper(context, id);
    }

    /**
     * The order of these adds fixes the indexes the getters use, so reordering them changes which
     * unit each getter returns.
     */
    private void registerMonitor(String id) {
        monitors = new ArrayList<>();

        monitors.add(generateSecondMonitor(id));
        monitors.add(generateMinuteMonitor(id));
        monitors.add(generateHourMonitor(id));
        monitors.add(generateDayMonitor(id));
    }

    /**
     * Picks the largest 1024-based unit the size reaches and formats it with two decimals. For
     * example, 1536 gives 1536 / 1024 = 1.5, printed as "1.50KB", and 512 gives "512.00B". Zero
     * returns "0B" without formatting.
     */
    public static String sizeConverter(long sourceSize) {
        // #.00: two decimal places
        DecimalFormat df = new DecimalFormat("#.00");
        String resultSize = "0B";

        if (sourceSize != 0) {
            if (sourceSize < 1024) {
                double trafficStat = (double) sourceSize;
                // B
                resultSize = df.format(trafficStat) + "B";
            } else if (sourceSize < (1L << 20)) {
                double trafficStat = ((double) sourceSize) / 1024;
                // KB
                resultSize = df.format(trafficStat) + "KB";
            } else if (sourceSize < (1L << 30)) {
                // MB
                double trafficStat = ((double) sourceSize) / (1L << 20);
                resultSize = df.format(trafficStat) + "MB";
            } else {
                // GB
                double trafficStat = ((double) sourceSize) / (1L << 30);
                resultSize = df.format(trafficStat) + "GB";
            }
        }
        return resultSize;
    }

    /**
     * Every delta goes to all four monitors, so each unit counts the same bytes.
     */
    public void addTrafficStat(long delta, long milseconds) {
        for (TrafficMonitor monitor : monitors) {
            addTrafficStat(monitor, delta, milseconds);
        }
    }

    public void cleanTrafficStat() {
        for (TrafficMonitor monitor : monitors) {
            monitor.cleanTrafficStat();
        }
    }

    public TrafficMonitor generateDayMonitor(String id) {
        return TrafficMonitor.get(id, TrafficMonitor.Unit.DAY);
    }

    public TrafficMonitor generateHourMonitor(String id) {
        return TrafficMonitor.get(id, TrafficMonitor.Unit.HOUR);
    }

    public TrafficMonitor generateMinuteMonitor(String id) {
        return TrafficMonitor.get(id, TrafficMonitor.Unit.MINUTE);
    }

    public TrafficMonitor generateSecondMonitor(String id) {
        return TrafficMonitor.get(id, TrafficMonitor.Unit.SECOND);
    }

    /**
     * The suffix is "/S" whichever unit is passed.
     */
    public String getPrettyTrafficStat(TrafficMonitor.Unit unit) {
        return sizeConverter(getTrafficStat(unit)) + "/S";
    }

    /**
     * A unit that matches no case leaves the result at 0.
     */
    public long getTrafficStat(TrafficMonitor.Unit unit) {
        long trafficStat = 0;
        switch (unit) {
            case SECOND:
                trafficStat = monitors.get(0).getTrafficStat();
                break;
            case MINUTE:
                trafficStat = monitors.get(1).getTrafficStat();
                break;
            case HOUR:
                trafficStat = monitors.get(2).getTrafficStat();
                break;
            case DAY:
                trafficStat = monitors.get(3).getTrafficStat();
                break;
        }
        return trafficStat;
    }

    /**
     * Uses the same index mapping as getTrafficStat but reads each monitor's getTrafficStatNow
     * value.
     */
    public long getTrafficStatNow(TrafficMonitor.Unit unit) {
        long trafficStat = 0;
        switch (unit) {
            case SECOND:
                trafficStat = monitors.get(0).getTrafficStatNow();
                break;
            case MINUTE:
                trafficStat = monitors.get(1).getTrafficStatNow();
                break;
            case HOUR:
                trafficStat = monitors.get(2).getTrafficStatNow();
                break;
            case DAY:
                trafficStat = monitors.get(3).getTrafficStatNow();
                break;
        }
        return trafficStat;
    }

    public interface OnTrafficMonitorListener {
        void onTrafficStatistics(String id, String rate);
    }

    /**
     * The first tick comes after one second and the rest follow every second. Each tick reports
     * the second-unit value under mId from construction, not under this argument, then calls
     * cleanTrafficStat on every monitor.
     */
    public void startMonitor(String id, OnTrafficMonitorListener listener) {
        this.mOnTrafficListener = listener;
        if (mSubscribe == null) {
            mSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (mOnTrafficListener != null) {
                                        mOnTrafficListener.onTrafficStatistics(mId, getPrettyTrafficStat(TrafficMonitor.Unit.SECOND));
                                    }
                                    cleanTrafficStat();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors are only logged, and after onError the timer emits no
                                    // further ticks.
                                    Log.e(TAG, "e:" + throwable.getMessage());
                                }
                            }
                    );
        }

    }


    /**
     * Clearing the listener first means a tick already queued on the main thread reports nothing.
     * Nulling the subscription lets a later startMonitor create a new timer.
     */
    public void stopMonitor(String id) {
        mOnTrafficListener = null;
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = null;
        if (monitors != null) {
            for (TrafficMonitor monitor : monitors) {
                monitor.cleanTrafficStat();
            }
        }
    }
}
