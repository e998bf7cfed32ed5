/*
 * Shows one calendar event with its Gregorian and Hijri date parts and its description text.
 * readIntentExtras takes the CalendarDay from the event_model extra, inflateContentView looks up
 * every required view and packs them into binding, and setupViews then fills the toolbar, ad area
 * and text views from both. setupViews dereferences both binding and eventModel, so it needs
 * inflateContentView to have run and the activity to have been started with an event_model extra.
 * The event's index selects both its title and its detail text from the EventStrings arrays.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.EventDetailBinding;
import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.models.CalendarDay;
import com.dorrevik.prefs.AppPrefs;

public class EventDetailActivity extends AppBaseActivity {
    /**
     * Event to display; it stays null when the launching intent carries no extras.
     */
    public CalendarDay eventModel;

    public EventDetailBinding binding;


    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();

        if ( extras != null ) {
            // The key matches the one EventsListActivity puts in the bundle when it opens this
            // screen.
            eventModel = extras.getParcelable("event_model");
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);

        if(getSupportActionBar() !=null)
            getSupportActionBar().setTitle(null);

        // getEventIndex must be a valid index into both EventStrings.eventTitles and, at the end
        // of this method, EventStrings.eventDetails.
        binding.toolbar.setTitle(EventStrings.eventTitles[eventModel.getEventIndex()]);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // Back navigation routes through onBackPressed, so it behaves like the system back button.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Event Detail Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // show ads if ads removed is not purchased

        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Ads appear only while the is_ad_removed preference is false, its default; the
            // manager is handed the placeholder frame that will hold the ad.
            interstitialAd = new InterstitialAdManager(this, binding.adplaceholderFl);
        }
        else {
            // With ads removed, the whole ad strip is set to GONE so it takes no space in the
            // layout.
            binding.adsLayout.setVisibility(View.GONE);
        }

        // The three Gregorian fields and then the three Hijri fields of the same CalendarDay fill
        // the date header, in day, month and year order.
        binding.gregorianDateTxtv.setText(eventModel.getGregorianDay());
        binding.gregorianMonthTxtv.setText(eventModel.getGregorianMonth());
        binding.gregorianYearTxtv.setText(eventModel.getGregorianYear());
        binding.hijriDateTxtv.setText(eventModel.getDay());
        binding.hijriMonthTxtv.setText(eventModel.getMonth());
        binding.hijriYearTxtv.setText(eventModel.getYear());
        // The detail text uses the same event index as the toolbar title, so both describe the
        // same event.
        binding.eventDetailTxtv.setText(EventStrings.eventDetails[eventModel.getEventIndex()]);
    }

    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_events_detail, null, false);

        // i tracks the ID currently being looked up, so the exception at the end names the first
        // required view that is missing; for example, if date_header_separator is absent, i stays
        // R.id.date_header_separator and the lookups after it are never reached.
        int i = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = (FrameLayout) view.findViewById(R.id.adplaceholder_fl);

        if (adplaceholderFl != null) {
            i = R.id.ads_inner_ll;
            LinearLayout adsInnerLl = (LinearLayout) view.findViewById(R.id.ads_inner_ll);

            if (adsInnerLl != null) {
                i = R.id.ads_layout;
                LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.ads_layout);

                if (adsLayout != null) {
                    i = R.id.date_header_rl;
                    RelativeLayout dateHeaderRl = (RelativeLayout) view.findViewById(R.id.date_header_rl);

                    if (dateHeaderRl != null) {
                        i = R.id.date_header_separator;
                        // The separator is kept as a plain View because only its presence is
                        // checked.
                        View dateHeaderSeparator = view.findViewById(R.id.date_header_separator);

                        if (dateHeaderSeparator != null) {
                            i = R.id.event_detail_txtv;
                            TextView eventDetailTxtv = (TextView) view.findViewById(R.id.event_detail_txtv);

                            if (eventDetailTxtv != null) {
                                i = R.id.gregorian_date_txtv;
                                TextView gregorianDateTxtv = (TextView) view.findViewById(R.id.gregorian_date_txtv);

                                if (gregorianDateTxtv != null) {
                                    i = R.id.gregorian_month_txtv;
                                    TextView gregorianMonthTxtv = (TextView) view.findViewById(R.id.gregorian_month_txtv);

                                    if (gregorianMonthTxtv != null) {
                                        i = R.id.gregorian_year_txtv;
                                        TextView gregorianYearTxtv = (TextView) view.findViewById(R.id.gregorian_year_txtv);

                                        if (gregorianYearTxtv != null) {
                                            i = R.id.hijri_date_txtv;
                                            TextView hijriDateTxtv = (TextView) view.findViewById(R.id.hijri_date_txtv);

                                            if (hijriDateTxtv != null) {
                                                i = R.id.hijri_month_txtv;
                                                TextView hijriMonthTxtv = (TextView)view.findViewById(R.id.hijri_month_txtv);

                                                if (hijriMonthTxtv != null) {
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
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the cast requires the layout root to be a
                                                                    // RelativeLayout.
                                                                    RelativeLayout root = (RelativeLayout) view;
                                                                    binding = new EventDetailBinding(
                                                                            root, adplaceholderFl, adsInnerLl, adsLayout,
                                                                            dateHeaderRl, dateHeaderSeparator, eventDetailTxtv,
                                                                            gregorianDateTxtv, gregorianMonthTxtv, gregorianYearTxtv,
                                                                            hijriDateTxtv, hijriMonthTxtv, hijriYearTxtv, nextImgbtn,
                                                                            prevImgbtn, toolbar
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
                        }
                    }
                }
            }
        }

        // Any failed lookup falls through to here; getResourceName turns the saved ID into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
