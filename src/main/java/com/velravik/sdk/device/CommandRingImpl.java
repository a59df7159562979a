/*
 * Implements the ring command group by forwarding the device, the request and the command class
 * naming each operation to a fresh RxHelper, and returning the resulting Observable. The two
 * getters use the three-argument call and carry typed responses. The two setters pass a new
 * BaseCmdResponse and carry only that base type.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.ring.GetModet;
import com.velravik.sdk.device.service.cmd.ring.GetMotimePlan;
import com.velravik.sdk.device.service.cmd.ring.SetModet;
import com.velravik.sdk.device.service.cmd.ring.SetMotimePlan;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetModetRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandRingImpl implements Command.Ring {
  @Override
  public Observable<GetModetResponse> getModet(CmdDeviceInfo deviceInfo, GetModetRequest request) {
    return new RxHelper<GetModetResponse, GetModetRequest>().call(GetModet.class, deviceInfo, request);
  }

  @Override
  public Observable<GetMotimePlanResponse> getMotimePlan(CmdDeviceInfo deviceInfo, GetMotimePlanRequest request) {
    return new RxHelper<GetMotimePlanResponse, GetMotimePlanRequest>().call(GetMotimePlan.class, deviceInfo, request);
  }

  @Override
  public Observable<BaseCmdResponse> setModet(CmdDeviceInfo deviceInfo, SetModetRequest request) {
    // Setters here yield a plain BaseCmdResponse, so subscribers get nothing beyond that base
    // type. The instance is created anew for every call and never reused.
    return new RxHelper<BaseCmdResponse, SetModetRequest>().call(SetModet.class, deviceInfo, request, new
        BaseCmdResponse());
  }

  @Override
  public Observable<BaseCmdResponse> setMotimePlan(CmdDeviceInfo deviceInfo, SetMotimePlanRequest request) {
    return new RxHelper<BaseCmdResponse, SetMotimePlanRequest>().call(SetMotimePlan.class, deviceInfo, request, new
        BaseCmdResponse());
  }
}
