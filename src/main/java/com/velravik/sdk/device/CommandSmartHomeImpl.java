/*
 * Implements the smart-home command group as stateless pass-throughs: sensor pairing, sensor
 * listing, sensor status and naming, events and event links. Each method builds a new RxHelper
 * typed on its response and request, names the operation by its command class, and returns the
 * Observable untouched. Scheduling and error handling are left to that helper and the subscriber.
 * getEventLink, getSensorStatus, listEventLink, listSensor and setEventLink use the three-argument
 * call with typed responses. The remaining methods pass a fresh BaseCmdResponse.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.smarthome.DelEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.DelPair;
import com.velravik.sdk.device.service.cmd.smarthome.GetEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.GetSensorStatus;
import com.velravik.sdk.device.service.cmd.smarthome.ListEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.ListSensor;
import com.velravik.sdk.device.service.cmd.smarthome.MakePair;
import com.velravik.sdk.device.service.cmd.smarthome.SetEvent;
import com.velravik.sdk.device.service.cmd.smarthome.SetEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.SetSensorName;
import com.velravik.sdk.device.service.request.DelEventLinkRequest;
import com.velravik.sdk.device.service.request.DelPairRequest;
import com.velravik.sdk.device.service.request.GetEventLinkRequest;
import com.velravik.sdk.device.service.request.GetSensorStatusRequest;
import com.velravik.sdk.device.service.request.ListEventLinkRequest;
import com.velravik.sdk.device.service.request.ListSensorRequest;
import com.velravik.sdk.device.service.request.MakePairRequest;
import com.velravik.sdk.device.service.request.SetEventLinkRequest;
import com.velravik.sdk.device.service.request.SetEventRequest;
import com.velravik.sdk.device.service.request.SetSensorNameRequest;
import com.velravik.sdk.device.service.response.GetEventLinkResponse;
import com.velravik.sdk.device.service.response.GetSensorStatusResponse;
import com.velravik.sdk.device.service.response.ListEventLinkResponse;
import com.velravik.sdk.device.service.response.ListSensorResponse;
import com.velravik.sdk.device.service.response.SetEventLinkResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandSmartHomeImpl implements Command.SmartHome {
  @Override
  public Observable<BaseCmdResponse> delEventLink(CmdDeviceInfo deviceInfo, DelEventLinkRequest request) {
    // delEventLink and delPair answer with only a BaseCmdResponse, created new for each call so no
    // two results share an instance.
    return new RxHelper<BaseCmdResponse, DelEventLinkRequest>().call(DelEventLink.class, deviceInfo, request, new
        BaseCmdResponse());
  }

  @Override
  public Observable<BaseCmdResponse> delPair(CmdDeviceInfo deviceInfo, DelPairRequest request) {
    return new RxHelper<BaseCmdResponse, DelPairRequest>().call(DelPair.class, deviceInfo, request, new
        BaseCmdResponse());
  }

  @Override
  public Observable<GetEventLinkResponse> getEventLink(CmdDeviceInfo deviceInfo, GetEventLinkRequest request) {
    // The response type is fixed by the generic arguments and must match the return type declared
    // in Command.SmartHome. Changing one therefore means changing the interface as well.
    return new RxHelper<GetEventLinkResponse, GetEventLinkRequest>().call(GetEventLink.class, deviceInfo, request);
  }

  @Override
  public Observable<GetSensorStatusResponse> getSensorStatus(CmdDeviceInfo deviceInfo, GetSensorStatusRequest request) {
    return new RxHelper<GetSensorStatusResponse, GetSensorStatusRequest>().call(GetSensorStatus.class, deviceInfo,
        request);
  }

  @Override
  public Observable<ListEventLinkResponse> listEventLink(CmdDeviceInfo deviceInfo, ListEventLinkRequest request) {
    return new RxHelper<ListEventLinkResponse, ListEventLinkRequest>().call(ListEventLink.class, deviceInfo, request);
  }

  @Override
  public Observable<ListSensorResponse> listSensor(CmdDeviceInfo deviceInfo, ListSensorRequest request) {
    return new RxHelper<ListSensorResponse, ListSensorRequest>().call(ListSensor.class, deviceInfo, request);
  }

  @Override
  public Observable<BaseCmdResponse> makePair(CmdDeviceInfo deviceInfo, MakePairRequest request) {
    // makePair, setEvent and setSensorName all follow the same write pattern: a bare
    // BaseCmdResponse built for this call only.
    return new RxHelper<BaseCmdResponse, MakePairRequest>().call(MakePair.class, deviceInfo, request, new
            BaseCmdResponse());
  }

  @Override
  public Observable<BaseCmdResponse> setEvent(CmdDeviceInfo deviceInfo, SetEventRequest request) {
    return new RxHelper<BaseCmdResponse, SetEventRequest>().call(SetEvent.class, deviceInfo, request, new
            BaseCmdResponse());
  }

  @Override
  public Observable<SetEventLinkResponse> setEventLink(CmdDeviceInfo deviceInfo, SetEventLinkRequest request) {
    // Unlike the other writes in this class, setEventLink returns its own SetEventLinkResponse
    // through the three-argument call, so callers get a typed result rather than the base
    // response.
    return new RxHelper<SetEventLinkResponse, SetEventLinkRequest>().call(SetEventLink.class, deviceInfo, request);
  }

  @Override
  public Observable<BaseCmdResponse> setSensorName(CmdDeviceInfo deviceInfo, SetSensorNameRequest request) {
    return new RxHelper<BaseCmdResponse, SetSensorNameRequest>().call(SetSensorName.class, deviceInfo, request, new
            BaseCmdResponse());
  }
}
