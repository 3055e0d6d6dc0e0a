/*
 * Both tests build the overlay directly on the application context, with no activity. Tracks come
 * from track(), which sets the rect (10,10)-(110,50) on the DyReciteTrackInfo and also on its
 * TrackInfoBean.
 */
package diyi.book.recite.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.PagesDTO;

/** The recite overlay: its tracks pop in one by one, and a tap on a track reaches the recite screen. */
@RunWith(RobolectricTestRunner.class)
public class DyReciteNewEvaluationBgTest {

    /**
     * Each call builds new objects, so the three tracks in one list share no state.
     */
    private static DyReciteTrackInfo track() {
        DyReciteTrackInfo track = new DyReciteTrackInfo();
        track.trackRect = new RectF(10, 10, 110, 50);
        track.bmpDstRect = new RectF();
        track.trackInfoBean = new PagesDTO.TrackInfoBean();
        track.trackInfoBean.trackRect = new RectF(10, 10, 110, 50);
        return track;
    }

    @Test
    public void tracksClearedWhileTheyPopInStopTheSequence() {
        DyReciteNewEvaluationBg bg = new DyReciteNewEvaluationBg(RuntimeEnvironment.getApplication());
        bg.setTrackInfoList(new ArrayList<>(Arrays.asList(track(), track(), track())));
        // The tracks are cleared with a null score while their pop-in is pending. The second of
        // looper time then lets the queued pop-in steps run, and the test passes as long as none
        // of them throws.
        bg.updateScore(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapOnATrackReachesTheCallback() {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        DyReciteNewEvaluationBg bg = new DyReciteNewEvaluationBg(RuntimeEnvironment.getApplication());
        page.addView(bg, new FrameLayout.LayoutParams(200, 200));
        // Measuring and laying the parent out at 200 by 200 gives the overlay a size, so it can
        // receive the touches.
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, 200);
        bg.setTrackInfoList(new ArrayList<>(Arrays.asList(track())));
        List<PagesDTO.TrackInfoBean> tapped = new ArrayList<>();
        bg.setCallback((trackInfoBean, isFull) -> tapped.add(trackInfoBean));
        // The point (50,30) falls inside the track rect, which spans x 10 to 110 and y 10 to 50.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 30, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 30, 0));
        // Exactly one callback is expected for one tap.
        assertEquals(1, tapped.size());
    }
}
