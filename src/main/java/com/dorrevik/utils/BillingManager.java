/*
 * Keeps one shared billing connection for the single remove-ads product and reports its state to
 * whichever PurchaseListener is set. A screen calls startConnection or queryPurchases; the first
 * call builds the client and connects asynchronously, and once setup succeeds the price is loaded
 * and, if asked, the purchase flow runs through querySkuDetails. Owned and newly bought remove-ads
 * purchases both pass through handlePurchase, which stores is_ad_removed in AppPrefs before
 * telling the listener.
 */
package com.dorrevik.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorrevik.prefs.AppPrefs;

import java.util.Collections;
import java.util.List;

/**
 * The remove-ads purchase over the billing client, shared by the screens that bind to it.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    private static BillingManager instance;

    public Activity activity;
    public PurchaseListener purchaseListener;
    public BillingClient billingClient;
    public SkuDetails skuDetails;
    public Purchase purchaseData;
    /**
     * Set only by the setup callback and cleared on disconnect; while false, startConnection
     * connects again and queryPurchases returns without reading purchases.
     */
    public boolean isServiceConnected = false;
    public boolean isPurchasesQueried = false;
    /**
     * True once any setup result arrives, whether it succeeded or not.
     */
    public boolean setupHandled = false;

    public interface PurchaseListener {
        default void onPurchased() {
        }

        default void onNotPurchased() {
        }

        default void onPurchaseFailed() {
        }

        default void onPriceLoaded(String localizedPrice) {
        }
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null)
            instance = new BillingManager();
        return instance;
    }

    /** Connects (once) and loads the price; with launchPurchase the purchase flow of skuType follows. */
    public void startConnection(final boolean launchPurchase, final String skuType) {
        if (billingClient == null)
            billingClient = new BillingClient(this);
        // An already connected client skips the handshake; without launchPurchase this call then
        // does nothing.
        if (isServiceConnected) {
            if (launchPurchase)
                querySkuDetails(skuType);
            return;
        }
        billingClient.startConnection(new BillingClient.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                setupHandled = true;
                // Any response other than OK leaves the manager unconnected, so neither the price
                // nor the purchase flow runs.
                isServiceConnected = responseCode == BillingClient.BillingResponseCode.OK;
                if (!isServiceConnected)
                    return;
                loadPrice();
                if (launchPurchase)
                    querySkuDetails(skuType);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next startConnection or queryPurchases connect
                // again.
                isServiceConnected = false;
            }
        });
    }

    private void loadPrice() {
        // Always queried as an in-app product; a failed or empty answer is ignored and keeps any
        // earlier skuDetails.
        billingClient.querySkuDetailsAsync(BillingClient.SkuType.INAPP, Collections.singletonList(SKU_REMOVE_ADS), (code, list) -> {
            if (code == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                skuDetails = list.get(0);
                if (purchaseListener != null)
                    purchaseListener.onPriceLoaded(skuDetails.getPrice());
            }
        });
    }

    /** Starts the purchase flow of the remove-ads product. */
    public void querySkuDetails(String skuType) {
        billingClient.querySkuDetailsAsync(skuType, Collections.singletonList(SKU_REMOVE_ADS), (code, list) -> {
            if (code == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                skuDetails = list.get(0);
                // Uses the activity field, which the calling screen must have set beforehand.
                billingClient.launchBillingFlow(activity, skuDetails);
            } else if (purchaseListener != null) {
                purchaseListener.onPurchaseFailed();
            }
        });
    }

    /** Reports an owned remove-ads purchase, or not purchased while ads are not removed. */
    public void queryPurchases(boolean launchPurchase, String skuType) {
        // Connecting is asynchronous, so on a first call isServiceConnected is still false here
        // and the method returns; purchases are read only by a later call made after setup
        // succeeded.
        startConnection(launchPurchase, skuType);
        if (!isServiceConnected)
            return;
        isPurchasesQueried = true;
        // The first remove-ads purchase found ends the method, so onNotPurchased is not sent.
        for (Purchase purchase : billingClient.queryPurchases(BillingClient.SkuType.INAPP)) {
            if (SKU_REMOVE_ADS.equals(purchase.getSku())) {
                handlePurchase(purchase);
                return;
            }
        }
        // A stored is_ad_removed flag suppresses onNotPurchased even when no purchase was found.
        if (purchaseListener != null && !AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false))
            purchaseListener.onNotPurchased();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A non-OK code or null list counts as failure; an OK list without the remove-ads product
        // calls nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (SKU_REMOVE_ADS.equals(purchase.getSku()))
                    handlePurchase(purchase);
            }
        } else if (purchaseListener != null) {
            purchaseListener.onPurchaseFailed();
        }
    }

    private void handlePurchase(Purchase purchase) {
        purchaseData = purchase;
        // The flag is written before the listener hears of the purchase.
        AppPrefs.getInstance().editor.putBoolean("is_ad_removed", true).commit();
        if (purchaseListener != null)
            purchaseListener.onPurchased();
    }
}
