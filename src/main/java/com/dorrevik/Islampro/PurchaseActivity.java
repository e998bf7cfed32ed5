/*
 * Runs the in-app purchase screen and sends its outcome back. inflateContentView builds the view
 * binding, and readIntentExtras records where the screen was opened from. onResume attaches this
 * activity and its billingListener to the shared BillingManager singleton so that price and
 * purchase callbacks reach this screen. Tapping the payment area starts a product query or a
 * reconnect. A completed purchase or the close button ends in finishWithResult, which either opens
 * the main screen with the launch extras (when opened from the splash screen) or returns a
 * purchased flag to the caller.
 */
package com.dorrevik.Islampro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.SkuType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ProgressLayoutBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityPurchaseBinding;
import com.dorrevik.utils.BillingManager;
import com.dorrevik.utils.AppUtils;

public class PurchaseActivity extends AppBaseActivity {
    public ActivityPurchaseBinding binding;

    public String fromScreen = "";
    public String alarmFrom;
    public int surahNo, ayahNo;
    public boolean purchased = false;
    public boolean fromNotification = false;

    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_purchase,null,false);
        // i always holds the id of the view about to be looked up, so when a lookup returns null
        // the exception below names exactly that missing view. The binding is created only when
        // all five required views are present.
        int i = R.id.cross_imgbtn;
        ImageButton button = view.findViewById(R.id.cross_imgbtn);
        if (button != null) {
            i = R.id.inapp_payment_rl;
            RelativeLayout payment_rl = view.findViewById(R.id.inapp_payment_rl);
            if (payment_rl != null) {
                i = R.id.inapp_price_txtv;
                TextView price_txtv = view.findViewById(R.id.inapp_price_txtv);
                if (price_txtv != null) {
                    i = R.id.premium_lbl_txtv;
                    TextView lbl_txtv = view.findViewById(R.id.premium_lbl_txtv);
                    if (lbl_txtv != null) {
                        i = R.id.progress_incl;
                        View progress_incl = view.findViewById(R.id.progress_incl);
                        if (progress_incl != null) {
                            ProgressLayoutBinding progress_bnd = ProgressLayoutBinding.bind(progress_incl);
                            binding = new ActivityPurchaseBinding((RelativeLayout) view, button, payment_rl, price_txtv, lbl_txtv, progress_bnd);
                            return view;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // read extras
        Bundle extras = this.getIntent().getExtras();
        // Without extras the fields keep their defaults: fromScreen stays empty, so
        // finishWithResult takes the return-result path; alarmFrom stays null and both numbers
        // stay 0.
        if (extras != null){
            fromScreen = extras.getString("from","");
            alarmFrom = this.getIntent().getStringExtra("alarm_from");
            surahNo = this.getIntent().getIntExtra("surah_no", 0);
            ayahNo = getIntent().getIntExtra("ayah_no", 0);
            fromNotification = this.getIntent().getBooleanExtra("from_notif", false);
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Firebase Analytics
        Bundle analyticsbundle = new Bundle();
        analyticsbundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Purchase Screen");
        ((Global)this.getApplication()).analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticsbundle);

        // The progress stays visible until a price is available. onResume hides it when the
        // billing service is already connected; otherwise onPriceLoaded hides it.
        binding.progressIncl.progressContainer.setVisibility(View.VISIBLE);
        binding.progressIncl.progressMessage.setVisibility(View.GONE);
    }

    /**
     * Finishes the current activity, either opening the main screen or returning the result code to the calling Activity.
     *
     * @param resultCode the result code to be returned
     */
    public final void finishWithResult(int resultCode) {
        // When opened from the splash screen, the extras read in readIntentExtras are passed on to
        // MainActivity and resultCode is not used. Any other opener gets resultCode plus the
        // purchased flag.
        if (fromScreen.equals("splash_screen")) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString("alarm_from", alarmFrom);
            resultBundle.putInt("surah_no", surahNo);
            resultBundle.putInt("ayah_no", ayahNo);
            resultBundle.putBoolean("from_notif", fromNotification);
            openActivity(MainActivity.class, resultBundle);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("purchased", purchased);
            setResult(resultCode, returnIntent);
        }
        // Both branches close this screen.
        finish();
    }

    public void onClickClose(View view) {
        finishWithResult(RESULT_CANCELED);
    }

    public void onClickSubscription(View view){
    }

    public void onClickInApp(View view){
        BillingManager billingClient = BillingManager.getInstance();
        // The singleton's activity is set in onResume; while it is still null, a tap does nothing.
        if (billingClient.activity != null){
            if (AppUtils.getInstance().isInternetAvailable(billingClient.activity)) {
                // proceed if connected to Billing service
                if (billingClient.isServiceConnected) {
                    // query products details if available
                    billingClient.querySkuDetails(SkuType.INAPP);
                } else {
                    // setup Billing Client again if not available
                    billingClient.setupHandled = false;
                    billingClient.startConnection(true, SkuType.INAPP);
                }
            } else {
                AppUtils.getInstance().showToast(billingClient.activity, billingClient.activity.getResources().getString(R.string.internet_required));
            }
        }
    }

    public void onClickHowUnSub(View view){
        // Opens a fixed help page through AppUtils, using the base class's activity reference.
        AppUtils.getInstance().openUrl(activity, "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
    }

    @Override
    public void onResume() {
        super.onResume();

        BillingManager billingClient = BillingManager.getInstance();
        // BillingManager is a shared singleton, so each resume points its activity and listener at
        // this instance; otherwise callbacks would keep going to whatever activity it held before.
        if (billingClient.activity == null || billingClient.activity != this) {
            billingClient.activity = this;
            billingClient.purchaseListener = billingListener;
        }

        // connect billing client
        billingClient.startConnection(false, "");
        // The price is shown now only when already connected: the loaded skuDetails price if there
        // is one, else the fixed fallback text. When not connected, the progress remains until
        // onPriceLoaded.
        if (BillingManager.getInstance().isServiceConnected) {
            // update price text
            binding.inappPriceTxtv.setText(BillingManager.getInstance().skuDetails != null ? BillingManager.getInstance().skuDetails.getPrice() : "$19/-");
            binding.progressIncl.progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The back key does nothing here, so the ways out shown in this class are the close button and
     * a completed purchase.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Kept in a final field so the same listener instance is handed to BillingManager on every
     * resume.
     */
    public final BillingManager.PurchaseListener billingListener = new BillingManager.PurchaseListener() {

        @Override
        public void onPurchased() {
            // finish with a success result
            purchased = true;
            // purchased is set first so the intent returned by finishWithResult carries true.
            finishWithResult(RESULT_OK);
        }

        /**
         * Resets the purchase boolean if an error occurred during purchase.
         *
         * */
        @Override
        public void onPurchaseFailed() {
            purchased = false;
        }

        /**
         * Shows the localized price on the billing screen.
         *
         * */
        @Override
        public void onPriceLoaded(String localizedPrice) {
            // update billing screen
            binding.inappPriceTxtv.setText(localizedPrice);
            binding.progressIncl.progressContainer.setVisibility(View.GONE);
        }
    };
}
