/*
 * Exercises CloudAndSdPresenter on one day's cloud and SD-card records and hands the record it
 * picks to a VideoPresenter that plays it. A day's list is fetched and clipped at both ends of the
 * day, and a point in time is turned into a play route. That route goes to a presenter whose
 * player reports video states to a list. For the card, the requests the device received are read
 * as well, to check paging, the play timestamp and that stopping ends the card stream.
 */
package com.velravik.video.device.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;

import com.google.gson.JsonObject;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.view.ICloudAndSdView;
import com.velravik.video.device.view.ICloudSdPlayView;
import com.velravik.video.device.view.ILivePlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;
import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class CloudAndSdPresenterTest {
    /**
     * Midnight UTC of one fixed day in epoch milliseconds; every time below is an offset from it,
     * e.g. 29,730,000 ms is 08:15:30.
     */
    private static final long DAY = LocalDate.parse("2024-05-01").atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    /** A presenter of the type on one screen of a player of its own; the video states it shows go to the list. */
    private static VideoPresenter player(VideoDataType type, final List<MediaState> states) {
        // Each call builds a new activity holding a player of its own, so no two tests share a
        // view or player state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer player = new SPlayer(activity);
        activity.setContentView(player);
        VideoPresenter presenter = new VideoPresenter(new ILivePlayView() {
            public void showAudioState(MediaState state) {
            }

            public void showTalkState(MediaState state) {
            }

            public void showVideoState(String deviceId, MediaState state) {
                // Only video states are collected; callers pass a CopyOnWriteArrayList because the
                // player reports while the test thread polls.
                states.add(state);
            }

            public void showCaptureState(MediaState state, String captureUri) {
            }

            public void showRecordState(MediaState state, String recordUri, String hint) {
            }
        }, type, player);
        // The single screen is laid out here, 480 wide at 16:9, so callers get a presenter ready
        // for setData and prepare.
        presenter.initPlay(480, 16f / 9f, ScreenType.One);
        return presenter;
    }

    @Test
    public void recordListOfADayIsClippedToTheDay() {
        final AtomicReference<ArrayList<CloudRecordInfo>> shown = new AtomicReference<>();
        CloudAndSdPresenter presenter = new CloudAndSdPresenter(new ICloudAndSdView() {
            public void selectDateTime(long dateTime) {
            }

            public void showCloudInfo(DeviceCloudInfo info) {
            }

            public void showSDState(GetBaseInfoResponse response) {
            }

            public void showRecordList(ArrayList<CloudRecordInfo> records) {
                shown.set(records);
            }
        }, VideoDataType.CLOUD);
        presenter.setData("CAM-0001");
        presenter.getCloudRecordList(DAY);
        Harness.waitUntil(() -> shown.get() != null, 20000);

        ArrayList<CloudRecordInfo> records = shown.get();
        assertEquals(4, records.size());
        // Pairs of start offset and length in ms: the first record starts at midnight, and the
        // last, 120,000 ms from 86,280,000, ends exactly at 86,400,000, the end of the day.
        long[][] expected = {{0, 60000}, {29730000, 3000}, {43200000, 600000}, {86280000, 120000}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(DAY + expected[i][0], records.get(i).getStartTime());
            assertEquals(expected[i][1], records.get(i).getTimeLen());
        }
        // The second entry is the 3-second alert record and the third a plan record.
        assertEquals(RecordType.ALERT_RECORD, records.get(1).getRecordType());
        assertEquals(RecordType.PLAN_RECORD, records.get(2).getRecordType());
    }

    @Test
    public void recordAtATimePlaysInThePlayerToItsEnd() {
        final AtomicReference<CloudRecordDevice> chosen = new AtomicReference<>();
        new CloudAndSdPresenter(new ICloudSdPlayView() {
            public void handleCloudStartVideo(CloudRecordDevice route, int startPosition) {
                chosen.set(route);
            }

            public void handleSDStartVideo(SdRecordDevice route) {
            }
        }, VideoDataType.CLOUD) {{
            // This double-brace initializer runs inside the anonymous subclass's constructor,
            // right after the presenter is built.
            setData("CAM-0001");
            // 1,500 ms into the 3-second record that starts at 29,730,000, so the time lies inside
            // that record.
            getCloudPlayerInfo(DAY + 29730000 + 1500);
        }};
        assertTrue(Harness.waitUntil(() -> chosen.get() != null, 20000));
        // The chosen route holds three cloud play infos.
        assertEquals(3, chosen.get().getCloudRecordPlayInfos().size());

        final List<MediaState> states = new CopyOnWriteArrayList<>();
        VideoPresenter presenter = player(VideoDataType.CLOUD, states);
        presenter.setData("CAM-0001");
        presenter.setCloudPlayData(chosen.get());
        presenter.prepare();
        presenter.startVideo();
        // Reaching END means the route played through; STARTED must be the first state the view
        // got.
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.END), 15000));
        assertEquals(MediaState.STARTED, states.get(0));
        presenter.stopVideo();
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.STOPPED), 5000));
    }

    /** A screen of a device's SD card: its state, its records of a day and the record chosen to play. */
    static class CardScreen implements ICloudAndSdView, ICloudSdPlayView {
        /**
         * Each holds the latest value the presenter passed to the matching view method; the test
         * polls them until they are set.
         */
        final AtomicReference<GetBaseInfoResponse> card = new AtomicReference<>();
        final AtomicReference<ArrayList<CloudRecordInfo>> records = new AtomicReference<>();
        final AtomicReference<SdRecordDevice> route = new AtomicReference<>();

        public void selectDateTime(long dateTime) {
        }

        public void showCloudInfo(DeviceCloudInfo info) {
        }

        public void showSDState(GetBaseInfoResponse response) {
            card.set(response);
        }

        public void showRecordList(ArrayList<CloudRecordInfo> list) {
            records.set(list);
        }

        public void handleCloudStartVideo(CloudRecordDevice route, int startPosition) {
        }

        public void handleSDStartVideo(SdRecordDevice sdRoute) {
            route.set(sdRoute);
        }
    }

    @Test
    public void sdRecordsOfADayArePagedAndClippedAndOneIsPlayedFromTheCard() {
        Device cam = new Device();
        cam.setDeviceId("CAM-0003");
        cam.setChannelNum(1);
        DeviceCache.getInstance().removeDevice("CAM-0003");
        DeviceCache.getInstance().putDevice(cam);
        // Reset after caching the camera, so the RecordList, PlayRecord and StopPlayRecord counts
        // belong to this test alone.
        DeviceStandIn.get().reset();
        final CardScreen screen = new CardScreen();
        // DISK makes this presenter read the SD card instead of the cloud.
        CloudAndSdPresenter cardPresenter = new CloudAndSdPresenter(screen, VideoDataType.DISK);
        cardPresenter.setData("CAM-0003");
        cardPresenter.getSDState();
        cardPresenter.getSDRecordList(DAY, 1);
        assertTrue(Harness.waitUntil(() -> screen.card.get() != null && screen.records.get() != null, 20000));
        assertEquals(1, screen.card.get().getSdc_status());
        // CAM-0003's card: 60 s from 23:59:30 the day before, 30 records of 10 s every 10 min from 00:10,
        // 60 s from 23:59:40 and 10 s the next day; asked for 30 a page
        List<JsonObject> asked = DeviceStandIn.get().received("RecordList");
        // The card holds 33 records and a page holds 30, so the day takes two RecordList requests.
        assertEquals(2, asked.size());
        // 17,411 s is one second past the end of the first page's last record: the page holds the
        // record from the day before and the 29 from 00:10 to 04:50, and the one at 04:50 (17,400
        // s) ends at 17,410 s.
        assertEquals(DAY / 1000 + 17411, asked.get(1).get("last_time").getAsLong());
        ArrayList<CloudRecordInfo> records = screen.records.get();
        // 32 = the clipped record from the day before, the 30 short records and the clipped last
        // one; the record of the next day is dropped.
        assertEquals(32, records.size());
        // The first record is cut to 30 s from midnight (60 s from 23:59:30), and the last to 20 s
        // from 23:59:40 (86,380,000 ms), so both end at the day's bounds.
        assertEquals(Arrays.asList(DAY, 30000L, DAY + 86380000, 20000L), Arrays.asList(records.get(0).getStartTime(),
                records.get(0).getTimeLen(), records.get(31).getStartTime(), records.get(31).getTimeLen()));

        // Index 30 is the last ten-minute record, 30 × 600 s = 18,000 s after midnight, which is
        // the time_stamp the PlayRecord request must carry.
        cardPresenter.getSDPlayerInfo(records.get(30).getStartTime(), 1);
        assertTrue(Harness.waitUntil(() -> screen.route.get() != null, 5000));
        final List<MediaState> states = new CopyOnWriteArrayList<>();
        VideoPresenter presenter = player(VideoDataType.DISK, states);
        presenter.setData("CAM-0003");
        presenter.setSDRecordData(screen.route.get());
        presenter.prepare();
        presenter.startVideo();
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.STARTED), 10000));
        assertEquals(DAY / 1000 + 18000, DeviceStandIn.get().received("PlayRecord").get(0).get("time_stamp").getAsLong());
        // the card's frames are decoded and shown; stop ends the card's playback
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.RUNNING), 5000));
        presenter.stopVideo();
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.STOPPED), 5000));
        assertEquals(1, DeviceStandIn.get().received("StopPlayRecord").get(0).get("ch_no").getAsInt());
        // Beyond the stop request, the device itself must no longer stream the card on channel 1.
        assertFalse(DeviceStandIn.get().camera("CAM-0003").isStreaming("sd", 1));
        // Reset again, so streams and requests left by this test reach no later one.
        DeviceStandIn.get().reset();
    }
}
