/*
 * Plays seeded cloud records through CloudRecordPlayback and reads what it reports. Each test logs
 * in, fetches the play info for a time with playInfoAt, and starts raw playback with a video frame
 * callback, a PCM callback and a state listener. The shared events list collects the end and error
 * states from stateListener, and its exact contents show that each playback ends in one state
 * only. The last test reads the same record's index header through CloudRecordIndexHelper instead
 * of playing it.
 */
package com.velravik.sdk.cloud.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class CloudRecordPlaybackTest {
    /** The seeded alarm record of CAM-0001: 2024-05-01 08:15:30 UTC, 3 s. */
    private static final long ALARM = LocalDate.parse("2024-05-01").atStartOfDay(ZoneOffset.UTC).toInstant()
            .toEpochMilli() + 29730000;

    /**
     * Filled by listener calls from playback threads. The list is fresh for each test because
     * JUnit builds a new instance every time.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OnCloudRecordPlaybackStateListener stateListener = new OnCloudRecordPlaybackStateListener() {
        public void onPlaybackEnd() {
            events.add("end");
        }

        public void onPlaybackError() {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    private CloudRecordPlayInfo playInfoAt(long time) {
        // Blocks on the play-info request and takes the first entry, the record covering the given
        // time.
        return Harness.await(Velravik.get().getCloudService().getCloudRecordPlayInfo(1, "CAM-0001", 1, time))
                .getCloudRecordPlayInfoList().get(0);
    }

    @Test
    public void recordPlaysFromTheKeyFrameBeforeTheTimeToItsEnd() {
        final List<Long> frameTimes = new CopyOnWriteArrayList<>();
        final List<Long> playedTimes = new CopyOnWriteArrayList<>();
        final AtomicInteger keyFrames = new AtomicInteger();
        final AtomicInteger pcmBytes = new AtomicInteger();
        // Receives the time of each played frame; compared with frameTimes below.
        OnCloudRecordPlayedTimeCallback timeCallback = playedTimes::add;
        CloudRecordPlayback playback = new CloudRecordPlayback();
        playback.setOnCloudRecordPlayedTimeCallback(timeCallback);
        // Wall-clock start, used to show that playback is paced rather than delivered all at once.
        long started = System.currentTimeMillis();
        // ALARM + 1500 asks for a point between the record's key frames. True only means playback
        // was started, not that it finished.
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, playInfoAt(ALARM + 1500),
                (channel, format, time, isKeyFrame, frame) -> {
                    // Every frame must arrive as H264; this is checked on the playback thread.
                    assertEquals(DataCode.H264.intVal(), format);
                    frameTimes.add(time);
                    if (isKeyFrame) keyFrames.incrementAndGet();
                }, pcm -> pcmBytes.addAndGet(pcm.length), stateListener));
        assertTrue(Harness.waitUntil(() -> !events.isEmpty(), 15000));

        assertEquals("[end]", events.toString());
        // About 2 s of content runs from 1000 ms to the 3 s end, so an elapsed time of at least
        // 1800 ms, with some slack, shows the frames were paced in real time.
        assertTrue(System.currentTimeMillis() - started >= 1800);
        // 30 frames over those 2 s is 15 per second. The first frame, at 1000 ms, is the key frame
        // before the 1500 ms target, and two key frames mean one per second, at 1000 and 2000.
        assertEquals(30, frameTimes.size());
        assertEquals(1000L, (long) frameTimes.get(0));
        assertEquals(2, keyFrames.get());
        // The played-time callback gets the same times, in the same order, as the frames.
        assertEquals(frameTimes, playedTimes);
        // 50 PCM blocks of 320 samples at 2 bytes each, which is 2 s in 40 ms blocks and matches
        // the video span.
        assertEquals(50 * 320 * 2, pcmBytes.get());
    }

    /**
     * The timeout ends the test if the earlier pause holds the second playback and nothing ever
     * ends.
     */
    @Test(timeout = 40000)
    public void aRecordPlayedAgainAfterAPauseRunsToItsEnd() {
        final AtomicInteger frames = new AtomicInteger();
        CloudRecordPlayback playback = new CloudRecordPlayback();
        // The first playback has no state listener, so only the second one can add to events.
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, playInfoAt(ALARM),
                (channel, format, time, isKeyFrame, frame) -> frames.incrementAndGet(), pcm -> { }, null));
        assertTrue(Harness.waitUntil(() -> frames.get() > 0, 15000));
        // Paused after the first frame, in the middle of the record.
        playback.pause();
        // a new playback on the same instance is not held by the earlier pause
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, playInfoAt(ALARM),
                (channel, format, time, isKeyFrame, frame) -> { }, pcm -> { }, stateListener));
        assertTrue(Harness.waitUntil(() -> !events.isEmpty(), 15000));
        // Stopped only after the end has been seen, so stop itself cannot add a state.
        playback.stop();
        // Exactly one end, since the paused first playback reported nothing.
        assertEquals("[end]", events.toString());
    }

    @Test
    public void missingRecordObjectEndsInError() {
        CloudRecordPlayInfo info = playInfoAt(ALARM);
        // Points the play info at an object the server does not hold, keeping the host and bucket.
        info.setPath("CAM-0001/1/1.rec");
        CloudRecordPlayback playback = new CloudRecordPlayback();
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, info,
                (channel, format, time, isKeyFrame, frame) -> events.add("frame"), pcm -> events.add("audio"), stateListener));
        assertTrue(Harness.waitUntil(() -> !events.isEmpty(), 15000));
        playback.stop();
        // Only the error appears: no frame or audio callback ran before it, and no end followed.
        assertEquals("[error]", events.toString());
    }

    @Test
    public void indexHeaderOfARecord() {
        CloudRecordPlayInfo info = playInfoAt(ALARM);
        final AtomicReference<CloudIndexEntity> index = new AtomicReference<>();
        // The helper fetches the record's index header from the host and bucket/path with the
        // given token, and reports it through the callback.
        CloudRecordIndexHelper helper = new CloudRecordIndexHelper();
        helper.setOnCloudRecordIndexCallback(new CloudRecordIndexHelper.OnCloudRecordIndexCallback() {
            public void onCloudIndex(CloudIndexEntity entity) {
                index.set(entity);
            }

            public void onCloudIndexFailure() {
                events.add("failure");
            }
        });
        helper.getIndexOfCloudInfo(info.getHost(), info.getBucket() + "/" + info.getPath(), "t-alice");
        // Waits for either callback; a failure leaves index empty.
        assertTrue(Harness.waitUntil(() -> index.get() != null || !events.isEmpty(), 15000));
        // The duration is in seconds, matching the 3 s seeded record, and the codecs are the ones
        // the playback delivered.
        assertEquals(3, index.get().getDuration());
        assertEquals(DataCode.H264, index.get().getVideo_codec());
        assertEquals(DataCode.G711A, index.get().getAudio_codec());
    }
}
