/*
 * Builds a read-only table once, when the class loads, that maps each product type's string code
 * to the function class for that product. Callers read mapping directly, and the private
 * constructor blocks instances.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 指令所属产品的编码(class_code)到功能类的对应
 */
public class FuncMapping {

    /**
     * Keys are the strings returned by ProductType.getType(). A code with no entry makes get
     * return null, so callers must handle a missing class.
     */
    public static final Map<String, Class<? extends BaseFunc>> mapping;

    static {
        // The map is filled completely before it is wrapped and published, so no reader sees a
        // partial table.
        Map<String, Class<? extends BaseFunc>> map = new HashMap<>();
        // If two ProductType values returned the same code, the later put would silently replace
        // the earlier class.
        map.put(ProductType.VISUAL_GARAGE_DOOR.getType(), GarageDoorFunc.class);
        map.put(ProductType.HUB.getType(), HubFunc.class);
        map.put(ProductType.DOOR_MAGNET.getType(), MagnetFunc.class);
        map.put(ProductType.SENSOR_BELL.getType(), SensorBellFunc.class);
        map.put(ProductType.SMART_CURTAIN.getType(), SmartCurtainFunc.class);
        map.put(ProductType.SMART_LIGHT.getType(), SmartLightFunc.class);
        map.put(ProductType.SMART_LOCK.getType(), SmartLockFunc.class);
        map.put(ProductType.SMART_SOCKET.getType(), SmartSocketFunc.class);
        map.put(ProductType.SMART_SWITCH.getType(), SmartSwitchFunc.class);
        // This line and the next both map to SylphFunc, so the table is many-to-one and a class
        // cannot be mapped back to a single code.
        map.put(ProductType.AIR_QUALITY_DETECTOR.getType(), SylphFunc.class);
        map.put(ProductType.SYLPH.getType(), SylphFunc.class);
        map.put(ProductType.TEMPERATURE_CONTROL.getType(), TemperatureControllerFunc.class);
        // The wrapper makes put or remove throw UnsupportedOperationException, and the local
        // HashMap behind it is not reachable from anywhere else.
        mapping = Collections.unmodifiableMap(map);
    }

    private FuncMapping() {
    }
}
