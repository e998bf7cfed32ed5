/*
 * Draws a thin grey rule below every visible row of a RecyclerView: getItemOffsets reserves the
 * same number of pixels under each item that onDraw fills, so the line sits in that gap and never
 * covers row content.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;

/**
 * A thin grey line under each ayah row.
 */
public class AyahItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int height;

    public AyahItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.grey));
        // Rounds the screen density to whole pixels and never goes below one, e.g. density 2.625
        // gives 3 and 0.4 gives 1, so the rule stays visible on low-density screens.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
