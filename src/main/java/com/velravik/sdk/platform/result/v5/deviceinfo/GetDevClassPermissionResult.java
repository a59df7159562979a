/*
 * Maps each known product type to the permission list that DevSharePermission parses from the JSON
 * text of its class code entry, one map entry per usable body item.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share permission table of each product type, parsed from the JSON text the server keeps
 * per class code.
 */
public class GetDevClassPermissionResult extends PlatformApiResult<GetDevClassPermissionResponse> {
    /**
     * Keyed by product type, so the server's order of entries is not kept.
     */
    private Map<ProductType, List<DevSharePermission>> sharePermissionMap;

    public GetDevClassPermissionResult(GetDevClassPermissionResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevClassPermissionResponse response) {
        // The map stays null without a body; class codes that name no known product type are
        // skipped.
        sharePermissionMap = null;
        if (response.body != null) {
            sharePermissionMap = new HashMap<>();
            for (GetDevClassPermissionResponse.Body body : response.body) {
                ProductType productType = ProductType.getProductType(body.class_code);
                if (productType != null) {
                    // If two entries map to the same product type, the later one replaces the
                    // earlier, since HashMap.put keeps the last value.
                    sharePermissionMap.put(productType,
                            DevSharePermission.parseProductPermissionFromJsonStr(body.permissions));
                }
            }
        }
    }

    /**
     * Returns the field itself; check it for null before use.
     */
    public Map<ProductType, List<DevSharePermission>> getSharePermissionMap() {
        return sharePermissionMap;
    }
}
