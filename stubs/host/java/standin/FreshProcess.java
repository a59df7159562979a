package standin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric plugin (listed in META-INF/services): before each test's Application is created, the SDK that the
 * previous test's Application installed is destroyed, as it would be when its process ended; Robolectric keeps the
 * statics of the shared sandbox, and VideoApplication.onCreate installs the SDK anew for every test.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException notInstalled) {
            // the first test of the sandbox: nothing installed yet
        }
    }
}
