/*
 * Launches PayPal card and account payments from an Android activity through one lazily created
 * shared instance. initPayPalConfig must run first to build the configuration. startPayPalService
 * then stores the activity and starts the payment service with that configuration. Either
 * callPayPal overload turns the first order item into a sale payment and starts PaymentActivity
 * for a result under reqCode. The stored activity receives that result. stopPayPalService stops
 * the service only if an activity was stored.
 */
package com.velravik.cloud.pay.paypal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class PayPalManager {

	private static PayPalManager instance;
	private PayPalConfiguration config;
	private Activity activity;

	/**
	 * The instance is created on the first call, and every later call returns that same object and
	 * its state.
	 */
	public static PayPalManager getInstance() {
		if (instance == null) {
			instance = new PayPalManager();
		}
		return instance;
	}

	public void callPayPal(PayPalOrder payOrder, int reqCode) {
		// Only the first item is charged. An empty list throws IndexOutOfBoundsException.
		PayPalItem item = payOrder.getItem().get(0);

		BigDecimal bdPrice = new BigDecimal(item.getPrice());
		String currency = item.getCurrency();
		String orderId = item.getName();

		// The item's name goes in as the third argument, and "sale" is the payment intent.
		PayPalPayment payment = new PayPalPayment(bdPrice, currency,
				orderId, "sale");
		// Custom data and the invoice number are copied only in this overload, not in the
		// string-based one.
		payment.custom(payOrder.getCustom());
		payment.invoiceNumber(payOrder.getInvoiceNumber());

		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
		intent.putExtra("com.paypal.android.sdk.payment", payment);
		activity.startActivityForResult(intent, reqCode);
	}

	public void callPayPal(String ppsdk, int reqCode) {
		// The argument must contain "ppsdk=". The text after its first occurrence is decrypted;
		// without it, indexing [1] throws ArrayIndexOutOfBoundsException.
		String stringExtra = AESUtils.decrypt(ppsdk.split("ppsdk=")[1], "YOUR_AES_KEY_16B",
				"YOUR_AES_IV_16BY");
		// decrypt returns null on failure. isEmpty treats null like an empty string, so nothing is
		// launched.
		if(!TextUtils.isEmpty(stringExtra)){
			PayPalOrder payOrder = parseJson(stringExtra);
			PayPalItem item = payOrder.getItem().get(0);

			BigDecimal bdPrice = new BigDecimal(item.getPrice());
			String currency = item.getCurrency();
			String orderId = item.getName();

			PayPalPayment payment = new PayPalPayment(bdPrice, currency, orderId,
					"sale");
			Intent intent = new Intent(activity, PaymentActivity.class);
			intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
			intent.putExtra("com.paypal.android.sdk.payment", payment);
			activity.startActivityForResult(intent, reqCode);
		}
		
	}

	public PayPalConfiguration getConfig() {
		return config;
	}

	/**
	 * 初始化配置
	 * 
	 * @param clientId
	 *            Application配置的ClientId
	 * @param merchantName
	 *            商户名称
	 */
	public void initPayPalConfig(String clientId, String merchantName) {
		// Card payments are enabled besides PayPal accounts.
		config = new PayPalConfiguration().clientId(clientId).merchantName(merchantName).acceptCreditCards(true);
	}

	/**
	 * 启动PayPal服务
	 */
	public void startPayPalService(Activity activity) {
		// Kept for later callPayPal launches and for stopPayPalService.
		this.activity = activity;
		Intent intent = new Intent(activity, PayPalService.class);
		intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
		activity.startService(intent);
	}

	/**
	 * 关闭PayPal服务
	 */
	public void stopPayPalService() {
		// Does nothing if startPayPalService was never called.
		if (activity != null) {
			Intent intent = new Intent(activity, PayPalService.class);
			activity.stopService(intent);
		}
	}

	public static PayPalOrder parseJson(String jsData) {
		Gson gson = new GsonBuilder().create();
		// Gson fills PayPalOrder fields by matching JSON keys to field names.
		return gson.fromJson(jsData, PayPalOrder.class);
	}

}
