/*
 * Builds a LightColor from a device report on the light's color, reading the long data values in a
 * fixed order. With no data, or fewer than four values, color stays null.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainLightColorResult extends IotReportCmdResult {

    LightColor color;

    public ObtainLightColorResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) return;
        List<Long> list = result.getLongDatas();
        // Four values are required because red, green and blue come from indexes 1, 2 and 3. A
        // report of [h, 0, 128, 255] gives red 0, green 128 and blue 255.
        if (list.size() >= 4) {
            Long hue = list.get(0);
            Long red = list.get(1);
            Long green = list.get(2);
            Long blue = list.get(3);
            LightColor c = new LightColor();
            c.setRed(red);
            c.setGreen(green);
            c.setBlue(blue);
            setColor(c);
        }
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }
}
