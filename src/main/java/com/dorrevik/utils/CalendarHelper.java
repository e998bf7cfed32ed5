package com.dorrevik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Ramadan table as an image: every row of the list drawn into one bitmap, saved as a JPEG.
 */
public class CalendarHelper {

    /** Binds and draws every item of the list, one under the other, at the list's width. */
    public static Bitmap captureBitmap(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        // Null when there is no adapter or no row; callers must handle it.
        if (adapter == null || adapter.getItemCount() == 0)
            return null;
        // The list must be laid out: a width of 0 makes createBitmap throw.
        int width = view.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each row take its full natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View[] rows = new View[adapter.getItemCount()];
        int height = 0;
        for (int i = 0; i < rows.length; i++) {
            // Fresh holders, not the on-screen ones, so off-screen rows are drawn too and the
            // visible list is left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
            rows[i].measure(widthSpec, heightSpec);
            rows[i].layout(0, 0, rows[i].getMeasuredWidth(), rows[i].getMeasuredHeight());
            height += rows[i].getMeasuredHeight();
        }
        // ARGB_8888 is 4 bytes per pixel: 30 rows of 100 px at 1080 wide take 1080×3000×4, about
        // 13 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so the background is filled white.
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            row.draw(canvas);
            // Moves the origin down by the row's height so the next row is drawn beneath it.
            canvas.translate(0, row.getHeight());
        }
        return bitmap;
    }

    /** Writes the bitmap as a JPEG named fileName into the app's pictures folder. */
    public static boolean saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // An existing file of the same name is overwritten.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorReporter.report(e);
            return false;
        }
    }
}
