package com.velravik.video.device.presenter.impl;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.cloud.player.CloudRecordPlaybackTest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.view.ICloudAndSdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class CloudAndSdPresenterTest {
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
        long day = LocalDate.parse("2024-05-01").atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        presenter.getCloudRecordList(day);
        Harness.waitUntil(() -> shown.get() != null, 20000);

        ArrayList<CloudRecordInfo> records = shown.get();
        assertEquals(4, records.size());
        long[][] expected = {{0, 60000}, {29730000, 3000}, {43200000, 600000}, {86280000, 120000}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(day + expected[i][0], records.get(i).getStartTime());
            assertEquals(expected[i][1], records.get(i).getTimeLen());
        }
        assertEquals(RecordType.ALERT_RECORD, records.get(1).getRecordType());
        assertEquals(RecordType.PLAN_RECORD, records.get(2).getRecordType());
    }
}
