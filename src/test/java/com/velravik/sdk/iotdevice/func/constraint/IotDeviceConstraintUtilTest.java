/*
 * Checks that the constraints on a thermostat's commands, read per function class through
 * IotDeviceConstraintUtil, carry the ranges and cross-command restrictions from the server's
 * product command list. Each test logs in, prepares the device, awaits the lookup, and reads the
 * map keyed by SupportControlCmd. The first test compares the server's request log before and
 * after a second lookup to show that lookup is answered from a cache. The second test edits the
 * server's command list before the lookup, so the edited restriction is the one that gets parsed.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velravik.sdk.iotdevice.func.IotFuncTest;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import standin.Harness;

/** A device's command constraints, read from the platform's command list and then from the cache. */
@RunWith(RobolectricTestRunner.class)
public class IotDeviceConstraintUtilTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void setPointRangeAndItsModeRestriction() {
        IotFuncTest.device("THERM-0001");
        HashMap<SupportControlCmd, IotDeviceConstraint> constraints = Harness.await(
                IotDeviceConstraintUtil.getIotDeviceConstranintByFunc("THERM-0001", TemperatureControllerFunc.class));
        IotDeviceConstraint setPoint = constraints.get(SupportControlCmd.CONTROL_TEMPERATURE);
        // The first argument of the set point command holds a double range; the cast fails if the
        // parsed argument is of another kind.
        DoubleArgValue range = (DoubleArgValue) setPoint.getArgList().get(0).getValue();
        assertEquals(5.0, range.getMinVal(), 0);
        assertEquals(35.0, range.getMaxVal(), 0);
        assertEquals(0.5, range.getStepLength(), 0);
        // This restriction ties the set point to another command: while mode selection holds enum
        // value 2, the set point maximum narrows from 35 to 30.
        RelateCmdInfo heating = setPoint.getRelateCmdInfo().get(0);
        assertEquals(SupportControlCmd.CONTROL_MODE_SELECTION, heating.getRelateCmd());
        assertEquals(2, heating.getEnumValue());
        assertEquals(30.0, ((DoubleArgValue) heating.getArg().getValue()).getMaxVal(), 0);
        // The mode-selection command's own argument is an enum offering five values.
        assertEquals(5, ((EnumArgValue) constraints.get(SupportControlCmd.CONTROL_MODE_SELECTION).getArgList().get(0)
                .getValue()).getEnumRangeValue().size());

        // The request count after the first lookup is the baseline; if the second lookup reached
        // the server, the log would grow past it.
        int served = Harness.serverLog().size();
        // assertSame, not assertEquals, shows that the second lookup returns the very same cached
        // map rather than a freshly parsed equal one.
        assertSame(constraints, Harness.await(
                IotDeviceConstraintUtil.getIotDeviceConstranintByFunc("THERM-0001", TemperatureControllerFunc.class)));
        assertEquals(served, Harness.serverLog().size());
    }

    /** An enum restriction naming several allowed values of the related command keeps them all. */
    @Test
    public void enumRestrictionKeepsEveryAllowedValue() {
        // The server's product list is edited in place and written back before the device is
        // prepared, so the lookup below parses the edited restriction instead of the stock one.
        JsonArray products = Harness.serverState("iot_products").getAsJsonArray();
        for (JsonElement p : products) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("device_cmds")) {
                if (c.getAsJsonObject().get("cmd_id").getAsString().equals("3003")) {
                    // The restriction string for command 3003 holds two entries, and the first
                    // allows more than one value, so parsing must keep a whole list rather than
                    // only the first value.
                    c.getAsJsonObject().addProperty("arg_value_restrict", "3002-0-1$0,1,3002-0-2$2");
                }
            }
        }
        Harness.putServerState("iot_products", products);
        IotFuncTest.device("THERM-0001");
        RelateCmdInfo first = Harness.await(IotDeviceConstraintUtil.getIotDeviceConstranintByFunc("THERM-0001",
                TemperatureControllerFunc.class)).get(SupportControlCmd.CONTROL_SCENE_MODE).getRelateCmdInfo().get(0);
        // The first restriction keeps both allowed values, 0 and 1, in order; keeping only one
        // would fail this list comparison.
        assertEquals(Arrays.asList(0, 1), ((EnumArgValue) first.getArg().getValue()).getEnumRangeValue());
    }
}
