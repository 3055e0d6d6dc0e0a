/*
 * Parses HTML whose custom myspan tags Html hands to FontTagHandler, then counts the colour spans
 * the handler left on the text.
 */
package com.Vellavio.mobile.homework.primary.util;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Styled text of the result header, whose span tags are handed to FontTagHandler. */
@RunWith(RobolectricTestRunner.class)
public class FontTagHandlerTest {

    @Test
    public void aTagWithoutAColourTakesNoneFromTheTagBefore() {
        // The displayed text is "Score 12/30". Only the first myspan sets a colour, so exactly one
        // ForegroundColorSpan is expected; it must cover "12" and not carry over onto "30".
        Spanned text = Html.fromHtml("Score <myspan style=\"color:#ff0000\">12</myspan>/<myspan>30</myspan>", null,
                new FontTagHandler("myspan"));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("12", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }
}
