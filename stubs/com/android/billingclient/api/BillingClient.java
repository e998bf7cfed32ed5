/*
 * STAND-IN for the Play Billing client: no store is reached. It connects at once, offers the
 * products it is given with a price, owns nothing, and every purchase flow ends unpaid
 * (USER_CANCELED). Only a test's own call to grantPurchaseForTest makes it report a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final Set<String> testOwnedSkus = new HashSet<>();

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);

        void onBillingServiceDisconnected();
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test hook: the store now reports the product as bought by this user. */
    public static void grantPurchaseForTest(String sku) {
        testOwnedSkus.add(sku);
    }

    public static void resetForTest() {
        testOwnedSkus.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResponseCode.OK);
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The skuType argument is ignored here, whereas the real client asks Google Play for details
     * of that product type.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus)
            details.add(new SkuDetails(sku, "$4.99"));
        listener.onSkuDetailsResponse(BillingResponseCode.OK, details);
    }

    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (testOwnedSkus.contains(skuDetails.getSku())) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(skuDetails.getSku()));
            purchasesUpdatedListener.onPurchasesUpdated(BillingResponseCode.OK, purchases);
        } else {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null);
        }
    }

    /**
     * The skuType is ignored and the ready flag is not checked, so owned products are listed even
     * before startConnection, whereas the real client needs a live connection.
     */
    public List<Purchase> queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : testOwnedSkus)
            purchases.add(new Purchase(sku));
        return purchases;
    }
}
