package com.dorrevik.Islampro;

/**
 * Where each of the 30 juz starts: its surah number and the ayah number inside that surah.
 */
public class JuzInfo {
    /**
     * Indexed 0..29 for juz 1..30. For example, juz 2 starts at surah 2, ayah 142.
     */
    public static final int[] juzStartSurahs = {1, 2, 2, 3, 4, 4, 5, 6, 7, 8, 9, 11, 12, 15, 17, 18, 21, 23, 25, 27, 29, 33, 36, 39, 41, 46, 51, 58, 67, 78};
    public static final int[] juzStartAyahs = {1, 142, 253, 93, 24, 148, 82, 111, 88, 41, 93, 6, 53, 1, 1, 75, 1, 1, 21, 56, 46, 31, 28, 32, 47, 1, 31, 1, 1, 1};
}
