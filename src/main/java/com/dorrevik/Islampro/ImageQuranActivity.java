/*
 * Shows the Quran as a horizontally swiped set of page images and offers a "go to" dialog for
 * jumping by number, juz or surah. readIntentExtras builds the numbered juz and surah label lists,
 * and setupViews decodes a bundled string resource into JSON, collects page names and binds them
 * to the ViewPager. The options menu builds the go-to dialog at runtime, and its spinners and
 * buttons are handled by separate listener classes. Those listeners share the InputDialogHelper
 * singleton, which holds the open dialog, and an ImageQuranGoToCallback bound to this activity.
 */
package com.dorrevik.Islampro;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

import com.dorrevik.adapters.ChapterOptionsAdapter;
import com.dorrevik.adapters.GoToOptionsAdapter;
import com.dorrevik.adapters.ImagePagerAdapter;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding.ActivityImageQuranBinding;
import com.dorrevik.models.ImagePage;
import com.dorrevik.models.ImageQuranData;
import com.dorrevik.utils.AppUtils;
import com.dorrevik.utils.InputDialogHelper;
import com.dorrevik.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageQuranActivity extends AppBaseActivity {
    public ActivityImageQuranBinding binding;

    public final ArrayList<String> pageNames = new ArrayList<>();
    public final ArrayList<String> juzNames = new ArrayList<>();
    public final ArrayList<String> surahNames = new ArrayList<>();
    public int[] paraNumbers, surahNumbers;
    public ArrayList<String> gotoOptions;
    public ImagePagerAdapter pagesAdapter;

    @Override
    public View inflateContentView() {
        // Inflates the layout and binds the required views
        View view = getLayoutInflater().inflate(R.layout.activity_image_quran, null, false);
        // missingId always names the view being looked up next, so the exception below reports the
        // first of toolbar or viewpager that is absent; the root is cast to RelativeLayout only
        // after both are found.
        int missingId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            missingId = R.id.viewpager;
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            if (viewPager != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;
                binding = new ActivityImageQuranBinding(rootLayout, toolbar, viewPager);
                return rootLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void readIntentExtras(Bundle savedInstanceState) {

        String[] gotoArray = getResources().getStringArray(R.array.goto_dropdown_option);

        // Both int arrays come straight from resources and are kept as public fields for code
        // outside this method.
        paraNumbers = getResources().getIntArray(R.array.img_para_no_arr);
        surahNumbers = getResources().getIntArray(R.array.img_surah_no_arr);
        String[] juzsArray = getResources().getStringArray(R.array.juz_chapters);
        String[] surahArray = getResources().getStringArray(R.array.surah_names_arabic);

        gotoOptions = new ArrayList<>(Arrays.asList(gotoArray));

        // Each juz label is the name with harakat stripped by TextUtil.removeHarakat, prefixed by
        // AppConstants.numbers at the 1-based position; for i = 2 the label is numbers[3] followed
        // by " - " and the stripped name. AppConstants.numbers must therefore hold at least one
        // more entry than juz_chapters.
        for (int i = 0, juzsArrayLength = juzsArray.length; i < juzsArrayLength; i++) {
            String juzName = TextUtil.removeHarakat(juzsArray[i]);
            juzName = String.format("%s - %s", AppConstants.numbers[i + 1], juzName);
            juzNames.add(juzName);

        }

        // Surah labels are built the same way as juz labels, so surah_names_arabic also needs
        // AppConstants.numbers to be one entry longer than itself.
        for (int i = 0, surahArrayLength = surahArray.length; i < surahArrayLength; i++) {
            String surahName = TextUtil.removeHarakat(surahArray[i]);
            surahName = String.format("%s - %s", AppConstants.numbers[i + 1], surahName);
            surahNames.add(surahName);

        }

    }


    @Override
    public void setupViews(Bundle savedInstanceState) {

        // The action bar title is cleared and the text is set on the toolbar itself, so only the
        // toolbar title is shown.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        binding.toolbar.setTitle(R.string.quran_16_lines);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Logs a "view_item" analytics event naming this screen each time the views are set up.
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Sixteen Lines Quran Screen");
        ((Global) getApplication()).analytics.logEvent("view_item", bundle);

        // data stays empty unless both decoding steps complete; an empty result skips parsing and
        // leads to the error toast below.
        String data = "";

        final String encryptedData = Global.instance.getResources().getString(R.string.image);
        final String keyString = "mUsLiMn@q3$" + encryptedData;

        try {
            data = TextUtil.decode("qprovider", keyString);
            // The value from TextUtil.decode is URL-decoded as UTF-8 before it is parsed as JSON.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(data)) {
            ImageQuranData response = AppUtils.getInstance().fromJson(data, ImageQuranData.class);

            if (response != null) {
                List<ImagePage> pages = response.getPages();

                // The loop reads GoToClickListener.PAGE_COUNT entries rather than pages.size(), so
                // the decoded list must hold at least that many pages.
                if (pages != null && pages.size() > 0) {
                    for (int i = 0; i < GoToClickListener.PAGE_COUNT; i++) {
                        ImagePage page = pages.get(i);
                        String pageName = page.getName();
                        pageNames.add(pageName);
                    }
                }
            }

        }

        // Reversing puts the last page name at pager position 0; with names p1..pN the pager
        // starts on pN and p1 sits at the final position.
        if (pageNames.size() > 0) {
            Collections.reverse(pageNames);

            pagesAdapter = new ImagePagerAdapter(context, pageNames);
            binding.viewpager.setAdapter(pagesAdapter);

            // Keeps up to four pages on each side of the current one alive, so nearby images are
            // already laid out while swiping.
            binding.viewpager.setOffscreenPageLimit(4);
            // ImageQuranLayoutListener is added only after the adapter is set, so it runs against
            // a pager that already has pages.
            binding.viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ImageQuranLayoutListener(this));
        } else {
            AppUtils.getInstance().showToast(context, getString(R.string.error_occurred_general_msg));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_goto, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_goto) {
            // The helper map carries OK and Cancel labels, a "go to" title and an empty message;
            // its keys are read back just below.
            HashMap<String, String> goToInputValues = InputDialogHelper.getInstance().buildDialogValues(getString(R.string.ok), getString(R.string.cancel), getString(R.string.go_to), "");
            InputDialogHelper dialogHelper = InputDialogHelper.getInstance();
            ImageQuranGoToCallback goToCallback = new ImageQuranGoToCallback(this);

            // With no context nothing is built, but the menu item still counts as handled because
            // true is returned after this block.
            if (context != null) {
                try {
                    String title = goToInputValues.get("dialog_title");
                    String positiveString = goToInputValues.get("positive_value");
                    String negativeString = goToInputValues.get("negative_value");

                    // The dialog is built only when the title and both button labels are non-empty
                    // and every view in the inflated layout is found; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(positiveString) && !TextUtils.isEmpty(negativeString)) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.input_view_with_dropdown, null);
                        if (dialogView != null) {
                            EditText inputText = (EditText) dialogView.findViewById(R.id.input_edtxtv);
                            Button negativeButton = (Button) dialogView.findViewById(R.id.negative_btn);
                            Button positiveButton = (Button) dialogView.findViewById(R.id.positive_btn);
                            AppCompatSpinner optionsSpinner = (AppCompatSpinner) dialogView.findViewById(R.id.options_spinner);
                            AppCompatSpinner chaptersSpinner = (AppCompatSpinner) dialogView.findViewById(R.id.sec_options_spinner);

                            if (inputText != null && negativeButton != null && positiveButton != null && optionsSpinner != null && chaptersSpinner != null) {
                                inputText.setHint("Enter number from 1 - 556");

                                // The second spinner starts with juz labels;
                                // GoToOptionSelectedListener gets both label lists so it can
                                // change what the chapter spinner offers when the first spinner
                                // changes.
                                GoToOptionsAdapter optionsAdapter = new GoToOptionsAdapter(context, gotoOptions);
                                optionsSpinner.setAdapter(optionsAdapter);
                                ChapterOptionsAdapter chaptersAdapter = new ChapterOptionsAdapter(context, juzNames);
                                chaptersSpinner.setAdapter(chaptersAdapter);

                                optionsSpinner.setOnItemSelectedListener(new GoToOptionSelectedListener(dialogHelper, optionsAdapter, chaptersSpinner, inputText, chaptersAdapter, juzNames, surahNames));
                                chaptersSpinner.setOnItemSelectedListener(new ChapterSelectedListener(dialogHelper, chaptersAdapter));

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // The dialog cannot be dismissed by back or outside taps, so it
                                // closes only through the handlers on its own buttons.
                                builder.setCancelable(false);

                                if (!TextUtils.isEmpty(title)) {
                                    // The whole title is colored with colorPrimary;
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text
                                    // is inserted at either end.
                                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                                    SpannableStringBuilder coloredTitle = new SpannableStringBuilder(title);
                                    coloredTitle.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setTitle(coloredTitle);
                                }

                                negativeButton.setOnClickListener(new DialogCancelClickListener(dialogHelper, goToCallback));
                                positiveButton.setOnClickListener(new GoToClickListener(dialogHelper, optionsAdapter, inputText, context, chaptersAdapter, goToCallback));

                                builder.setView(dialogView);
                                // The created dialog is stored on the shared helper so the button
                                // and spinner listeners, which hold the same helper, can reach it.
                                dialogHelper.dialog = builder.create();
                                dialogHelper.dialog.show();
                            }
                        }
                    }
                } catch (WindowManager.BadTokenException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
