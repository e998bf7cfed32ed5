package com.dorrevik.Islampro;

/**
 * Moves the 16-line pager to a page number, or to the first page of a juz (paraNumbers) or surah
 * (surahNumbers). The pages are held last page first, so page p sits at position count - p.
 */
public class ImageQuranGoToCallback {
    public final ImageQuranActivity activity;

    public ImageQuranGoToCallback(ImageQuranActivity activity) {
        this.activity = activity;
    }

    /** option 0: value is a page number; 1: a juz index; 2: a surah index. */
    public void onGoTo(int option, int value) {
        // Ignored until the pages adapter exists.
        if (activity.pagesAdapter == null)
            return;
        int page = option == 0 ? value : option == 1 ? activity.paraNumbers[value] : activity.surahNumbers[value];
        // For example, with 556 pages, page 1 is position 555 and page 556 is position 0.
        activity.binding.viewpager.setCurrentItem(activity.pageNames.size() - page, false);
    }
}
