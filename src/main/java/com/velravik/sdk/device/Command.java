/*
 * Declares each device command as an rx Observable. A core set covers record playback, audio,
 * talkback, video, PTZ, extension data and connection teardown, and six device-family groups are
 * reached through accessors. Nearly every method takes a CmdDeviceInfo for the target and a typed
 * request. Methods typed BaseCmdResponse return no payload, while the others return a response
 * type with data. Because the command is sent on subscription, subscribing twice to one Observable
 * sends it twice, and a subscriber must supply onError to read a failure code.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.DelEventLinkRequest;
import com.velravik.sdk.device.service.request.DelPairRequest;
import com.velravik.sdk.device.service.request.FlightCMDRequest;
import com.velravik.sdk.device.service.request.FlightControlRequest;
import com.velravik.sdk.device.service.request.FlightStatusRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.request.GetEventLinkRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.request.GetSensorStatusRequest;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.request.ListEventLinkRequest;
import com.velravik.sdk.device.service.request.ListSensorRequest;
import com.velravik.sdk.device.service.request.MakePairRequest;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.request.NvrDelChannelRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelInfoRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.request.NvrSetChannelInfoRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetEventLinkRequest;
import com.velravik.sdk.device.service.request.SetEventRequest;
import com.velravik.sdk.device.service.request.SetModetRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetPSPDefRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;
import com.velravik.sdk.device.service.request.SetSensorNameRequest;
import com.velravik.sdk.device.service.request.SetWayPointRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.FlightStatusResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.device.service.response.GetEventLinkResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.device.service.response.GetSecKeyResponse;
import com.velravik.sdk.device.service.response.GetSensorStatusResponse;
import com.velravik.sdk.device.service.response.GetWayPointResponse;
import com.velravik.sdk.device.service.response.ListEventLinkResponse;
import com.velravik.sdk.device.service.response.ListSensorResponse;
import com.velravik.sdk.device.service.response.NvrAddChannelResponse;
import com.velravik.sdk.device.service.response.NvrDelChannelResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelInfoResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.SetEventLinkResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;

import rx.Observable;

/**
 * Commands to devices (SdkManager.command()). Each call returns an Observable that sends the command
 * when subscribed and emits the device's answer; an answer with a nonzero code, or none, arrives
 * in onError as a BaseCmdResponse. The command groups of special devices hang off the accessors
 * at the end.
 */
public interface Command {

    /**
     * Answers only with a BaseCmdResponse, so a successful emission carries no recording data. Its
     * counterpart by name is stopPlayRecord, which has its own request object.
     */
    Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest request);

    /**
     * Like playRecord, this emits only a BaseCmdResponse.
     */
    Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request);

    /**
     * The only command with no CmdDeviceInfo, so it cannot be aimed at one device; closeConn is
     * the per-device form.
     */
    Observable<BaseCmdResponse> closeAllConn();

    /**
     * Takes the device alone with no request object, unlike every other per-device command here.
     */
    Observable<BaseCmdResponse> closeConn(CmdDeviceInfo deviceInfo);

    /**
     * Reports only a BaseCmdResponse; no typed answer comes back for the data sent.
     */
    Observable<BaseCmdResponse> sendExtendData(CmdDeviceInfo deviceInfo, SendExtendDataRequest request);

    /**
     * ptzCtrl likewise gives only a BaseCmdResponse.
     */
    Observable<BaseCmdResponse> ptzCtrl(CmdDeviceInfo deviceInfo, PtzCtrlRequest request);

    /**
     * A query with a typed answer: the list arrives in RecordListResponse rather than in the base
     * response.
     */
    Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest request);

    /**
     * getLayout, getFlip, getBatteryStatus and getBaseInfo each pair a request with their own
     * response type, and this interface declares no setter for any of them.
     */
    Observable<GetLayoutResponse> getLayout(CmdDeviceInfo deviceInfo, GetLayoutRequest request);

    Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest request);

    Observable<GetBatteryStatusResponse> getBatteryStatus(CmdDeviceInfo deviceInfo, GetBatteryStatusRequest request);

    Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request);

    /**
     * startAudio returns a typed StartAudioResponse, while stopAudio returns only a
     * BaseCmdResponse, so the start answer carries data that the stop answer does not.
     */
    Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest request);

    Observable<BaseCmdResponse> stopAudio(CmdDeviceInfo deviceInfo, StopAudioRequest request);

    /**
     * Same shape as the audio pair: a typed StartTalkBackResponse on start and only a
     * BaseCmdResponse on stopTalkBack.
     */
    Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest request);

    Observable<BaseCmdResponse> stopTalkBack(CmdDeviceInfo deviceInfo, StopTalkBackRequest request);

    /**
     * Emits only a BaseCmdResponse; each send is its own command and its own subscription.
     */
    Observable<BaseCmdResponse> sendMediaData(CmdDeviceInfo deviceInfo, SendMediaDataRequest request);

    /**
     * Same start and stop pattern as audio and talkback: StartVideoResponse is typed, and
     * stopVideo answers with a BaseCmdResponse.
     */
    Observable<StartVideoResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest request);

    Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest request);

    /**
     * The group accessors take no arguments; the target device is passed to each group method
     * instead.
     */
    Flight flight();

    Liyun liyun();

    Nvr nvr();

    Psp psp();

    Ring ring();

    SmartHome smartHome();

    /**
     * Drone commands.
     */
    interface Flight {

        /**
         * flightCMD and flightControl both answer only with a BaseCmdResponse, so here they differ
         * only in their request types.
         */
        Observable<BaseCmdResponse> flightCMD(CmdDeviceInfo deviceInfo, FlightCMDRequest request);

        Observable<BaseCmdResponse> flightControl(CmdDeviceInfo deviceInfo, FlightControlRequest request);

        /**
         * The only Flight command whose answer type is a status response.
         */
        Observable<FlightStatusResponse> flightStatus(CmdDeviceInfo deviceInfo, FlightStatusRequest request);

        /**
         * getWayPoint has a typed answer; setWayPoint below returns only a BaseCmdResponse.
         */
        Observable<GetWayPointResponse> getWayPoint(CmdDeviceInfo deviceInfo, GetWayPointRequest request);

        Observable<BaseCmdResponse> setWayPoint(CmdDeviceInfo deviceInfo, SetWayPointRequest request);
    }

    /**
     * Trusted-device secret key commands.
     */
    interface Liyun {

        /**
         * The key comes back in GetSecKeyResponse. setSecKey only reports a code, so reading a key
         * back needs a separate getSecKey call.
         */
        Observable<GetSecKeyResponse> getSecKey(CmdDeviceInfo deviceInfo, GetSecKeyRequest request);

        Observable<BaseCmdResponse> setSecKey(CmdDeviceInfo deviceInfo, SetSecKeyRequest request);
    }

    /**
     * NVR channel commands.
     */
    interface Nvr {

        /**
         * Add and delete both have typed answers, unlike nvrSetChannelInfo, which gives only a
         * BaseCmdResponse.
         */
        Observable<NvrAddChannelResponse> nvrAddChannel(CmdDeviceInfo deviceInfo, NvrAddChannelRequest request);

        Observable<NvrDelChannelResponse> nvrDelChannel(CmdDeviceInfo deviceInfo, NvrDelChannelRequest request);

        /**
         * Singular name, but it takes NvrGetChannelsRequest and emits NvrGetChannelsResponse.
         */
        Observable<NvrGetChannelsResponse> nvrGetChannel(CmdDeviceInfo deviceInfo, NvrGetChannelsRequest request);

        /**
         * Channel details come back in NvrGetChannelInfoResponse; nvrSetChannelInfo is its
         * counterpart by name.
         */
        Observable<NvrGetChannelInfoResponse> nvrGetChannelInfo(CmdDeviceInfo deviceInfo,
                NvrGetChannelInfoRequest request);

        Observable<BaseCmdResponse> nvrSetChannelInfo(CmdDeviceInfo deviceInfo, NvrSetChannelInfoRequest request);
    }

    /**
     * Preset position commands.
     */
    interface Psp {

        /**
         * callPSP, setPSP and setPSPDef all emit only a BaseCmdResponse; getPSP and getPspImage
         * are the two with typed answers.
         */
        Observable<BaseCmdResponse> callPSP(CmdDeviceInfo deviceInfo, CallPSPRequest request);

        Observable<GetPSPResponse> getPSP(CmdDeviceInfo deviceInfo, GetPSPRequest request);

        Observable<GetPspImageResponse> getPspImage(CmdDeviceInfo deviceInfo, GetPspImageRequest request);

        Observable<BaseCmdResponse> setPSP(CmdDeviceInfo deviceInfo, SetPSPRequest request);

        Observable<BaseCmdResponse> setPSPDef(CmdDeviceInfo deviceInfo, SetPSPDefRequest request);
    }

    /**
     * Motion detection commands (doorbells).
     */
    interface Ring {

        /**
         * Each getter has a setter with the same stem (getModet and setModet, getMotimePlan and
         * setMotimePlan), and only the getters return typed answers.
         */
        Observable<GetModetResponse> getModet(CmdDeviceInfo deviceInfo, GetModetRequest request);

        Observable<GetMotimePlanResponse> getMotimePlan(CmdDeviceInfo deviceInfo, GetMotimePlanRequest request);

        Observable<BaseCmdResponse> setModet(CmdDeviceInfo deviceInfo, SetModetRequest request);

        Observable<BaseCmdResponse> setMotimePlan(CmdDeviceInfo deviceInfo, SetMotimePlanRequest request);
    }

    /**
     * Sensor and event link commands of a hub.
     */
    interface SmartHome {

        /**
         * In this group, getEventLink, getSensorStatus, listEventLink, listSensor and setEventLink
         * return typed answers; the rest emit only a BaseCmdResponse.
         */
        Observable<BaseCmdResponse> delEventLink(CmdDeviceInfo deviceInfo, DelEventLinkRequest request);

        /**
         * delPair and makePair match by name, and both answer only with a code.
         */
        Observable<BaseCmdResponse> delPair(CmdDeviceInfo deviceInfo, DelPairRequest request);

        /**
         * getEventLink and listEventLink use separate request and response types.
         */
        Observable<GetEventLinkResponse> getEventLink(CmdDeviceInfo deviceInfo, GetEventLinkRequest request);

        Observable<GetSensorStatusResponse> getSensorStatus(CmdDeviceInfo deviceInfo, GetSensorStatusRequest request);

        Observable<ListEventLinkResponse> listEventLink(CmdDeviceInfo deviceInfo, ListEventLinkRequest request);

        /**
         * listSensor and getSensorStatus are separate queries with separate response types.
         */
        Observable<ListSensorResponse> listSensor(CmdDeviceInfo deviceInfo, ListSensorRequest request);

        Observable<BaseCmdResponse> makePair(CmdDeviceInfo deviceInfo, MakePairRequest request);

        Observable<BaseCmdResponse> setEvent(CmdDeviceInfo deviceInfo, SetEventRequest request);

        /**
         * The one setter in the whole interface with a typed answer, SetEventLinkResponse.
         */
        Observable<SetEventLinkResponse> setEventLink(CmdDeviceInfo deviceInfo, SetEventLinkRequest request);

        /**
         * Gives only a code; its answer type carries no name.
         */
        Observable<BaseCmdResponse> setSensorName(CmdDeviceInfo deviceInfo, SetSensorNameRequest request);
    }
}
