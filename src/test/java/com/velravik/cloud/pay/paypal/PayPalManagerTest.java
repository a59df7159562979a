/*
 * Robolectric test that drives PayPalManager from a plain web-app activity. It sets the client id
 * and the offline environment, starts PayPal's service, and wires its binder into the application.
 * It then orders an item with a request code and checks the payment and configuration extras of
 * the PaymentActivity intent. Finally it runs that screen and checks that backing out returns
 * RESULT_CANCELED with no data.
 */
package com.velravik.cloud.pay.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;

import com.obvetro.h5video.app.SDK_WebApp;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class PayPalManagerTest {
    /**
     * The activity from which the manager starts both the service and the payment screen.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(SDK_WebApp.class).setup().get();
        // getConfig() is called after initPayPalConfig, so the environment change applies to the
        // configuration holding client-1.
        PayPalManager.getInstance().initPayPalConfig("client-1", "Shop");
        // PayPal's servers are out of reach: the caller picks the SDK's offline environment
        PayPalManager.getInstance().getConfig().environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK);
        PayPalManager.getInstance().startPayPalService(host);
        // The manager's service start must be the next recorded service intent, or the assertion
        // on its class fails.
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(PayPalService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a bound service by itself: run PayPal's own from the intent the manager sent
        PayPalService running = Robolectric.buildService(PayPalService.class, service).create().startCommand(0, 1).get();
        // Registering the running service's binder lets a later bindService for PayPalService
        // reach it instead of getting no connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, PayPalService.class), running.onBind(service));
    }

    /** Orders the item through the manager and runs PayPal's screen on what it was started with. */
    private ActivityController<PaymentActivity> pay() throws Exception {
        // Request code 7 must come back unchanged as the started activity's requestCode.
        PayPalManager.getInstance().callPayPal(PayPalManager.parseJson("{\"item\":[{\"name\":\"Cloud 30 days\","
                + "\"price\":\"4.99\",\"currency\":\"USD\"}],\"invoiceNumber\":\"INV-1\",\"custom\":\"dev-1\"}"), 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        PayPalPayment payment = started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        JSONObject json = payment.toJSONObject();
        // The amount is compared as the string "4.99", not as a number.
        assertEquals("4.99", json.getString("amount"));
        assertEquals("USD", json.getString("currency_code"));
        assertEquals("Cloud 30 days", json.getString("short_description"));
        // the invoice number and the custom field travel in the payment as PayPal writes it (its JSON leaves them out)
        Parcel parcel = Parcel.obtain();
        // Neither value appears in the JSON form, so the parcel's raw bytes are searched for the
        // invoice number and the custom field.
        payment.writeToParcel(parcel, 0);
        String written = new String(parcel.marshall(), StandardCharsets.UTF_8);
        parcel.recycle();
        assertTrue(written.contains("INV-1"));
        assertTrue(written.contains("dev-1"));
        PayPalConfiguration config = started.intent.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        // The configuration extra is checked only by finding the client id in its string form.
        assertTrue(config.toString().contains("client-1"));
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup();
        // A 200 ms idle lets the screen's startup work run before callers inspect it.
        Harness.idle(200);
        return screen;
    }

    @Test
    public void orderStartsPaymentActivityAndOnlyPayPalAnswers() throws Exception {
        ActivityController<PaymentActivity> screen = pay();
        assertFalse(screen.get().isFinishing());
        screen.get().onBackPressed();
        // Backing out finishes the screen with RESULT_CANCELED and no result intent, so no payment
        // data reaches the caller.
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        assertNull(shadowOf(screen.get()).getResultIntent());
    }
}
