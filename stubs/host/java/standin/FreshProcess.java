package standin;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.errorcode.ErrorCodeManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.cache.UserDao;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Robolectric plugin (listed in META-INF/services): before each test's Application is created, what the previous
 * test's Application held goes, as it would when its process ended (Robolectric keeps the statics of the shared
 * sandbox, and VideoApplication.onCreate installs the SDK anew for every test): the SDK is destroyed, the user and
 * device caches released, the databases closed, and the singletons that keep the old Application forgotten. The
 * server stand-in goes back to its seed before the new Application's install starts to resolve against it.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException notInstalled) {
            // the first test of the sandbox, or one that destroyed the SDK itself
        }
        if (Velravik.get().getBuilder() != null) UserCache.getCache().release(); // its logout writes through UserDao
        DeviceCache.getInstance().release();
        Map<String, DbUtils> open = ReflectionHelpers.getStaticField(DbUtils.class, "INSTANCES");
        for (DbUtils db : new ArrayList<>(open.values())) db.close();
        ReflectionHelpers.setStaticField(UserDao.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DeviceDao.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ErrorCodeManager.class, "manager", null);
        Harness.resetServer();
    }
}
