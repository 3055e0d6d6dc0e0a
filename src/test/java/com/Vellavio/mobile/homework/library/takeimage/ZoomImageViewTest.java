/*
 * Robolectric tests with native graphics, so the PNG is really encoded and drawn, for the zoom
 * view inside an ImageItem. Each test writes a 50x50 PNG into the cache directory and lays the
 * view out at 100x100. It then loads the file with initView and checks the result. The first test
 * checks the horizontal scroll range after a swipe and a resize. The second checks a drawn pixel
 * after the item is detached from its parent and attached again.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.library.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The photo viewer's page: a photo shown from a file fits the page width and can be zoomed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomImageViewTest {

    @Test
    public void aFlungPhotoStillFitsTheWidthAfterAResize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 50x50 bitmap is enough here, since only the scroll range is checked and not
            // any colour.
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem(RuntimeEnvironment.getApplication());
        ZoomImageView zoom = item.findViewById(R.id.student_zoomImageView);
        // The view gets its 100x100 size before initView, so the photo has a width to fit to when
        // it loads.
        zoom.layout(0, 0, 100, 100);
        item.initView(file, false);
        // Down at x=80, move to 50, up at 20, all within 20 ms: a quick leftward swipe of 60 px
        // along the same row y=50, which is the fling the test name refers to.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 50, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 50, 0));

        // Relayout at twice the size; an expected range of 200, equal to the new width, means the
        // photo is fitted to the new width and does not keep a scale or offset from the swipe.
        zoom.layout(0, 0, 200, 200);

        assertEquals(200, zoom.computeHorizontalScrollRange());
    }

    @Test
    public void aPhotoPageAddedBackToThePagerStillShowsThePhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // The photo is filled with red so that the check at the end can tell the photo apart from
        // an empty view.
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        ImageItem item = new ImageItem(RuntimeEnvironment.getApplication());
        ZoomImageView zoom = item.findViewById(R.id.student_zoomImageView);
        zoom.layout(0, 0, 100, 100);
        pager.addView(item);
        // The photo is loaded only after the item is attached, so the remove and re-add below act
        // on a view that already holds it.
        item.initView(file, false);

        pager.removeView(item);
        pager.addView(item);

        // The view is drawn into an offscreen bitmap of the view's own 100x100 size; the centre
        // pixel must carry the photo's red.
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        zoom.draw(new Canvas(frame));
        assertEquals(Color.RED, frame.getPixel(50, 50));
    }
}
