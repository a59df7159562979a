/*
 * Implements the PSP command group. Each method passes the target device, the request and the
 * command class naming the operation to a new RxHelper, and returns that helper's Observable
 * unchanged. The class has no fields, and every call builds its own helper, so calls share no
 * state here.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.psp.CallPSP;
import com.velravik.sdk.device.service.cmd.psp.GetPSP;
import com.velravik.sdk.device.service.cmd.psp.GetPspImage;
import com.velravik.sdk.device.service.cmd.psp.SetPSP;
import com.velravik.sdk.device.service.cmd.psp.SetPSPDef;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.SetPSPDefRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandPspImpl implements Command.Psp {

  @Override
  public Observable<BaseCmdResponse> callPSP(CmdDeviceInfo deviceInfo, CallPSPRequest request) {
    // Calls whose result is a bare BaseCmdResponse or a GetPspImageResponse pass a fresh response
    // instance as the fourth argument. getPSP below uses the three-argument overload instead.
    return new RxHelper<BaseCmdResponse, CallPSPRequest>().call(CallPSP.class, deviceInfo, request,
        new BaseCmdResponse());
  }

  @Override
  public Observable<GetPSPResponse> getPSP(CmdDeviceInfo deviceInfo, GetPSPRequest request) {
    return new RxHelper<GetPSPResponse, GetPSPRequest>().call(GetPSP.class, deviceInfo, request);
  }

  @Override
  public Observable<GetPspImageResponse> getPspImage(CmdDeviceInfo deviceInfo, GetPspImageRequest request) {
    return new RxHelper<GetPspImageResponse, GetPspImageRequest>().call(GetPspImage.class, deviceInfo, request, new
        GetPspImageResponse());
  }

  @Override
  public Observable<BaseCmdResponse> setPSP(CmdDeviceInfo deviceInfo, SetPSPRequest request) {
    // setPSP and setPSPDef differ only in command class and request type. Each creates its own
    // BaseCmdResponse per call, so no result object is shared between calls.
    return new RxHelper<BaseCmdResponse, SetPSPRequest>().call(SetPSP.class, deviceInfo, request, new
        BaseCmdResponse());
  }

  @Override
  public Observable<BaseCmdResponse> setPSPDef(CmdDeviceInfo deviceInfo, SetPSPDefRequest request) {
    return new RxHelper<BaseCmdResponse, SetPSPDefRequest>().call(SetPSPDef.class, deviceInfo, request, new
        BaseCmdResponse());
  }
}
