/*
 * Checks DvrNvrPresenter's layout lookup and PtzCtrlPreImpl's pan command against devices in the
 * DeviceCache. The first getLayout asks the device and the second is answered at once without a
 * new request. The PTZ part sends the same command to two cameras and expects one success and one
 * failure.
 */
package com.velravik.video.device.presenter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.view.IDvrNvrView;
import com.velravik.video.device.zoom.PtzCtrlPreImpl;
import com.velravik.video.device.zoom.PtzCtrlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class DvrNvrPresenterTest {
    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
    }

    /**
     * Replaces any cached entry with a new IPC device of that id, so properties left by other
     * tests are gone; the device is returned for the PTZ calls.
     */
    private static Device cached(String id) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setDeviceType(DeviceType.IPC);
        device.setProductTypes(Collections.singletonList(ProductType.IPC));
        DeviceCache.getInstance().removeDevice(id);
        DeviceCache.getInstance().putDevice(device);
        return device;
    }

    @After
    public void tearDown() {
        // Both ids are removed so the devices cached here do not leak into other tests sharing
        // DeviceCache.
        for (String id : new String[]{"CAM-0001", "CAM-0002"}) DeviceCache.getInstance().removeDevice(id);
    }

    /** The layout comes from the device once and then from the device's cache; PTZ reaches its device (the garage door: ActionControlManagerTest). */
    @Test
    public void layoutAndPtzGoThroughTheirPresenters() {
        cached("CAM-0001");
        List<MultiChannelDevice> layouts = new ArrayList<>();
        // The view's single method receives each layout, so the list grows by one per answer.
        DvrNvrPresenter nvr = new DvrNvrPresenter((IDvrNvrView) layouts::add, VideoDataType.ONLINE_NVR);
        nvr.setData("CAM-0001");
        nvr.getLayout();
        assertTrue(Harness.waitUntil(() -> layouts.size() == 1, 5000));
        // No wait here: the second answer must already be on the list when getLayout returns, and
        // the device still counts a single GetLayout.
        nvr.getLayout();
        assertEquals(2, layouts.size());
        // The layout answered from the cache is a 1 by 1 matrix.
        assertArrayEquals(new int[][]{{1}}, layouts.get(1).getMatrix());
        assertEquals(1, DeviceStandIn.get().received("GetLayout").size());

        List<String> ptz = new ArrayList<>();
        PtzCtrlView view = new PtzCtrlView() {
            @Override
            public void ptzCtrlSucess() {
                ptz.add("ok");
            }

            @Override
            public void ptzCtrlFail() {
                ptz.add("failed");
            }
        };
        new PtzCtrlPreImpl(view).ptzControl(cached("CAM-0001"), PTZ.MOVE_LEFT);
        // The same command to CAM-0002 is expected to fail, so the callbacks end as one "ok" and
        // one "failed" in either order, hence contains instead of positions.
        new PtzCtrlPreImpl(view).ptzControl(cached("CAM-0002"), PTZ.MOVE_LEFT);
        assertTrue(Harness.waitUntil(() -> ptz.size() == 2, 5000));
        assertTrue(ptz.contains("ok") && ptz.contains("failed"));
        // Only the first PtzCtrl request is read; its code is the enum constant's name.
        assertEquals("MOVE_LEFT", DeviceStandIn.get().received("PtzCtrl").get(0).get("code").getAsString());
    }
}
