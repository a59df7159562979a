/*
 * Sends device commands through the installed SDK's Command object to DeviceStandIn and checks the
 * answers. Each call returns an async result that Harness.await turns into the response, or that
 * Harness.awaitError turns into the error, which is a BaseCmdResponse carrying the code.
 * DeviceStandIn is reset before and after each test, so settings written by one test never show up
 * in another. The tests cover plain queries, refused and unanswered calls, and set-then-get round
 * trips in the PSP, ring, smart home, NVR, key and flight command groups.
 */
package com.velravik.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.Modet;
import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.bean.SecKey;
import com.velravik.sdk.device.bean.WayPointInfo;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetSecKeyRequest;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.request.ListSensorRequest;
import com.velravik.sdk.device.service.request.MakePairRequest;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SetModetRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetSecKeyRequest;
import com.velravik.sdk.device.service.request.SetWayPointRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    /**
     * Builds the minimal device info a command needs, which is only the device id. It is public
     * and static so that other device tests can reuse it.
     */
    public static CmdDeviceInfo cam(String id) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(id);
        return info;
    }

    private static Command command() {
        // Fetched from the installed SDK on every call, so it follows any reinstall.
        return Velravik.get().getDeviceSdk().command();
    }

    @Before
    public void setUp() {
        // Clears what earlier tests set on the cameras.
        DeviceStandIn.get().reset();
    }

    @After
    public void tearDown() {
        // Clears again, so this class's settings do not reach tests run after it.
        DeviceStandIn.get().reset();
    }

    @Test
    public void baseCommandsAnswerFromTheCamera() {
        GetBaseInfoRequest info = new GetBaseInfoRequest();
        info.setCh_no(1);
        GetBaseInfoResponse base = Harness.await(command().getBaseInfo(cam("CAM-0001"), info));
        // These are the seeded values of CAM-0001, channel 1.
        assertEquals("Front door", base.getDev_name());
        assertEquals("2.1.0", base.getSw_ver());
        assertEquals(1, base.getSdc_status());

        RecordListRequest list = new RecordListRequest();
        list.setCh_no(1);
        list.setGet_num(30);
        // With last_time two seconds after the record's start, one record is listed; with
        // last_time one second after, the same record, starting at 1714550400, is still first.
        list.setLast_time(1714550402L);
        assertEquals(1, Harness.await(command().recordList(cam("CAM-0001"), list)).getRec_lists().length);
        list.setLast_time(1714550401L);
        assertEquals(1714550400L, Harness.await(command().recordList(cam("CAM-0001"), list)).getRec_lists()[0]
                .getStart_time());

        GetFlipRequest flip = new GetFlipRequest();
        flip.setCh_no(1);
        assertEquals(FlipType.UPRIGHT, Harness.await(command().getFlip(cam("CAM-0001"), flip)).getFlip_type());
    }

    @Test
    public void refusedOrUnansweredCommandsReachOnErrorWithTheirCode() {
        CallPSPRequest call = new CallPSPRequest();
        call.setCh_no(1);
        // Preset 3 is never set in this test, and the camera refuses the call with ERR_NOT_FOUND.
        call.setPsp_id(3);
        Throwable e = Harness.awaitError(command().psp().callPSP(cam("CAM-0001"), call));
        // Errors arrive as Throwables that are also BaseCmdResponse, so the code is read by
        // casting.
        assertEquals(DeviceStandIn.ERR_NOT_FOUND, ((BaseCmdResponse) e).getCode());

        GetFlipRequest flip = new GetFlipRequest();
        // The camera rejects this channel, giving ERR_BAD_PARAM.
        flip.setCh_no(5);
        e = Harness.awaitError(command().getFlip(cam("CAM-0001"), flip));
        // The error object is the command's own response type, so callers can cast it to
        // GetFlipResponse.
        assertTrue(e instanceof GetFlipResponse);
        assertEquals(DeviceStandIn.ERR_BAD_PARAM, ((BaseCmdResponse) e).getCode());

        // CAM-0002 never answers, so the SDK reports CODE_NO_ANSWER instead of a camera code.
        e = Harness.awaitError(command().getBaseInfo(cam("CAM-0002"), new GetBaseInfoRequest()));
        assertEquals(BaseCmdResponse.CODE_NO_ANSWER, ((BaseCmdResponse) e).getCode());
    }

    @Test
    public void commandGroupsAnswerWithWhatWasSet() {
        CmdDeviceInfo cam = cam("CAM-0001");
        Psp_PspInfo psp = new Psp_PspInfo();
        // Stores preset 2, named gate, on channel 1; the get below reads it back with is_set true.
        psp.setPsp_id(2);
        psp.setPsp_name("gate");
        SetPSPRequest setPsp = new SetPSPRequest();
        setPsp.setCh_no(1);
        setPsp.setPsp(psp);
        Harness.await(command().psp().setPSP(cam, setPsp));
        GetPSPRequest getPsp = new GetPSPRequest();
        getPsp.setCh_no(1);
        GetPSPResponse psps = Harness.await(command().psp().getPSP(cam, getPsp));
        assertEquals("gate", psps.getPsps()[0].getPsp_name());
        assertTrue(psps.getPsps()[0].is_set());

        Modet modet = new Modet();
        // The Modet flag is written through the ring group and read back through it.
        modet.setFlag(1);
        SetModetRequest setModet = new SetModetRequest();
        setModet.setCh_no(1);
        setModet.setModet(modet);
        Harness.await(command().ring().setModet(cam, setModet));
        GetModetRequest getModet = new GetModetRequest();
        getModet.setCh_no(1);
        assertEquals(1, Harness.await(command().ring().getModet(cam, getModet)).getModet().getFlag());

        MakePairRequest pair = new MakePairRequest();
        // Pairing sensor S1 adds it to the camera's sensor list, which then holds only that
        // sensor.
        pair.setSensor_id("S1");
        Harness.await(command().smartHome().makePair(cam, pair));
        assertArrayEquals(new String[]{"S1"},
                Harness.await(command().smartHome().listSensor(cam, new ListSensorRequest())).getSensor_ids());

        NvrChannelInfo channel = new NvrChannelInfo();
        // Adds CAM-0002 as an NVR channel of CAM-0001; the first channel added gets ch_no 1.
        channel.deviceId = "CAM-0002";
        NvrAddChannelRequest add = new NvrAddChannelRequest();
        add.setChannel(channel);
        assertEquals(1, Harness.await(command().nvr().nvrAddChannel(cam, add)).getCh_no());
        NvrGetChannelsResponse channels = Harness.await(command().nvr().nvrGetChannel(cam, new NvrGetChannelsRequest()));
        // The added camera does not answer, so the NVR lists it as offline.
        assertEquals(NvrChannelInfo.STATUS_OFFLINE, channels.getChannels()[0].status);

        SecKey key = new SecKey();
        // Key bytes and size are set together, and the get returns the same three bytes.
        key.setBytes(new byte[]{1, 2, 3});
        key.setSize(3);
        SetSecKeyRequest setKey = new SetSecKeyRequest();
        setKey.setCh_no(1);
        setKey.setSec_key(key);
        Harness.await(command().liyun().setSecKey(cam, setKey));
        GetSecKeyRequest getKey = new GetSecKeyRequest();
        getKey.setCh_no(1);
        assertArrayEquals(new byte[]{1, 2, 3},
                Harness.await(command().liyun().getSecKey(cam, getKey)).getSec_key().getBytes());

        WayPointInfo point = new WayPointInfo();
        point.setAltitude(12.5);
        SetWayPointRequest setPoints = new SetWayPointRequest();
        setPoints.setCh_no(1);
        setPoints.setPoints(new WayPointInfo[]{point});
        Harness.await(command().flight().setWayPoint(cam, setPoints));
        GetWayPointRequest getPoints = new GetWayPointRequest();
        getPoints.setCh_no(1);
        // 12.5 is exact in binary floating point, so a delta of 0 is enough.
        assertEquals(12.5, Harness.await(command().flight().getWayPoint(cam, getPoints)).getPoints()[0].getAltitude(),
                0);
    }
}
