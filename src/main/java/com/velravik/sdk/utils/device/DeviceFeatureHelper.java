/*
 * Answers yes/no capability questions about a Device from its feature set and its own getters.
 * Most checks first call isTransmission, which looks for TRANSMISSION_ADV: devices with it are
 * judged by the matching Feature flag, and devices without it fall back to fixed answers (true for
 * SD, cloud, mic, speaker, motion and voice detection and single connection; false for battery and
 * PIR). Other checks skip that split and read a getter or flag directly. The public checks other
 * than isTransmission return false for a null device, and the methods share no state.
 */
package com.velravik.sdk.utils.device;

import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * see com.velravik.sdk.platform.constant.device.Feature
 */
public class DeviceFeatureHelper {

    /**
     * 是否为半双工对讲设备
     */
    public static boolean isHalfDuplex(Device device) {
        boolean res = false;
        if (device != null) {
            // The two protocol branches disagree only when neither talk flag is set: the new
            // protocol then gives true (half duplex) and the old one gives false.
            if (isTransmission(device)) {
                //新协议
                if (device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) { // 如果支持单向对讲为半双工
                    // The one-way flag wins even when the two-way flag is listed as well, in both
                    // protocol branches.
                    res = true;
                } else {	// 不支持单向对讲时
                    if (device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK)) { // 如果支持双向对讲 为全双工
                        res = false;
                    } else {	// 都不支持时认为是 半双工
                        // New protocol with no talk flag at all: treated as half duplex.
                        res = true;
                    }
                }
            } else {
                //旧协议
                if (device.getFeatures().contains(Feature.SUPPORT_ONE_WAY_TALK)) {
                    res = true;
                } else {
                    if (device.getFeatures().contains(Feature.SUPPORT_TWO_WAY_TALK)) {
                        res = false;
                    } else {
                        // Old protocol with no talk flag: treated as full duplex, unlike the
                        // new-protocol case above.
                        res = false;
                    }
                }
            }
        }
        return res;
    }

    /**
     * 是否是竖屏设备
     */
    public static boolean isPortrait(Device device) {
        return device != null && device.isPortrait();
    }

    public static boolean isSingleConnection(Device device) {
        boolean res = false;
        if (device != null) {
            // Only new-protocol devices can report multiple connections; a device without
            // TRANSMISSION_ADV is always single-connection.
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SINGLE_CONN);
            } else {
                //旧协议
                res = true;
            }
        }
        return res;
    }

    public static boolean isSupportBattery(Device device) {
        boolean res = false;
        // Old-protocol devices never report battery support, since the flag is read only when
        // isTransmission holds.
        if (device != null && isTransmission(device)) {
            res = device.getFeatures().contains(Feature.SUPPORT_BATTERY);
        }
        return res;
    }

    public static boolean isSupportCheckSdcardRecordPeriod(Device device) {
        boolean res = false;
        if (device != null) {

            // Taken from the device getter alone, with no protocol split or feature lookup.
            res = device.isSupportCheckSdcardRecordPeriod();
        }
        return res;
    }

    public static boolean isSupportCloud(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                // New protocol needs SUPPORT_CLOUD_STORAGE; an old-protocol device is assumed to
                // support cloud storage.
                res = device.getFeatures().contains(Feature.SUPPORT_CLOUD_STORAGE);
            } else {
                res = true;
            }

        }
        return res;
    }

    /**
     * 是否支持移动侦测
     */
    public static boolean isSupportDetectionMotion(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_DETECTION_MOTION);
            } else {
                // Old-protocol devices are assumed to support motion detection without any flag.
                res = true;
            }
        }
        return res;
    }

    /**
     * 是否支持声音侦测
     */
    public static boolean isSupportDetectionVoice(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_DETECTION_VOICE);
            } else {
                // Old-protocol devices are assumed to support voice detection without any flag.
                res = true;
            }
        }
        return res;
    }

    public static boolean isSupportDevWaringToneControl(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportDevWaringToneControl();
        }
        return res;
    }

    /**
     * 是否支持电子放大
     */
    public static boolean isSupportElectronicEnlarge(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportElecEnlarge();
        }
        return res;
    }

    public static boolean isSupportFloodLight(Device device) {
        boolean res = false;
        if (device != null) {
            // Read straight from the feature set, so an old-protocol device can also report a
            // flood light.
            res = device.getFeatures().contains(Feature.SUPPORT_FLOOD_LIGHT);
        }
        return res;
    }

    /**
     * 是否支持遥控器
     */
    public static boolean isSupportInfraredHub(Device device) {
        boolean res = false;
        if (device != null) {
            res = device.isSupportIR();
        }
        return res;
    }

    /**
     * 是否有支持软件控制的LED灯
     */
    public static boolean isSupportLedSwitchControl(Device device) {
        boolean res = false;
        if (device != null) {

            // A device with SUPPORT_SUSPEND counts as having a controllable LED even when its own
            // getter reports false.
            res = isSuspend(device) || device.isSupportLedSwitchControl();
        }
        return res;
    }

    public static boolean isSupportMIC(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_MIC);
            } else {
                // Old-protocol devices are assumed to have a microphone.
                res = true;
            }
        }
        return res;
    }

    /**
     * 是否支持云台追踪
     */
    public static boolean isSupportMotionTrackControl(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportMotionTrackControl();
        }
        return res;
    }

    public static boolean isSupportMulitSdcardRecordPlan(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportMulitSdcardRecordPlan();
        }
        return res;
    }

    public static boolean isSupportPIR(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_PIR);
            } else {
                // Old-protocol devices never report PIR support.
                res = false;
            }
        }
        return res;
    }

    public static boolean isSupportPspFunc(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportPsp();
        }
        return res;
    }

    /**
     * 是否支持云台控制
     */
    public static boolean isSupportPtz(Device device) {
        boolean res = false;
        if (device != null) {

            res = device.isSupportPtz();
        }
        return res;
    }

    public static boolean isSupportSD(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_SD);
            } else {
                // Old-protocol devices are assumed to have an SD card slot.
                res = true;
            }
        }
        return res;
    }

    public static boolean isSupportSecurityPlanControl(Device device) {
        boolean res = false;
        if (device != null) {
            res = device.isSupportSecurityPlanControl();

        }
        return res;
    }

    public static boolean isSupportSpeaker(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_SPEAKER);
            } else {
                // Old-protocol devices are assumed to have a speaker.
                res = true;
            }
        }
        return res;
    }

    public static boolean isSupportUpgrade(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
            } else {
                // Both branches read the same flag, so the result rests only on SUPPORT_UPGRADE
                // whatever the protocol.
                res = device.getFeatures().contains(Feature.SUPPORT_UPGRADE);
            }
        }
        return res;
    }

    public static boolean isSupportUpgradeOTA(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            } else {
                // Both branches read UPGRADE_VIDEO_PT2DEV_CANSPLIT, so the protocol split has no
                // effect on the result.
                res = device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT);
            }
        }
        return res;
    }

    public static boolean isSupportVoiceControl(Device device) {
        boolean res = false;
        if (device != null) {

            // True only for a non-null list with at least one entry; a null or empty list gives
            // false.
            res = device.getVoiceAbilityList() != null && device.getVoiceAbilityList().size() > 0;
        }
        return res;
    }

    public static boolean isSuspend(Device device) {
        boolean res = false;
        if (device != null) {
            if (isTransmission(device)) {
                res = device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
            } else {
                // Same flag in both branches, so suspend support is independent of the protocol.
                res = device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
            }
        }
        return res;
    }

    public static boolean isTransmission(Device device) {
        // Has no null check of its own; each caller in this class tests the device for null before
        // calling it.
        return device.getFeatures().contains(Feature.TRANSMISSION_ADV);
    }


}
