package standin.device;

import com.velravik.video.jni.DanaSmartLink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native library VelravikSmartLink (a Robolectric shadow of DanaSmartLink's natives), on the
 * device stand-in's cameras. startSearch: every online camera answers (searchCallback with its id). startAPConfig:
 * the camera waiting for its Wi-Fi gets the network's name and password; configAPSuccess with its id once it has
 * joined, errorCallback with a DeviceStandIn ERR_ code when no camera waits or it cannot join that network.
 */
@Implements(DanaSmartLink.class)
public class ShadowDanaSmartLink {
    private static final long JOIN_MS = 100;

    @RealObject
    private DanaSmartLink real;
    private ScheduledFuture<?> joining;

    @Implementation
    protected int startAPConfig(final String ssid, final String pwd) {
        final DeviceStandIn device = DeviceStandIn.get();
        joining = device.events.schedule(() -> {
            try {
                Camera joined = device.joinWifi(ssid, pwd);
                ReflectionHelpers.callInstanceMethod(real, "configAPSuccess", ClassParameter.from(String.class, joined.id));
            } catch (DeviceStandIn.Refusal r) {
                ReflectionHelpers.callInstanceMethod(real, "errorCallback", ClassParameter.from(int.class, r.code));
            }
        }, JOIN_MS, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int stopAPConfig() {
        if (joining != null) joining.cancel(false);
        return 0;
    }

    @Implementation
    protected int startSearch() {
        final DeviceStandIn device = DeviceStandIn.get();
        for (final Camera c : device.cameras()) {
            device.events.execute(() -> {
                synchronized (real) { // startSearchDevices sets the searching state under this lock after startSearch
                    if (c.online && real.isLocalSearching()) {
                        ReflectionHelpers.callInstanceMethod(real, "searchCallback", ClassParameter.from(String.class, c.id));
                    }
                }
            });
        }
        return 0;
    }

    @Implementation
    protected int stopSearch() {
        return 0;
    }
}
