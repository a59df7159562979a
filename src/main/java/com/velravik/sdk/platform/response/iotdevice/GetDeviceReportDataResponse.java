package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备通过report通道上报的数据，每个设备一项，其中每条指令一项，字节数据为 Base64 文本
 */
public class GetDeviceReportDataResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public List<Data> device_data;

        public static class Data {
            public String cmd_id;
            public List<Long> data_int32;
            public List<Double> data_double;
            public List<String> data_string;
            public List<String> data_byte;
        }
    }
}
