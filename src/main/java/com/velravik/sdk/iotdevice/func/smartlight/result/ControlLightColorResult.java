/*
 * Builds a LightColor from the reply to a light-color control command, reading the long arguments
 * in a fixed order. With no arguments, or fewer than four, color stays null.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

public class ControlLightColorResult extends IotRunResult{

    LightColor color;

    public ControlLightColorResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) return ;
        List<Long> list = result.getLongArgs();
        // Four values are needed because red, green and blue sit at indexes 1, 2 and 3. A reply of
        // [h, 255, 0, 0] yields red 255, green 0 and blue 0.
        if(list.size() >= 4){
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
