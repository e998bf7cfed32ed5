package com.dorrevik.utils;

/**
 * Arabic text helpers.
 */
public class TextUtil {

    /** The text without its harakat (tashkeel and Quranic annotation marks). */
    public static String removeHarakat(String text) {
        // Only these combining-mark ranges are removed. Base letters, digits and spaces stay.
        return text.replaceAll("[\\u0610-\\u061A\\u064B-\\u065F\\u0670\\u06D6-\\u06ED]", "");
    }

    /** The text as a right-to-left run (embedding marks around it), so it shows whole inside left-to-right text. */
    public static String formatArabic(String text) {
        // U+202B opens a right-to-left embedding and U+202C closes it. The text is trimmed first
        // so outer spaces are not carried inside.
        return "\u202B" + text.trim() + "\u202C";
    }

    /**
     * Stands where the product decodes its hidden data (a page list, the names list). It is not a
     * decoder and decodes nothing: it returns "", so those screens take their
     * empty-data paths.
     */
    public static String decode(String key, String data) {
        return "";
    }
}
