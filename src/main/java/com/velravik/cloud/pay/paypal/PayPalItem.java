/*
 * A read-only holder of an item's name, price and currency, with a toString for logs; it has no
 * setters, so its fields are filled only from outside the normal API.
 */
package com.velravik.cloud.pay.paypal;

/**
 * One item of a PayPal order, as the order JSON holds it; price is a decimal string.
 */
public class PayPalItem {

    private String name;
    private String price;
    private String currency;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "PayPalItem [name=" + name + ", price=" + price + ", currency=" + currency + "]";
    }
}
