/*
 * Offers a shared static GIF cache and a test for whether a string is a single common CJK
 * ideograph.
 */
package app.book.helper;

import android.text.TextUtils;

import com.jalrorix.tools.MaxHashMap;

import java.util.regex.Pattern;

import jalrorix.booksdk.bean.ChineseBean;

public final class ChineseTextUtil {
    public static MaxHashMap<String, ChineseBean.GifBean> gifCache = new MaxHashMap<>(200);

    public static boolean isChineseText(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // The whole string must match one character class, so "中" passes but "中文" fails.
        return Pattern.matches("[\\u4e00-\\u9fa5]", text);
    }
}
