/*
 * Implements the Command API by turning each call into one RxHelper dispatch. The class literal
 * picks the command, the device info picks the target device, and the request object is the
 * payload. Each call builds a new RxHelper whose two type arguments fix the response type the
 * returned Observable emits and the request type it accepts. The constructor hands the
 * DeviceManager to RxHelper once. The six command groups are created with this object and reused
 * for its whole lifetime, so callers get the same group instance every time.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.common.CloseAllConn;
import com.velravik.sdk.device.service.cmd.common.CloseConn;
import com.velravik.sdk.device.service.cmd.common.GetBaseInfo;
import com.velravik.sdk.device.service.cmd.common.GetBatteryStatus;
import com.velravik.sdk.device.service.cmd.common.GetFlip;
import com.velravik.sdk.device.service.cmd.common.GetLayout;
import com.velravik.sdk.device.service.cmd.common.PlayRecord;
import com.velravik.sdk.device.service.cmd.common.PtzCtrl;
import com.velravik.sdk.device.service.cmd.common.RecordList;
import com.velravik.sdk.device.service.cmd.common.SendExtendData;
import com.velravik.sdk.device.service.cmd.common.SendMediaData;
import com.velravik.sdk.device.service.cmd.common.StartAudio;
import com.velravik.sdk.device.service.cmd.common.StartTalkBack;
import com.velravik.sdk.device.service.cmd.common.StartVideo;
import com.velravik.sdk.device.service.cmd.common.StopAudio;
import com.velravik.sdk.device.service.cmd.common.StopPlayRecord;
import com.velravik.sdk.device.service.cmd.common.StopTalkBack;
import com.velravik.sdk.device.service.cmd.common.StopVideo;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

/**
 * The base commands and the command groups, all sent through RxHelper. Commands that return only a
 * status pass a fresh BaseCmdResponse as the result holder; commands with a typed response use the
 * three-argument form.
 */
class CommandImpl implements Command {
    /**
     * Each group is built once per CommandImpl. Field initializers run before the constructor
     * body, so these objects exist before RxHelper receives the device manager.
     */
    private final Flight mFlight = new CommandFlightImpl();
    private final Liyun mLiyun = new CommandLiyunImpl();
    private final Nvr mNvr = new CommandNvrImpl();
    private final Psp mPsp = new CommandPspImpl();
    private final Ring mRing = new CommandRingImpl();
    private final SmartHome mSmartHome = new CommandSmartHomeImpl();

    /**
     * The DeviceManager is not kept in a field here. It goes to RxHelper through a static call, so
     * no command method has to pass it itself. Because this happens at construction, every command
     * method below runs after it.
     */
    CommandImpl(DeviceManager deviceManager) {
        RxHelper.setDeviceManager(deviceManager);
    }

    @Override
    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest request) {
        // Status-only form: the fresh BaseCmdResponse is the holder for the device's answer.
        // Creating a new one on each call means two commands never share a result object.
        return new RxHelper<BaseCmdResponse, PlayRecordRequest>().call(PlayRecord.class, deviceInfo, request,
                new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse, StopPlayRecordRequest>().call(StopPlayRecord.class, deviceInfo,
                request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> closeAllConn() {
        // Targets no single device, so both the device info and the request are null. The Void
        // type argument matches CloseAllConn's request type.
        return new RxHelper<BaseCmdResponse, Void>().call(CloseAllConn.class, null, null, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> closeConn(CmdDeviceInfo deviceInfo) {
        // Only the device info is given; the request is null to match CloseConn's Void request
        // type.
        return new RxHelper<BaseCmdResponse, Void>().call(CloseConn.class, deviceInfo, null, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> sendExtendData(CmdDeviceInfo deviceInfo, SendExtendDataRequest request) {
        return new RxHelper<BaseCmdResponse, SendExtendDataRequest>().call(SendExtendData.class, deviceInfo,
                request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo deviceInfo, PtzCtrlRequest request) {
        return new RxHelper<BaseCmdResponse, PtzCtrlRequest>().call(PtzCtrl.class, deviceInfo, request,
                new BaseCmdResponse());
    }

    @Override
    public Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest request) {
        // Typed-reply form: the three-argument call supplies no result holder, and the Observable
        // emits a RecordListResponse. getLayout, getFlip, getBatteryStatus, getBaseInfo and the
        // three start commands use this same form.
        return new RxHelper<RecordListResponse, RecordListRequest>().call(RecordList.class, deviceInfo, request);
    }

    @Override
    public Observable<GetLayoutResponse> getLayout(CmdDeviceInfo deviceInfo, GetLayoutRequest request) {
        return new RxHelper<GetLayoutResponse, GetLayoutRequest>().call(GetLayout.class, deviceInfo, request);
    }

    @Override
    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest request) {
        return new RxHelper<GetFlipResponse, GetFlipRequest>().call(GetFlip.class, deviceInfo, request);
    }

    @Override
    public Observable<GetBatteryStatusResponse> getBatteryStatus(CmdDeviceInfo deviceInfo,
            GetBatteryStatusRequest request) {
        // The two type arguments match GetBatteryStatus's own BaseCmd parameters,
        // GetBatteryStatusRequest and GetBatteryStatusResponse. Any new command method should keep
        // its type arguments paired with its command class the same way.
        return new RxHelper<GetBatteryStatusResponse, GetBatteryStatusRequest>().call(GetBatteryStatus.class,
                deviceInfo, request);
    }

    @Override
    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request) {
        return new RxHelper<GetBaseInfoResponse, GetBaseInfoRequest>().call(GetBaseInfo.class, deviceInfo, request);
    }

    @Override
    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest request) {
        return new RxHelper<StartAudioResponse, StartAudioRequest>().call(StartAudio.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo deviceInfo, StopAudioRequest request) {
        // Start commands reply with a typed response, while their stop counterparts (stopAudio,
        // stopTalkBack, stopVideo) use the four-argument status form.
        return new RxHelper<BaseCmdResponse, StopAudioRequest>().call(StopAudio.class, deviceInfo, request,
                new BaseCmdResponse());
    }

    @Override
    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest request) {
        return new RxHelper<StartTalkBackResponse, StartTalkBackRequest>().call(StartTalkBack.class,
                deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo deviceInfo, StopTalkBackRequest request) {
        return new RxHelper<BaseCmdResponse, StopTalkBackRequest>().call(StopTalkBack.class, deviceInfo,
                request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo deviceInfo, SendMediaDataRequest request) {
        // Sends one frame per call. Each call creates its own RxHelper and result holder, so a
        // stream of frames produces one Observable per frame.
        return new RxHelper<BaseCmdResponse, SendMediaDataRequest>().call(SendMediaData.class, deviceInfo,
                request, new BaseCmdResponse());
    }

    @Override
    public Observable<StartVideoResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest request) {
        return new RxHelper<StartVideoResponse, StartVideoRequest>().call(StartVideo.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest request) {
        return new RxHelper<BaseCmdResponse, StopVideoRequest>().call(StopVideo.class, deviceInfo, request,
                new BaseCmdResponse());
    }

    @Override
    public Flight flight() {
        // These getters return the instance made at construction, never a new one, so any state
        // inside a group persists across calls.
        return mFlight;
    }

    @Override
    public Liyun liyun() {
        return mLiyun;
    }

    @Override
    public Nvr nvr() {
        return mNvr;
    }

    @Override
    public Psp psp() {
        return mPsp;
    }

    @Override
    public Ring ring() {
        return mRing;
    }

    @Override
    public SmartHome smartHome() {
        return mSmartHome;
    }
}
