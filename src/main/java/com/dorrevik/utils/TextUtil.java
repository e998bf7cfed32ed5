package com.dorrevik.utils;

/**
 * Arabic text helpers.
 */
public class TextUtil {

    /** The text without its harakat (tashkeel and Quranic annotation marks). */
    public static String removeHarakat(String text) {
        return text.replaceAll("[\\u0610-\\u061A\\u064B-\\u065F\\u0670\\u06D6-\\u06ED]", "");
    }
}
