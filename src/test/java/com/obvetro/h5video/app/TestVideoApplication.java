package com.obvetro.h5video.app;

import com.velravik.sdk.Velravik;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Test hook, not part of the app: Robolectric starts this subclass of VideoApplication for every test (it looks for
 * "Test" + the manifest's application class). All tests share one sandbox, so the SDK's statics outlive each test's
 * Application; as the app's process would end, the SDK is destroyed after each test, so that the next test's
 * VideoApplication.onCreate installs it again instead of being refused as a second install.
 */
public class TestVideoApplication extends VideoApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Velravik.get().destroy();
    }
}
