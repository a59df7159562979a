/*
 * Holds one share permission entry (value, status, type, update time) and converts lists of them
 * to and from JSON with Gson. The public snake_case field names are what Gson matches against JSON
 * keys, so renaming them changes the wire format. Both parse methods read a JSON array one element
 * at a time. The product variant also forces status to 1 for any entry whose type is non-zero,
 * while the per-device variant keeps the status as received. Both return null rather than a
 * partial list when parsing throws.
 */
package com.velravik.sdk.sharepermission;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class DevSharePermission {
    public int permission_value;
    public int status;
    public int type;
    public long update_time;

    public static String convertToJsonStr(List<DevSharePermission> sharePermissions) {
        // A null or empty list yields an empty string rather than a JSON array.
        String jsonStr = "";
        if (sharePermissions != null && sharePermissions.size() > 0) {
            Gson gson = new Gson();
            jsonStr = gson.toJson(sharePermissions);
        }
        return jsonStr;
    }

    public static List<DevSharePermission> parseProductPermissionFromJsonStr(String jsonStr) {
        Gson gson = new Gson();
        List<DevSharePermission> sharePermissions = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            if (array != null) {
                for (JsonElement jsonElement : array) {
                    DevSharePermission bean = gson.fromJson(jsonElement, DevSharePermission.class);
                    if (bean != null) {
                        // A non-zero type marks the permission as valid, so its status becomes 1
                        // (granted) whatever the JSON said; an entry with type 0 keeps its parsed
                        // status.
                        if (bean.getType() != 0) {
                            bean.setStatus(1);
                        }
                        sharePermissions.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as input that is not a JSON array, discards the entries already
            // parsed and returns null instead of a list.
            sharePermissions = null;
        }
        return sharePermissions;
    }

    public static List<DevSharePermission> parseOneDevPermissionFromJsonStr(String jsonStr) {
        Gson gson = new Gson();
        List<DevSharePermission> sharePermissions = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            if (array != null) {
                for (JsonElement jsonElement : array) {
                    DevSharePermission bean = gson.fromJson(jsonElement, DevSharePermission.class);
                    if (bean != null) {
                        sharePermissions.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            sharePermissions = null;
        }
        return sharePermissions;
    }

    /**
     * Copies field by field, so a later status change on the copy leaves this instance unchanged.
     */
    public DevSharePermission getNewObj() {
        DevSharePermission obj = new DevSharePermission();
        obj.setPermissionValue(getPermissionValue());
        obj.setStatus(getStatus());
        obj.setType(getType());
        obj.setUpdateTime(getUpdateTime());
        return obj;
    }

    /**
     * 分享权限的值
     */
    public int getPermissionValue() {
        return permission_value;
    }

    /**
     * 权限状态 0：无权限,1：有权限
     */
    public int getStatus() {
        return status;
    }

    /**
     * 权限类型非0即权限有效
     */
    public int getType() {
        return type;
    }

    /**
     * 权限状态最近更新时间
     */
    public long getUpdateTime() {
        return update_time;
    }

    public void setPermissionValue(int permissionValue) {
        this.permission_value = permissionValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.update_time = updateTime;
    }
}
