/*
 * Holds one ayah's texts and bookmark id as given to the constructor, with the juz details filled
 * in afterward through setters.
 */
package com.dorrevik.models;

/**
 * One row of a surah: Arabic text, translation, transliteration, its juz and its bookmark
 * (-1 when not bookmarked).
 */
public class AyahModel {
    /**
     * -1 means not bookmarked; setBookmarkId lets a shown row follow a bookmark being added or
     * removed.
     */
    public long bookmarkId;
    public String arabicText, translation, transliteration;
    /**
     * These stay false, null and 0 until their setters are called, because the constructor takes
     * no juz data.
     */
    public boolean juzStart;
    public String juzChapter;
    public int juzNo;

    public AyahModel(long bookmarkId, String arabicText, String translation, String transliteration) {
        this.bookmarkId = bookmarkId;
        this.arabicText = arabicText;
        this.translation = translation;
        this.transliteration = transliteration;
    }

    public long getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(long bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getArabicText() {
        return arabicText;
    }

    public String getTranslation() {
        return translation;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public boolean isJuzStart() {
        return juzStart;
    }

    public void setJuzStart(boolean juzStart) {
        this.juzStart = juzStart;
    }

    public String getJuzChapter() {
        return juzChapter;
    }

    public void setJuzChapter(String juzChapter) {
        this.juzChapter = juzChapter;
    }

    public int getJuzNo() {
        return juzNo;
    }

    public void setJuzNo(int juzNo) {
        this.juzNo = juzNo;
    }
}
