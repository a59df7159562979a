/*
 * Maps product code strings to device category constants and turns a comma-separated code list
 * into a list of them. handleDeviceProductCodeArg splits the list, resolves each piece with
 * getProductType, drops unknown codes, sorts the result, and falls back to a single IPC entry when
 * nothing resolves. Some constants share a code (60602 for BODY_SENSING and HUMAN_BODY_SENSER,
 * 60619 for SMART_LOCK and NAS_DEV), so branch order in getProductType decides which one a shared
 * code yields. getType returns a constant's code.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备类型
 */
public enum ProductType {
    IPC("60000"),
    NVR("60001"),
    DVR("60002"),
    DV("60003"),
    DOORBELL("60004"),

    VISUAL_GARAGE_DOOR("60005"),
    NAS_DEVICE("60007"),

    AIR_CONDITION("60101"),
    TEMPERATURE_CONTROL("60102"),
    DOOR_MAGNET("60601"),
    BODY_SENSING("60602"),
    HUMIDITY_DETECTOR("60603"),
    SMOKE_DETECTOR("60604"),
    WATER_DETECTOR("60605"),
    LIGHT_DETECTOR("60606"),
    TEMPERATURE_DETECTOR("60607"),
    SMART_LIGHT("60608"),
    SMART_SOCKET("60609"),
    ON_OFF_CONTROL("60610"),
    SMART_CURTAIN("60612"),
    AIR_QUALITY_DETECTOR("60614"),

    HUMAN_BODY_SENSER("60602"),

    SMART_SWITCH("60615"),

    FLOOR_LIGHT("0000001"),
    /**
     * AIR_QUALITY_DETECTOR的编码也解析为SYLPH
     */
    SYLPH("0000002"),

    HUB("60611"),

    SENSOR_BELL("60616"),

    SMART_PHOTO("60618"),

    SMART_LOCK("60619"),
    //编码同SMART_LOCK
    NAS_DEV("60619"),
    INFRARED_HUB("60620"),
    INFRARED_TV("60622"),
    INFRARED_ARICONDITION("60621"),
    INFRARED_STB("60623"),
    INFRARED_NETBOX("60624"),
    ;

    /**
     * Product code string, matched with equalsIgnoreCase; every code here is digits, so case never
     * matters.
     */
    private String type;

    ProductType(String type) {
        this.type = type;
    }

    /**
     * Returns at the first matching branch: 60602 gives HUMAN_BODY_SENSER and 60619 gives
     * SMART_LOCK, so BODY_SENSING and NAS_DEV are never returned. Null input never matches, since
     * equalsIgnoreCase(null) is false, and padded input like " 60000" is not trimmed.
     */
    public static ProductType getProductType(String type) {
        if (IPC.type.equalsIgnoreCase(type)) {
            return IPC;
        } else if (DVR.type.equalsIgnoreCase(type)) {
            return DVR;
        } else if (NVR.type.equalsIgnoreCase(type)) {
            return NVR;
        } else if (DV.type.equalsIgnoreCase(type)) {
            return DV;
        } else if (DOORBELL.type.equalsIgnoreCase(type)) {
            return DOORBELL;
        } else if (AIR_CONDITION.type.equalsIgnoreCase(type)) {
            return AIR_CONDITION;
        } else if (TEMPERATURE_CONTROL.type.equalsIgnoreCase(type)) {
            return TEMPERATURE_CONTROL;
        } else if (DOOR_MAGNET.type.equalsIgnoreCase(type)) {
            return DOOR_MAGNET;
        } else if (HUMIDITY_DETECTOR.type.equalsIgnoreCase(type)) {
            return HUMIDITY_DETECTOR;
        } else if (SMOKE_DETECTOR.type.equalsIgnoreCase(type)) {
            return SMOKE_DETECTOR;
        } else if (WATER_DETECTOR.type.equalsIgnoreCase(type)) {
            return WATER_DETECTOR;
        } else if (LIGHT_DETECTOR.type.equalsIgnoreCase(type)) {
            return LIGHT_DETECTOR;
        } else if (TEMPERATURE_DETECTOR.type.equalsIgnoreCase(type)) {
            return TEMPERATURE_DETECTOR;
        } else if (SMART_LIGHT.type.equalsIgnoreCase(type)) {
            return SMART_LIGHT;
        } else if (SMART_SOCKET.type.equalsIgnoreCase(type)) {
            return SMART_SOCKET;
        } else if (ON_OFF_CONTROL.type.equalsIgnoreCase(type)) {
            return ON_OFF_CONTROL;
        } else if (VISUAL_GARAGE_DOOR.type.equalsIgnoreCase(type)) {
            return VISUAL_GARAGE_DOOR;
        } else if (SMART_CURTAIN.type.equalsIgnoreCase(type)) {
            return SMART_CURTAIN;
        } else if (HUMAN_BODY_SENSER.type.equalsIgnoreCase(type)) {
            return HUMAN_BODY_SENSER;
        } else if (SMART_SWITCH.type.equalsIgnoreCase(type)) {
            return SMART_SWITCH;
        } else if (FLOOR_LIGHT.type.equalsIgnoreCase(type)) {
            return FLOOR_LIGHT;
        } else if (HUB.type.equalsIgnoreCase(type)) {
            return HUB;
        } else if (AIR_QUALITY_DETECTOR.type.equalsIgnoreCase(type)) {
            return SYLPH;
        } else if (SYLPH.type.equalsIgnoreCase(type)) {
            return SYLPH;
        } else if (SENSOR_BELL.type.equalsIgnoreCase(type)) {
            return SENSOR_BELL;
        } else if (SMART_PHOTO.type.equalsIgnoreCase(type)) {
            return SMART_PHOTO;
        } else if (SMART_LOCK.type.equalsIgnoreCase(type)) {
            return SMART_LOCK;
        } else if (NAS_DEVICE.type.equalsIgnoreCase(type) ){
            return NAS_DEVICE;
        }else if(INFRARED_HUB.type.equalsIgnoreCase(type)){
            return INFRARED_HUB;
        }else if(INFRARED_ARICONDITION.type.equalsIgnoreCase(type)){
            return INFRARED_ARICONDITION;
        }else if(INFRARED_NETBOX.type.equalsIgnoreCase(type)){
            return INFRARED_NETBOX;
        }else if(INFRARED_STB.type.equalsIgnoreCase(type)){
            return INFRARED_STB;
        }else if(INFRARED_TV.type.equalsIgnoreCase(type)){
            return INFRARED_TV;
        }
        // Reached for null, unknown codes and any code that is not an exact match apart from case.
        return null;
    }

    public static List<ProductType> handleDeviceProductCodeArg(String productCodes) {
        List<ProductType> productTypes = new ArrayList<>();
        // Any exception from the lookup or the sort is swallowed, keeping whatever the list held
        // at that point; the IPC fallback below still runs.
        try {
            if (!TextUtils.isEmpty(productCodes)) {
                // split drops trailing empty strings, and an empty middle piece, as in
                // "60000,,60001", matches no code and is skipped; duplicates are kept.
                String[] productCodeList = productCodes.split(",");
                for (String productCode : productCodeList) {
                    ProductType productType = getProductType(productCode);
                    if (productType != null) {
                        productTypes.add(productType);
                    }
                }
            }
            // The comparator ranks only IPC against HUB and INFRARED_HUB and calls every other
            // pair equal; for "60611,60000" the sorted result is IPC then HUB.
            Collections.sort(productTypes, new Comparator<ProductType>() {
                @Override
                public int compare(ProductType lhs, ProductType rhs) {
                    // IPC排在HUB和INFRARED_HUB之前
                    if ((lhs == IPC && rhs == HUB) || (lhs == IPC && rhs == INFRARED_HUB)) {
                        return -1;
                    } else if ((lhs == HUB && rhs == IPC) || (lhs == INFRARED_HUB && rhs == IPC)) {
                        return 1;
                    }
                    return 0;
                }
            });
        } catch (Exception e) {

        }
        // Null, empty or all-unknown input yields the one-element list [IPC], so the returned list
        // is never empty.
        if (productTypes.size() == 0) {
            productTypes.add(IPC);
        }
        return productTypes;
    }

    /**
     * Feeding this code back into getProductType returns the same constant for all but
     * BODY_SENSING, NAS_DEV and AIR_QUALITY_DETECTOR, which come back as HUMAN_BODY_SENSER,
     * SMART_LOCK and SYLPH.
     */
    public String getType() {
        return type;
    }


}
