/*
 * Hosts the app's home screen: a navigation drawer, index tiles that open feature screens, and an
 * ad area that depends on whether ads were bought. Index taps and back presses both go through
 * handleIndexSelection, where every second navigation first shows an interstitial and continues in
 * adListener.onAdClosed. purchaseListener switches between the ad and no-ad states and is called
 * from setupViews, from the purchase screen's result and by BillingManager, which this activity
 * registers itself with in onResume and clears in onDestroy. On first run it schedules prayer,
 * daily ayah and reminder alarms, and when it is opened from an alarm it forwards to the matching
 * screen.
 */
package com.dorrevik.Islampro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.android.billingclient.api.BillingClient;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityMainBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.AppBarMainBinding;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ContentMainBinding;
import com.dorrevik.ads.AdListener;
import com.dorrevik.utils.DialogClickListener;
import com.dorrevik.prefs.AppPrefs;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.BillingManager;
import com.dorrevik.utils.DatabaseHelper;
import com.dorrevik.utils.InputDialogHelper;

import java.util.HashMap;

public class MainActivity extends AppBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public ActivityMainBinding binding;
    /**
     * Set by a back press so that the pending step after an ad shows the rate dialog instead of
     * opening a screen; showRateDialog clears it again.
     */
    public boolean exitRequested = false;
    public String alarmFrom;
    /**
     * selectedIndex holds the tapped tile's numeric tag; surahNo and ayahNo stay 0 unless the
     * intent carried them.
     */
    public int selectedIndex, surahNo, ayahNo;
    public static final int defaultIndex = 0;

    /**
     * Set by each index tap and cleared by the next back press, so a back press goes through
     * handleIndexSelection only after a tile was tapped.
     */
    public boolean backPressedOnce = false;

    public Menu optionsMenu;

    @Override
    public View inflateContentView() {
        // Inflates the layout and binds the required views, naming the first one that is missing
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId = R.id.app_bar_main;
        View appBarView = view.findViewById(R.id.app_bar_main);
        // The labeled blocks let each missing view jump to the throw that belongs to its parent
        // view; for example, a missing toolbar sets appBarMissingId and breaks out of content, so
        // the exception at the appBar level names toolbar.
        appBar:
        {
            if (appBarView != null) {
                int appBarMissingId = R.id.content_main;
                View contentView = appBarView.findViewById(R.id.content_main);
                content:
                {
                    if (contentView != null) {
                        // Inside content_main the views are checked in this order:
                        // adplaceholder_fl, ads_inner_ll, ads_layout, main_content;
                        // contentMissingId is updated before each lookup so it names the first one
                        // absent.
                        int contentMissingId = R.id.adplaceholder_fl;
                        FrameLayout adPlaceholder = (FrameLayout) contentView.findViewById(R.id.adplaceholder_fl);
                        if (adPlaceholder != null) {
                            contentMissingId = R.id.ads_inner_ll;
                            LinearLayout adsInnerLayout = (LinearLayout) contentView.findViewById(R.id.ads_inner_ll);
                            if (adsInnerLayout != null) {
                                contentMissingId = R.id.ads_layout;
                                LinearLayout adsLayout = (LinearLayout) contentView.findViewById(R.id.ads_layout);
                                if (adsLayout != null) {
                                    contentMissingId = R.id.main_content;
                                    LinearLayout mainContent = (LinearLayout) contentView.findViewById(R.id.main_content);
                                    if (mainContent != null) {
                                        ContentMainBinding contentMain = new ContentMainBinding((RelativeLayout) contentView, adPlaceholder, adsInnerLayout, adsLayout, mainContent);
                                        Toolbar toolbar = (Toolbar) appBarView.findViewById(R.id.toolbar);
                                        if (toolbar != null) {
                                            AppBarMainBinding appBarMain = new AppBarMainBinding((CoordinatorLayout) appBarView, contentMain, toolbar);
                                            // The root itself is used as the DrawerLayout, so it
                                            // is passed as both the binding root and its
                                            // drawerLayout field.
                                            DrawerLayout drawerLayout = (DrawerLayout) view;
                                            NavigationView navView = (NavigationView) view.findViewById(R.id.nav_view);
                                            if (navView != null) {
                                                binding = new ActivityMainBinding(drawerLayout, appBarMain, drawerLayout, navView);
                                                return drawerLayout;
                                            }
                                            missingId = R.id.nav_view;
                                            break appBar;
                                        }
                                        appBarMissingId = R.id.toolbar;
                                        break content;
                                    }
                                }
                            }
                        }
                        // Reached only when one of the four content views is missing; the name is
                        // resolved through contentView's resources.
                        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(contentMissingId)));
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(appBarView.getResources().getResourceName(appBarMissingId)));
            }
        }
        // Reached when app_bar_main or nav_view is missing, with missingId naming whichever was
        // looked up last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // Missing keys fall back to "" and 0; with no extras at all alarmFrom stays null, which
        // TextUtils.isEmpty in setupViews treats as empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            alarmFrom = extras.getString("alarm_from", "");
            surahNo = extras.getInt("surah_no", 0);
            ayahNo = extras.getInt("ayah_no", 0);
        }
    }


    @Override
    public void setupViews(Bundle savedInstanceState) {

        setSupportActionBar(binding.appBarMain.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.appBarMain.toolbar.setTitle(R.string.app_name);

        // The toggle ties the drawer to the toolbar's navigation button; syncState updates the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBarMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        binding.navView.setNavigationItemSelectedListener(this);

        // Applies the stored purchase state before the menu exists, so optionsMenu may still be
        // null here; onCreateOptionsMenu reads the same preference to hide the pro item.
        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            purchaseListener.onPurchased();
        } else {
            purchaseListener.onNotPurchased();
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Main Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // Alarms are scheduled only once; the is_alarms_set flag is committed afterwards so later
        // launches skip this block.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_alarms_set", false)) {
            AppUtils.getInstance().schedulePrayerAlarms(context);
            AppUtils.getInstance().scheduleDailyAyahAlarm(context, false);
            AppUtils.getInstance().scheduleReminderAlarms(context);

            AppPrefs.getInstance().editor.putBoolean("is_alarms_set", true);
            AppPrefs.getInstance().editor.commit();
        }

        // An alarm launch forwards straight to its target: prayer_alarm opens prayer timings, and
        // daily_alarm opens the Quran screen only when both surah and ayah numbers are non-zero,
        // passing all three values on.
        if (!TextUtils.isEmpty(alarmFrom)) {
            if (alarmFrom.equalsIgnoreCase("prayer_alarm")) {
                openActivity(PrayerTimingsActivity.class, null);
            } else if (alarmFrom.equalsIgnoreCase("daily_alarm")) {
                if (surahNo != 0 && ayahNo != 0) {
                    Bundle newBundle = new Bundle();
                    newBundle.putString("alarm_from", alarmFrom);
                    newBundle.putInt("surah_no", surahNo);
                    newBundle.putInt("ayah_no", ayahNo);

                    openActivity(QuranActivity.class, newBundle);
                }
            }
        }
    }

    /**
     * Alternates ads with navigation. When an ad exists and one is pending, the ad is shown and
     * navigation waits for adListener.onAdClosed. Otherwise navigation happens now and the next
     * selection is marked to show an ad.
     */
    public void handleIndexSelection() {
        if (interstitialAd != null && adPending) {
            adPending = false;

            interstitialAd.showAd();
        } else {
            adPending = true;

            // exitRequested decides whether this immediate path ends in the rate dialog or in a
            // screen.
            if (exitRequested) {
                showRateDialog();
            } else {
                openSelectedScreen();
            }
        }
    }

    public final void openSelectedScreen() {

        // Tags 1 to 6 map to screens; any other value, including defaultIndex 0, opens nothing.
        switch (selectedIndex) {
            case 1:
                openActivity(QuranActivity.class, null);
                break;
            case 2:
                openActivity(QiblaActivity.class, null);
                break;
            case 3:
                openActivity(PrayerTimingsActivity.class, null);
                break;
            case 4:
                openActivity(NamesListActivity.class, null);
                break;
            case 5:
                openActivity(HijriCalendarActivity.class, null);
                break;
            case 6:
                openActivity(RamadanCalendarActivity.class, null);
                break;

        }
    }

    public final void showRateDialog() {
        // Cleared first so that later tile taps open screens rather than this dialog again.
        exitRequested = false;

        String title = getString(R.string.rate_title);
        String message = getString(R.string.rate_message_1);
        String positiveString = getString(R.string.yes);
        String negativeString = getString(R.string.no);

        HashMap<String, String> rateInputValues = InputDialogHelper.getInstance().buildDialogValues(positiveString, negativeString, title, message);
        InputDialogHelper.getInstance().showAlertDialog(context, true, rateInputValues, new DialogClickListener() {
            @Override
            public void onNegativeClick() {
                // Declining the rating closes this activity.
                finish();
            }

            @Override
            public void onPositiveClick() {
                // Accepting stores show_rate_us as false and opens the app's store page only when
                // a connection is available; offline it shows a toast and leaves the preference
                // unchanged.
                if (AppUtils.getInstance().isInternetAvailable(context)) {
                    AppPrefs.getInstance().editor.putBoolean("show_rate_us", false);
                    AppPrefs.getInstance().editor.commit();

                    AppUtils.getInstance().openPlayStore(context, getPackageName());
                } else {
                    AppUtils.getInstance().showToast(context, getString(R.string.internet_required));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 113 is the request code used when opening PurchaseActivity; a true "purchased" extra
        // switches to the no-ad state, and any other result or a missing intent changes nothing.
        if (requestCode == 113) {
            if (null != data) {
                try {
                    if (data.getExtras() != null) {
                        boolean purchased = data.getExtras().getBoolean("purchased", false);

                        if (purchased) {
                            purchaseListener.onPurchased();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press by closing.
        if (binding.drawerLayout.isDrawerOpen(binding.navView)) {
            binding.drawerLayout.closeDrawer(binding.navView);
        } else {
            exitRequested = true;

            // After a tile tap the back press goes through the ad alternation, so the rate dialog
            // may follow an interstitial via adListener; otherwise the dialog shows at once.
            if (backPressedOnce) {
                backPressedOnce = false;
                handleIndexSelection();
            } else {
                showRateDialog();
            }
        }
    }

    public void onClickIndex(View view) {
        backPressedOnce = true;

        // The view's tag must parse as an integer; a non-numeric tag makes Integer.parseInt throw
        // NumberFormatException.
        selectedIndex = Integer.parseInt(view.getTag().toString());
        handleIndexSelection();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu reference is kept so purchaseListener can show or hide the pro item later.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);

        if (AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            optionsMenu.findItem(R.id.action_pro).setVisible(false);
        }

        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_pro:
                // The purchase screen needs a connection and is opened with request code 113,
                // which onActivityResult watches for.
                if (AppUtils.getInstance().isInternetAvailable(context)) {
                    openActivityForResult(113, PurchaseActivity.class, null);
                } else {
                    AppUtils.getInstance().showToast(context, getString(R.string.internet_required));
                }
                return true;
            case R.id.action_settings:

                // Settings opens with request code 111, which onActivityResult does not handle
                // here.
                openActivityForResult(111, SettingsActivity.class, null);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Share, rate, more apps and privacy use AppUtils helpers with fixed texts and store or
        // web addresses, about opens AboutActivity, and every item then closes the drawer.
        if (id == R.id.nav_share) {
            AppUtils.getInstance().shareText(context, "Easy Quran Mp3", "Easy Quran Mp3\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.dorrevik.Islampro.qiblafinder.quranprayerdua");
        } else if (id == R.id.nav_rate) {
            AppUtils.getInstance().openPlayStore(context, getPackageName());
        } else if (id == R.id.nav_more) {
            AppUtils.getInstance().openUrl(context, "https://play.google.com/store/apps/developer?id=Sample+Studio");
        } else if (id == R.id.nav_about) {
            openActivity(AboutActivity.class, null);
        } else if (id == R.id.nav_privacy) {
            AppUtils.getInstance().openUrl(context, "https://samplestudio.example/2018/11/privacy-policy-of-sample-studio.html");
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // BillingManager is a singleton that calls back into one activity; this activity and its
        // listener are registered when another one, or none, is set, and purchases are then
        // queried again on every resume.
        BillingManager billingManager = BillingManager.getInstance();
        BillingManager.PurchaseListener listener = this.purchaseListener;
        Activity currentActivity = billingManager.activity;
        if (currentActivity == null || currentActivity != this) {
            billingManager.activity = this;
            billingManager.purchaseListener = listener;
        }
        billingManager.queryPurchases(false, "");

        // Reloads the interstitial on each resume; after a purchase the manager is null and no ad
        // is loaded.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears everything this activity registered on the billing singleton and ends its client
        // connection, so the next registration in onResume starts from a disconnected, unqueried
        // state; failures are only logged.
        BillingManager billingManager = BillingManager.getInstance();
        try {
            billingManager.activity = null;
            billingManager.purchaseListener = null;
            billingManager.purchaseData = null;
            billingManager.isServiceConnected = false;
            billingManager.isPurchasesQueried = false;
            BillingClient billingClient = billingManager.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared database helper is closed when this screen is destroyed.
        DatabaseHelper.getInstance().close();

    }

    /**
     * Receives the close of an interstitial shown by handleIndexSelection; errorCode is not used.
     */
    public final AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed(int errorCode) {
            // Loads the next ad right away so one is ready when adPending next asks for it.
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }

            // Continues the step deferred by handleIndexSelection: the rate dialog for a back
            // press, otherwise the selected screen.
            if (exitRequested) {
                showRateDialog();
            } else {
                openSelectedScreen();
            }
        }
    };

    public final BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {
        @Override
        public void onPurchased() {
            // Hiding ads_inner_ll removes the whole ad area from the layout.
            binding.appBarMain.contentMain.adsInnerLl.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_pro).setVisible(false);
            }

            // The ad manager is cleared, destroyed and set to null, so handleIndexSelection always
            // navigates at once after a purchase.
            if (interstitialAd != null) {
                interstitialAd.clearAd();
                interstitialAd.destroy();
                interstitialAd = null;
            }

        }

        @Override
        public void onNotPurchased() {
            // Restores the ad area and pro item for the no-purchase state.
            binding.appBarMain.contentMain.adsInnerLl.setVisibility(View.VISIBLE);

            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_pro).setVisible(true);
            }

            // The manager is created only once; it uses adplaceholder_fl as its container, takes
            // the index ad unit id, and reports closes to adListener.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAdManager(MainActivity.this, binding.appBarMain.contentMain.adplaceholderFl);
                interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_index);
                interstitialAd.adListener = adListener;
            }

            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }

        }

    };
}
