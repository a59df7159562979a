/*
 * Reads and writes the security key by delegating to a new RxHelper per call. The getter uses the
 * typed-response overload; the setter passes a fresh BaseCmdResponse.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.liyun.GetSecKey;
import com.velravik.sdk.device.service.cmd.liyun.SetSecKey;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;
import com.velravik.sdk.device.service.response.GetSecKeyResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandLiyunImpl implements Command.Liyun {
    @Override
    public Observable<GetSecKeyResponse> getSecKey(CmdDeviceInfo getSecKeyDevice, GetSecKeyRequest request) {
        return new RxHelper<GetSecKeyResponse, GetSecKeyRequest>().call(GetSecKey.class,getSecKeyDevice,request);
    }

    @Override
    public Observable<BaseCmdResponse> setSecKey(CmdDeviceInfo setSecKeyDevice, SetSecKeyRequest request) {
        return new RxHelper<BaseCmdResponse, SetSecKeyRequest>().call(SetSecKey.class,setSecKeyDevice,request,new BaseCmdResponse());
    }
}
