/*
 * Draws WaveRecordingView and DyWaveRecordingView in countdown mode onto a 200 by 100 px bitmap.
 * For each, it checks that the pixel 5 px from the left edge at mid height has the wave bar
 * colour.
 */
package com.jalrorix.commonlib.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import diyi.book.views.DyWaveRecordingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The recording indicator: while the countdown shows, the wave bars stand at the left. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveRecordingViewTest {

    @Test
    public void theCountdownShowsTheWaveBars() {
        WaveRecordingView view = new WaveRecordingView(RuntimeEnvironment.getApplication());
        // Calling layout by hand gives the view its 200 by 100 px size without a parent or
        // activity.
        view.layout(0, 0, 200, 100);
        view.showCountDown();
        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

        // The class-level native graphics mode makes the canvas really paint into the bitmap, so
        // its pixels can be read back.
        view.draw(new Canvas(frame));

        // This point is near the left edge and at vertical centre, where a wave bar standing at
        // the left covers it.
        assertEquals(Color.parseColor("#7ECC27"), frame.getPixel(5, 50));
    }

    @Test
    public void theReciteCountdownShowsTheWaveBars() {
        DyWaveRecordingView view = new DyWaveRecordingView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        view.showCountDown();
        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(frame));

        assertEquals(Color.parseColor("#7ECC27"), frame.getPixel(5, 50));
    }
}
