/*
 * Lays out a LineFeedTextView whose 40 px width is used up entirely by 20 px of padding on each
 * side, leaving no room for any character, and draws it onto a bitmap.
 */
package com.jalrorix.commonlib.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The line-wrapping text view draws even when no single character fits its width. */
@RunWith(RobolectricTestRunner.class)
public class LineFeedTextViewTest {

    /**
     * The timeout fails the test if drawing never returns.
     */
    @Test(timeout = 10_000)
    public void wordsWiderThanTheViewStillDraw() {
        LineFeedTextView view = new LineFeedTextView(RuntimeEnvironment.getApplication());
        view.setText("ab");
        view.setPadding(20, 0, 20, 0);
        view.layout(0, 0, 40, 50);
        view.draw(new Canvas(Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888)));
    }
}
