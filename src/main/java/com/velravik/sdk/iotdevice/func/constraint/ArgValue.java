package com.velravik.sdk.iotdevice.func.constraint;

import java.io.Serializable;

/**
 * 指令参数的取值限制，按 {@link ArgType} 分为整数范围 {@link IntArgValue}、小数范围
 * {@link DoubleArgValue} 与枚举值 {@link EnumArgValue}
 */
public abstract class ArgValue implements Serializable {
}
