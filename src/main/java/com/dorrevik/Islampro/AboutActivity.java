/*
 * Shows the about screen: inflateContentView builds the layout and fills binding with the image,
 * toolbar and app-name views, then setupViews uses binding to install the toolbar as the action
 * bar with a back arrow and logs a view event. setupViews reads binding, which only
 * inflateContentView assigns, so it depends on that call having come first.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.AboutBinding;

/**
 * Screen that shows the about page; its views are bound by hand in inflateContentView rather than by an
 * inflater.
 */
public class AboutActivity extends AppBaseActivity {
    public AboutBinding binding;

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        // No extras to process
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        binding.toolbar.setTitle(R.string.about_us);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "About Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);
    }

    @Override
    public View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);

        // i always holds the ID currently being looked up, so when a lookup fails the exception at
        // the end names that view; for example, a missing toolbar leaves i at R.id.toolbar.
        int i = R.id.img_about;
        ImageView imgAbout = (ImageView) view.findViewById(R.id.img_about);

        if (imgAbout != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

            if (toolbar != null) {
                i = R.id.tv_app_name;
                TextView tvAppName = (TextView) view.findViewById(R.id.tv_app_name);

                if (tvAppName != null) {
                    // Reached only when all three children were found; the cast requires the
                    // layout's root to be a RelativeLayout.
                    RelativeLayout root = (RelativeLayout) view;
                    binding = new AboutBinding(root, imgAbout, toolbar, tvAppName);
                    return root;
                }
            }
        }

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
