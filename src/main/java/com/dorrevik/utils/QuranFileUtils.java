package com.dorrevik.utils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the Quran text and audio timing XML resources and handles the downloaded audio files.
 */
public class QuranFileUtils {

    /**
     * The texts of one surah: entry 0 is the given bismillah, entry k is ayah k. Empty when the
     * surah is not in the file.
     */
    public static ArrayList<String> parseAyahs(XmlPullParser parser, int surahNo, String bismillah) {
        // The bismillah is inserted only when the surah was found. A missing surah stays empty,
        // and a found one keeps ayah k at index k.
        ArrayList<String> ayahs = readSurah(parser, surahNo, "text");
        if (!ayahs.isEmpty())
            ayahs.add(0, bismillah);
        return ayahs;
    }

    /** The start time in ms of each entry of one surah, entry 0 being the bismillah. */
    public static ArrayList<Integer> parseAudioTimings(XmlPullParser parser, int surahNo) {
        ArrayList<Integer> timings = new ArrayList<>();
        // A missing or non-numeric time attribute throws NumberFormatException to the caller,
        // because readSurah's catch does not cover this loop.
        for (String time : readSurah(parser, surahNo, "time"))
            timings.add(Integer.parseInt(time));
        return timings;
    }

    /** The given attribute of each aya element inside the sura element of that index, in order. */
    private static ArrayList<String> readSurah(XmlPullParser parser, int surahNo, String attribute) {
        ArrayList<String> values = new ArrayList<>();
        String index = String.valueOf(surahNo);
        boolean inSurah = false;
        try {
            // The parser is read from wherever it stands and is never rewound. A parser already
            // past the surah yields an empty list.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("sura")) {
                    // Every sura start tag resets the flag, so only ayas under the matching index
                    // are collected. The index is compared as a string, so "07" would not match
                    // surah 7.
                    inSurah = index.equals(parser.getAttributeValue(null, "index"));
                } else if (event == XmlPullParser.START_TAG && inSurah && parser.getName().equals("aya")) {
                    values.add(parser.getAttributeValue(null, attribute));
                } else if (event == XmlPullParser.END_TAG && inSurah && parser.getName().equals("sura")) {
                    // Reading stops at the end of the wanted surah.
                    break;
                }
            }
        } catch (Exception e) {
            // On a parse error the values read so far are returned, so the list may be partial.
            ErrorReporter.report(e);
        }
        return values;
    }

    public static File getAudioFile(String fileName) {
        return new File(AppPaths.targetDir, fileName);
    }

    /** A playable file is the non-empty file of the name the surah's audio is saved under. */
    public static boolean isAudioFileValid(String fileName, File file, int surahNo) {
        // Surah 2 accepts "2_x" but not "12_x". A zero-length file does not count as playable.
        return file.getName().equals(fileName) && fileName.startsWith(surahNo + "_") && file.length() > 0;
    }

    /** Renames a finished download from its temp name to its final name. */
    public static boolean moveFile(String tempFileName, String fileName) {
        File temp = getAudioFile(tempFileName);
        // Returns false when the temp file is absent or the rename fails.
        return temp.exists() && temp.renameTo(getAudioFile(fileName));
    }

    public static boolean deleteFile(String fileName) {
        // Returns false when nothing was deleted.
        return getAudioFile(fileName).delete();
    }
}
