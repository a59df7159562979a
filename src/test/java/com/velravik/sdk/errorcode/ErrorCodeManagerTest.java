/*
 * Checks how error codes become user-facing text. PlatformApiError and ErrorCodeUtil look up text
 * in the current locale, and switching Robolectric qualifiers mid-test changes the language of
 * later lookups. ErrorCodeManager keeps separate tables for device, SDK, platform and other
 * errors. It can be set to ignore the system language and use a chosen default instead.
 */
package com.velravik.sdk.errorcode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeManagerTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void platformErrorTurnsIntoTextInTheLocaleLanguage() {
        assertEquals("Your session has expired. Please sign in again.", new PlatformApiError(80020).getErrorDescription());
        // A code with no text falls back to "PlatformError: " followed by the number.
        assertEquals("PlatformError: 4242", new PlatformApiError(4242).getErrorDescription());
        // The same code now resolves in Chinese, so the description is looked up on each call
        // rather than fixed when the error is made.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("登录已过期，请重新登录。", new PlatformApiError(80020).getErrorDescription());
    }

    @Test
    public void eachTypeReadsItsOwnTable() {
        ErrorCodeManager manager = ErrorCodeManager.getInstance();
        // The same code 1 gives different text in each table, so each getter reads only its own
        // table.
        assertEquals("The device did not answer.", manager.getDeviceErrorCodeString(1));
        assertEquals("The SDK is not installed.", manager.getSDKErrorCodeString(1));
        assertEquals("Unknown error.", manager.getOtherErrorCodeString(1));
        // With system-language following turned off, the chosen default language picks the text
        // even though the test locale is English.
        manager.setIsFollowSystemLanguage(false);
        manager.setDefaultLanguageType("zh");
        assertEquals("您已被登出，请重新登录。", manager.getPlatformErrorCodeString(1005));
    }

    @Test
    public void stringResourcesByCodeName() {
        assertEquals("Your session is no longer valid. Please sign in again.",
                ErrorCodeUtil.getPlatformErrorCodeDescription(app, 80021));
        // A device code with no resource falls back to fixed text with the code in parentheses.
        assertEquals("Unknow error(7)", ErrorCodeUtil.getDeviceErrorCodeDescription(app, 7));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("设备无应答。", ErrorCodeUtil.getDeviceErrorCodeDescription(app, 1));
    }
}
