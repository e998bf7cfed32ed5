/*
 * Checks the remove-ads purchase screen against the billing client's test hooks. It shows the
 * price, and a buy without a granted purchase leaves the screen open and ads on. A granted
 * remove_ads purchase stores is_ad_removed and returns RESULT_OK with a purchased flag.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @After
    public void forgetPurchases() {
        // Clears granted purchases after each test so that a grant cannot leak into the unpaid
        // case.
        BillingClient.resetForTest();
    }

    @Test
    public void showsThePriceAndABuyEndsUnpaid() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        assertEquals("$4.99", activity.binding.inappPriceTxtv.getText().toString());

        activity.findViewById(R.id.inapp_payment_rl).performClick();
        assertFalse(activity.purchased);
        assertFalse(activity.isFinishing());
        assertFalse(AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false));
    }

    @Test
    public void aPurchaseStoresAdRemovalAndReturnsPurchased() {
        // Granted before launch so the buy flow started by the click completes as paid.
        BillingClient.grantPurchaseForTest("remove_ads");
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(R.id.inapp_payment_rl).performClick();

        assertTrue(AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("purchased", false));
        assertTrue(activity.isFinishing());
    }
}
