package com.dorrevik.Islampro;

/**
 * Fixed labels: numbers[n] is n in Arabic-Indic digits (1..114; index 0 unused).
 */
public class AppConstants {
    public static final String[] numbers = new String[115];

    static {
        numbers[0] = "";
        for (int n = 1; n < numbers.length; n++) {
            StringBuilder digits = new StringBuilder();
            for (char c : String.valueOf(n).toCharArray())
                digits.append((char) ('\u0660' + (c - '0')));
            numbers[n] = digits.toString();
        }
    }
}
