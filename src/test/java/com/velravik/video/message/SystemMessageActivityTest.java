package com.velravik.video.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obvetro.h5video.app.R;
import com.velravik.sdk.platform.service.v5.AccountServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();


    private static JsonObject systemMessage(String msgId) {
        for (JsonElement e : Harness.serverState("system_messages").getAsJsonArray()) {
            if (msgId.equals(e.getAsJsonObject().get("msg_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no system message " + msgId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersMessagesMarksThemReadAndAcceptsAShare() {
        AccountServiceTest.login("alice", "alice-pass");
        // as the system-message notification opens it
        Intent open = new Intent("velravik.video.sysmsg");
        assertEquals(SystemMessageActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class, open).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview_system_message);

        // alice's share and pay messages (the kinds the screen shows) and the footer
        assertTrue(Harness.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 5000));
        View share = list.getChildAt(0);
        assertEquals("bob " + app.getString(R.string.system_message_share) + " Porch "
                + app.getString(R.string.system_message_to_me), text(share, R.id.tv_content));
        assertEquals(app.getString(R.string.system_message_pay_subscribe_complete_title), text(list.getChildAt(1), R.id.tv_title));
        // the newest shown and every older one are read now
        assertTrue(Harness.waitUntil(() -> systemMessage("5004").get("is_read").getAsInt() == 1
                && systemMessage("5001").get("is_read").getAsInt() == 1, 5000));

        share.findViewById(R.id.tv_agree).performClick();
        assertTrue(Harness.waitUntil(() -> systemMessage("5001").get("status").getAsInt() == 1, 5000));
        assertTrue(Harness.waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_agree).getVisibility() == View.GONE, 2000));
        assertEquals(app.getString(R.string.system_message_i_agree) + " bob " + app.getString(R.string.system_message_shared)
                + " Porch", text(list.getChildAt(0), R.id.tv_content));
        screen.pause().stop().destroy();
    }

    /** A list that fails to load (the server breaks) is told to the user, not shown as no messages. */
    @Test
    public void aListThatFailsToLoadIsShown() {
        AccountServiceTest.login("alice", "alice-pass");
        Harness.putServerState("system_messages", new JsonPrimitive("broken"));
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        assertTrue(Harness.waitUntil(() -> ShadowToast.shownToastCount() == 1, 5000));
        screen.pause().stop().destroy();
    }

    /** An answer to a share that fails off the platform's own errors (the server breaks) is still told to the user. */
    @Test
    public void aShareAnswerThatFailsIsShown() {
        AccountServiceTest.login("alice", "alice-pass");
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview_system_message);
        assertTrue(Harness.waitUntil(() -> list.getChildCount() == 3, 5000));
        JsonArray messages = Harness.serverState("system_messages").getAsJsonArray();
        for (JsonElement e : messages) {
            if ("5001".equals(e.getAsJsonObject().get("msg_id").getAsString())) e.getAsJsonObject().addProperty("msg_body", "{");
        }
        Harness.putServerState("system_messages", messages);
        list.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        assertTrue(Harness.waitUntil(() -> ShadowToast.shownToastCount() == 1, 5000));
        screen.pause().stop().destroy();
    }
}
