/*
 * Shows the stop-signs screen: twelve rows, each with a word text and a detail text, under a
 * toolbar and beside ad containers. inflateContentView looks up all forty required views and packs
 * them with the root into StopSignsBinding, throwing with the resource name of the first missing
 * one. setupViews then uses the stored binding to set up the toolbar, log a view event, and either
 * attach an ad manager to the placeholder or hide the ads layout. No word or detail text is set in
 * this class, and no intent extras are read.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.ads.InterstitialAdManager;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.StopSignsBinding;
import com.dorrevik.prefs.AppPrefs;

/**
 * Fills in three hooks from AppBaseActivity: inflateContentView, setupViews and readIntentExtras.
 */
public class StopSignsActivity extends AppBaseActivity {

    /**
     * Assigned only in inflateContentView, and only after every lookup has succeeded. setupViews
     * uses it without a check, so it must follow a successful inflation.
     */
    public StopSignsBinding views;

    /**
     * Returns the inflated root only when all forty views are present; otherwise nothing is bound
     * and the method throws.
     */
    @Override
    public View inflateContentView() {
        // Inflated with a null parent and attachToRoot false, so the root comes back detached for
        // the caller to set as content.
        View view = getLayoutInflater().inflate(R.layout.activity_stop_signs, null, false);
        // id is reassigned before every lookup and keeps the last one tried, so the failure
        // message names exactly the missing view. If only tv_word_7 were absent, the message would
        // name it.
        int id = R.id.adplaceholder_fl;
        FrameLayout adplaceholderFl = (FrameLayout) view.findViewById(id);
        if (adplaceholderFl != null) {
            // Both ad containers are required; removing either from activity_stop_signs makes this
            // method throw.
            id = R.id.ads_inner_ll;
            LinearLayout adsInnerLl = (LinearLayout) view.findViewById(id);
            if (adsInnerLl != null) {
                // This is the container setupViews hides in ad-free mode.
                id = R.id.ads_layout;
                LinearLayout adsLayout = (LinearLayout) view.findViewById(id);
                if (adsLayout != null) {
                    // The twelve row containers follow in the order their names sort as text: 1,
                    // 10, 11, 12, then 2 to 9. The detail and word groups below use the same
                    // order.
                    id = R.id.layout_word_1;
                    RelativeLayout layoutWord1 = (RelativeLayout) view.findViewById(id);
                    if (layoutWord1 != null) {
                        // Row 10 is checked right after row 1 because of that text ordering, not
                        // because of its position on screen.
                        id = R.id.layout_word_10;
                        RelativeLayout layoutWord10 = (RelativeLayout) view.findViewById(id);
                        if (layoutWord10 != null) {
                            id = R.id.layout_word_11;
                            RelativeLayout layoutWord11 = (RelativeLayout) view.findViewById(id);
                            if (layoutWord11 != null) {
                                id = R.id.layout_word_12;
                                RelativeLayout layoutWord12 = (RelativeLayout) view.findViewById(id);
                                if (layoutWord12 != null) {
                                    id = R.id.layout_word_2;
                                    RelativeLayout layoutWord2 = (RelativeLayout) view.findViewById(id);
                                    if (layoutWord2 != null) {
                                        id = R.id.layout_word_3;
                                        RelativeLayout layoutWord3 = (RelativeLayout) view.findViewById(id);
                                        if (layoutWord3 != null) {
                                            id = R.id.layout_word_4;
                                            RelativeLayout layoutWord4 = (RelativeLayout) view.findViewById(id);
                                            if (layoutWord4 != null) {
                                                id = R.id.layout_word_5;
                                                RelativeLayout layoutWord5 = (RelativeLayout) view.findViewById(id);
                                                if (layoutWord5 != null) {
                                                    id = R.id.layout_word_6;
                                                    RelativeLayout layoutWord6 = (RelativeLayout) view.findViewById(id);
                                                    if (layoutWord6 != null) {
                                                        id = R.id.layout_word_7;
                                                        RelativeLayout layoutWord7 = (RelativeLayout) view.findViewById(id);
                                                        if (layoutWord7 != null) {
                                                            id = R.id.layout_word_8;
                                                            RelativeLayout layoutWord8 = (RelativeLayout) view.findViewById(id);
                                                            if (layoutWord8 != null) {
                                                                id = R.id.layout_word_9;
                                                                RelativeLayout layoutWord9 = (RelativeLayout) view.findViewById(id);
                                                                if (layoutWord9 != null) {
                                                                    // The cast needs the layout's element to be an
                                                                    // androidx.appcompat Toolbar. An element of another
                                                                    // class fails the cast with an exception instead of
                                                                    // reaching the null check.
                                                                    id = R.id.toolbar;
                                                                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                                                                    if (toolbar != null) {
                                                                        // Detail texts for the twelve rows, again in the
                                                                        // order 1, 10, 11, 12, then 2 to 9.
                                                                        id = R.id.tv_detail_1;
                                                                        TextView tvDetail1 = (TextView) view.findViewById(id);
                                                                        if (tvDetail1 != null) {
                                                                            id = R.id.tv_detail_10;
                                                                            TextView tvDetail10 = (TextView) view.findViewById(id);
                                                                            if (tvDetail10 != null) {
                                                                                id = R.id.tv_detail_11;
                                                                                TextView tvDetail11 = (TextView) view.findViewById(id);
                                                                                if (tvDetail11 != null) {
                                                                                    id = R.id.tv_detail_12;
                                                                                    TextView tvDetail12 = (TextView) view.findViewById(id);
                                                                                    if (tvDetail12 != null) {
                                                                                        id = R.id.tv_detail_2;
                                                                                        TextView tvDetail2 = (TextView) view.findViewById(id);
                                                                                        if (tvDetail2 != null) {
                                                                                            id = R.id.tv_detail_3;
                                                                                            TextView tvDetail3 = (TextView) view.findViewById(id);
                                                                                            if (tvDetail3 != null) {
                                                                                                id = R.id.tv_detail_4;
                                                                                                TextView tvDetail4 = (TextView) view.findViewById(id);
                                                                                                if (tvDetail4 != null) {
                                                                                                    id = R.id.tv_detail_5;
                                                                                                    TextView tvDetail5 = (TextView) view.findViewById(id);
                                                                                                    if (tvDetail5 != null) {
                                                                                                        id = R.id.tv_detail_6;
                                                                                                        TextView tvDetail6 = (TextView) view.findViewById(id);
                                                                                                        if (tvDetail6 != null) {
                                                                                                            id = R.id.tv_detail_7;
                                                                                                            TextView tvDetail7 = (TextView) view.findViewById(id);
                                                                                                            if (tvDetail7 != null) {
                                                                                                                id = R.id.tv_detail_8;
                                                                                                                TextView tvDetail8 = (TextView) view.findViewById(id);
                                                                                                                if (tvDetail8 != null) {
                                                                                                                    id = R.id.tv_detail_9;
                                                                                                                    TextView tvDetail9 = (TextView) view.findViewById(id);
                                                                                                                    if (tvDetail9 != null) {
                                                                                                                        // Word texts for the twelve rows, in the same order;
                                                                                                                        // tv_word_9 is the last lookup.
                                                                                                                        id = R.id.tv_word_1;
                                                                                                                        TextView tvWord1 = (TextView) view.findViewById(id);
                                                                                                                        if (tvWord1 != null) {
                                                                                                                            id = R.id.tv_word_10;
                                                                                                                            TextView tvWord10 = (TextView) view.findViewById(id);
                                                                                                                            if (tvWord10 != null) {
                                                                                                                                id = R.id.tv_word_11;
                                                                                                                                TextView tvWord11 = (TextView) view.findViewById(id);
                                                                                                                                if (tvWord11 != null) {
                                                                                                                                    id = R.id.tv_word_12;
                                                                                                                                    TextView tvWord12 = (TextView) view.findViewById(id);
                                                                                                                                    if (tvWord12 != null) {
                                                                                                                                        id = R.id.tv_word_2;
                                                                                                                                        TextView tvWord2 = (TextView) view.findViewById(id);
                                                                                                                                        if (tvWord2 != null) {
                                                                                                                                            id = R.id.tv_word_3;
                                                                                                                                            TextView tvWord3 = (TextView) view.findViewById(id);
                                                                                                                                            if (tvWord3 != null) {
                                                                                                                                                id = R.id.tv_word_4;
                                                                                                                                                TextView tvWord4 = (TextView) view.findViewById(id);
                                                                                                                                                if (tvWord4 != null) {
                                                                                                                                                    id = R.id.tv_word_5;
                                                                                                                                                    TextView tvWord5 = (TextView) view.findViewById(id);
                                                                                                                                                    if (tvWord5 != null) {
                                                                                                                                                        id = R.id.tv_word_6;
                                                                                                                                                        TextView tvWord6 = (TextView) view.findViewById(id);
                                                                                                                                                        if (tvWord6 != null) {
                                                                                                                                                            id = R.id.tv_word_7;
                                                                                                                                                            TextView tvWord7 = (TextView) view.findViewById(id);
                                                                                                                                                            if (tvWord7 != null) {
                                                                                                                                                                id = R.id.tv_word_8;
                                                                                                                                                                TextView tvWord8 = (TextView) view.findViewById(id);
                                                                                                                                                                if (tvWord8 != null) {
                                                                                                                                                                    id = R.id.tv_word_9;
                                                                                                                                                                    TextView tvWord9 = (TextView) view.findViewById(id);
                                                                                                                                                                    // Reaching this point means every one of the forty
                                                                                                                                                                    // lookups returned non-null.
                                                                                                                                                                    if (tvWord9 != null) {
                                                                                                                                                                        // The constructor arguments follow the lookup order:
                                                                                                                                                                        // root, the three ad views, the row containers, the
                                                                                                                                                                        // toolbar, the detail texts, then the word texts.
                                                                                                                                                                        // Adding or moving a view means changing the chain
                                                                                                                                                                        // and this call together. The root is cast to
                                                                                                                                                                        // RelativeLayout, so the layout's top element must
                                                                                                                                                                        // remain one.
                                                                                                                                                                        this.views = new StopSignsBinding((RelativeLayout) view, adplaceholderFl, adsInnerLl, adsLayout, layoutWord1, layoutWord10, layoutWord11, layoutWord12, layoutWord2, layoutWord3, layoutWord4, layoutWord5, layoutWord6, layoutWord7, layoutWord8, layoutWord9, toolbar, tvDetail1, tvDetail10, tvDetail11, tvDetail12, tvDetail2, tvDetail3, tvDetail4, tvDetail5, tvDetail6, tvDetail7, tvDetail8, tvDetail9, tvWord1, tvWord10, tvWord11, tvWord12, tvWord2, tvWord3, tvWord4, tvWord5, tvWord6, tvWord7, tvWord8, tvWord9);
                                                                                                                                                                        // The returned root is the same view stored in the
                                                                                                                                                                        // binding, so the caller and the binding share one
                                                                                                                                                                        // view tree.
                                                                                                                                                                        return view;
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
        // Reached from any failed check, since the only successful path returns early.
        // getResourceName turns the last id tried into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Works on the binding filled by inflateContentView, so that method must have completed first.
     */
    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Makes the bound toolbar the support action bar. AppCompat requires that the window does
        // not already supply an action bar of its own.
        setSupportActionBar(this.views.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the action bar's title is cleared only when
        // there is one. The toolbar's own title is then set from R.string.stop_signs.
        if (actionBar != null) {
            actionBar.setTitle(null);
        }
        this.views.toolbar.setTitle(R.string.stop_signs);
        this.views.toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back icon goes back as the system back button does.
        this.views.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Log the screen view
        Bundle bundle = new Bundle();
        // Logged as the same view_item event as the splash screen, told apart only by the
        // item_name value.
        bundle.putString("item_name", "Stop Signs Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // Ad mode attaches an ad manager to the placeholder frame. Ad-free mode creates none and
        // sets the ads layout to GONE, so it takes no space in the layout.
        if (!AppPrefs.getInstance().prefs.getBoolean("is_ad_removed", false)) {
            // Unlike on the splash screen, this constructor also receives the placeholder, and no
            // ad unit, delay or listener is set here.
            this.interstitialAd = new InterstitialAdManager(this, this.views.adplaceholderFl);
        } else {
            this.views.adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this screen reads no intent extras.
     */
    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
    }
}
