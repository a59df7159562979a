/*
 * Device gathers the SDK's state for one platform device: the basic identity and ownership fields,
 * then capability flags, product and feature sets, IoT control constraints, firmware, sharing and
 * audio data, all attached later through setters. Most members are plain mutable fields whose
 * getters and setters hand references across without copying. A few members carry logic.
 * getCmdDeviceInfo builds a fresh CmdDeviceInfo from deviceId, deviceType and the credentials
 * stored by setAccessAuth. Two AudioExtendData instances hold playback and recording settings that
 * callers adjust in place. A concurrent map keyed by account holds the permissions granted to
 * other accounts, and it is read by getShareToOtherPermission and written by
 * updateSharedToOtherPermission. That map is the only concurrent structure; the other fields have
 * no locking, so cross-thread visibility is left to the caller.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 平台设备: 设备列表接口返回的基本信息, 以及之后各接口补充的能力、配置与扩展数据.
 */
public class Device {

    /**
     * 音频(监听或对讲)的采样率与编码
     */
    public static class AudioExtendData {
        /**
         * Starts at 8000, so getAudioTrackSampleRate and getAudioRecordSampleRate return 8000
         * until setSampleRate is called; the setter accepts any int, including 0 or a negative
         * value.
         */
        private int sampleRate = 8000;
        /**
         * Starts as DataCode.G711A; setDataCode accepts null, and getDataCode then returns null.
         */
        private DataCode dataCode = DataCode.G711A;

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public DataCode getDataCode() {
            return dataCode;
        }

        public void setDataCode(DataCode dataCode) {
            this.dataCode = dataCode;
        }
    }

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 序列号
     */
    private String sn;
    /**
     * 设备IP
     */
    private String ip;
    /**
     * MAC地址
     */
    private String mac;
    /**
     * 设备别名
     */
    private String alias;
    /**
     * 设备位置
     */
    private String location;
    /**
     * 设备图片地址
     */
    private String photoUrl;
    /**
     * 拥有者账号
     */
    private String ownerAccount;
    /**
     * 拥有者别名
     */
    private String ownerAlias;
    private ShareType shareType;
    private CollectionType collectionType;
    /**
     * 设备的获得方式(自有/分享)
     */
    private GetType getType;
    /**
     * 离线时间
     */
    private long offlineTime;
    private DeviceType deviceType;
    /**
     * productTypes and features start as empty collections, so their getters return non-null
     * values until a setter passes null; the setters replace the collection object rather than
     * filling the existing one.
     */
    private List<ProductType> productTypes = new ArrayList<>();
    private Set<Feature> features = new HashSet<>();
    /**
     * 是否可以接入红外设备
     */
    private boolean supportIR;
    /**
     * Unlike productTypes and features, this list has no initial value and reads null until set.
     */
    private List<NetworkConfigureMethod> supportNetworkConfigureMethods;
    /**
     * 通道数
     */
    private int channelNum;
    /**
     * 所属主设备ID, 主设备为自身ID
     */
    private String hubDeviceId;
    private OnlineType onlineType;
    /**
     * 产品配置(JSON)
     */
    private String productConfig;
    /**
     * IoT设备各功能的控制约束
     */
    private HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap;
    /**
     * 固件版本信息
     */
    private RomCheckEntity romInfo;
    /**
     * extendData, voiceAbilityList, thumbUrls, givenPermissions, romInfo and the other object
     * fields without an initialiser read null until assigned.
     */
    private DeviceExtendData extendData;
    private List<String> voiceAbilityList;
    /**
     * 鱼眼裁剪半径
     */
    private int fisheyeCutRadius;
    /**
     * 缩略图地址
     */
    private List<String> thumbUrls;
    /**
     * 他人分享给我的权限
     */
    private List<DevSharePermission> givenPermissions;
    /**
     * 升级方式: 0 手机直连, 1 中继可拆分, 2 中继不可拆分
     */
    private int upgradeMethod;
    /**
     * portrait and the support flags below all default to false, so a capability that was never
     * set reads as unsupported.
     */
    private boolean portrait;
    private boolean supportLedSwitchControl;
    private boolean supportMotionTrackControl;
    private boolean supportCheckSdcardRecordPeriod;
    private boolean supportMulitSdcardRecordPlan;
    private boolean supportElecEnlarge;
    private boolean supportPsp;
    private boolean supportSecurityPlanControl;
    private boolean supportDevWaringToneControl;
    private boolean supportIcr;
    private boolean supportPtz;
    /**
     * 访问设备所用的账号与密码
     */
    private String accessUser;
    /**
     * accessUser and accessPassword have no setters of their own; only setAccessAuth writes them,
     * and always both at once.
     */
    private String accessPassword;
    /**
     * Both AudioExtendData instances are final and created with the Device, so their getters never
     * return null. Audio settings are changed by mutating the returned object: for example,
     * getAudioRecordExtendData().setSampleRate(16000) makes getAudioRecordSampleRate() return
     * 16000.
     */
    private final AudioExtendData audioTrackExtendData = new AudioExtendData();
    private final AudioExtendData audioRecordExtendData = new AudioExtendData();
    /**
     * 我分享给其他账号的权限, 以对方账号为键
     */
    private final Map<String, List<DevSharePermission>> shareToOtherPermissions = new ConcurrentHashMap<>();

    /**
     * Sets nothing beyond the field initialisers: strings and other references start null, numbers
     * 0 and flags false, while productTypes, features, both audio objects and the share map start
     * non-null.
     */
    public Device() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public GetType getGetType() {
        return getType;
    }

    public void setGetType(GetType getType) {
        this.getType = getType;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        // Replaces the reference; passing null makes getProductTypes return null, and toString
        // then prints productTypes=null.
        this.productTypes = productTypes;
    }

    public Set<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(Set<Feature> features) {
        // Replaces the set by reference; passing null makes getFeatures return null, so callers
        // that iterate it have to check for null.
        this.features = features;
    }

    public boolean isSupportIR() {
        return supportIR;
    }

    public void setSupportIR(boolean supportIR) {
        this.supportIR = supportIR;
    }

    public List<NetworkConfigureMethod> getSupportNetworkConfigureMethods() {
        return supportNetworkConfigureMethods;
    }

    public void setSupportNetworkConfigureMethods(List<NetworkConfigureMethod> supportNetworkConfigureMethods) {
        this.supportNetworkConfigureMethods = supportNetworkConfigureMethods;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        // No range check: zero or a negative count is stored as given.
        this.channelNum = channelNum;
    }

    public String getHubDeviceId() {
        return hubDeviceId;
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType onlineType) {
        this.onlineType = onlineType;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getConstraintHashMap() {
        return constraintHashMap;
    }

    public void setConstraintHashMap(HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap) {
        // Stores the outer map by reference. The nested maps are keyed first by the BaseFunc
        // subclass and then by SupportControlCmd, and HashMap.get returns null for a class or
        // command that is not present.
        this.constraintHashMap = constraintHashMap;
    }

    public RomCheckEntity getRomInfo() {
        return romInfo;
    }

    public void setRomInfo(RomCheckEntity romInfo) {
        this.romInfo = romInfo;
    }

    public DeviceExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(DeviceExtendData extendData) {
        this.extendData = extendData;
    }

    public List<String> getVoiceAbilityList() {
        return voiceAbilityList;
    }

    public void setVoiceAbilityList(List<String> voiceAbilityList) {
        this.voiceAbilityList = voiceAbilityList;
    }

    public int getFisheyeCutRadius() {
        return fisheyeCutRadius;
    }

    public void setFisheyeCutRadius(int fisheyeCutRadius) {
        this.fisheyeCutRadius = fisheyeCutRadius;
    }

    public List<String> getThumbUrls() {
        return thumbUrls;
    }

    public void setThumbUrls(List<String> thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public List<DevSharePermission> getGivenPermissions() {
        return givenPermissions;
    }

    public void setGivenPermissions(List<DevSharePermission> givenPermissions) {
        this.givenPermissions = givenPermissions;
    }

    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public void setUpgradeMethod(int upgradeMethod) {
        // Any int is accepted; only 0, 1 and 2 carry the meanings listed on the field.
        this.upgradeMethod = upgradeMethod;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isSupportLedSwitchControl() {
        return supportLedSwitchControl;
    }

    public void setSupportLedSwitchControl(boolean supportLedSwitchControl) {
        this.supportLedSwitchControl = supportLedSwitchControl;
    }

    public boolean isSupportMotionTrackControl() {
        return supportMotionTrackControl;
    }

    public void setSupportMotionTrackControl(boolean supportMotionTrackControl) {
        this.supportMotionTrackControl = supportMotionTrackControl;
    }

    public boolean isSupportCheckSdcardRecordPeriod() {
        return supportCheckSdcardRecordPeriod;
    }

    public void setSupportCheckSdcardRecordPeriod(boolean supportCheckSdcardRecordPeriod) {
        this.supportCheckSdcardRecordPeriod = supportCheckSdcardRecordPeriod;
    }

    public boolean isSupportMulitSdcardRecordPlan() {
        return supportMulitSdcardRecordPlan;
    }

    public void setSupportMulitSdcardRecordPlan(boolean supportMulitSdcardRecordPlan) {
        this.supportMulitSdcardRecordPlan = supportMulitSdcardRecordPlan;
    }

    public boolean isSupportElecEnlarge() {
        return supportElecEnlarge;
    }

    public void setSupportElecEnlarge(boolean supportElecEnlarge) {
        this.supportElecEnlarge = supportElecEnlarge;
    }

    public boolean isSupportPsp() {
        return supportPsp;
    }

    public void setSupportPsp(boolean supportPsp) {
        this.supportPsp = supportPsp;
    }

    public boolean isSupportSecurityPlanControl() {
        return supportSecurityPlanControl;
    }

    public void setSupportSecurityPlanControl(boolean supportSecurityPlanControl) {
        this.supportSecurityPlanControl = supportSecurityPlanControl;
    }

    public boolean isSupportDevWaringToneControl() {
        return supportDevWaringToneControl;
    }

    public void setSupportDevWaringToneControl(boolean supportDevWaringToneControl) {
        this.supportDevWaringToneControl = supportDevWaringToneControl;
    }

    public boolean isSupportIcr() {
        return supportIcr;
    }

    public void setSupportIcr(boolean supportIcr) {
        this.supportIcr = supportIcr;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    /**
     * IoT子设备在主设备上的ID, 即本设备的ID; 命令发往getHubDeviceId()所指的主设备.
     */
    public String getSubDeviceId() {
        // Reads the same field as getDeviceId, so setDeviceId changes both results; there is no
        // separate field for the sub-device.
        return deviceId;
    }

    /**
     * Writes both credentials together, so a later call overwrites both: setAccessAuth("admin",
     * null) after an earlier password clears that password. getCmdDeviceInfo then skips the null
     * value, and the CmdDeviceInfo keeps its own value for it.
     */
    public void setAccessAuth(String user, String password) {
        this.accessUser = user;
        this.accessPassword = password;
    }

    public String getAccessUser() {
        return accessUser;
    }

    public String getAccessPassword() {
        return accessPassword;
    }

    /**
     * 向设备发送命令所需的连接信息; 未设置访问账号时使用CmdDeviceInfo的默认账号.
     */
    public CmdDeviceInfo getCmdDeviceInfo() {
        // A new CmdDeviceInfo is built on every call, so edits to a returned instance never flow
        // back into this Device, and credential changes made later need a fresh call.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(deviceId);
        cmdDeviceInfo.setDevice_type(deviceType);
        // The live type is always NORMAL here; a caller that needs another live type must change
        // it on the returned object.
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        // Each credential is checked on its own, so a set user with a null password still writes
        // the user while leaving the password untouched.
        if (accessUser != null) {
            cmdDeviceInfo.setDevice_name(accessUser);
        }
        if (accessPassword != null) {
            cmdDeviceInfo.setDevice_pass(accessPassword);
        }
        return cmdDeviceInfo;
    }

    public AudioExtendData getAudioTrackExtendData() {
        return audioTrackExtendData;
    }

    public AudioExtendData getAudioRecordExtendData() {
        return audioRecordExtendData;
    }

    /**
     * 监听(播放)的采样率
     */
    public int getAudioTrackSampleRate() {
        // Reads through audioTrackExtendData, so it reflects any change made on the object
        // returned by getAudioTrackExtendData.
        return audioTrackExtendData.getSampleRate();
    }

    /**
     * 对讲(录音)的采样率
     */
    public int getAudioRecordSampleRate() {
        // Reads through audioRecordExtendData, so changes made on the object returned by
        // getAudioRecordExtendData show up here.
        return audioRecordExtendData.getSampleRate();
    }

    /**
     * 分享给该账号的权限, 尚未获取时为null.
     */
    public List<DevSharePermission> getShareToOtherPermission(String account) {
        // ConcurrentHashMap throws NullPointerException on a null key, so a null account is
        // answered with null before the lookup; a null result therefore covers both a null account
        // and an account with no stored entry.
        return account == null ? null : shareToOtherPermissions.get(account);
    }

    public void updateSharedToOtherPermission(String account, List<DevSharePermission> permissions) {
        // A null account is ignored without error for the same reason: the map rejects null keys.
        if (account == null) {
            return;
        }
        // ConcurrentHashMap also rejects null values, so a null list removes the entry, and
        // getShareToOtherPermission returns null again. An empty list, by contrast, is stored and
        // read back as empty: updating "a" with an empty list and then with null yields first an
        // empty list, then null.
        if (permissions == null) {
            shareToOtherPermissions.remove(account);
        } else {
            // The list is stored by reference, so the caller's later changes to it show through
            // getShareToOtherPermission; a second update for the same account replaces the first.
            shareToOtherPermissions.put(account, permissions);
        }
    }

    @Override
    public String toString() {
        // Prints only deviceId, alias, deviceType, productTypes and onlineType; the access
        // credentials, share data and capability flags never appear in the output.
        return "Device{deviceId='" + deviceId + "', alias='" + alias + "', deviceType=" + deviceType
                + ", productTypes=" + productTypes + ", onlineType=" + onlineType + "}";
    }
}
