package com.velravik.sdk.platform.entity.device;

/**
 * 设备的扩展数据(按产品类型缓存的状态, 如开关状态、时间任务), 具体内容见extend包中的子类.
 */
public abstract class DeviceExtendData {
}
