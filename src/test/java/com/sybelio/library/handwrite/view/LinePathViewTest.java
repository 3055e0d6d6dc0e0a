/*
 * Checks the handwriting pad's saving with native graphics. A 100 by 100 pad gets one horizontal
 * stroke at y 50, is saved and decoded back, and pixels above and on the stroke are read. A second
 * case saves an untouched pad with cropping on and expects a width of 1.
 */
package com.sybelio.library.handwrite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The handwriting pad saves what was written as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinePathViewTest {

    /**
     * Both tests write to this same cache file; each decodes it right after its own save.
     */
    private final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.jpg");

    private LinePathView pad() {
        LinePathView pad = new LinePathView(RuntimeEnvironment.getApplication());
        // Laying out at 100 by 100 gives the pad its size before any touch or save.
        pad.layout(0, 0, 100, 100);
        return pad;
    }

    @Test
    public void aBlackStrokeIsSavedOnWhite() throws Exception {
        LinePathView pad = pad();
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 50, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
        pad.saveBitmap(file.getPath());

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // (50,10) lies 40 pixels above the stroke, so its red channel must be near white. (50,50)
        // sits on the line from x 10 to 90, so it must be near black.
        assertTrue(Color.red(saved.getPixel(50, 10)) > 200);
        assertTrue(Color.red(saved.getPixel(50, 50)) < 60);
    }

    @Test
    public void aBlankPadSavesCropped() throws Exception {
        // With the crop flag true and nothing drawn, the saved picture is expected to be one pixel
        // wide.
        pad().saveBitmap(file.getPath(), true, 0);

        assertEquals(1, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
