/*
 * Reads the first item of the primary clipboard clip, writes plain text to the clipboard, and
 * extracts text wrapped in @ signs, all through the application context. Reading is gated by the
 * "use_clipboard" preference, which defaults to true.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪切板工具
 */
public class ClipboardUtil {

    /**
     * 获取剪切板内容
     */
    public static String getClipboardText() {
        // With the preference off, the clipboard is never read and "" is returned.
        boolean isYlzClipBoardState = SharedPreferencesManager.getBoolean(
                "shared_preferences_set", "use_clipboard", true);

        String token = "";
        if (isYlzClipBoardState) {
            try {
                ClipboardManager clipboard = (ClipboardManager) ContextProvider.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    if (item == null) {
                        token = "";
                    } else {
                        // A clip item with no text makes getText return null; the resulting
                        // exception is caught and token stays "".
                        token = item.getText().toString();
                    }
                    YrLogger.e("Stemon", token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return token;
    }

    /**
     * 设置剪切板内容
     */
    public static void setClipboardText(String text) {
        // Text that Utils.isStringEmpty rejects leaves the clipboard unchanged.
        if (Utils.isStringEmpty(text)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) ContextProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text.trim());
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The greedy pattern spans from the first @ followed by a word character to the last @, and
     * every @ inside is then removed. For example, "x@abc@y" gives "abc" and "a@b@c@d" gives "bc".
     * No match, or a failure such as a null rule, gives "".
     */
    public static String extractTaggedText(String rule) {
        try {
            Pattern pattern = Pattern.compile("[@](\\w.*)[@]");
            Matcher matcher = pattern.matcher(rule);

            if (matcher.find()) {
                String group = matcher.group();
                if (!Utils.isStringEmpty(group)) {
                    return group.replace("@", "");
                }
            }
        } catch (Exception e) {

        }
        return "";
    }
}
