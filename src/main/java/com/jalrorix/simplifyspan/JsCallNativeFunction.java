package com.jalrorix.simplifyspan;

import android.content.Context;
import android.widget.TextView;

import com.jalrorix.simplifyspan.item.ClickableSpanItem;
import com.jalrorix.simplifyspan.item.SpanItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The parts of a styled text being built for a TextView: the text, an optional prefix, the styled
 * items, and the ranges of clickable pictures and sizes.
 */
public class JsCallNativeFunction {

    /** The range [start, end) of a clickable span. */
    public static class SpanRange {
        public int start;
        public int end;
        public Object span;

        public SpanRange(int start, int end, Object span) {
            this.start = start;
            this.end = end;
            this.span = span;
        }
    }

    public final Context context;
    public final TextView textView;
    public final StringBuilder text = new StringBuilder();
    public final StringBuilder prefixText = new StringBuilder();
    public final StringBuilder originalText = new StringBuilder();
    public final List<SpanItem> items = new ArrayList<>();
    public final List<SpanItem> extraItems = new ArrayList<>();
    public final LinkedHashMap<ClickableSpanItem, SpanRange> ranges = new LinkedHashMap<>();
    public final LinkedHashMap<ClickableSpanItem, SpanRange> pendingRanges = new LinkedHashMap<>();
    public final List<SpanRange> spanRanges = new ArrayList<>();

    public JsCallNativeFunction(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /** Remembers a clickable picture or size span and its range. */
    public void addSpanRange(int start, int end, Object span) {
        spanRanges.add(new SpanRange(start, end, span));
    }
}
