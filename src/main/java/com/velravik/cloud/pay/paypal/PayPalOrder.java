/*
 * Holds one order as parsed by Gson from decrypted JSON. The manager reads the first item to price
 * the payment, and it reads the custom text and invoice number when launching from an order
 * object. The other fields are carried but not sent in the shown payment paths.
 */
package com.velravik.cloud.pay.paypal;

import java.util.ArrayList;

public class PayPalOrder {
	/**
	 * Stays null if the JSON has no "item" key, so reading the first item then fails.
	 */
	private ArrayList<PayPalItem> item;
	/**
	 * Numeric fields stay 0.0 when absent from the JSON.
	 */
	private double shipping;
	private double tax;
	private String currencyCode;
	private String description;
	private String invoiceNumber;
	private String custom;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCustom() {
		return custom;
	}

	public String getDescription() {
		return description;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public ArrayList<PayPalItem> getItem() {
		return item;
	}

	public double getShipping() {
		return shipping;
	}

	public double getTax() {
		return tax;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setItem(ArrayList<PayPalItem> item) {
		this.item = item;
	}

	public void setShipping(double shipping) {
		this.shipping = shipping;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	@Override
	public String toString() {
		// The prefix reads "PayOrder", and the item list prints through each item's own toString.
		return "PayOrder [item=" + item + ", shipping=" + shipping + ", tax="
				+ tax + ", currencyCode=" + currencyCode + ", description="
				+ description + ", invoiceNumber=" + invoiceNumber
				+ ", custom=" + custom + "]";
	}

}
