/*
 * Exposes an app update check response through typed getters over a generic map. createBy, which
 * the constructor calls, serializes the body to JSON with Gson and parses it back into a Map. Each
 * getter then reads its value by key and converts it, and the JSON text is kept for getJson.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.google.gson.Gson;

import java.util.Map;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {

    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
        createBy(response);
    }

    String json;
    // Gson parses JSON numbers in an untyped map as Double
    Map<String, Object> map;

    @Override
    public void createBy(AppUpdateCheckResponse response) {
        // The round trip discards the body's field types, so numbers come back as Double; this is
        // why each int getter checks for Double first.
        Gson gson = new Gson();
        json = gson.toJson(response.body);
        map = gson.fromJson(json, Map.class);
    }

    public String getChangeLog() {
        return (String) map.get("change_log");
    }

    public int getChannelCode() {
        Object obj = map.get("channel_code");
        if (obj instanceof Double) {
            // For example, channel_code 3 arrives as 3.0 and returns 3; a value beyond the int
            // range, such as 3000000000.0, saturates to 2147483647.
            return ((Double) obj).intValue();
        }
        // A missing key yields null, and this cast then throws NullPointerException; a string
        // value throws ClassCastException.
        return (int) obj;
    }

    public String getClientId() {
        return (String) map.get("client_id");
    }

    public int getClientType() {
        Object obj = map.get("client_type");
        if (obj instanceof Double) {
            return ((Double) obj).intValue();
        }
        return (int) obj;
    }

    public String getDiffMd5() {
        return (String) map.get("diff_md5");
    }

    public String getDiffUrl() {
        return (String) map.get("diff_url");
    }

    public int getFileSize() {
        Object obj = map.get("file_size");
        if (obj instanceof Double) {
            return ((Double) obj).intValue();
        }
        return (int) obj;
    }

    public String getFullMd5() {
        return (String) map.get("full_md5");
    }

    public String getFullUrl() {
        return (String) map.get("full_url");
    }

    public String getJson() {
        return json;
    }

    public int getNewVersionCode() {
        Object obj = map.get("new_version_code");
        if (obj instanceof Double) {
            return ((Double) obj).intValue();
        }
        return (int) obj;
    }

    public String getNewVersionName() {
        return (String) map.get("new_version_name");
    }

    public String getOldMd5() {
        return (String) map.get("old_md5");
    }

    public String getPackageName() {
        return (String) map.get("package_name");
    }

    public String getPatches() {
        // The map key is spelled patchs.
        return (String) map.get("patchs");
    }

    public String getReleaseTime() {
        return (String) map.get("release_time");
    }

    public int getUpdateMethod() {
        Object obj =  map.get("update_method");
        if (obj instanceof Double) {
            return ((Double) obj).intValue();
        }
        return (int) obj;
    }

    public boolean hasNew() {
        Object obj =  map.get("has_new");
        if (obj instanceof Double) {
            // Only the value 1 counts as true: 1.0 gives true, while 0.0 or 2.0 gives false.
            return ((Double) obj).intValue() == 1;
        }
        return (int) obj == 1;
    }

    public boolean forceUpdate() {
        Object obj = map.get("is_force_update");
        if (obj instanceof Double) {
            // Follows the same rule as hasNew, and a missing key throws just as in the int
            // getters.
            return ((Double) obj).intValue() == 1;
        }
        return (int) obj == 1;
    }

}
