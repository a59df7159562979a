package standin;

import com.obvetro.h5video.app.VideoApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;

/**
 * Stand-in for the end of the app's process on the Robolectric host (robolectric.properties names it as the
 * application). Robolectric starts the app anew for each test and for the launcher (VideoApplication.onCreate, as
 * the manifest has it) but keeps the classes' static state from one run to the next, and ends each run with
 * onTerminate. This subclass adds only that end: what the process's end takes with it, the SDK's install, is
 * released through the SDK's own destroy, so that the next start installs it again.
 */
public class HostApplication extends VideoApplication {
    @Override
    public void onTerminate() {
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException notInstalled) {
            // the run destroyed it itself, or the start failed
        }
        super.onTerminate();
    }
}
