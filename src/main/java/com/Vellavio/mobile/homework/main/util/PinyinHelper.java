package com.Vellavio.mobile.homework.main.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells Chinese names in pinyin (lower case, no tones, no spaces), to sort the region and school
 * lists and to index them by their first letter. Uses the platform's Han-to-Latin transliteration.
 * A name that does not start with a letter once spelled gets "#", which the lists sort last.
 */
public final class PinyinHelper {

    private static PinyinHelper instance;

    private final Transliterator transliterator;

    private PinyinHelper() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getSpelling(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        String spelling = transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        if (spelling.length() == 0 || spelling.charAt(0) < 'a' || spelling.charAt(0) > 'z') {
            return "#";
        }
        return spelling;
    }
}
