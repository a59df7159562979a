package com.velravik.video.device.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velravik.player.SPlayer;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;

import com.velravik.sdk.cloud.player.CloudRecordPlaybackTest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.constant.cloud.RecordType;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class CloudAndSdPresenterTest {
    private static final long DAY = LocalDate.parse("2024-05-01").atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();

    @Before
    public void setUp() {
        CloudRecordPlaybackTest.logIn();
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
        long[][] expected = {{0, 60000}, {29730000, 3000}, {43200000, 600000}, {86280000, 120000}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(DAY + expected[i][0], records.get(i).getStartTime());
            assertEquals(expected[i][1], records.get(i).getTimeLen());
        }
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
            setData("CAM-0001");
            getCloudPlayerInfo(DAY + 29730000 + 1500);
        }};
        assertTrue(Harness.waitUntil(() -> chosen.get() != null, 20000));
        assertEquals(3, chosen.get().getCloudRecordPlayInfos().size());

        final List<MediaState> states = new CopyOnWriteArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPlayer player = new SPlayer(activity);
        activity.setContentView(player);
        VideoPresenter presenter = new VideoPresenter(new ILivePlayView() {
            public void showAudioState(MediaState state) {
            }

            public void showTalkState(MediaState state) {
            }

            public void showVideoState(String deviceId, MediaState state) {
                states.add(state);
            }

            public void showCaptureState(MediaState state, String captureUri) {
            }

            public void showRecordState(MediaState state, String recordUri, String hint) {
            }
        }, VideoDataType.CLOUD, player);
        presenter.initPlay(480, 16f / 9f, ScreenType.One);
        presenter.setData("CAM-0001");
        presenter.setCloudPlayData(chosen.get());
        presenter.prepare();
        presenter.startVideo();
        assertTrue(Harness.waitUntil(() -> states.contains(MediaState.END), 15000));
        assertEquals(MediaState.STARTED, states.get(0));
    }
}
