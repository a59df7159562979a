/*
 * Lists the device commands the IoT platform accepts, each pairing a channel type with a cmd id
 * string. Control commands use type 1 and ids in the 1xxx and 3xxx ranges, while queries use type
 * 2 and ids in the 2xxx and 4xxx ranges. getSupportControlCmd resolves a (type, cmd) pair reported
 * by the platform back to its constant, and getType and getCmd give the values to send.
 */
package com.velravik.sdk.platform.constant.iotdevice;

/**
 * IoT平台支持的设备指令<br/>
 * type 1：控制指令(run通道)，type 2：查询指令(report通道)；cmd 为平台上的指令id(cmd_id)
 */
public enum SupportControlCmd {
    // 通用
    SET_DEVICE_TIME(1, "1001"),
    SET_DEVICE_TIME_ZONE(1, "1002"),
    SET_TIME_SEASON(1, "1003"),
    CONTROL_NIGHT_MODE(1, "1004"),
    CONTROL_NIGHT_MODE_FREQUENCY(1, "1005"),
    CONTROL_NIGHT_MODE_TIME(1, "1006"),
    /**
     * Has no control counterpart in this list; it is a query only.
     */
    OBTAIN_SN(2, "2000"),
    OBTAIN_NIGHT_MODE(2, "2004"),
    OBTAIN_NIGHT_MODE_FREQUENCY(2, "2005"),
    OBTAIN_NIGHT_MODE_TIME(2, "2006"),
    // 网关
    CONTROL_ALERT_MODE(1, "1101"),
    CONTROL_DENFENCE_TIME(1, "1102"),
    CONTROL_MAKE_PAIR(1, "1103"),
    DELETE_SUB_DEVICE(1, "1104"),
    OBTAIN_ALERT_MODE(2, "2101"),
    OBTAIN_MAKE_PAIR_STATE(2, "2103"),
    // 门磁
    OBTAIN_MAGNET_STATE(2, "2201"),
    // 门铃
    CONTROL_SENSOR_DOOR_BELL(1, "1301"),
    OBTAIN_SENSOR_DOOR_BELL(2, "2301"),
    // 窗帘
    CONTROL_CURTAIN_STATE(1, "1401"),
    CONTROL_MOTOR_INIT(1, "1402"),
    OBTAIN_CURTAIN_STATE(2, "2401"),
    // 智能灯
    CONTROL_SMART_LIGHT_SWITCH(1, "1501"),
    CONTROL_SMART_LIGHT_BRIGHTNESS(1, "1502"),
    CONTROL_SMART_LIGHT_COLORS(1, "1503"),
    CONTROL_SMART_LIGHT_COLOR_THEME(1, "1504"),
    CONTROL_SMART_LIGHT_DEFINITE_TIME(1, "1505"),
    // 智能锁
    CONTROL_LOCK_SWITCH(1, "1601"),
    OBTAIN_LOCK_STATE(2, "2601"),
    // 智能插座
    CONTROL_ON_OFF(1, "1701"),
    CONTROL_SMARTSOCKET_DEFINITE_TIME(1, "1702"),
    // 智能开关
    CONTROL_SWITCH_STATE(1, "1801"),
    CONTROL_SMARTSWITCH_DEFINITE_TIME(1, "1802"),
    OBTAIN_SWITCH_STATE(2, "2801"),
    // 空气检测仪
    OBTAIN_SENSER_AIR_QUALITY(2, "2901"),
    OBTAIN_SENSER_HUMIDITY(2, "2902"),
    OBTAIN_SENSER_TEMPERATURE(2, "2903"),
    // 温控器
    CONTROL_TEMPERATURE_CONTROLLER_SWITCH(1, "3001"),
    CONTROL_MODE_SELECTION(1, "3002"),
    CONTROL_SCENE_MODE(1, "3003"),
    CONTROL_TEMPERATURE(1, "3004"),
    CONTROL_AUTOMODE_TEMPERATURE(1, "3005"),
    CONTROL_TEMPERATURE_UNIT(1, "3006"),
    CONTROL_WIND_SPEED(1, "3007"),
    CONTROL_TEMPERATURE_DEFINITE_TIME(1, "3008"),
    OBTAIN_TEMPERATURE_CONTROLLER_SWITCH(2, "4001"),
    OBTAIN_MODE_SELECTION(2, "4002"),
    OBTAIN_SCENE_MODE(2, "4003"),
    OBTAIN_TEMPERATURE(2, "4004"),
    OBTAIN_AUTOMODE_TEMPERATURE(2, "4005"),
    OBTAIN_TEMPERATURE_UNIT(2, "4006"),
    OBTAIN_WIND_SPEED(2, "4007"),
    OBTAIN_INDOOR_TEMPERATURE(2, "4009"),
    ;

    /**
     * Always 1 or 2 here; the lookup compares it with ==, so it must match as well as cmd.
     */
    private int type;
    /**
     * Stored as text, so the lookup compares strings: "1001" matches, but "01001" or " 1001" does
     * not.
     */
    private String cmd;

    SupportControlCmd(int type, String cmd) {
        this.type = type;
        this.cmd = cmd;
    }

    /**
     * Looks a command up by the platform's cmd_type and cmd_id; an unknown pair gives null.
     */
    public static SupportControlCmd getSupportControlCmd(int type, String cmd) {
        // Walks the constants in declaration order and returns the first match; every cmd id is
        // distinct, so at most one can match.
        for (SupportControlCmd supportControlCmd : values()) {
            // Both parts must agree: (1, "1004") gives CONTROL_NIGHT_MODE, but (2, "1004") gives
            // null. equals is called on the constant's own cmd, so a null cmd argument does not
            // throw and just gives null.
            if (supportControlCmd.type == type && supportControlCmd.cmd.equals(cmd)) {
                return supportControlCmd;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getCmd() {
        return cmd;
    }
}
