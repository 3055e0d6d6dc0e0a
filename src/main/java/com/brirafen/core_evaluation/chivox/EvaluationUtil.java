package com.brirafen.core_evaluation.chivox;

import androidx.collection.ArrayMap;

import java.util.Locale;

/**
 * Text helpers of the speech evaluation. A text of single letters ("A b C") is scored as letters:
 * it is reduced to the letters, converted to the lower-case form the engine takes, and the source
 * map remembers which original letter each converted one stands for, so results can be shown in
 * the book's own spelling. Chinese text with Latin letters or digits is evaluated raw.
 */
public class EvaluationUtil {

    private static final ArrayMap<String, String> SOURCE_MAP = new ArrayMap<>();

    public EvaluationUtil() {
    }

    /** Converted letter to the original letter of the last letter text. */
    public ArrayMap<String, String> getSourceMap() {
        return SOURCE_MAP;
    }

    /** True when the text, without spaces and punctuation, is one or more single Latin letters. */
    public static boolean isAlpha(String content) {
        if (content == null) {
            return false;
        }
        String[] tokens = content.trim().split("[\\s\\p{Punct}，。！？、；：]+");
        int letters = 0;
        for (String token : tokens) {
            if (token.isEmpty()) {
                continue;
            }
            if (token.length() != 1 || !isLatinLetter(token.charAt(0))) {
                return false;
            }
            letters++;
        }
        return letters > 0;
    }

    /** Remembers, for each letter of the text, its converted form and its original spelling. */
    public static void updateSourceMap(String content) {
        synchronized (SOURCE_MAP) {
            SOURCE_MAP.clear();
            if (content == null) {
                return;
            }
            for (char c : content.toCharArray()) {
                if (isLatinLetter(c)) {
                    String original = String.valueOf(c);
                    SOURCE_MAP.put(original.toLowerCase(Locale.ROOT), original);
                }
            }
        }
    }

    /** True when a Chinese text also holds Latin letters or digits, which phrase scoring cannot take. */
    public static boolean isRaw(String content) {
        if (content == null) {
            return false;
        }
        for (char c : content.toCharArray()) {
            if (isLatinLetter(c) || (c >= '0' && c <= '9')) {
                return true;
            }
        }
        return false;
    }

    /** The text with everything but letters and spaces removed. */
    public String replaceAlpha(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : content.toCharArray()) {
            sb.append(isLatinLetter(c) ? c : ' ');
        }
        return sb.toString().trim().replaceAll("\\s+", " ");
    }

    /** The letters in lower case, separated by single spaces (the form the engine scores). */
    public String convertAlpha(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : content.toCharArray()) {
            if (isLatinLetter(c)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    private static boolean isLatinLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
