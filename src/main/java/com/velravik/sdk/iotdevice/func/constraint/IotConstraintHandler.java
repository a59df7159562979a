/*
 * Builds a two-level map, keyed by function class and then by control command, from the command
 * list a device reports. For each command, parseArgs decodes the ';'-separated argument types and
 * values into Arg objects. If there is at least one argument, parseRelateCmdInfo decodes the
 * restriction text using the first argument's type. The decoded argument list and restriction info
 * are stored on one IotDeviceConstraint per command.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import android.text.TextUtils;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IotConstraintHandler {

    /**
     * 将从iot获取到的control cmd 包装成限制条件
     */
    public static HashMap<Class<? extends BaseFunc>,
            HashMap<SupportControlCmd, IotDeviceConstraint>>
    getIotDeviceConstranit(String deviceId, String productCode, List<GetDeviceCmdResponse.DeviceCmd> cmds) {
        // A null command list yields an empty map, not null.
        HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constMap = new HashMap<>();
        if (cmds == null) {
            return constMap;
        }

        List<Arg> args;
        for (GetDeviceCmdResponse.DeviceCmd cmd : cmds) {
            // If FuncMapping has no entry for class_code, the lookup is null and those commands
            // are grouped under a null key, which HashMap permits.
            HashMap<SupportControlCmd, IotDeviceConstraint> _clsMap
                    = constMap.get(FuncMapping.mapping.get(cmd.class_code));
            if (_clsMap == null) {
                _clsMap = new HashMap<>();
                constMap.put(FuncMapping.mapping.get(cmd.class_code), _clsMap);
            }
            IotDeviceConstraint iotDeviceConstraint = new IotDeviceConstraint();
            iotDeviceConstraint.setDeviceId(deviceId);
            iotDeviceConstraint.setProductTypes(ProductType.handleDeviceProductCodeArg(productCode));
            iotDeviceConstraint.setIotFuncClz(FuncMapping.mapping.get(cmd.class_code));
            // This value is also the inner map key, so a later command with the same class and
            // SupportControlCmd replaces an earlier one.
            iotDeviceConstraint.setSupportControlCmd(SupportControlCmd.getSupportControlCmd(cmd.cmd_type, cmd.cmd_id));
            args = parseArgs(cmd.arg_type, cmd.arg_value);
            iotDeviceConstraint.setArgList(args);
            // 有参数限制值
            if (iotDeviceConstraint.getArgList() != null && iotDeviceConstraint.getArgList().size() > 0) {
                // Only the first argument's type governs how every restriction range is parsed.
                iotDeviceConstraint.setRelateCmdInfo(parseRelateCmdInfo(iotDeviceConstraint.getArgList().get(0).getType(),
                        cmd.arg_value_restrict));
            }

            _clsMap.put(iotDeviceConstraint.getSupportControlCmd(), iotDeviceConstraint);
        }
        return constMap;
    }

    /**
     * 将参数信息转成Arg
     */
    private static List<Arg> parseArgs(String argType, String argValue) {

        List<Arg> args = new ArrayList<>();
        // Returns null rather than an empty list when either text is empty, so getArgList() may be
        // null; the caller checks for this.
        if (TextUtils.isEmpty(argType) || TextUtils.isEmpty(argValue)) {
            return null;
        }

        // The i-th type pairs with the i-th value, so argValue must have at least as many ';'
        // parts as argType.
        String[] argTypeList = argType.split(";");
        String[] argValueList = argValue.split(";");

        for (int i = 0; i < argTypeList.length; i++) {
            String tempArgType = argTypeList[i];
            String tempArgValue = argValueList[i];
            Arg tempArg = new Arg();
            ArgType type = ArgType.getArgType(tempArgType);

            tempArg.setType(type);
            // INT and DOUBLE values are "min,max,step"; for example "0,100,5" gives min 0, max
            // 100, step 5. A malformed number throws NumberFormatException out of the whole call.
            if (type == ArgType.INT) {
                String[] rangeValue = tempArgValue.split(",");
                IntArgValue intArgValue = new IntArgValue();
                intArgValue.setMinVal(Long.parseLong(rangeValue[0]));
                intArgValue.setMaxVal(Long.parseLong(rangeValue[1]));
                intArgValue.setStepLength(Long.parseLong(rangeValue[2]));
                tempArg.setValue(intArgValue);
            } else if (type == ArgType.DOUBLE) {
                String[] rangeValue = tempArgValue.split(",");
                DoubleArgValue doubleArgValue = new DoubleArgValue();
                doubleArgValue.setMinVal(Double.parseDouble(rangeValue[0]));
                doubleArgValue.setMaxVal(Double.parseDouble(rangeValue[1]));
                doubleArgValue.setStepLength(Double.parseDouble(rangeValue[2]));
                tempArg.setValue(doubleArgValue);
            } else if (type == ArgType.ENUM) {
                String[] rangeValue = tempArgValue.split(",");
                List<Integer> enumList = new ArrayList<>();
                for (String enumValue : rangeValue) {
                    enumList.add(Integer.parseInt(enumValue));
                }
                EnumArgValue enumArgValue = new EnumArgValue();
                enumArgValue.setEnumRangeValue(enumList);
                tempArg.setValue(enumArgValue);
            }

            // An unknown type still adds an Arg, with a null type and no value.
            args.add(tempArg);
        }
        return args;
    }

    /**
     * 解析存在相关条件的命令的说明
     */
    private static List<RelateCmdInfo> parseRelateCmdInfo(ArgType superArgType, String relateCmdInfoStr) {

        List<RelateCmdInfo> relateCmdInfos = null;

        // Null or empty text gives null, so getRelateCmdInfo() may be null.
        if (relateCmdInfoStr == null || TextUtils.isEmpty(relateCmdInfoStr)) {
            return null;
        }

        relateCmdInfos = new ArrayList<>();
        // Entries are comma-separated, each "cmd-index-enum$range"; a comma starts a new entry
        // only when the text after it contains a '$' before the next comma.
        String[] cmdStrs = relateCmdInfoStr.split(",(?=[^,]*\\$)");
        if (cmdStrs == null || cmdStrs.length <= 0) {
            return relateCmdInfos;
        }
        for (String cmdStr : cmdStrs) {
            String[] splitStr = cmdStr.split("\\$");
            // An entry without exactly one '$' is skipped without error.
            if (splitStr.length != 2) {
                continue;
            }

            RelateCmdInfo relateCmdInfo = new RelateCmdInfo();
            // The left part is "cmd-index-enum": "x-0-1" gives command id x, argument index 0 and
            // enum value 1.
            String[] relateCmdInfoStr1 = splitStr[0].split("-");
            relateCmdInfo.setRelateCmd(SupportControlCmd.getSupportControlCmd(1, relateCmdInfoStr1[0]));//所有的指令存在都是类型1
            relateCmdInfo.setArgIndex(Integer.parseInt(relateCmdInfoStr1[1]));
            relateCmdInfo.setEnumValue(Integer.parseInt(relateCmdInfoStr1[2]));
            String relateCmdInfoStr2 = splitStr[1];

            Arg tempArg = new Arg();
            tempArg.setType(superArgType);
            if (superArgType == ArgType.INT) {
                // Here an INT or DOUBLE range is dash-separated "min-max-step" (e.g. "0-10-1"),
                // unlike the comma form in parseArgs.
                String[] rangeValue = relateCmdInfoStr2.split("-");
                IntArgValue intArgValue = new IntArgValue();
                intArgValue.setMinVal(Long.parseLong(rangeValue[0]));
                intArgValue.setMaxVal(Long.parseLong(rangeValue[1]));
                intArgValue.setStepLength(Long.parseLong(rangeValue[2]));
                tempArg.setValue(intArgValue);
            } else if (superArgType == ArgType.DOUBLE) {
                String[] rangeValue = relateCmdInfoStr2.split("-");
                DoubleArgValue doubleArgValue = new DoubleArgValue();
                doubleArgValue.setMinVal(Double.parseDouble(rangeValue[0]));
                doubleArgValue.setMaxVal(Double.parseDouble(rangeValue[1]));
                doubleArgValue.setStepLength(Double.parseDouble(rangeValue[2]));
                tempArg.setValue(doubleArgValue);
            } else if (superArgType == ArgType.ENUM) {
                // For ENUM the right part is split on ',' into its enum values.
                String[] rangeValue = relateCmdInfoStr2.split(",");
                EnumArgValue enumArgValue = new EnumArgValue();
                List<Integer> enumList = new ArrayList<>();
                for (String enumValue : rangeValue) {
                    enumList.add(Integer.parseInt(enumValue));
                }
                enumArgValue.setEnumRangeValue(enumList);
                tempArg.setValue(enumArgValue);
            }

            // With an unknown or null superArgType, the Arg keeps that type and has no value.
            relateCmdInfo.setArg(tempArg);
            relateCmdInfos.add(relateCmdInfo);
        }

        return relateCmdInfos;

    }
}
