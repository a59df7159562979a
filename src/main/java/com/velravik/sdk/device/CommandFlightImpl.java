/*
 * Carries out flight commands by handing each request, device info and command class to a new
 * RxHelper, and returns that helper's Observable unchanged. Commands that report only status pass
 * a fresh BaseCmdResponse to the four-argument call. flightStatus and getWayPoint have their own
 * response types and use the three-argument call without one. No method keeps state between calls.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.flight.FlightCMD;
import com.velravik.sdk.device.service.cmd.flight.FlightControl;
import com.velravik.sdk.device.service.cmd.flight.FlightStatus;
import com.velravik.sdk.device.service.cmd.flight.GetWayPoint;
import com.velravik.sdk.device.service.cmd.flight.SetWayPoint;
import com.velravik.sdk.device.service.request.FlightCMDRequest;
import com.velravik.sdk.device.service.request.FlightControlRequest;
import com.velravik.sdk.device.service.request.FlightStatusRequest;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.request.SetWayPointRequest;
import com.velravik.sdk.device.service.response.FlightStatusResponse;
import com.velravik.sdk.device.service.response.GetWayPointResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

class CommandFlightImpl implements Command.Flight {
    @Override
    public Observable<BaseCmdResponse> flightCMD(CmdDeviceInfo flightCMDDevice, FlightCMDRequest request) {
        // The BaseCmdResponse passed here is a new object on each call, so no response instance is
        // shared between commands.
        return new RxHelper<BaseCmdResponse, FlightCMDRequest>().call(FlightCMD.class,flightCMDDevice,request,new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> flightControl(CmdDeviceInfo flightControlDevice, FlightControlRequest request) {
        return new RxHelper<BaseCmdResponse, FlightControlRequest>().call(FlightControl.class,flightControlDevice,request,new BaseCmdResponse());
    }

    @Override
    public Observable<FlightStatusResponse> flightStatus(CmdDeviceInfo flightStatusDevice, FlightStatusRequest request) {
        // Uses the overload without a response object, typed to FlightStatusResponse.
        return new RxHelper<FlightStatusResponse, FlightStatusRequest>().call(FlightStatus.class,flightStatusDevice,request);
    }

    @Override
    public Observable<GetWayPointResponse> getWayPoint(CmdDeviceInfo getWayPointDevice, GetWayPointRequest request) {
        return new RxHelper<GetWayPointResponse, GetWayPointRequest>().call(GetWayPoint.class,getWayPointDevice,request);
    }

    @Override
    public Observable<BaseCmdResponse> setWayPoint(CmdDeviceInfo setWayPointDevice, SetWayPointRequest request) {
        return new RxHelper<BaseCmdResponse, SetWayPointRequest>().call(SetWayPoint.class,setWayPointDevice,request,new BaseCmdResponse());
    }
}
