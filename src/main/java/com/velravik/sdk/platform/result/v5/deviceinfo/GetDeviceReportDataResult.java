/*
 * Unpacks device report data into a per-device list of command entries, each holding its values in
 * separate typed lists. createBy, which the constructor calls, copies each body's device_data
 * entries into CmdData objects by direct field access. Byte values stay as Base64 text until
 * getByteDatas decodes them on each call.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {

    public GetDeviceReportDataResult(GetDeviceReportDataResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    /**
     * Holds one device's report: its id and its command entries, where cmdDatas is never null once
     * createBy has built it.
     */
    public static class DeviceReportData {
        private String device_id;
        private List<CmdData> cmdDatas;

        public List<CmdData> getCmdDatas() {
            return cmdDatas;
        }

        public String getDevice_id() {
            return device_id;
        }

        /**
         * Holds one command's values; any of its lists is null when the response left that field
         * out.
         */
        public static class CmdData {
            private String cmdId;
            private List<Long> longDataList;
            private List<String> stringDataList;
            private List<String> byteStringDataList;
            private List<Double> doubleDataList;

            /**
             * Decodes on every call into a new list, so each call returns fresh arrays. Returns
             * null, not an empty list, when no byte data was given, and throws
             * IllegalArgumentException on invalid Base64.
             */
            public List<byte[]> getByteDatas() {
                List<byte[]> result = null;
                if (null != this.byteStringDataList) {
                    result = new ArrayList<>();
                    for (String byteStringData : byteStringDataList) {
                        result.add(Base64.decode(byteStringData, Base64.DEFAULT));
                    }
                }
                return result;
            }

            public String getCmdId() {
                return cmdId;
            }

            public List<Double> getDoubleDatas() {
                return doubleDataList;
            }

            /**
             * Filled from the response's data_int32 field.
             */
            public List<Long> getLongDatas() {
                return longDataList;
            }

            public List<String> getStringDatas() {
                return stringDataList;
            }
        }
    }

    List<DeviceReportData> deviceReportDatas;

    @Override
    public void createBy(GetDeviceReportDataResponse baseResponse) {
        // Replaced on each call, and empty when the body is null.
        deviceReportDatas = new ArrayList<>();
        List<GetDeviceReportDataResponse.Body> bodys = baseResponse.body;
        if (null != bodys) {
            for (GetDeviceReportDataResponse.Body body : bodys) {
                DeviceReportData deviceReportData = new DeviceReportData();
                deviceReportData.device_id = body.device_id;
                List<GetDeviceReportDataResponse.Body.Data> dataList = body.device_data;
                // Created before the null check, so a device with no device_data still gets an
                // empty list.
                List<DeviceReportData.CmdData> cmdDatas = new ArrayList<>();
                if (null != dataList) {
                    for (GetDeviceReportDataResponse.Body.Data data : dataList) {
                        DeviceReportData.CmdData cmdData = new DeviceReportData.CmdData();
                        cmdData.cmdId = data.cmd_id;
                        // These assignments keep the response's own list objects rather than
                        // copies, so later changes to either one show in both.
                        cmdData.byteStringDataList = data.data_byte;
                        cmdData.doubleDataList = data.data_double;
                        cmdData.longDataList = data.data_int32;
                        cmdData.stringDataList = data.data_string;
                        cmdDatas.add(cmdData);
                    }
                }
                deviceReportData.cmdDatas = cmdDatas;
                deviceReportDatas.add(deviceReportData);
            }
        }
    }

    public List<DeviceReportData> getDeviceReportDatas() {
        return deviceReportDatas;
    }
}
