/*
 * Carries a device's identity strings, maker details, product types, supported network
 * configuration methods and a media flag as a plain serializable holder. Every setter stores its
 * argument unchanged, and no field is derived from another, so callers must fill each one
 * themselves.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.io.Serializable;
import java.util.List;

/**
 * 设备的基本信息(图片、型号、厂商、类型、配网方式)
 */
public class DeviceBaseInfo implements Serializable {

    /**
     * deviceId, sn and mac are separate strings; nothing here checks that they belong to the same
     * device or that they are non-null.
     */
    private String deviceId;
    private String sn;
    private String mac;
    private String photoPath;
    private String productMode;
    private String facPhone;
    private String factoryName;
    private String factoryWebsite;
    private String factoryMallSite;
    private String factoryLogoPath;
    /**
     * Java serialization of this object also serializes the assigned list and its elements, so
     * both must be serializable or writing fails with NotSerializableException.
     */
    private List<ProductType> productTypes;
    /**
     * Held by reference; changes made to the caller's list after setSupportedNetSet also show up
     * in getSupportedNetSet.
     */
    private List<NetworkConfigureMethod> supportedNetSet;
    /**
     * Primitive boolean, so a newly built object reports isMedia() as false until setMedia(true)
     * is called.
     */
    private boolean media;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public String getFacPhone() {
        return facPhone;
    }

    public void setFacPhone(String facPhone) {
        this.facPhone = facPhone;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryWebsite() {
        return factoryWebsite;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public String getFactoryMallSite() {
        return factoryMallSite;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public String getFactoryLogoPath() {
        return factoryLogoPath;
    }

    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public List<NetworkConfigureMethod> getSupportedNetSet() {
        return supportedNetSet;
    }

    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetSet) {
        this.supportedNetSet = supportedNetSet;
    }

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }
}
