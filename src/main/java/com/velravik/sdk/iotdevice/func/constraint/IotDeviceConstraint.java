/*
 * Describes one command that a device supports. It gives the device and the product types it
 * applies to, the function class that runs it, the limits on its arguments, and the limits that
 * depend on another command's argument value. It is a plain Serializable holder with setters, and
 * no method checks that the fields agree.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.io.Serializable;
import java.util.List;

/**
 * 设备一条指令的参数限制，由平台返回的指令信息生成
 */
public class IotDeviceConstraint implements Serializable {
    private String deviceId;
    /**
     * This is a list, so one constraint can cover more than one product type.
     */
    private List<ProductType> productTypes;
    /**
     * Stored as a Class rather than an instance, so it can be serialized along with the rest and
     * instantiated by the reader.
     */
    private Class<? extends BaseFunc> iotFuncClz;
    private SupportControlCmd supportControlCmd;
    /**
     * Plain limits that apply regardless of other commands.
     */
    private List<Arg> argList;
    /**
     * Conditional limits; each entry applies only while another command's argument holds a given
     * value, as described in RelateCmdInfo.
     */
    private List<RelateCmdInfo> relateCmdInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public Class<? extends BaseFunc> getIotFuncClz() {
        return iotFuncClz;
    }

    public void setIotFuncClz(Class<? extends BaseFunc> iotFuncClz) {
        this.iotFuncClz = iotFuncClz;
    }

    public SupportControlCmd getSupportControlCmd() {
        return supportControlCmd;
    }

    public void setSupportControlCmd(SupportControlCmd supportControlCmd) {
        this.supportControlCmd = supportControlCmd;
    }

    /**
     * 参数限制列表，无参数时为 null
     */
    public List<Arg> getArgList() {
        return argList;
    }

    public void setArgList(List<Arg> argList) {
        this.argList = argList;
    }

    public List<RelateCmdInfo> getRelateCmdInfo() {
        return relateCmdInfo;
    }

    public void setRelateCmdInfo(List<RelateCmdInfo> relateCmdInfo) {
        this.relateCmdInfo = relateCmdInfo;
    }
}
