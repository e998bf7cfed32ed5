/*
 * Wraps an already inflated progress overlay. bind takes the overlay's root, which must be a
 * LinearLayout, and finds the message text and progress bar inside it.
 */
package com.dorrevik.Islampro.qiblafinder.quranprayerdua.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * Views of layout_progress, the progress overlay that screens include.
 */
public final class ProgressLayoutBinding {
    public final LinearLayout root;
    public final LinearLayout progressContainer;
    public final TextView progressMessage;
    public final ProgressBar progressBar;

    private ProgressLayoutBinding(LinearLayout root) {
        this.root = root;
        // progressContainer is the same object as root, so changing the visibility of either one
        // changes the whole overlay.
        this.progressContainer = root;
        this.progressMessage = root.findViewById(R.id.progress_message);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    /**
     * Throws ClassCastException if view is not a LinearLayout; a null view passes the cast and
     * fails at the first findViewById.
     */
    public static ProgressLayoutBinding bind(View view) {
        return new ProgressLayoutBinding((LinearLayout) view);
    }
}
