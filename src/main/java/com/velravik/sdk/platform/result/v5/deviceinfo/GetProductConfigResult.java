/*
 * Turns a product-config response into one ProductConfig per device and pushes what that JSON
 * describes onto the devices held in DeviceCache. createBy first copies each device id and raw
 * JSON string. It then parses every string for hardware features to set codec types and capability
 * flags, and again for software features to pick an upgrade method. A last pass reads per-product
 * fields such as fisheye radius, sample rates and voice abilities. Each pass parses the same
 * string again; the root JSON object is expected to map keys to product objects, and every product
 * object is read. Devices not found in the cache are skipped in every pass.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {
    /**
     * Pairs a device id with its product_config JSON string as received; the string is parsed
     * later by the passes in createBy, not here.
     */
    public static class ProductConfig {
        public String device_id;
        public String product_config;

        @Override
        public String toString() {
            return "[ProductConfig: deviceId = " + device_id + "; productConfig = " + product_config + "]";
        }
    }

    /**
     * Filled by createBy and replaced with a new list on each call; while still null,
     * getHwFeatures and getSwFeatures return empty maps.
     */
    List<ProductConfig> productConfigs;


    public GetProductConfigResult(GetProductConfigResponse response) {
        super(response);
    }

    /**
     * Null or empty input does nothing, and JSON that fails to parse returns silently. For every
     * product object in the root, each missing key falls back to its default (radius 0, both
     * sample rates 8000, voice list null) and that default is still written. So with two products,
     * the second one's values, defaults included, replace the first one's on the same device.
     */
    private void fillProductConfig(String deviceId, String productConfig) {
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject rootObj = null;
            try {
                rootObj = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return;
            }
            Set<Map.Entry<String, JsonElement>> productSet = rootObj.entrySet();
            if (productSet != null) {
                for (Map.Entry<String, JsonElement> productEntry : productSet) {
                    JsonElement productElement = productEntry.getValue();
                    // Each value of the root must be a JSON object; getAsJsonObject throws for any
                    // other kind of element, and nothing in this method catches that.
                    JsonObject productObj = productElement.getAsJsonObject();


                    int fisheyeCutRadius = 0;
                    int audioTrackSampleRate = 8000;
                    int audioRecordSampleRate = 8000;
                    List<String> voiceAbilityList = null;
                    // 鱼眼切割半径信息
                    JsonElement fisheyeElement = productObj.get("fisheye_radius");
                    if (fisheyeElement != null) {
                        fisheyeCutRadius = fisheyeElement.getAsInt();
                    }
                    // 设备音频人声采样率
                    fisheyeElement = productObj.get("monitor_sampling_frequency");
                    if (fisheyeElement != null) {
                        audioTrackSampleRate = fisheyeElement.getAsInt();
                    }
                    // 设备音频对讲采样率
                    fisheyeElement = productObj.get("talkback_sampling_frequency");
                    if (fisheyeElement != null) {
                        audioRecordSampleRate = fisheyeElement.getAsInt();
                    }
                    // 设备人声参数
                    JsonElement hwFeatureElement = productObj.get("voice_ability");
                    // An empty array yields an empty list, while an absent key leaves the list
                    // null; both are written to the device as they are.
                    if (hwFeatureElement != null) {
                        voiceAbilityList = new ArrayList<>();
                        JsonArray hwFeatureArray = hwFeatureElement.getAsJsonArray();
                        for (int i = 0; i < hwFeatureArray.size(); i++) {
                            voiceAbilityList.add(hwFeatureArray.get(i).getAsString());
                        }
                    }

                    // The cache lookup happens once per product object; if the device is not
                    // cached, the values parsed for that product are dropped.
                    Device device = DeviceCache.getInstance().getDevice(deviceId);
                    if (device != null) {
                        device.setVoiceAbilityList(voiceAbilityList);
                        // 设置鱼眼切割半径
                        device.setFisheyeCutRadius(fisheyeCutRadius);
                        // 设置音频采样率
                        device.getAudioTrackExtendData().setSampleRate(audioTrackSampleRate);
                        device.getAudioRecordExtendData().setSampleRate(audioRecordSampleRate);
                    }

                }
            }
        }
    }

    /**
     * Collects hw_feature codes from every product object into one list, in root order, skipping
     * codes that Feature.getFeature maps to null. Duplicates across products are kept:
     * {"a":{"hw_feature":[1,2]},"b":{"hw_feature":[2]}} gives three entries if both codes map.
     * Empty input, JSON that fails to parse, or no hw_feature key gives an empty list, never null.
     */
    private List<Feature> parseHwProductFeature(String productConfig) {
        List<Feature> featureList = new ArrayList<>();

        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject rootObj = null;
            try {
                rootObj = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return featureList;
            }
            Set<Map.Entry<String, JsonElement>> productSet = rootObj.entrySet();
            if (productSet != null) {
                for (Map.Entry<String, JsonElement> productEntry : productSet) {
                    JsonElement productElement = productEntry.getValue();
                    JsonObject productObj = productElement.getAsJsonObject();


                    // 硬件特性
                    JsonElement hwFeatureElement = productObj.get("hw_feature");
                    if (hwFeatureElement != null) {
                        JsonArray hwFeatureArray = hwFeatureElement.getAsJsonArray();
                        if (hwFeatureArray == null)
                            continue;
                        for (int i = 0; i < hwFeatureArray.size(); i++) {
                            // Each array element is read with getAsInt, so elements are expected
                            // to be numbers.
                            Feature feature = Feature.getFeature(hwFeatureArray.get(i).getAsInt());
                            if (feature != null) {
                                featureList.add(feature);
                            }
                        }
                    }
                }
            }
        }
        return featureList;
    }

    /**
     * Same walk as parseHwProductFeature but over the sw_feature key; createBy uses the result
     * only to choose the upgrade method.
     */
    private List<Feature> parseSwProductFeature(String productConfig) {
        List<Feature> featureList = new ArrayList<>();

        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject rootObj = null;
            try {
                rootObj = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return featureList;
            }

            Set<Map.Entry<String, JsonElement>> productSet = rootObj.entrySet();
            if (productSet != null) {
                for (Map.Entry<String, JsonElement> productEntry : productSet) {
                    JsonElement productElement = productEntry.getValue();
                    JsonObject productObj = productElement.getAsJsonObject();


                    // 软件特性
                    JsonElement swFeatureElement = productObj.get("sw_feature");
                    if (swFeatureElement != null) {
                        JsonArray swFeatureArray = swFeatureElement.getAsJsonArray();
                        if (swFeatureArray == null)
                            continue;
                        for (int i = 0; i < swFeatureArray.size(); i++) {
                            Feature feature = Feature.getFeature(swFeatureArray.get(i).getAsInt());
                            if (feature != null) {
                                featureList.add(feature);
                            }
                        }
                    }
                }
            }
        }
        return featureList;
    }

    /**
     * The list is built first because getHwFeatures, getSwFeatures and the final loop all read
     * productConfigs. Capability flags here are only ever set to true, so a flag already true on a
     * cached device is not cleared when its feature is absent.
     */
    @Override
    public void createBy(GetProductConfigResponse response) {
        productConfigs = new ArrayList<>();
        List<GetProductConfigResponse.Body> tmpList = response.body;
        // A null body leaves productConfigs empty and touches no device.
        if (tmpList != null) {
            for (GetProductConfigResponse.Body serverBody : tmpList) {
                ProductConfig b = new ProductConfig();
                b.device_id = serverBody.device_id;
                b.product_config = serverBody.product_config;
                productConfigs.add(b);
            }
            // 解析硬件特性
            Map<String, List<Feature>> rsMap = getHwFeatures();
            Iterator<String> iter = rsMap.keySet().iterator();
            while (iter.hasNext()) {
                String deviceId = iter.next();
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    List<Feature> featureList = rsMap.get(deviceId);
                    // For playback and for talk alike, G711A wins over PCM when both codes are
                    // present; with neither, the device keeps the data code it already had. Talk
                    // PCM is stored as PCM_NOT_CONVERT_G711A, not plain PCM.
                    if (featureList != null) {
                        // 音频数据类型
                        if (featureList.contains(Feature.AUDIO_CODE_G711A))
                            device.getAudioTrackExtendData().setDataCode(DataCode.G711A);
                        else if (featureList.contains(Feature.AUDIO_CODE_PCM))
                            device.getAudioTrackExtendData().setDataCode(DataCode.PCM);

                        // 对讲数据类型
                        if (featureList.contains(Feature.TALK_CODE_G711A))
                            device.getAudioRecordExtendData().setDataCode(DataCode.G711A);
                        else if (featureList.contains(Feature.TALK_CODE_PCM))
                            device.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);

                        // 是否支持LED开关
                        if (featureList.contains(Feature.SUPPORT_LED_SWITCH_CONTROL))
                            device.setSupportLedSwitchControl(true);

                        // 是否支持提取人像
                        if (featureList.contains(Feature.SUPPORT_PORTRAIT_NEW))
                            device.setPortrait(true);
                        // 是否支持移动追踪
                        if (featureList.contains(Feature.SUPPORT_MOTION_TRACK_CONTROL))
                            device.setSupportMotionTrackControl(true);
                        if (featureList.contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD))
                            device.setSupportCheckSdcardRecordPeriod(true);
                        if (featureList.contains(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN)) {
                            device.setSupportMulitSdcardRecordPlan(true);
                        }
                        if (featureList.contains(Feature.ENLARGE)) {
                            device.setSupportElecEnlarge(true);
                        }
                        if (featureList.contains(Feature.PSP)) {
                            device.setSupportPsp(true);
                        }
                        if (featureList.contains(Feature.SUPPORT_SECURITY_PLAN_CONTROL)) {
                            device.setSupportSecurityPlanControl(true);
                        }
                        if (featureList.contains(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL)) {
                            device.setSupportDevWaringToneControl(true);
                        }
                        if (featureList.contains(Feature.SUPPORT_ICR_CONTROL)) {
                            device.setSupportIcr(true);
                        }
                        // Any one of the four PTZ direction features is enough to mark the device
                        // as PTZ-capable.
                        if (featureList.contains(Feature.SUPPORT_PTZ_DD)
                                || featureList.contains(Feature.SUPPORT_PTZ_L_R)
                                || featureList.contains(Feature.SUPPORT_PTZ_L_R_U_D)
                                || featureList.contains(Feature.SUPPORT_PTZ_U_D)) {
                            device.setSupportPtz(true);
                        }
                    }
                }
            }

            Map<String, List<Feature>> swRsMap = getSwFeatures();
            Iterator<String> iter2 = swRsMap.keySet().iterator();
            while (iter2.hasNext()) {
                String deviceId = iter2.next();
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (device != null) {
                    List<Feature> featureList = swRsMap.get(deviceId);
                    // The upgrade method is picked by first match: UPGRADE_VIDEO_PHONE2DEV gives
                    // 0, else UPGRADE_VIDEO_PT2DEV_CANSPLIT gives 1, else
                    // UPGRADE_VIDEO_PT2DEV_ATOM gives 2. A list holding both the CANSPLIT and ATOM
                    // codes therefore gives 1. With none of them, the method is left as it was.
                    if (featureList != null) {
                        // 无线设备升级方式
                        if (featureList.contains(Feature.UPGRADE_VIDEO_PHONE2DEV))
                            device.setUpgradeMethod(0);
                        else if (featureList.contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT))
                            device.setUpgradeMethod(1);
                        else if (featureList.contains(Feature.UPGRADE_VIDEO_PT2DEV_ATOM))
                            device.setUpgradeMethod(2);
                    }
                }
            }

            // 设置人声参数、鱼眼切割半径和音频采样率
            for (ProductConfig config : getProductConfigs()) {
                // Runs after both feature passes and parses each JSON string a third time; this is
                // the only pass that writes sample rates, fisheye radius and voice abilities.
                fillProductConfig(config.device_id, config.product_config);
            }
        }

    }

    /**
     * Recomputed on every call by re-parsing each stored string. The map holds an entry, possibly
     * an empty list, for every stored device id, and it is empty before createBy has run.
     */
    public Map<String, List<Feature>> getHwFeatures() {
        Map<String, List<Feature>> rsMap = new HashMap<String, List<Feature>>();
        if (productConfigs != null) {
            for (ProductConfig config : productConfigs) {
                List<Feature> feature = parseHwProductFeature(config.product_config);
                rsMap.put(config.device_id, feature);
            }
        }
        return rsMap;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in later getHwFeatures
     * and getSwFeatures calls.
     */
    public List<ProductConfig> getProductConfigs() {
        return productConfigs;
    }
    /**
     * Same shape and rules as getHwFeatures, built from sw_feature codes instead.
     */
    public Map<String, List<Feature>> getSwFeatures() {
        Map<String, List<Feature>> rsMap = new HashMap<String, List<Feature>>();
        if (productConfigs != null) {
            for (ProductConfig config : productConfigs) {
                List<Feature> feature = parseSwProductFeature(config.product_config);
                rsMap.put(config.device_id, feature);
            }
        }
        return rsMap;
    }
}
