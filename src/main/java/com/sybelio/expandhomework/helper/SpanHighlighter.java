/*
 * Colors every non-overlapping occurrence of one keyword, or of each keyword in a list, with a
 * foreground color span. It returns a SpannableString of the text, left unstyled when no keyword
 * is given or none matches.
 */
package com.sybelio.expandhomework.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sybelio.utils.Utils;

import java.util.List;

public class SpanHighlighter {

    public static SpannableString highlightText(String text, String keyword) {

        // Also stops an endless loop: an empty keyword matches at pos itself, so pos would never
        // advance.
        if(keyword == null || keyword.length() == 0) {
            return new SpannableString(text);
        }

        SpannableString spannableString = new SpannableString(text);

        if (Utils.isStringEmpty(text) || Utils.isStringEmpty(keyword)) {
            return spannableString;
        }
        int pos = 0;
        // 高亮文本中的关键字
        while (text.indexOf(keyword, pos) >= 0) {
            int start = text.indexOf(keyword, pos);
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the color, while
            // text inserted at its end does not.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF493E), start, start + keyword.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            pos = start + keyword.length();

        }

        return spannableString;
    }

    public static SpannableString highlightKeywords(String text, List<String> keywordList) {

        if(keywordList == null || keywordList.size() == 0) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);

        boolean isContainsMatch = false;
        // Exits early when no listed keyword appears anywhere in the text.
        for (String phrase : keywordList) {
            if(text.contains(phrase)) {
                isContainsMatch = true;
                break;
            }
        }

        if (Utils.isStringEmpty(text) || !isContainsMatch) {
            return spannableString;
        }

        // Each keyword is scanned separately, so matches of different keywords can overlap. For
        // example, "ab" and "bc" in "abc" color 0 to 2 and 1 to 3.
        for (String keyword : keywordList) {
            // 空关键字会导致死循环
            if (Utils.isStringEmpty(keyword)) {
                continue;
            }
            int pos = 0;
            // 高亮文本中的关键字
            while (text.indexOf(keyword, pos) >= 0) {
                int start = text.indexOf(keyword, pos);
                spannableString.setSpan(new ForegroundColorSpan(0xFFFF493E), start, start + keyword.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                pos = start + keyword.length();
            }
        }
        return spannableString;
    }

}
