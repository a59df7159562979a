package standin.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the server stand-in before the first test or launcher runs (surefire's listener), outside the
 * Robolectric sandboxes: the app and the tests reach it only over HTTP, as they would a real server.
 */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StandInServer.start();
    }
}
