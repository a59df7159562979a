/*
 * Answers, for a single device, whether the current account holds a given shared permission and
 * since when. Each check returns true (or time 0) for the account's own device. Otherwise it scans
 * the device's given-permission list for the matching SharePermission value and treats status 1 as
 * granted. The String overloads resolve the id through DeviceCache before delegating. What an
 * empty or missing list means differs by method: talk and live control default to granted, the
 * others to not granted.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.List;

public class DeviceSharePermissionHelper {

    /**
     * A null or empty given list counts as granted; a non-empty list that lacks a talk entry
     * counts as not granted.
     */
    public static boolean isGivenTalkPermission(Device device) {
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> list = device.getGivenPermissions();
        if (list != null && list.size() > 0) {
            // Only the first entry carrying the talk value is consulted; later duplicates are
            // ignored.
            for (DevSharePermission permission : list) {
                if (permission.getPermissionValue() == SharePermission.LIVE_TALK.getValue()) {
                    return permission.getStatus() == 1;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 判断设备云录制权限
     *
     * @return 该设备没有云录制权限返回false，有则返回true
     */
    public static boolean isGivenCloudWatchPermission(Device device) {
        // A null device, or a shared device whose list is empty or has no cloud record entry,
        // gives false.
        boolean isCloud = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isCloud = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.CLOUD_RECORD.getValue()) {
                            return permission.getStatus() == 1;
                        }
                    }
                }
            }

        }
        return isCloud;
    }

    public static boolean isGivenCloudWatchPermission(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        return isGivenCloudWatchPermission(device);
    }


    /**
     * Same rule as the cloud check, applied to the SD card record value: a null device or a
     * missing entry gives false.
     */
    public static boolean isGivenSDCloudWatchPermission(Device device) {
        boolean isGiven = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isGiven = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()) {
                            return permission.getStatus() == 1;
                        }
                    }
                }
            }
        }
        return isGiven;
    }

    public static boolean isGivenSDCloudWatchPermission(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        return isGivenSDCloudWatchPermission(device);
    }


    /**
     * Same rule for the device settings value; the first matching entry decides.
     */
    public static boolean isGivenSettingsPermission(Device device) {
        boolean isGiven = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isGiven = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.DEV_SETTINGS.getValue()) {
                            return permission.getStatus() == 1;
                        }
                    }
                }
            }
        }
        return isGiven;
    }

    public static boolean isGivenSettingsPermission(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        return isGivenSettingsPermission(device);
    }

    public static boolean isGivenGarageControlPermission(Device device) {
        boolean isGiven = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isGiven = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.GARAGE_CONTROL.getValue()) {
                            // Uses break instead of return, but the outcome matches the other
                            // checks: the first garage control entry decides.
                            isGiven = permission.getStatus() == 1;
                            break;
                        }
                    }
                }
            }
        }
        return isGiven;
    }

    public static boolean isGivenAlarmPushPermission(Device device) {
        boolean isGiven = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isGiven = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.ALARM_PUSH.getValue()) {
                            // The first alarm push entry decides; a shared device without one gets
                            // false.
                            isGiven = permission.getStatus() == 1;
                            break;
                        }
                    }
                }
            }
        }
        return isGiven;
    }

    public static boolean isGivenAlarmPushPermission(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        return isGivenAlarmPushPermission(device);
    }


    public static boolean isGivenLiveControlPermission(Device device) {
        boolean isGiven = false;
        if (device != null) {
            if (DeviceHelper.isMyDevice(device)) {
                isGiven = true;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    // A non-empty list without a live control entry gives false, unlike the
                    // empty-list case below.
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.LIVE_CONTROL.getValue()) {
                            isGiven = permission.getStatus() == 1;
                            break;
                        }
                    }
                } else {
                    isGiven = true; // 默认都是有直播云台权限的
                }
            }
        }
        return isGiven;
    }

    /**
     * @return 返回给定权限时间，-1为没有该权限,0为本机设备拥有该权限
     */
    public static long getCloudWatchPermissionTime(Device device) {
        long time;
        // A null device returns the current time in milliseconds, a value that is neither of the
        // two markers described above.
        if (device == null) {
            time = System.currentTimeMillis();
        } else {
            if (DeviceHelper.isMyDevice(device)) {
                time = 0;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        // Only a granted entry (status 1) yields its update time; an entry with
                        // status 0 falls through to -1.
                        if (permission.getPermissionValue() == SharePermission.CLOUD_RECORD.getValue() && permission.getStatus() == 1) {
                            return permission.getUpdateTime();
                        }
                    }
                }
                time = -1;
            }
        }
        return time;
    }


    /**
     * Same rules as getCloudWatchPermissionTime for the SD card record value: current time for a
     * null device, 0 for the account's own device, -1 when not granted.
     */
    public static long getSDCloudWatchPermissionTime(Device device) {
        long time;
        if (device == null) {
            time = System.currentTimeMillis();
        } else {
            if (DeviceHelper.isMyDevice(device)) {
                time = 0;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue() && permission.getStatus() == 1) {
                            return permission.getUpdateTime();
                        }
                    }
                }
                time = -1;
            }
        }
        return time;
    }

    /**
     * Same rules again for alarm push: current time for a null device, 0 for the account's own
     * device, otherwise the update time of a granted entry or -1.
     */
    public static long getAlarmPushPermissionTime(Device device) {
        long time;
        if (device == null) {
            time = System.currentTimeMillis();
        } else {
            if (DeviceHelper.isMyDevice(device)) {
                time = 0;
            } else {
                List<DevSharePermission> list = device.getGivenPermissions();
                if (list != null && list.size() > 0) {
                    for (DevSharePermission permission : list) {
                        if (permission.getPermissionValue() == SharePermission.ALARM_PUSH.getValue() && permission.getStatus() == 1) {
                            return permission.getUpdateTime();
                        }
                    }
                }
                time = -1;
            }
        }
        return time;
    }
}
