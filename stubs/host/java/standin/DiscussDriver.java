package standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obvetro.h5video.app.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.device.DeviceStandIn;
import standin.render.ShadowTextureView;

/**
 * The launcher's step after the page's DanaVideoPlayWithDiscuss: opens the screen it started, waits for the live
 * video, then answers each question listed as a user would (taps its first answer, its second, and the second again
 * to take it back) and prints after each tap the answers the screen keeps (the hidden views AnswerClickListener
 * writes, tagged "Stu"/"Tea" + questionId); then goes back and prints what the camera and the app's server got.
 */
final class DiscussDriver implements Start.Then {

    @Override
    public void run(Start.Called called) throws Exception {
        if (called.started == null) {
            Start.print("discuss", "no screen was started");
            return;
        }
        ActivityController<? extends Activity> controller = Start.open(called.started);
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the screen starts the video 200 ms after it opens
        ShadowTextureView surface = ShadowTextureView.of(LiveViewDriver.texture(activity.findViewById(R.id.splayer)));
        boolean running = Harness.waitUntil(() -> surface.framesShown() >= 5, 10000);
        Start.print("video", running ? surface.framesShown() + " pictures shown; talk button "
                + (activity.findViewById(R.id.audioBtn).getVisibility() == View.VISIBLE ? "shown" : "hidden") : "no picture");

        LinearLayout list = activity.findViewById(R.id.questions);
        for (int i = 0; i + 1 < list.getChildCount(); i++) {
            if (!(list.getChildAt(i) instanceof TextView) || !(list.getChildAt(i + 1) instanceof LinearLayout)) continue;
            String question = ((TextView) list.getChildAt(i)).getText().toString();
            LinearLayout answers = (LinearLayout) list.getChildAt(i + 1);
            for (int a : new int[]{0, 1, 1}) {
                if (a >= answers.getChildCount()) continue;
                View row = answers.getChildAt(a);
                Start.print("user", "taps \"" + ((TextView) row.findViewById(R.id.answer_content)).getText() + "\" of \"" + question + "\"");
                row.findViewById(R.id.answer_sel_img).performClick();
                printKept(list);
            }
        }
        activity.findViewById(R.id.backBtn).performClick();
        controller.pause().stop().destroy();
        Harness.waitUntil(() -> !DeviceStandIn.get().received("StopVideo").isEmpty(), 5000);
        Harness.idle(500);
        Start.print("camera got", "StartVideo x" + DeviceStandIn.get().received("StartVideo").size() + ", StopVideo x"
                + DeviceStandIn.get().received("StopVideo").size());
        for (JsonElement e : LiveViewDriver.section("play_logs")) Start.print("play log", e.toString());
        Start.print("server", "received " + Harness.serverLog());
    }

    /** The answers the screen keeps: the hidden views of its list. */
    private static void printKept(ViewGroup list) {
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v.getVisibility() == View.GONE && v.getTag() != null) kept.append(v.getTag()).append(' ').append(((TextView) v).getText()).append("  ");
        }
        Start.print("kept", kept.length() == 0 ? "no answer" : kept.toString().trim());
    }
}
