package com.dorrevik.models;

import java.util.List;

/**
 * The 16-line Quran's page list as the hidden JSON holds it (read with Gson).
 */
public class ImageQuranData {
    /**
     * Gson sets this from the "pages" key; it stays null when the JSON has none.
     */
    public List<ImagePage> pages;

    public List<ImagePage> getPages() {
        return pages;
    }
}
