/*
 * Streams the English translation XML once per call, remembering the latest sura index and testing
 * each aya's text against all of the lowercased query words. Each match becomes a TopicVerse whose
 * juz is found by scanning JuzInfo's start tables. A parse failure is reported, and the verses
 * matched so far are still returned.
 */
package com.dorrevik.utils;

import com.dorrevik.Islampro.JuzInfo;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.Global;
import com.dorrevik.Islampro.qiblafinder.quranprayerdua.R;
import com.dorrevik.models.TopicVerse;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Free-text search over the shipped English translation.
 */
public class TopicSurahLoader {

    /** The ayahs whose translation holds every one of the words, in any case, in Quran order. */
    public static ArrayList<TopicVerse> loadVerses(String words) {
        // Trimming and then splitting on runs of whitespace means "patience   prayer" gives the
        // two words "patience" and "prayer".
        String[] wanted = words.trim().toLowerCase(Locale.US).split("\\s+");
        ArrayList<TopicVerse> verses = new ArrayList<>();
        XmlPullParser parser = Global.instance.getResources().getXml(R.xml.english_translation);
        int surahNo = 0;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG)
                    continue;
                if (parser.getName().equals("sura")) {
                    // surahNo carries over between tags, so each aya is credited to the last sura
                    // element opened before it.
                    surahNo = Integer.parseInt(parser.getAttributeValue(null, "index"));
                } else if (parser.getName().equals("aya")) {
                    int ayahNo = Integer.parseInt(parser.getAttributeValue(null, "index"));
                    String text = parser.getAttributeValue(null, "text");
                    // Matching is by substring, so "pray" also matches "prayers"; both sides are
                    // lowercased with Locale.US, so letter case never blocks a match.
                    if (containsAll(text.toLowerCase(Locale.US), wanted))
                        verses.add(new TopicVerse(surahNo, ayahNo, juzOf(surahNo, ayahNo), text));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric index attribute, ends the scan early; the
            // verses collected before it are kept.
            ErrorReporter.report(e);
        }
        return verses;
    }

    private static boolean containsAll(String text, String[] words) {
        for (String word : words)
            if (!text.contains(word))
                return false;
        return true;
    }

    /** The juz (para) that holds the ayah. */
    private static int juzOf(int surahNo, int ayahNo) {
        // Keeps the last juz whose start is at or before the ayah, which is correct only while the
        // tables are in Quran order; e.g. if entry j started at surah 2 ayah 142, then 2:141 would
        // stay in juz j and 2:142 would get j + 1.
        int juz = 1;
        for (int j = 0; j < JuzInfo.juzStartSurahs.length; j++)
            if (JuzInfo.juzStartSurahs[j] < surahNo || (JuzInfo.juzStartSurahs[j] == surahNo && JuzInfo.juzStartAyahs[j] <= ayahNo))
                juz = j + 1;
        return juz;
    }
}
