/*
 * STAND-IN for the Play Billing client's purchase record (see BillingClient).
 */
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
