package com.example.registrytool.custom;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese text through Android's own ICU transliterator (Han to Latin, tones dropped).
 */
public final class PinyinUtils {

    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    static synchronized String toPinyin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }

    /**
     * The first pinyin letter of a character, upper case ("张" gives "Z"); another character is
     * given back as it is.
     */
    public static String getFirstLetter(String oneChar) {
        if (oneChar == null || oneChar.isEmpty()) {
            return "";
        }
        String latin = toPinyin(oneChar).trim();
        if (latin.isEmpty()) {
            return oneChar;
        }
        return latin.substring(0, 1).toUpperCase(Locale.ROOT);
    }
}
