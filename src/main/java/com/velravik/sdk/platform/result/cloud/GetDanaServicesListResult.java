/*
 * Converts a services list response into DanaService objects in body order. Each keeps id, name
 * and description, and turns the raw service type and state codes into ServiceType and
 * ServiceRecordType values.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.DanaService;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetDanaServicesListResult extends PlatformApiResult<GetDanaServicesListResponse> {
    private List<DanaService> danaServiceList;

    public GetDanaServicesListResult(GetDanaServicesListResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(GetDanaServicesListResponse danaServicesListResponse) {
        List<GetDanaServicesListResponse.Body> bodyList = danaServicesListResponse.body;
        // A nonzero code or a null body skips the conversion and leaves the list null.
        if (danaServicesListResponse.getCode() == 0 && bodyList != null) {
            this.danaServiceList = new ArrayList();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                GetDanaServicesListResponse.Body body = (GetDanaServicesListResponse.Body) it.next();
                DanaService danaService = new DanaService();
                danaService.setServiceId(body.service_id);
                // service_type goes through ServiceType.getType, the same lookup
                // GetFreeServiceResult uses.
                danaService.setServiceType(ServiceType.getType(body.service_type));
                // The record type comes from service_state, not from a separate record field.
                danaService.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                danaService.setServiceName(body.service_name);
                danaService.setDesc(body.desc);
                this.danaServiceList.add(danaService);
            }
        }
    }

    public List<DanaService> getDanaServiceList() {
        return this.danaServiceList;
    }

    /**
     * Replaces the list wholesale, so a caller can swap in its own list, including null, after
     * construction.
     */
    public void setDanaServiceList(List<DanaService> danaServiceList) {
        this.danaServiceList = danaServiceList;
    }
}
