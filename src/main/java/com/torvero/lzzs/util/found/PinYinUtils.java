package com.torvero.lzzs.util.found;

import android.icu.text.Transliterator;

/**
 * Chinese to pinyin for sorting and A-Z grouping.
 */
public class PinYinUtils {

    private static Transliterator hanToLatin;

    /**
     * Replaces each run of Chinese characters with its toneless pinyin, syllables joined without
     * spaces ("单词" gives "danci"); other characters are kept, so an English word comes back
     * unchanged.
     */
    public static synchronized String convertWordGroup(String text) {
        if (text == null) {
            return "";
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder result = new StringBuilder(text.length() * 3);
        int i = 0;
        while (i < text.length()) {
            int start = i;
            if (isHan(text, i)) {
                while (i < text.length() && isHan(text, i)) {
                    i += Character.charCount(text.codePointAt(i));
                }
                // The whole run is converted at once so words get their usual readings.
                result.append(hanToLatin.transliterate(text.substring(start, i)).replace(" ", ""));
            } else {
                while (i < text.length() && !isHan(text, i)) {
                    i += Character.charCount(text.codePointAt(i));
                }
                result.append(text, start, i);
            }
        }
        return result.toString();
    }

    private static boolean isHan(String text, int index) {
        return Character.UnicodeScript.of(text.codePointAt(index)) == Character.UnicodeScript.HAN;
    }
}
