/*
 * Declares the v5 IoT calls. These cover running a command on a device and reading its commands,
 * report data and statistics. They also cover listing, adding, deleting and editing the
 * sub-devices of an infrared hub. Every method POSTs to the same /v5/iot path with the same
 * client_id placeholder and empty token, so the request class alone picks the operation. Each
 * returns an RxJava 1 Observable that sends the POST on subscription and emits the parsed
 * response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * IoT设备指令服务接口
 */
@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IotDeviceServiceInterface {

    /**
     * The path and query are the same for all eight methods, so the device and command details can
     * only travel in the request body.
     */
    @POST("/v5/iot?client_id=%1s&token=")
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);

    @POST("/v5/iot?client_id=%1s&token=")
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    @POST("/v5/iot?client_id=%1s&token=")
    Observable<GetDataStatisticsResponse> getDataStatistics(@Body GetDataStatisticsRequest request);

    /**
     * Report data and statistics are read through the same path as command execution; the response
     * class decides how the reply is parsed.
     */
    @POST("/v5/iot?client_id=%1s&token=")
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    /**
     * The four infrared sub-device methods from here on use the same path as the device commands
     * above. Three of them use InfraredHub request and response classes, while the edit call uses
     * EditInfraredDevice classes.
     */
    @POST("/v5/iot?client_id=%1s&token=")
    Observable<InfraredHubListDevicesResponse> listInfraredSubDevices(@Body InfraredHubListDevicesRequest request);

    @POST("/v5/iot?client_id=%1s&token=")
    Observable<InfraredHubAddDeviceResponse> addInfraredSubDevice(@Body InfraredHubAddDeviceRequest request);

    @POST("/v5/iot?client_id=%1s&token=")
    Observable<InfraredHubDelDeviceResponse> deleteInfraredSubDevices(@Body InfraredHubDelDeviceRequest request);

    @POST("/v5/iot?client_id=%1s&token=")
    Observable<EditInfraredDeviceResponse> editInfraredSubDevice(@Body EditInfraredDeviceRequest request);
}
