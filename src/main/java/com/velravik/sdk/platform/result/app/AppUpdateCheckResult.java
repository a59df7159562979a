/*
 * Exposes an app update check response through typed getters. createBy, run from the constructor,
 * serializes the response body to JSON with Gson and parses it back into a generic Map, which
 * every getter then reads by key and casts.
 */
package com.velravik.sdk.platform.result.app;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;
import com.google.gson.Gson;

import java.util.Map;

public class AppUpdateCheckResult extends PlatformApiResult<AppUpdateCheckResponse> {
    String json;
    Map<String, Object> map;

    public AppUpdateCheckResult(AppUpdateCheckResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Called by the constructor; fills the json and the map that the getters read.
     */
    public void createBy(AppUpdateCheckResponse appUpdateCheckResponse) {
        Gson gson = new Gson();
        this.json = gson.toJson(appUpdateCheckResponse.body);
        // Gson reads JSON numbers in an untyped Map as Double, so numeric getters cast to Number
        // and call intValue, while String getters throw ClassCastException if that field arrives
        // as a number. A null body becomes the JSON "null" and leaves the map null.
        this.map = (Map) gson.fromJson(this.json, Map.class);
    }

    public String getJson() {
        return this.json;
    }

    public String getFullUrl() {
        return (String) this.map.get("full_url");
    }

    public String getFullSize() {
        return (String) this.map.get("full_size");
    }

    public String getFullMd5() {
        return (String) this.map.get("full_md5");
    }

    public String getPatches() {
        // Reads the key "patchs"; a missing key yields null.
        return (String) this.map.get("patchs");
    }

    public int getClientType() {
        // Every Number getter throws NullPointerException when its key is absent, since intValue
        // is called on null.
        return ((Number) this.map.get("client_type")).intValue();
    }

    public int getChannelCode() {
        return ((Number) this.map.get("channel_code")).intValue();
    }

    public String getPackageName() {
        return (String) this.map.get("package_name");
    }

    public boolean hasNew() {
        // Only the value 1 counts as true; 0, 2 or any other number gives false.
        return ((Number) this.map.get("has_new")).intValue() == 1;
    }

    public boolean forceUpdate() {
        return ((Number) this.map.get("is_force_update")).intValue() == 1;
    }

    public String getClientId() {
        return (String) this.map.get("client_id");
    }

    public String getChangeLog() {
        return (String) this.map.get("change_log");
    }

    public String getNewVersionCode() {
        return (String) this.map.get("new_version_code");
    }

    public String getNewVersionName() {
        return (String) this.map.get("new_version_name");
    }

    public String getDiffMd5() {
        return (String) this.map.get("diff_md5");
    }

    public String getDiffSize() {
        return (String) this.map.get("diff_size");
    }

    public String getDiffUrl() {
        return (String) this.map.get("diff_url");
    }

    public String getOldMd5() {
        return (String) this.map.get("old_md5");
    }

    public int getUpdateMethod() {
        return ((Number) this.map.get("update_method")).intValue();
    }

    public String getReleaseTime() {
        return (String) this.map.get("release_time");
    }
}
