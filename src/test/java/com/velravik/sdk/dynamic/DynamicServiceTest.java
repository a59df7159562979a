/*
 * Checks the merged device-message summaries for a logged-in user. The test first fetches the
 * summaries for two devices, then fetches the individual messages behind one merge using the merge
 * id taken from the summary.
 */
package com.velravik.sdk.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class DynamicServiceTest {
    @Before
    public void setUp() {
        // The service calls need a signed-in session, so every test logs in first.
        MessageServiceTest.logIn();
    }

    @Test
    public void mergesOfADeviceThenTheMessagesOfOne() {
        // The results come back in the order the device ids were asked for: the first is CAM-0001,
        // and the second, CAM-0002, has no merges.
        List<GetMergedDevMsgAbstractResult> results = Harness.await(DynamicService.getService()
                .getMergedDevMsgAbstract(1, Arrays.asList("CAM-0001", "CAM-0002"), 0, 10));
        assertTrue(results.get(1).getResult().isEmpty());
        List<DynamicAbstract> merges = results.get(0).getResult();
        assertEquals(3, merges.size());
        // The third merge of CAM-0001 is the one seeded with two messages and a record.
        DynamicAbstract motion = merges.get(2);
        assertEquals(2, motion.msgCount);
        assertTrue(motion.hasRecord);
        List<DynamicMessage> msgs = Harness.await(DynamicService.getService()
                .getMergedDevMsg(1, "CAM-0001", motion.mergeId, 10)).getResult();
        // Messages come back highest id first, so 9002 precedes 9001.
        assertEquals(9002, msgs.get(0).msgId);
        assertEquals(9001, msgs.get(1).msgId);
    }
}
