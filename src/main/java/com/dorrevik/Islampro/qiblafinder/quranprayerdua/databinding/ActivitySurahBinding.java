/*
 * Holds the views of the surah screen: a recycler view for rows, surah name and juz labels,
 * several image buttons (audio, font, go to, next, previous, stop), a circular download progress,
 * a font size panel with a seekbar and up and down images, the toolbar and a nested progress
 * overlay binding. It does no lookups or inflation itself. The caller finds every view and passes
 * it to the public constructor in the fixed parameter order.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Views of activity_surah.
 */
public final class ActivitySurahBinding {
    public final RelativeLayout rootView;
    public final ImageButton audioImgbtn;
    public final LinearLayout btnsLayout;
    public final RecyclerView dataRv;
    public final CircularProgressBar downloadProgress;
    public final ImageView fontDownImgv;
    public final ImageButton fontImgbtn;
    public final RelativeLayout fontSizeRl;
    public final SeekBar fontSizeSeekbar;
    public final ImageView fontUpImgv;
    public final ImageButton gotoImgbtn;
    public final TextView juzNoTxtv;
    public final ImageButton nextImgbtn;
    public final ImageButton prevImgbtn;
    /**
     * Nested binding of the progress overlay, which the caller builds beforehand, for example with
     * ProgressLayoutBinding.bind on the included view.
     */
    public final ProgressLayoutBinding progressLayout;
    public final ImageButton stopImgbtn;
    public final TextView surahNameTxtv;
    public final Toolbar toolbar;

    /**
     * Each argument is stored as given, with no null checks. The order of the six ImageButton
     * parameters (audio, font, goto, next, prev, stop) matters, because a swap still compiles and
     * only shows up as clicks reaching the wrong handler.
     */
    public ActivitySurahBinding(RelativeLayout rootView, ImageButton audioImgbtn, LinearLayout btnsLayout, RecyclerView dataRv,
                                CircularProgressBar downloadProgress, ImageView fontDownImgv, ImageButton fontImgbtn,
                                RelativeLayout fontSizeRl, SeekBar fontSizeSeekbar, ImageView fontUpImgv, ImageButton gotoImgbtn,
                                TextView juzNoTxtv, ImageButton nextImgbtn, ImageButton prevImgbtn, ProgressLayoutBinding progressLayout,
                                ImageButton stopImgbtn, TextView surahNameTxtv, Toolbar toolbar) {
        this.rootView = rootView;
        this.audioImgbtn = audioImgbtn;
        this.btnsLayout = btnsLayout;
        this.dataRv = dataRv;
        this.downloadProgress = downloadProgress;
        this.fontDownImgv = fontDownImgv;
        this.fontImgbtn = fontImgbtn;
        this.fontSizeRl = fontSizeRl;
        this.fontSizeSeekbar = fontSizeSeekbar;
        this.fontUpImgv = fontUpImgv;
        this.gotoImgbtn = gotoImgbtn;
        this.juzNoTxtv = juzNoTxtv;
        this.nextImgbtn = nextImgbtn;
        this.prevImgbtn = prevImgbtn;
        this.progressLayout = progressLayout;
        this.stopImgbtn = stopImgbtn;
        this.surahNameTxtv = surahNameTxtv;
        this.toolbar = toolbar;
    }
}
