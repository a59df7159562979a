/*
 * Drives record browsing and playback setup for one device, both for cloud storage and for the
 * device's SD card. Callers run setId first, which loads the device from DeviceCache and allocates
 * the lists for the data type. The public methods then start RxJava chains that send the request
 * on a new thread, handle the results on the Android main thread and report through
 * onCallbackListener. Each cloud record-list request first makes a device-server lookup whose
 * result is ignored, and the record list or play info is fetched after it. SD listings are paged
 * from the device in seconds, clipped to a one-day window and turned into millisecond
 * CloudRecordInfo entries.
 */
package com.velravik.video.device.model.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.AchieveType;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.util.CloudHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class CloudSDControlManager extends ControlManager {

    /**
     * Start of the latest request. It is in milliseconds when set by getDeviceService and in
     * seconds in the SD paths, where it also serves as the next page's last_time cursor.
     */
    private long timestamp;

    /**
     * Bounds of the SD day window in seconds. getSDRecordList(long, int) sets them before paging
     * starts and the paging chain reads them; the cloud path uses its own millisecond locals
     * instead.
     */
    private long startDayTime;
    private long endDayTime;

    /**
     * Play entries for the current cloud request. It is allocated only for CLOUD and CLOUD_SINGLE,
     * and the same list is cleared and refilled on each fetch.
     */
    private List<CloudRecordPlayInfo> cloudRecordPlayInfoList;
    private List<SdRecord> sdRecordList;
    /**
     * Raw entries of the current SD page only; it is cleared at the start of every page request.
     */
    private ArrayList<RecordInfo> recordInfoList;
    /**
     * Accumulated output of both cloud and SD listings, handed whole to onRecordListCallback. Only
     * the public list methods clear it, so SD pages add to it across recursive page requests.
     */
    private ArrayList<CloudRecordInfo> cloudRecordInfoList;

    private CloudRecordDevice cloudRecordDevice;
    /**
     * Set true as soon as a device-server lookup starts, whether or not the lookup succeeds; once
     * it is set, play-info requests skip the lookup. Nothing in this class resets it.
     */
    private boolean isHasGetDeviceServers;

    public CloudSDControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
        videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    /**
     * Fetches cloud records for a channel, clips each one to the millisecond window [startDayTime,
     * endDayTime] and appends it to cloudRecordInfoList. The list is reported on completion and
     * also on error, so a failed request still yields whatever was gathered, possibly an empty
     * list.
     */
    private void getCloudRecordList(final long timestamp, final long startDayTime, final long endDayTime, final int channel) {

        // observeOn comes before flatMap, so the flattening and every onNext run on the Android
        // main thread.
        Velravik.get().getCloudService().getCloudRecordList(1, id, channel, timestamp, 1, 65535)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudRecordListResult, Observable<CloudRecord>>() {
                    @Override
                    public Observable<CloudRecord> call(GetCloudRecordListResult getCloudRecordListResult) {
                        List<CloudRecord> cloudRecordList = getCloudRecordListResult.getCloudRecordList();
                        // A null list ends the chain with an error, which reports the list
                        // unchanged.
                        if (cloudRecordList == null) {
                            return Observable.error(new Throwable());
                        }
                        return Observable.from(cloudRecordList);
                    }
                })
                .subscribe(new Subscriber<CloudRecord>() {
                    @Override
                    public void onCompleted() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onRecordListCallback(cloudRecordInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onRecordListCallback(cloudRecordInfoList);
                        }
                    }

                    @Override
                    public void onNext(CloudRecord cloudRecord) {

                        CloudRecordInfo cloudRecordInfo = new CloudRecordInfo();

                        //判断startTime是否早于当天
                        if (cloudRecord.getStartTime() < startDayTime) {
                            // A record that starts before the window but reaches into it is
                            // clipped to begin at startDayTime. For example, a record starting one
                            // hour early with a length of 10800000 ms becomes 10800000 - 3600000 =
                            // 7200000 ms long.
                            if (cloudRecord.getStartTime() + cloudRecord.getLength() >= startDayTime) {
                                //判断跨天
                                if (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime) {
                                    // A record spanning the whole window is set to exactly one
                                    // day, 86400000 ms.
                                    cloudRecord.setStartTime(startDayTime);
                                    cloudRecord.setLength(86400000);
                                } else {
                                    cloudRecord.setLength(cloudRecord.getLength() - (startDayTime - cloudRecord.getStartTime()));
                                    cloudRecord.setStartTime(startDayTime);
                                }
                            } else {
                                // Records that end before the window starts are dropped.
                                return;
                            }
                        } else if (cloudRecord.getStartTime() <= endDayTime) {
                            //判断是否到了下一天
                            if (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime) {
                                // A record that starts inside the window but runs past its end is
                                // cut to endDayTime minus its start.
                                cloudRecord.setLength(endDayTime - cloudRecord.getStartTime());
                            }
                        } else {
                            // Records that start after the window are dropped.
                            return;
                        }

                        cloudRecordInfo.setStartTime(cloudRecord.getStartTime());
                        cloudRecordInfo.setTimeLen(cloudRecord.getLength());
                        // Any type other than PLAN is reported as an alert record.
                        cloudRecordInfo.setRecordType(cloudRecord.getType() == CloudRecordType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);

                        cloudRecordInfoList.add(cloudRecordInfo);
                    }
                });

    }

    /**
     * Loads playback segments starting at startTime into cloudRecordPlayInfoList. On completion it
     * wraps them with the cached device in a new cloudRecordDevice and reports success with code
     * 0. The list is cleared before the request, so entries from an earlier request are dropped.
     */
    private void getCloudRecordPlayInfoAfter(long startTime, int channel) {

        cloudRecordPlayInfoList.clear();

        Velravik.get().getCloudService().getCloudRecordPlayInfo(1, id, channel, startTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudRecordPlayInfoResult, Observable<CloudRecordPlayInfo>>() {
                    @Override
                    public Observable<CloudRecordPlayInfo> call(GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
                        return Observable.from(getCloudRecordPlayInfoResult.getCloudRecordPlayInfoList());
                    }
                })
                .subscribe(new Subscriber<CloudRecordPlayInfo>() {
                    @Override
                    public void onCompleted() {
                        cloudRecordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudRecordStartCallback(true, 0, cloudRecordDevice);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Every error reaches the listener; non-platform errors carry code 0. The
                        // device passed is the one from the last successful load, or null if there was none.
                        if (onCallbackListener != null) {
                            int platformErrorCode = e instanceof PlatformApiError ? ((PlatformApiError) e).getPlatformErrorCode() : 0;
                            onCallbackListener.onCloudRecordStartCallback(false, platformErrorCode, cloudRecordDevice);
                        }

                        Log.d("", "");

                    }

                    @Override
                    public void onNext(CloudRecordPlayInfo cloudRecordPlayInfo) {
                        // Each segment's id is built from the device id and the segment's start
                        // time, in the same way that pushMsg2CloudRecordPlayInfo uses the
                        // message's create time.
                        cloudRecordPlayInfo.setId(id + cloudRecordPlayInfo.getStartTime());
                        cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
                    }
                });

    }

    /**
     * Builds a fresh command descriptor of type IPC with the NORMAL live type, taking name and
     * password from the device's own descriptor. The device must therefore have been set by setId.
     */
    @NonNull
    private CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name(device.getCmdDeviceInfo().getDevice_name());
        cmdDeviceInfo.setDevice_pass(device.getCmdDeviceInfo().getDevice_pass());
        return cmdDeviceInfo;
    }

    /**
     * Runs the device-server lookup for this id and then continues with either the record list or
     * the play info. The continuation is the same on completion and on error, and the lookup
     * result is not used, so a failed lookup never blocks the fetch.
     */
    private void getDeviceService(final long timestamp, final boolean isGetCloudRecord, final int channel) {

        // The flag is set before the request is sent, so later play-info calls skip the lookup
        // even if this one fails.
        isHasGetDeviceServers = true;

        CloudSDControlManager.this.timestamp = timestamp;

        // The cloud window is one day in milliseconds, 86400 * 1000 = 86400000 after timestamp. It
        // is a local and leaves the SD endDayTime field untouched.
        final long endDayTime = timestamp + 86400 * 1000;

        Velravik.get().getCloudService().getDeviceServers(2, Arrays.asList(id))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceServersResult>() {
                    @Override
                    public void onCompleted() {
                        if (isGetCloudRecord) {
                            // timestamp serves both as the query time and as the window start.
                            getCloudRecordList(timestamp, timestamp, endDayTime, channel);
                        } else {
                            getCloudRecordPlayInfoAfter(timestamp, channel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isGetCloudRecord) {
                            getCloudRecordList(timestamp, timestamp, endDayTime, channel);
                        } else {
                            getCloudRecordPlayInfoAfter(timestamp, channel);
                        }
                    }

                    @Override
                    public void onNext(GetDeviceServersResult getDeviceServersResult) {

                    }
                });

    }

    /**
     * Requests one SD page of up to 30 records from startTime, given in milliseconds and sent in
     * seconds as last_time. It converts the in-window records to CloudRecordInfo entries.
     * startDayTime and endDayTime must already be set by getSDRecordList(long, int).
     */
    private void getSdRecordList(long startTime, final int channel) {

        // Only the current page is kept here, while results accumulate in cloudRecordInfoList.
        recordInfoList.clear();

        timestamp = startTime / (long) 1000;

        RecordListRequest request = new RecordListRequest();
        request.setCh_no(channel);
        request.setGet_num(30);
        request.setGet_type(1);
        request.setLast_time(timestamp);

        CmdDeviceInfo cmdDeviceInfo = getCmdDeviceInfo();

        Velravik.get().getDeviceSdk().command().recordList(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<RecordListResponse, Observable<RecordInfo>>() {
                    @Override
                    public Observable<RecordInfo> call(RecordListResponse recordListResponse) {

                        // Copies the page into recordInfoList synchronously, before the checks
                        // below read it.
                        Observable.from(recordListResponse.getRec_lists()).subscribe(new Action1<RecordInfo>() {
                            @Override
                            public void call(RecordInfo recordInfo) {
                                recordInfoList.add(recordInfo);
                            }
                        });

                        if (recordInfoList != null && recordInfoList.size() != 0) {
                            // Another page can be needed only when the page's last record starts
                            // before the window end.
                            if (recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime) {

                                long startTime = recordInfoList.get(recordInfoList.size() - 1).getStart_time();

                                // a full page that ends within the day: keep it and fetch the next page
                                if (recordInfoList.get(recordInfoList.size() - 1).getLength() + startTime <= endDayTime && recordInfoList.size() >= 30) {

                                    for (RecordInfo recordInfo : recordInfoList) {

                                        // Records of zero or negative length are skipped.
                                        if (recordInfo.getLength() > 0) {

                                            // Records that end before the window are skipped, and
                                            // records overlapping its start are clipped to begin
                                            // at startDayTime.
                                            if (recordInfo.getStart_time() < startDayTime) {
                                                if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                    continue;
                                                }
                                                recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                                recordInfo.setStart_time(startDayTime);
                                                // Seconds become milliseconds for CloudRecordInfo,
                                                // with start and length each multiplied by 1000.
                                                CloudRecordInfo cloudRecordInfo = new CloudRecordInfo(id, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()));
                                                cloudRecordInfoList.add(cloudRecordInfo);

                                            } else {
                                                CloudRecordInfo cloudRecordInfo = new CloudRecordInfo(id, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()));
                                                cloudRecordInfoList.add(cloudRecordInfo);

                                            }

                                        }
                                    }

                                    // The next page starts one second after the last record ends.
                                    // A last record starting at S+5000 with length 600 gives the
                                    // cursor S+5601, which is requested as (S+5601)*1000 ms.
                                    timestamp = (recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength()) + 1;

                                    if (timestamp < endDayTime) {
                                        // The recursive call sends the next request. This page's
                                        // chain then ends in its error handler, which only logs
                                        // and does not call onRecordListCallback.
                                        getSdRecordList(timestamp * 1000, channel);
                                        return Observable.error(new Throwable());
                                    }

                                    return null;
                                }

                            }

                            // On a final page (short, or with its last record ending past the
                            // window), each record that starts before endDayTime and has positive
                            // length is clipped on both sides and added.
                            for (int i = 0; i < recordInfoList.size(); i++) {

                                if (recordInfoList.get(i).getStart_time() < endDayTime && recordInfoList.get(i).getLength() > 0) {

                                    RecordInfo recordInfo2 = recordInfoList.get(i);

                                    if (recordInfo2.getStart_time() < startDayTime) {

                                        if (recordInfo2.getStart_time() + recordInfo2.getLength() < startDayTime) {
                                            continue;
                                        }

                                        if (recordInfo2.getStart_time() + recordInfo2.getLength() < endDayTime) {
                                            recordInfo2.setLength((int) (recordInfo2.getLength() - (startDayTime - recordInfo2.getStart_time())));
                                            recordInfo2.setStart_time(startDayTime);
                                        } else {
                                            // A record that covers the whole window becomes one
                                            // full day of 86400 seconds starting at startDayTime.
                                            recordInfo2.setLength(86400);
                                            recordInfo2.setStart_time(startDayTime);
                                        }

                                    } else {

                                        if (recordInfo2.getStart_time() + recordInfo2.getLength() > endDayTime) {
                                            // A record running past the window is cut at its end:
                                            // start S+86000 with length 1000 becomes length 400
                                            // when endDayTime is S+86400.
                                            recordInfo2.setLength((int) (endDayTime - recordInfo2.getStart_time()));
                                        }

                                    }

                                    CloudRecordInfo cloudRecordInfo = new CloudRecordInfo(id, 1, recordInfo2.getStart_time() * 1000, recordInfo2.getLength() * 1000, RecordType.getType(recordInfo2.getRecord_type()));
                                    cloudRecordInfoList.add(cloudRecordInfo);

                                }
                            }

                        }

                        return null;
                    }
                })
                .subscribe(new Subscriber<RecordInfo>() {
                    @Override
                    public void onCompleted() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onRecordListCallback(cloudRecordInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the one used to end a page that triggered the next
                        // request, are only logged.
                        Log.d("", "");
                    }

                    @Override
                    public void onNext(RecordInfo recordInfo) {
                    }
                });

    }

    /**
     * Builds one play entry from a push message's record path. The path must already lack the
     * scheme and must contain a '.' before its first '/', otherwise the substring calls throw. The
     * text before the first dot is the bucket, the text between it and the first slash is the
     * host, and the rest is the path: 'a.b.c/d/e' gives bucket 'a', host 'b.c' and path 'd/e'.
     */
    @NonNull
    private CloudRecordPlayInfo pushMsg2CloudRecordPlayInfo(PushMsg msg) {

        String recordPath = msg.getRecordPath();

        // Any ':8080' is removed so that the port does not end up in host.
        if (recordPath.contains(":8080")) {
            recordPath = recordPath.replace(":8080", "");
        }

        int i = recordPath.indexOf(".");
        String bucket = recordPath.substring(0, i);
        i = i + 1;
        int j = recordPath.indexOf("/");
        String host = recordPath.substring(i, j);
        String path = recordPath.substring(j + 1);

        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
        cloudRecordPlayInfo.setBucket(bucket);
        cloudRecordPlayInfo.setHost(host);
        cloudRecordPlayInfo.setPath(path);

        // A path containing 'clips' gets the current time as start and a fixed length of 8000, and
        // offset 16 when the message gives no length.
        if (path.contains("clips")) {

            if (msg.getRecordTimeLen() == 0) {
                cloudRecordPlayInfo.setOffset(16);
            } else {
                cloudRecordPlayInfo.setOffset(msg.getRecordTimeLen());
            }

            cloudRecordPlayInfo.setStartTime(System.currentTimeMillis());
            cloudRecordPlayInfo.setTimeLen(8000);

        } else {
            cloudRecordPlayInfo.setOffset(msg.getRecordTimeLen());
        }

        // The id is built from the device id and the message's create time.
        cloudRecordPlayInfo.setId(id + msg.getCreateTime());

        return cloudRecordPlayInfo;
    }

    /**
     * Queries base info for channel 1 and passes the response to onSDStateCallback. Errors are
     * dropped, so the listener hears nothing on failure.
     */
    void getBaseInfo() {

        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(1);

        Velravik.get().getDeviceSdk().command().getBaseInfo(getCmdDeviceInfo(), request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetBaseInfoResponse>() {
            @Override
            public void call(GetBaseInfoResponse getBaseInfoResponse) {
                if (onCallbackListener != null) {
                    onCallbackListener.onSDStateCallback(getBaseInfoResponse);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

    }

    /**
     * Uses the channel of the current video device chosen in setId.
     */
    @Override
    public void getCloudRecordList(long startTime) {
        getCloudRecordList(startTime, currentVideoDevice.getChan_num());
    }

    /**
     * Clears earlier results and then always goes through the device-server lookup, unlike
     * getCloudRecordPlayInfo.
     */
    @Override
    public void getCloudRecordList(long startTime, int channel) {
        super.getCloudRecordList(startTime, channel);

        cloudRecordInfoList.clear();

        getDeviceService(startTime, true, channel);

    }

    @Override
    public void getCloudRecordPlayInfo(long timeInMillis) {
        getCloudRecordPlayInfo(timeInMillis, currentVideoDevice.getChan_num());
    }

    /**
     * The server lookup runs here only when no earlier lookup has started in this manager.
     */
    @Override
    public void getCloudRecordPlayInfo(long startTime, int channel) {
        super.getCloudRecordPlayInfo(startTime, channel);

        if (isHasGetDeviceServers) {
            getCloudRecordPlayInfoAfter(startTime, channel);
        } else {
            getDeviceService(startTime, false, channel);
        }

    }

    @Override
    public void getCloudRecordPlayInfoByPushMsg(PushMsg msg) {
        super.getCloudRecordPlayInfoByPushMsg(msg);

        if (msg.getRecordPath() != null && msg.getRecordPath().contains("https://")) {
            msg.setRecordPath(msg.getRecordPath().substring("https://".length(), msg.getRecordPath().length()));
        }

        // A "clips" path with no dot cannot be split into bucket and host, so it is looked up by time.
        boolean isMsgLinkToRecord = CloudRecordPlayback.isMsgLinkToRecord(msg) && msg.getRecordPath().contains(".");

        // A direct link yields a one-entry list that is reported as success at once, with no
        // network request.
        if (isMsgLinkToRecord) {

            cloudRecordPlayInfoList.clear();
            cloudRecordPlayInfoList.add(pushMsg2CloudRecordPlayInfo(msg));

            cloudRecordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);

            if (onCallbackListener != null) {
                onCallbackListener.onCloudRecordStartCallback(true, 0, cloudRecordDevice);
            }

        } else {
            // Otherwise the segment is looked up by the message's create time and channel.
            getCloudRecordPlayInfo(msg.getCreateTime(), msg.getChannel());
        }
    }

    /**
     * Fetches cloud info for this device from the server only. A null result or an error produces
     * no callback.
     */
    @Override
    public void getCloudState() {
        Log.d("cloudinfo", "getCloudState");

        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        if (deviceCloudInfo != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateCallback(deviceCloudInfo);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("", "");
                    }
                });

    }

    /**
     * Fetches cloud info for a list of devices with AchieveType.DEFAULT and forwards a non-null
     * result. Errors are dropped.
     */
    @Override
    public void getCloudStateByList(List<Device> devices) {
        super.getCloudStateByList(devices);

        CloudHelper.getCloudInoByDevList(devices, AchieveType.DEFAULT)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                        if (deviceCloudInfos != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateListCallback(deviceCloudInfos);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Channel 1 is fixed here, unlike the cloud overloads, which use the current device's channel.
     */
    @Override
    public void getSDRecordList(long startTime) {
        super.getSDRecordList(startTime);
        getSDRecordList(startTime, 1);
    }

    @Override
    public void getSDRecordList(long startTime, int channel) {
        super.getSDRecordList(startTime, channel);

        Log.d("channel", "channel : " + channel);

        // Results from any earlier listing are discarded before paging starts.
        cloudRecordInfoList.clear();

        // startTime is in milliseconds while the window is kept in seconds: 86400000 ms gives
        // startDayTime 86400 and endDayTime 172800. These fields must be set before
        // getSdRecordList, whose chain reads them.
        timestamp = startTime / (long) 1000;

        startDayTime = timestamp;

        endDayTime = startDayTime + 86400;

        getSdRecordList(startTime, channel);

    }

    @Override
    public void getSDRecordPlayInfo(long timeInMillis) {
        super.getSDRecordPlayInfo(timeInMillis);
        getSDRecordPlayInfo(timeInMillis, 1);
    }

    /**
     * Does nothing when no listener is set. Otherwise it builds an SdRecord starting at the given
     * second and appends it to the field sdRecordList, which grows across calls. It then reports a
     * separate one-element list.
     */
    @Override
    public void getSDRecordPlayInfo(long timeInMillis, int channel) {
        super.getSDRecordPlayInfo(timeInMillis, channel);

        if (onCallbackListener != null) {

            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            sdRecord.setId(id + timeInMillis / 1000);
            sdRecord.setStartTime(timeInMillis / 1000);

            sdRecordList.add(sdRecord);

            // This local shadows the field, so the callback receives just this record.
            List<SdRecord> sdRecordList = new ArrayList<SdRecord>();
            sdRecordList.add(sdRecord);

            SdRecordDevice sdRecordDevice = new SdRecordDevice(device, sdRecordList);

            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);

            Log.d("SdRecord", "getSdRecordInfo: startTime = " + sdRecord.getStartTime());

        }
    }

    /**
     * SD state is obtained through getBaseInfo and reported through onSDStateCallback.
     */
    @Override
    public void getSdState() {
        super.getSdState();

        GetSdcStatusRequest getSdcStatusRequest = new GetSdcStatusRequest();
        getSdcStatusRequest.setChannelNo(1);

        getBaseInfo();
    }

    /**
     * Must run before the other calls. It loads the device from DeviceCache, makes it the only
     * device of videoPlayModel and takes the model's first device, cast to VideoDevice, as the
     * current one. Lists are allocated by data type: the play-info list only for CLOUD and
     * CLOUD_SINGLE and the SD lists only for DISK, so on a first call the others stay null. A
     * later call replaces the lists for its type and cloudRecordInfoList.
     */
    @Override
    public void setId(String id) {
        super.setId(id);

        device = DeviceCache.getInstance().getDevice(id);

        List<Device> devices = new ArrayList<Device>();
        devices.add(device);

        videoPlayModel.setDevices(devices);
        setCurrentVideoDevice((VideoDevice) videoPlayModel.getDevices().get(0));

        switch (videoDataType) {
            case CLOUD_SINGLE:
            case CLOUD:
                cloudRecordPlayInfoList = new ArrayList<CloudRecordPlayInfo>();
                break;
            case DISK:
                sdRecordList = new ArrayList<SdRecord>();
                recordInfoList = new ArrayList<RecordInfo>();
                break;
        }

        cloudRecordInfoList = new ArrayList<CloudRecordInfo>();

    }

}
