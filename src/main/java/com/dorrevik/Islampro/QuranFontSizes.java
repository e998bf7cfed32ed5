package com.dorrevik.Islampro;

/**
 * Quran text sizes in sp, one per position of the font seekbar (max 4), by the device value.
 */
public class QuranFontSizes {
    /**
     * Each array needs five entries, one per seekbar position 0..4. Position 2 is the reset
     * default.
     */
    public static final int[] smallArabicSizes = {18, 20, 22, 26, 30};
    public static final int[] smallTranslationSizes = {12, 13, 14, 16, 18};
    public static final int[] mediumArabicSizes = {22, 24, 28, 32, 36};
    public static final int[] mediumTranslationSizes = {14, 15, 16, 18, 20};
    public static final int[] largeArabicSizes = {28, 32, 36, 40, 46};
    public static final int[] largeTranslationSizes = {18, 20, 22, 24, 26};
}
