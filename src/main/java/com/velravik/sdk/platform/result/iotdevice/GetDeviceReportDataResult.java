/*
 * Unpacks reported device data into four typed lists, taken from the first device-data record of
 * the first body entry. Integer, double and string values are exposed as received. Byte values
 * arrive as Base64 strings and are decoded only when getByteDatas is called.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {
    private List<String> byteStringDataList;
    private List<Double> doubleDataList;
    private List<Long> longDataList;
    private List<String> stringDataList;

    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        // A null response or an empty body leaves every list null.
        if (response == null || response.body.size() <= 0) {
            return;
        }
        // Any further body entries and device-data records are ignored.
        GetDeviceReportDataResponse.Body.Data data = response.body.get(0).device_data.get(0);
        longDataList = data.data_int32;
        doubleDataList = data.data_double;
        stringDataList = data.data_string;
        byteStringDataList = data.data_byte;
    }

    /**
     * Decodes afresh into a new list on each call, and returns null rather than an empty list when
     * no byte data was stored.
     */
    public List<byte[]> getByteDatas() {
        List<byte[]> result = null;
        if (byteStringDataList != null) {
            result = new ArrayList<>();
            for (String base64 : byteStringDataList) {
                result.add(Base64.decode(base64, Base64.DEFAULT));
            }
        }
        return result;
    }

    public List<Double> getDoubleDatas() {
        return doubleDataList;
    }

    public List<Long> getLongDatas() {
        return longDataList;
    }

    public List<String> getStringDatas() {
        return stringDataList;
    }
}
