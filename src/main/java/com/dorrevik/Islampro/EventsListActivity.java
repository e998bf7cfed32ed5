/*
 * Lists special events for one Hijri year and lets the user step that year forward or back, adjust
 * the Hijri date correction, and open an event's detail screen. setupViews sets up the toolbar and
 * ads and, through initList, the RecyclerView whose EventsAdapter is told the year; refreshList
 * pushes later year changes into the same adapter. Opening a detail goes through the interstitial
 * ad when one exists, with the chosen event held in selectedEvent until the ad closes. On back,
 * the result tells the caller whether the Hijri adjustment was changed here.
 */
package com.dorrevik.Islampro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.EventsListBinding;
import com.dorrevik.adapters.EventsAdapter;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.utils.ErrorReporter;
import com.dorrevik.utils.HijriConverter;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.ads.AdListener;
import com.dorrevik.models.CalendarDay;
import com.dorrevik.prefs.AppPrefs;

import java.util.HashMap;

public class EventsListActivity extends AppBaseActivity implements EventsAdapter.ItemListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set once an adjustment is saved and never cleared, so onBackPressed can report it to the
     * caller.
     */
    public boolean hijriChanged = false;

    /**
     * hijriYear is the year being shown; minYear and maxYear bound the previous and next buttons.
     */
    public int hijriYear, minYear, maxYear;

    public EventsAdapter adapter;
    public EventsListBinding binding;

    public CalendarDay selectedEvent;

    /**
     * Runs when the interstitial closes: it starts loading the next ad, then opens the detail for
     * the event stored by onItemClick.
     */
    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed(int errorCode) {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("event_model", selectedEvent);
            openActivity(EventDetailActivity.class, bundle);
        }
    };

    // Stores the new Hijri adjustment and reloads the current year
    public static void onHijriAdjustmentChanged(EventsListActivity activity, int adjustment) {
        activity.hijriChanged = true;

        AppPrefs appPrefs = AppPrefs.getInstance();
        // commit writes the preference synchronously, before the current Hijri year is recomputed
        // below.
        appPrefs.editor.putInt("hijri_adjustment", adjustment);
        appPrefs.editor.commit();

        // The shown year is reset to the current one, whatever year was being browsed; minYear and
        // maxYear keep the values set in initList.
        activity.hijriYear = HijriConverter.getInstance().getCurrentHijriYear();
        activity.refreshList();
    }

    public void initList() {
        hijriYear = HijriConverter.getInstance().getCurrentHijriYear();

        // The browsable range is fifty years either side of the current year: if that is 1445, the
        // buttons stop at 1395 and 1495.
        minYear = hijriYear - 50;
        maxYear = hijriYear + 50;

        binding.dataRv.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter takes the year at construction and this activity as its click listener;
        // refreshList later overwrites adapter.hijriYear instead of creating a new adapter.
        adapter = new EventsAdapter(activity, hijriYear, this);
        binding.dataRv.setAdapter(adapter);

        updateYearText();
    }

    public final void refreshList() {
        updateYearText();

        // The year is set on the adapter before notifyDataSetChanged so the rebound rows read the
        // new value.
        adapter.hijriYear = hijriYear;
        adapter.notifyDataSetChanged();
    }

    public final void updateYearText() {
        String hijriYearStr = "Hijri Year " + hijriYear;
        binding.hijriYearTxtv.setText(hijriYearStr);
    }

    // Menu related methods

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The stored adjustment, 0 when none was saved, prefills the dialog as text.
            String currentHijriAdjustment = String.valueOf(AppPrefs.getInstance().prefs.getInt("hijri_adjustment", 0));

            HashMap<String, String> dialogUiStrings = InputDialogHelper.getInstance().buildDialogValues(
                    getString(R.string.save), getString(R.string.cancel),
                    getString(R.string.hijri_correction), "");

            // HijriSettingsCallback receives this activity; the dialog's result is handled through
            // it, not in this method.
            InputDialogHelper.getInstance().showInputDialog(activity, false, dialogUiStrings,
                    currentHijriAdjustment, new HijriSettingsCallback(this));
            // Returning true marks the settings item as handled; other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Lifecycle related methods

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // No extras to process
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        binding.toolbar.setTitle(R.string.txt_special_events);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Event List Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // An interstitial is created only when ads are not removed, with the event-list ad unit
        // and adListener, so closing the ad opens the chosen event; otherwise the ad strip is
        // hidden.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
            interstitialAd.adUnitId = getString(R.string.admob_interstitial_id_event_list);
            interstitialAd.adListener = adListener;
        }
        else {
            binding.adsLayout.setVisibility(View.GONE);
        }

        // A failure while building the list is reported through ErrorReporter rather than ending
        // setupViews with an exception.
        try {
            initList();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_events_list, null, false);

        // i holds the ID being looked up so the exception names the first missing view; for
        // example, it holds R.id.data_rv if the RecyclerView is absent.
        int i = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = (FrameLayout) view.findViewById(R.id.adplaceholder_fl);

        if (adplaceholderFl != null) {
            i = R.id.ads_inner_ll;
            LinearLayout adsInnerLl = (LinearLayout) view.findViewById(R.id.ads_inner_ll);

            if (adsInnerLl != null) {
                i = R.id.ads_layout;
                LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.ads_layout);

                if (adsLayout != null) {
                    i = R.id.data_rv;
                    RecyclerView dataRv = (RecyclerView) view.findViewById(R.id.data_rv);

                    if (dataRv != null) {
                        i = R.id.date_header_rl;
                        RelativeLayout dateHeaderRl = (RelativeLayout) view.findViewById(R.id.date_header_rl);

                        if (dateHeaderRl != null) {
                            i = R.id.date_header_separator;
                            View dateHeaderSeparator = view.findViewById(R.id.date_header_separator);

                            if (dateHeaderSeparator != null) {
                                i = R.id.hijri_year_txtv;
                                TextView hijriYearTxtv = (TextView) view.findViewById(R.id.hijri_year_txtv);

                                if (hijriYearTxtv != null) {
                                    i = R.id.next_imgbtn;
                                    ImageButton nextImgbtn = (ImageButton) view.findViewById(R.id.next_imgbtn);

                                    if (nextImgbtn != null) {
                                        i = R.id.prev_imgbtn;
                                        ImageButton prevImgbtn = (ImageButton) view.findViewById(R.id.prev_imgbtn);

                                        if (prevImgbtn != null) {
                                            i = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

                                            if (toolbar != null) {
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new EventsListBinding(
                                                        root, adplaceholderFl, adsInnerLl, adsLayout,
                                                        dataRv, dateHeaderRl, dateHeaderSeparator, hijriYearTxtv,
                                                        nextImgbtn, prevImgbtn, toolbar
                                                );
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh ad is requested each time the screen resumes, including on return from the
        // detail screen.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK plus the is_hijri_setting_changed flag only after an
        // adjustment was saved, otherwise RESULT_CANCELED; the toolbar's back arrow reaches the
        // same path.
        Intent data = new Intent();

        if (hijriChanged) {
            data.putExtra("is_hijri_setting_changed", hijriChanged);
            setResult(Activity.RESULT_OK, data);
        }
        else {
            setResult(Activity.RESULT_CANCELED, data);
        }

        finish();
    }

    public void onClickNexYear(View v) {
        // Moving past maxYear is clamped, so repeated taps at 1495 in the example above keep
        // showing 1495.
        hijriYear++;

        if (hijriYear > maxYear) {
            hijriYear = maxYear;
        }

        refreshList();
    }

    @Override
    public void onItemClick(CalendarDay event) {
        // Kept in a field because, when an ad is shown, the detail opens later from onAdClosed.
        selectedEvent = event;
        // When no interstitial exists the detail opens at once; otherwise it opens from
        // adListener.onAdClosed.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("event_model", selectedEvent);
            openActivity(EventDetailActivity.class, bundle);
        }
    }

    public void onClickPreviousYear(View v) {
        // The lower bound mirrors onClickNexYear: the year never drops below minYear.
        hijriYear--;

        if (hijriYear < minYear) {
            hijriYear = minYear;
        }

        refreshList();
    }
}
