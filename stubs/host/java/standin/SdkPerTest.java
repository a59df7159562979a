package standin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test-environment hook, not part of the program (a Robolectric plugin, listed in META-INF/services). On a device
 * the app's process starts once, so VideoApplication installs the SDK once. Robolectric makes a new Application for
 * every test while the SDK's statics live on in the shared sandbox, so before each test's application is made the
 * SDK the previous test installed is destroyed, as the end of that process would have.
 */
public final class SdkPerTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException e) {
            // the first test of the sandbox: nothing installed yet
        }
    }
}
