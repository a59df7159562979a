/*
 * Reports video playback events as in-process local broadcasts with action ACTION_VIDEO_TIME, each
 * carrying an integer type extra and a string tag extra. The type code combines a source with a
 * phase: live is 0 to 2, cloud 3 to 5 and SD card 6 to 8, each ordered start, playing, stop.
 * reportVideoState dispatches a player state and a UniqueId to one of the nine report calls. A
 * receiver registered with LocalBroadcastManager for that action reads the two extras.
 */
package com.velravik.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

public class AnalysisSentter {

    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";

    /**
     * Each code is the source index times three plus the phase, e.g. cloud playing is 1 * 3 + 1 =
     * 4.
     */
    private static final int TYPE_LIVE_VIDEO_START = 0;
    private static final int TYPE_LIVE_VIDEO_PLAYING = 1;
    private static final int TYPE_LIVE_VIDEO_STOP = 2;

    private static final int TYPE_CLOUD_VIDEO_START = 3;
    private static final int TYPE_CLOUD_VIDEO_PLAYING = 4;
    private static final int TYPE_CLOUD_VIDEO_STOP = 5;

    private static final int TYPE_SD_VIDEO_START = 6;
    private static final int TYPE_SD_VIDEO_PLAYING = 7;
    private static final int TYPE_SD_VIDEO_STOP = 8;

    /**
     * Receivers must register for this exact action string; it is the only action the report
     * methods here send.
     */
    public static final String ACTION_VIDEO_TIME = "Video_Time_Analytics";
    public static final String ACTION_OTHER_TIME = "Other_Time_Analytics";


    /**
     * Each report method builds a fresh Intent and sends it through the context's
     * LocalBroadcastManager, so delivery stays inside this app process and the tag is passed
     * unchanged.
     */
    public static void reportStartSdCardVideo(Context context, String tag) {
        Intent intent = new Intent(AnalysisSentter.ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportSdVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportSdVideoStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE,TYPE_SD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Live start uses type 0; the live methods share the same extras layout as the SD card ones
     * above.
     */
    public static void reportStartLiveVideo(Context context, String tag) {
        Intent intent = new Intent(AnalysisSentter.ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE,TYPE_LIVE_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void reportLiveVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportLiveStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportStartCloudVideo(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportCloudVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportCloudVideoStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Picks the source from the runtime type of tag: device, multi-channel and single-channel ids
     * count as live, CloudId as cloud, and SdId as SD card. Any other state, any other UniqueId
     * subtype, or a null tag sends nothing, since instanceof is false for null. The tag extra is
     * tag.toString().
     */
    public static void reportVideoState(Context context, UniqueId tag, MediaState state) {
        if (state == MediaState.STARTED) {
            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber
                    || tag instanceof UniqueId.ChannelNumber) {
                reportStartLiveVideo(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                reportStartCloudVideo(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                reportStartSdCardVideo(context, tag.toString());
            }
        } else if (state == MediaState.STOPPED) {
            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber
                    || tag instanceof UniqueId.ChannelNumber) {
                reportLiveStop(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                reportCloudVideoStop(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                reportSdVideoStop(context, tag.toString());
            }
        } else if (state == MediaState.RUNNING) {
            if (tag instanceof UniqueId.DeviceId || tag instanceof UniqueId.MultiChannelNumber
                    || tag instanceof UniqueId.ChannelNumber) {
                reportLiveVideoLoaded(context, tag.toString());
            } else if (tag instanceof UniqueId.CloudId) {
                reportCloudVideoLoaded(context, tag.toString());
            } else if (tag instanceof UniqueId.SdId) {
                reportSdVideoLoaded(context, tag.toString());
            }
        }
    }
}
