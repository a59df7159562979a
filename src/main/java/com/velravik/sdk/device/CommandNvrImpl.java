/*
 * Carries out NVR channel commands by handing each request, device info and command class to a new
 * RxHelper, and returns its Observable. Adding, deleting and reading channels, and reading channel
 * info, each have their own response types and use the three-argument call. Only
 * nvrSetChannelInfo, which reports just status, passes a fresh BaseCmdResponse. No method keeps
 * state between calls.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.nvr.NvrAddChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrDelChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrGetChannel;
import com.velravik.sdk.device.service.cmd.nvr.NvrGetChannelInfo;
import com.velravik.sdk.device.service.cmd.nvr.NvrSetChannelInfo;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.request.NvrDelChannelRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelInfoRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.request.NvrSetChannelInfoRequest;
import com.velravik.sdk.device.service.response.NvrAddChannelResponse;
import com.velravik.sdk.device.service.response.NvrDelChannelResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelInfoResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandNvrImpl implements Command.Nvr {
    @Override
    public Observable<NvrAddChannelResponse> nvrAddChannel(CmdDeviceInfo nvrAddChannelDeviceInfo, NvrAddChannelRequest request) {
        return new RxHelper<NvrAddChannelResponse, NvrAddChannelRequest>().call(NvrAddChannel.class, nvrAddChannelDeviceInfo, request);
    }

    @Override
    public Observable<NvrDelChannelResponse> nvrDelChannel(CmdDeviceInfo nvrDelChannelDeviceInfo, NvrDelChannelRequest request) {
        return new RxHelper<NvrDelChannelResponse, NvrDelChannelRequest>().call(NvrDelChannel.class, nvrDelChannelDeviceInfo, request);
    }

    @Override
    public Observable<NvrGetChannelsResponse> nvrGetChannel(CmdDeviceInfo nvrGetChannelDeviceInfo, NvrGetChannelsRequest request) {
        // The command class is NvrGetChannel, while the request and response types are the plural
        // NvrGetChannels ones.
        return new RxHelper<NvrGetChannelsResponse, NvrGetChannelsRequest>().call(NvrGetChannel.class, nvrGetChannelDeviceInfo, request);
    }

    @Override
    public Observable<NvrGetChannelInfoResponse> nvrGetChannelInfo(CmdDeviceInfo nvrGetChannelInfoDeviceInfo, NvrGetChannelInfoRequest request) {
        return new RxHelper<NvrGetChannelInfoResponse, NvrGetChannelInfoRequest>().call(NvrGetChannelInfo.class, nvrGetChannelInfoDeviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> nvrSetChannelInfo(CmdDeviceInfo nvrSetChannelInfoDeviceInfo, NvrSetChannelInfoRequest request) {
        // The only command here that gets a caller-built BaseCmdResponse, new on each call.
        return new RxHelper<BaseCmdResponse, NvrSetChannelInfoRequest>().call(NvrSetChannelInfo.class, nvrSetChannelInfoDeviceInfo, request, new BaseCmdResponse());
    }
}
