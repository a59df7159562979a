/*
 * Robolectric tests that open the routed video screen as a page call would, passing a camera id, a
 * user JSON whose role number is appended, and a two-question survey. They then tap answer icons
 * and read back what the screen keeps. Kept answers are JSON texts in views found by tag under the
 * questions container: the prefix is "Tea" for role 1 and "Stu" for role 0, followed by the
 * question id. The answered count is read by reflection from the icons' click listener. Every
 * helper reads from the controller that open() sets, so open() must run first.
 */
package com.obvetro.h5video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.common.bean.Question;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Harness;
import standin.device.DeviceStandIn;
import standin.render.ShadowTextureView;

@RunWith(RobolectricTestRunner.class)
public class VideoWithRoutingActivityTest {
    /**
     * The JSON ends right after "role":, so open() appends the role and the closing brace; role 1
     * gives ..."role":1}.
     */
    private static final String USER = "{\"userId\":\"u1001\",\"userName\":\"alice\",\"psw\":\"alice-pass\",\"loginName\":\"alice\",\"role\":";
    /**
     * Question q1 (type "0") is treated as single-choice and q2 (type "1") as multi-choice;
     * options 1 and 2 come back as keys content1 and content2 of the kept answer.
     */
    private static final String QUESTIONS = "{\"name\":\"Front door\",\"items\":["
            + "{\"questionId\":\"q1\",\"type\":\"0\",\"title\":\"Locked?\",\"items\":[{\"optionId\":\"1\",\"content\":\"Yes\"},{\"optionId\":\"2\",\"content\":\"No\"}]},"
            + "{\"questionId\":\"q2\",\"type\":\"1\",\"title\":\"Who?\",\"items\":[{\"optionId\":\"1\",\"content\":\"Nobody\"},{\"optionId\":\"2\",\"content\":\"Courier\"}]}]}";
    private ActivityController<VideoWithRoutingActivity> controller;

    @Before
    public void setUp() {
        DeviceStandIn.get().reset();
        Harness.pointAppUrlsAtServer();
        // The screen needs a resolved DNS result; setup fails if none arrives within 20 seconds.
        assertTrue(Harness.waitUntil(() -> DnsManager.getInstance().getDnsResult() != null, 20000));
    }

    @After
    public void tearDown() {
        Harness.idle(500); // the stops of the released streams answer and are reported
        DeviceStandIn.get().reset();
        DeviceCache.getInstance().removeDevice("CAM-0001");
    }

    /** The page calls DanaVideoPlayWithDiscuss from the launcher's runtime page; the screen it starts opens. */
    private VideoWithRoutingActivity open(int role) throws Exception {
        // The page call's arguments are, in order, the callback name, the device id, the user, the
        // survey and "1".
        controller = Robolectric.buildActivity(VideoWithRoutingActivity.class, FullVideoActivityTest.pageCall("DanaVideoPlayWithDiscuss",
                new JSONArray().put("cb").put("CAM-0001").put(new org.json.JSONObject(USER + role + "}"))
                        .put(new org.json.JSONObject(QUESTIONS)).put("1"))).setup();
        // Idling the main looper for 300 ms lets posted work build the question views before the
        // test looks for them.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /** The user taps an answer's icon. */
    private void tap(int question, int answer) {
        // The container alternates a title child with an answer group, so question n's answers are
        // child 2n+1; question 1 gives child 3.
        ViewGroup answers = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.questions)).getChildAt(2 * question + 1);
        answers.getChildAt(answer).findViewById(R.id.answer_sel_img).performClick();
    }

    /** The answer kept under the tag, as AnswerClickListener keeps it, or null. */
    private JSONObject kept(String tag) {
        // No view with the tag means nothing is kept for that question, and the helper returns
        // null.
        TextView view = controller.get().findViewById(R.id.questions).findViewWithTag(tag);
        return view == null ? null : JSON.parseObject(view.getText().toString());
    }

    private int answered(int question) {
        // Only the first icon is read, because the test expects every icon to share one listener
        // that holds the whole question list.
        View icon = controller.get().findViewById(R.id.answer_sel_img);
        List<Question> questions = ReflectionHelpers.getField(Shadows.shadowOf(icon).getOnClickListener(), "questions");
        return ReflectionHelpers.getField(questions.get(question), "answered");
    }

    /** A teacher's live view with a single- and a multi-choice question; answers chosen, changed and taken back. */
    @Test
    public void discussFromThePagesCallShowsVideoAndKeepsTheTeachersAnswers() throws Exception {
        VideoWithRoutingActivity activity = open(1);
        ShadowTextureView screen = ShadowTextureView.of(FullVideoActivityTest.texture(activity.findViewById(R.id.splayer)));
        // The video counts as shown once the texture has drawn five frames within 10 seconds.
        assertTrue(Harness.waitUntil(() -> screen.framesShown() >= 5, 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.audioBtn).getVisibility());

        tap(0, 0);
        assertEquals("Yes", kept("Teaq1").getString("content1"));
        // On a single-choice question, a second option replaces the first: content2 is present and
        // content1 is gone.
        tap(0, 1);
        assertEquals("No", kept("Teaq1").getString("content2"));
        assertFalse(kept("Teaq1").containsKey("content1"));
        assertEquals(1, answered(0));
        tap(0, 1); // taken back: no answer kept, not answered
        assertNull(kept("Teaq1"));
        assertEquals(0, answered(0));

        // On the multi-choice question, both taps add to the same kept answer.
        tap(1, 0);
        tap(1, 1);
        assertEquals("Nobody", kept("Teaq2").getString("content1"));
        assertEquals("Courier", kept("Teaq2").getString("content2"));
        assertEquals(1, answered(1));
        tap(1, 0);
        tap(1, 1);
        // Taking back every option still leaves an object holding only the questionId, unlike the
        // single-choice case, which removes it.
        assertEquals("q2", kept("Teaq2").getString("questionId"));
        assertFalse(kept("Teaq2").containsKey("content1") || kept("Teaq2").containsKey("content2"));
        assertEquals(0, answered(1));
        controller.pause().stop().destroy();
    }

    /** A student's answers are kept under "Stu"; a multi-choice answer taken back leaves the others. */
    @Test
    public void studentsAnswersAreKeptUnderStu() throws Exception {
        // Role 0 opens the screen as a student.
        open(0);
        tap(0, 0);
        tap(1, 0);
        tap(1, 1);
        // Tapping "Nobody" again removes only content1, so "Courier" stays as content2.
        tap(1, 0);
        assertEquals("Yes", kept("Stuq1").getString("content1"));
        assertEquals("Courier", kept("Stuq2").getString("content2"));
        assertFalse(kept("Stuq2").containsKey("content1"));
        // A student's taps never create a "Tea" entry.
        assertNull(kept("Teaq1"));
        controller.pause().stop().destroy();
    }
}
