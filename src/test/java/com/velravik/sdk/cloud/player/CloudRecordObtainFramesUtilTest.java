/*
 * Checks that frames can be pulled from a cloud record starting from an alarm push message alone.
 * CloudRecordObtainFramesUtil looks the record up from the message's device, channel and time,
 * then streams its frames to the listener until the listener answers true.
 */
package com.velravik.sdk.cloud.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.service.MessageServiceTest;
import com.velravik.video.jni.CloudPlayback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class CloudRecordObtainFramesUtilTest {
    @Before
    public void setUp() {
        // The record lookup is a logged-in server request, so every test starts signed in.
        MessageServiceTest.logIn();
    }

    @Test
    public void framesOfTheRecordAtAPushMessageUntilTheListenerHasEnough() {
        // an alarm push as the push service builds it: device, channel and time, no record path
        PushMsg msg = new PushMsg();
        msg.setDeviceId("CAM-0001");
        msg.setChannel(1);
        // 29730000 ms puts the push at 08:15:30, the start of the seeded record, and the extra
        // 2200 ms puts it 2.2 s into that record.
        msg.setCreateTime(LocalDate.parse("2024-05-01").atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                + 29730000 + 2200);
        // Listener calls come from a worker thread, so both lists are copy-on-write.
        final List<CloudPlayback.RecordFrameData> frames = new CopyOnWriteArrayList<>();
        final List<String> failures = new CopyOnWriteArrayList<>();
        new CloudRecordObtainFramesUtil().obtainRecordPictureByTimeStampFromPushMsg("grab-1",
                CloudRecordStorageType.FILE_STORAGE, "CAM-0001", 1, msg, new OnCloudRecordObtainFramesListener() {
                    public void onObtainFailed(String requestId) {
                        failures.add(requestId);
                    }

                    public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData frame) {
                        frames.add(frame);
                        // Returning true on the third frame tells the util it has enough and must
                        // stop delivering.
                        return frames.size() == 3;
                    }
                });
        assertTrue(Harness.waitUntil(() -> frames.size() >= 3 || !failures.isEmpty(), 15000));
        // A short idle gives any frame sent after the listener said stop time to arrive, so the
        // count of exactly 3 below proves that delivery stopped.
        Harness.idle(300);

        assertEquals(3, frames.size());
        // Frames start at the key frame at 2000 ms, before the 2200 ms push time, and timestamps
        // are relative to the record start. A third frame at 2133 means the frames are about 66.5
        // ms apart.
        assertTrue(frames.get(0).isKeyFrame);
        assertEquals(2000, frames.get(0).timeStamp);
        assertEquals(2133, frames.get(2).timeStamp);
        // The message had no record path, so the util had to ask the server for the record info.
        assertTrue(Harness.serverReceived("UserDeviceGetRecordInfo"));
    }
}
