/*
 * Defines device capability constants, each carrying an integer code, and turns a device's
 * comma-separated capability string into a set of them. handlerDeviceFeatures splits the string,
 * parses each piece as an int and passes it to getFeature, which tests the code one branch at a
 * time and returns the first match or null. Pieces that cannot be parsed or matched are dropped
 * instead of failing the whole string. getNum exposes a constant's code, and Android's TextUtils
 * handles the empty check.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public enum Feature {
    CENTRE_CONTROL(8195),
    SUPPORT_LANDSCAPE(4136),
    SUPPORT_PORTRAIT(4137),
    SUPPORT_SUSPEND(8197),
    FISH_EYE(4139),
    FISH_EYE_EXTERNAL(4147),
    ZOOM(4110),
    ENLARGE(4111),
    PSP(4138),
    NVR_TYPE_NO_MULTI_CHAN(4140),     //NVR单通道
    DVR_TYPE_NO_MULTI_CHAN(4141),     //DVR单通道
    /**
     * The three DVR_OR_NVR_* constants carry codes 1000001 to 1000003, and getFeature has no
     * branch for those codes; they are produced only as the shared result for the per-type NVR and
     * DVR codes around them.
     */
    DVR_OR_NVR_NO_MULTI_CHAN(1000001),
    NVR_TYPE_MULTI_CHAN(4142),        //NVR多通道
    DVR_TYPE_MULTI_CHAN(4143),        //DVR多通道
    DVR_OR_NVR_TYPE_MULTI_CHAN(1000002),
    NVR_TYPE_SPLIT(4144),             //NVR拆分通道
    DVR_TYPE_SPLIT(4145),             //DVR拆分通道
    DVR_OR_NVR_TYPE_SPLIT(1000003),
    SINGLE_CONN(4148),
    TRANSMISSION_ADV(8201),
    SUPPORT_ONE_WAY_TALK(4146),
    SUPPORT_TWO_WAY_TALK(4121),
    SUPPORT_SD(4112),
    SUPPORT_MIC(4113),
    SUPPORT_SPEAKER(4114),
    SUPPORT_BATTERY(4097),
    SUPPORT_PIR(4099),
    SUPPORT_PTZ_L_R(4105),
    SUPPORT_PTZ_U_D(4106),
    SUPPORT_PTZ_L_R_U_D(4107),
    SUPPORT_PTZ_DD(4108), //Rotate degree
    SUPPORT_CLOUD_STORAGE(8193),
    SUPPORT_UPGRADE(8196),
    SUPPORT_DETECTION_MOTION(4150),
    SUPPORT_DETECTION_VOICE(4149),

    EAPIL_720_FISH_EYE(4151),
    AUDIO_CODE_G711A(4157),
    AUDIO_CODE_PCM(4160),
    TALK_CODE_G711A(4174),
    TALK_CODE_PCM(4177),

    SUPPORT_LED_SWITCH_CONTROL(4186), // 指示灯开关控制

    UPGRADE_VIDEO_PT2DEV_CANSPLIT(8200), // 视频中继，P2P中继可拆分
    UPGRADE_VIDEO_PT2DEV_ATOM(8202), // 视频中继，P2P中继不可拆分
    UPGRADE_VIDEO_PHONE2DEV(8203), // 视频中继，手机和摄像头的直连接

    SUPPORT_MOTION_TRACK_CONTROL(4187), // 自动跟踪开关控制
    SUPPORT_CHECK_SDCARD_RECORD_PERIOD(4188), // 查询存储计划和录像时段开关
    SUPPORT_MULIT_SDCARD_RECORD_PLAN(4189), // 设置存储计划
    SUPPORT_SECURITY_PLAN_CONTROL(4190), // 布防计划设置
    SUPPORT_DEV_WARNING_TONE_CONTROL(4191), // 设备铃声设置
    SUPPORT_ICR_CONTROL(4192), // 日夜模式开关控制
    SUPPORT_FLOOD_LIGHT(4194), // 支持补光灯控制
    SUPPORT_PORTRAIT_NEW(4195),

    ;

    /**
     * Capability code that getFeature compares by value and getNum returns; no two constants share
     * a code, so each code names at most one declared constant.
     */
    private int num;

    Feature(int num) {
        this.num = num;
    }

    /**
     * The single- and multi-channel and split NVR and DVR codes collapse into the DVR_OR_NVR_*
     * constants, so the per-type constants are never returned. For example, 4140 and 4141 both
     * yield DVR_OR_NVR_NO_MULTI_CHAN. Any unlisted code returns null.
     */
    public static Feature getFeature(int num) {
        // Because the codes are distinct, branch order does not change the result; a constant
        // added above without its own branch here is never produced by parsing.
        if (num == CENTRE_CONTROL.num) {
            return CENTRE_CONTROL;
        } else if (num == SUPPORT_LANDSCAPE.num) {
            return SUPPORT_LANDSCAPE;
        } else if (num == SUPPORT_PORTRAIT.num) {
            return SUPPORT_PORTRAIT;
        } else if (num == SUPPORT_SUSPEND.num) {
            return SUPPORT_SUSPEND;
        } else if (num == FISH_EYE.num) {
            return FISH_EYE;
        } else if (num == FISH_EYE_EXTERNAL.num) {
            return FISH_EYE_EXTERNAL;
        } else if (num == ZOOM.num) {
            return ZOOM;
        } else if (num == ENLARGE.num) {
            return ENLARGE;
        } else if (num == PSP.num) {
            return PSP;
        } else if (DVR_TYPE_NO_MULTI_CHAN.num == num || NVR_TYPE_NO_MULTI_CHAN.num == num) {
            return DVR_OR_NVR_NO_MULTI_CHAN;
        } else if (DVR_TYPE_MULTI_CHAN.num == num || NVR_TYPE_MULTI_CHAN.num == num) {
            return DVR_OR_NVR_TYPE_MULTI_CHAN;
        } else if (DVR_TYPE_SPLIT.num == num || NVR_TYPE_SPLIT.num == num) {
            return DVR_OR_NVR_TYPE_SPLIT;
        } else if (num == SINGLE_CONN.num) {
            return SINGLE_CONN;
        } else if (num == TRANSMISSION_ADV.num) {
            return TRANSMISSION_ADV;
        } else if (num == SUPPORT_ONE_WAY_TALK.num) {
            return SUPPORT_ONE_WAY_TALK;
        } else if (num == SUPPORT_TWO_WAY_TALK.num) {
            return SUPPORT_TWO_WAY_TALK;
        } else if (num == SUPPORT_MIC.num) {
            return SUPPORT_MIC;
        } else if (num == SUPPORT_SPEAKER.num) {
            return SUPPORT_SPEAKER;
        } else if (num == SUPPORT_BATTERY.num) {
            return SUPPORT_BATTERY;
        } else if (num == SUPPORT_SD.num) {
            return SUPPORT_SD;
        } else if (num == SUPPORT_PIR.num) {
            return SUPPORT_PIR;
        } else if (num == SUPPORT_PTZ_L_R.num) {
            return SUPPORT_PTZ_L_R;
        } else if (num == SUPPORT_PTZ_L_R_U_D.num) {
            return SUPPORT_PTZ_L_R_U_D;
        } else if (num == SUPPORT_PTZ_DD.num) {
            return SUPPORT_PTZ_DD;
        } else if (num == SUPPORT_PTZ_U_D.num) {
            return SUPPORT_PTZ_U_D;
        } else if (num == SUPPORT_UPGRADE.num) {
            return SUPPORT_UPGRADE;
        } else if (num == SUPPORT_CLOUD_STORAGE.num) {
            return SUPPORT_CLOUD_STORAGE;
        } else if (num == SUPPORT_DETECTION_MOTION.num) {
            return SUPPORT_DETECTION_MOTION;
        } else if (num == SUPPORT_DETECTION_VOICE.num) {
            return SUPPORT_DETECTION_VOICE;
        } else if (num == EAPIL_720_FISH_EYE.num) {
            return EAPIL_720_FISH_EYE;
        } else if (num == AUDIO_CODE_G711A.num) {
            return AUDIO_CODE_G711A;
        } else if (num == AUDIO_CODE_PCM.num) {
            return AUDIO_CODE_PCM;
        } else if (num == TALK_CODE_G711A.num) {
            return TALK_CODE_G711A;
        } else if (num == TALK_CODE_PCM.num) {
            return TALK_CODE_PCM;
        } else if (num == SUPPORT_LED_SWITCH_CONTROL.num) {
            return SUPPORT_LED_SWITCH_CONTROL;
        } else if (num == UPGRADE_VIDEO_PT2DEV_CANSPLIT.num) {
            return UPGRADE_VIDEO_PT2DEV_CANSPLIT;
        } else if (num == UPGRADE_VIDEO_PT2DEV_ATOM.num) {
            return UPGRADE_VIDEO_PT2DEV_ATOM;
        } else if (num == UPGRADE_VIDEO_PHONE2DEV.num) {
            return UPGRADE_VIDEO_PHONE2DEV;
        } else if (num == SUPPORT_MOTION_TRACK_CONTROL.num) {
            return SUPPORT_MOTION_TRACK_CONTROL;
        } else if (num == SUPPORT_CHECK_SDCARD_RECORD_PERIOD.num) {
            return SUPPORT_CHECK_SDCARD_RECORD_PERIOD;
        } else if (num == SUPPORT_MULIT_SDCARD_RECORD_PLAN.num) {
            return SUPPORT_MULIT_SDCARD_RECORD_PLAN;
        } else if (num == SUPPORT_SECURITY_PLAN_CONTROL.num) {
            return SUPPORT_SECURITY_PLAN_CONTROL;
        } else if (num == SUPPORT_DEV_WARNING_TONE_CONTROL.num) {
            return SUPPORT_DEV_WARNING_TONE_CONTROL;
        } else if (num == SUPPORT_ICR_CONTROL.num) {
            return SUPPORT_ICR_CONTROL;
        } else if (num == SUPPORT_PORTRAIT_NEW.num) {
            return SUPPORT_PORTRAIT_NEW;
        } else if (num == SUPPORT_FLOOD_LIGHT.num) {
            return SUPPORT_FLOOD_LIGHT;
        }
        // Reached for the DVR_OR_NVR_* codes themselves, for 0, for negatives and for any code
        // without a branch; handlerDeviceFeatures skips a null result.
        return null;
    }


    /**
     * 处理设备能力字符串(逗号分隔的离散值),无法识别的值被忽略
     */
    public static Set<Feature> handlerDeviceFeatures(String features) {
        // A HashSet, so repeated codes and codes that collapse to one constant, like 4140 and
        // 4141, are stored once, and iteration order follows hashing rather than input order.
        Set<Feature> featuresEnum = new HashSet<>();
        // Null or empty input returns the empty set without any parsing.
        if (!TextUtils.isEmpty(features)) {
            if (features.contains(",")) {
                // String.split drops trailing empty strings, so "4110," gives only "4110", while
                // ",4110" or "4110,,8195" give empty pieces that fail to parse and are skipped.
                String[] featuress = features.split(",");
                if (featuress != null)
                    for (String feature : featuress) {
                        // Each piece has its own try, so "4110,abc,8195" still yields ZOOM and
                        // CENTRE_CONTROL; Integer.parseInt does not trim, so " 8195" also fails
                        // and only prints its stack trace.
                        try {
                            Feature f = getFeature(Integer.parseInt(feature));
                            if (f != null) {
                                featuresEnum.add(f);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            } else {
                // A string without commas is parsed whole under the same rules: "8195" gives
                // CENTRE_CONTROL, while "4110;8195" or "9999" leaves the set empty.
                try {
                    Feature f = getFeature(Integer.parseInt(features));
                    if (f != null) {
                        featuresEnum.add(f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return featuresEnum;
    }

    /**
     * Passing this code to getFeature returns the same constant for every constant except the nine
     * NVR and DVR ones: the six per-type codes resolve to a combined constant and the three
     * combined codes resolve to null.
     */
    public int getNum() {
        return num;
    }
}
