/*
 * Feeds a ViewPager with page images. instantiateItem builds a fresh ImageView for the position,
 * adds it to the container and returns the view itself as the page key. isViewFromObject matches
 * that key by identity, and destroyItem removes the view.
 */
package com.dorrevik.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrevik.utils.AppPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * One page image per page name, read from the file of that name in the app's files folder; a
 * page whose file is absent stays blank.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<String> pageNames;

    public ImagePagerAdapter(Context context, ArrayList<String> pageNames) {
        this.context = context;
        this.pageNames = pageNames;
    }

    @Override
    public int getCount() {
        return pageNames.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Page names are file names resolved under AppPaths.targetDir. The existence check skips
        // decoding a missing file and leaves the view empty.
        File file = new File(AppPaths.targetDir, pageNames.get(position));
        if (file.exists())
            page.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        // The view must be added here; the pager itself only keeps the returned key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
