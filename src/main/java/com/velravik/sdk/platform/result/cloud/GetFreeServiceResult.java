/*
 * Converts a free service response into FreeServiceInfo objects. Each body entry gives a package
 * id and expiry time, and its package_param string is parsed as a JSON array whose elements become
 * FreeService objects attached to that package. Each entry is handled in two passes: first each
 * array element is decoded into a GetFreeServiceChildResponse with Gson, then each child is copied
 * into a FreeService with its type and state codes converted.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.FreeService;
import com.velravik.sdk.platform.entity.cloud.FreeServiceInfo;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceChildResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetFreeServiceResult extends PlatformApiResult<GetFreeServiceResponse> {
    private List<FreeServiceInfo> freeServiceInfos;

    public GetFreeServiceResult(GetFreeServiceResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(GetFreeServiceResponse response) {
        List<GetFreeServiceResponse.Body> list = response.body;
        // Requires code 0 and a non-null body; otherwise the list stays null and
        // getFreeServiceList returns null.
        if (response.getCode() == 0 && list != null) {
            this.freeServiceInfos = new ArrayList();
            Iterator responseIterator = list.iterator();
            while (responseIterator.hasNext()) {
                GetFreeServiceResponse.Body response2 = (GetFreeServiceResponse.Body) responseIterator.next();
                FreeServiceInfo freeServiceInfo = new FreeServiceInfo();
                freeServiceInfo.setPackageId(response2.package_id);
                freeServiceInfo.setExpireTime(response2.expire_time);
                List<FreeService> services = new ArrayList();
                Gson gson = new Gson();
                // package_param holds a JSON array of service entries
                JsonArray array = new JsonParser().parse(response2.package_param).getAsJsonArray();
                // A malformed package_param makes the parse above throw JsonSyntaxException, and a
                // non-array value throws IllegalStateException. Either exception escapes the
                // constructor, and no entry is kept.
                List<GetFreeServiceChildResponse> responseList = new ArrayList();
                Iterator arrayIterator = array.iterator();
                while (arrayIterator.hasNext()) {
                    // Each element is decoded on its own; an empty array gives an empty services
                    // list, not null.
                    responseList.add((GetFreeServiceChildResponse) gson.fromJson((JsonElement) arrayIterator.next(), GetFreeServiceChildResponse.class));
                }
                Iterator iterator = responseList.iterator();
                while (iterator.hasNext()) {
                    GetFreeServiceChildResponse getFreeServiceChildResponse = (GetFreeServiceChildResponse) iterator.next();
                    FreeService freeService = new FreeService();
                    freeService.setNum(getFreeServiceChildResponse.num);
                    freeService.setServiceId(getFreeServiceChildResponse.service_id);
                    freeService.setServiceName(getFreeServiceChildResponse.service_name);
                    // service_type and service_state go through the same ServiceType and
                    // ServiceRecordType lookups as in GetDanaServicesListResult.
                    freeService.setServiceType(ServiceType.getType(getFreeServiceChildResponse.service_type));
                    freeService.setSpaceSize(getFreeServiceChildResponse.space_size);
                    freeService.setTimeLen(getFreeServiceChildResponse.time_len);
                    freeService.setServiceRecordType(ServiceRecordType.getType(getFreeServiceChildResponse.service_state));
                    services.add(freeService);
                }
                // The services list is attached only after all children are converted, and each
                // info is added in body order.
                freeServiceInfo.setFreeServices(services);
                this.freeServiceInfos.add(freeServiceInfo);
            }
        }
    }

    public List<FreeServiceInfo> getFreeServiceList() {
        return this.freeServiceInfos;
    }

    /**
     * Overwrites the converted list; later getFreeServiceList calls see the new value.
     */
    public void setFreeServiceList(List<FreeServiceInfo> freeServiceInfos) {
        this.freeServiceInfos = freeServiceInfos;
    }
}
