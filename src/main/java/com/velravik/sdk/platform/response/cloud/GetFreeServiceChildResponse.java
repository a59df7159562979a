/*
 * A plain object, not a BaseResponse, holding one parsed item of the package_param array in
 * GetFreeServiceResponse.
 */
package com.velravik.sdk.platform.response.cloud;

/**
 * 免费套餐 package_param 数组中的一项服务
 */
public class GetFreeServiceChildResponse {
    public String service_id;
    public String service_name;
    public int service_type;
    public int service_state;
    public long space_size;
    public int time_len;
    public int num;
}
