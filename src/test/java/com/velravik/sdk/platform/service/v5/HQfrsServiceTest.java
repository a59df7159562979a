/*
 * Runs the face-user calls of HQfrsService in one fixed order after MessageServiceTest.logIn: add
 * a face, rename it, set its status, list all faces, read the statuses, delete another face and
 * read the info of both. Harness.await blocks on each call's observable before the next call
 * starts, so every step sees what the step before it did to the server state.
 */
package com.velravik.sdk.platform.service.v5;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.platform.result.v5.message.GetFaceUserListResult.FaceUser;
import com.velravik.sdk.platform.service.MessageServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class HQfrsServiceTest {
    @Before
    public void setUp() {
        MessageServiceTest.logIn();
    }

    @Test
    public void addNameStatusListAndDeleteFaces() {
        HQfrsService faces = HQfrsService.getService();
        String id = Harness.await(faces.getHQfrsAddFaceUsers(1, "", "http://127.0.0.1:8080/face/new.jpg", "")).getFaceId();
        Harness.await(faces.HQfrsUpdateFaceUser(1, Collections.singletonList(id), "Dave"));
        Harness.await(faces.HQfrsUpdateFaceRStatus(1, id, 0));
        List<FaceUser> all = Harness.await(faces.getHQfrsListFaceUsers(1)).getFaceUsers();
        // The list has two entries: the face F501 that already exists, then the one just added at
        // index 1, which carries the new name.
        assertEquals(2, all.size());
        assertEquals("Dave", all.get(1).getFaceName());
        // The status lookup asks for both ids, but only the new face's entry is read; it holds the
        // 0 set just before.
        assertEquals(0, (int) Harness.await(faces.HQfrsGetFaceRStatus(1, Arrays.asList("F501", id))).getRStatusMap().get(id));
        // After F501 is deleted, the info lookup for both ids returns only the new face, so index
        // 0 is that face.
        Harness.await(faces.HQfrsDelFaceUser(1, "Gu1001", Collections.singletonList("F501")));
        assertEquals(id, Harness.await(faces.getHQFrsFaceUserInfo(1, Arrays.asList("F501", id))).getFaceUsers().get(0).getFaceId());
    }
}
