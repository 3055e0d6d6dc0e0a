package com.jalrorix.tools;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * String helpers of the book pages, and styled text from the server's JSON form: either an array
 * of segments or an object with a "text" (or "content") array; each segment is an object with
 * "text" and optional "color" ("#RRGGBB"), "size" (sp) and "bold", or a plain string.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Receives the styled text once it is built (null when the JSON could not be read). */
    public interface TextCallback {
        void onResult(SpannableStringBuilder resultText);
    }

    /** Puts the styled text into a TextView. */
    public static class TitleCallback implements TextCallback {
        private final TextView textView;

        public TitleCallback(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onResult(SpannableStringBuilder resultText) {
            if (textView != null && resultText != null) {
                textView.setText(resultText);
            }
        }
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Sets the text, or "" for null. */
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * Builds styled text from json and hands it to callback on the view's thread. Segments without
     * a size get defaultSizeSp (when above 0); bold makes every segment bold.
     */
    public static void buildSpannable(View view, String json, int defaultSizeSp, boolean bold, TextCallback callback) {
        SpannableStringBuilder result = parse(json, view == null ? 0f : view.getResources().getDisplayMetrics().scaledDensity,
                defaultSizeSp, bold);
        if (callback == null) {
            return;
        }
        if (view != null) {
            view.post(() -> callback.onResult(result));
        } else {
            callback.onResult(result);
        }
    }

    /** As {@link #buildSpannable}, for a TextView's own text. */
    public static void setStyledText(TextView textView, CharSequence json, int defaultSizeSp, boolean bold, TextCallback callback) {
        buildSpannable(textView, json == null ? null : json.toString(), defaultSizeSp, bold, callback);
    }

    private static SpannableStringBuilder parse(String json, float scaledDensity, int defaultSizeSp, boolean bold) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
        JsonArray segments = null;
        if (root.isJsonArray()) {
            segments = root.getAsJsonArray();
        } else if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            for (String key : new String[]{"text", "content", "items"}) {
                if (obj.has(key) && obj.get(key).isJsonArray()) {
                    segments = obj.getAsJsonArray(key);
                    break;
                }
            }
            if (segments == null) {
                segments = new JsonArray();
                segments.add(obj);
            }
        } else if (root.isJsonPrimitive()) {
            segments = new JsonArray();
            segments.add(root);
        }
        if (segments == null) {
            return null;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (JsonElement item : segments) {
            String text;
            String color = null;
            int size = defaultSizeSp;
            boolean segmentBold = bold;
            if (item.isJsonObject()) {
                JsonObject seg = item.getAsJsonObject();
                text = seg.has("text") && !seg.get("text").isJsonNull() ? seg.get("text").getAsString() : "";
                if (seg.has("color") && !seg.get("color").isJsonNull()) {
                    color = seg.get("color").getAsString();
                }
                if (seg.has("size") && !seg.get("size").isJsonNull()) {
                    size = seg.get("size").getAsInt();
                }
                if (seg.has("bold") && !seg.get("bold").isJsonNull()) {
                    segmentBold = segmentBold || seg.get("bold").getAsBoolean();
                }
            } else if (item.isJsonPrimitive()) {
                text = item.getAsString();
            } else {
                continue;
            }
            int start = sb.length();
            sb.append(text);
            int end = sb.length();
            if (end == start) {
                continue;
            }
            if (color != null) {
                try {
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (size > 0 && scaledDensity > 0) {
                sb.setSpan(new AbsoluteSizeSpan(Math.round(size * scaledDensity)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (segmentBold) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
