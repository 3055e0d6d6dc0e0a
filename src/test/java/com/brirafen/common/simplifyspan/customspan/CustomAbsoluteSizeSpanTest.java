/*
 * Applies the span directly to a fresh TextPaint and checks the paint state it leaves, for a 20-px
 * span inside a TextView whose text is 60 px. The text size must become the span's 20 px.
 * baselineShift must be negative, which on Android moves the glyphs up from the line's baseline.
 */
package com.brirafen.common.simplifyspan.customspan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A smaller run drawn at its own size and lifted to the top of the TextView's larger text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomAbsoluteSizeSpanTest {

    @Test
    public void aSmallRunAlignedToTheTopIsDrawnSmallAndRaised() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        CustomAbsoluteSizeSpan span = new CustomAbsoluteSizeSpan("H", "H", 20, textView, 1);
        TextPaint paint = new TextPaint();

        span.updateDrawState(paint);

        assertEquals(20f, paint.getTextSize(), 0f);
        assertTrue(paint.baselineShift < 0);
    }
}
