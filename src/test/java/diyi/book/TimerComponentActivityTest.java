/*
 * Drives the focus-timer activity under Robolectric by clicking its start, pause, resume and
 * finish buttons, and by advancing the main looper's clock through pass between clicks. It checks
 * the shown count at each step. After three paused spells, a fourth pause hides the resume button
 * and the clock keeps running. Finishing sets a result that holds the counted seconds and the
 * control id the intent carried.
 */
package diyi.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import diyi.book.databinding.ActivityTimerComponentBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Focus-timer job: the clock counts while running, a pupil may pause three times a day, and
 * finishing hands the counted seconds back to the timer control that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerComponentActivityTest {

    /**
     * Robolectric holds the main looper paused, so the timer's delayed work runs only when this
     * moves its clock forward by the given time.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsAllowsThreePausesAndReturnsTheTimeToItsControl() {
        // The count starts at 0, and control id 7 must come back in the result; the four position
        // extras are sent as they stand.
        Intent intent = new Intent()
                .putExtra(TimerComponentActivity.INTENT_TIME_COUNT, 0)
                .putExtra(TimerComponentActivity.CONTROL_ID, 7)
                .putExtra(TimerComponentActivity.X_POSITION, 10)
                .putExtra(TimerComponentActivity.Y_POSITION, 10)
                .putExtra(TimerComponentActivity.W_POSITION, 20)
                .putExtra(TimerComponentActivity.H_POSITION, 20);
        TimerComponentActivity timer = Robolectric.buildActivity(TimerComponentActivity.class, intent).setup().get();
        ActivityTimerComponentBinding clock = timer.getBinding();
        // One second passes before start is pressed and the text stays 00:00, so the clock does
        // not run on opening.
        pass(1000);
        assertEquals("00:00", clock.timetv.getText().toString());

        clock.imgStart.performClick();
        // 3100 ms rather than 3000 leaves room for the third second's update to land, giving
        // 00:03.
        pass(3100);
        assertEquals("00:03", clock.timetv.getText().toString());
        // Each of the three pauses lasts 5 s and still offers the resume button; none of these 15
        // s is counted.
        for (int i = 0; i < 3; i++) {
            clock.imgPause.performClick();
            pass(5000);
            assertEquals(View.VISIBLE, clock.imgGoon.getVisibility());
            clock.imgGoon.performClick();
        }
        // The fourth pause hides resume and the clock goes on: 3 s plus the 2.1 s idled here reads
        // 00:05.
        clock.imgPause.performClick();
        pass(2100);
        assertEquals(View.GONE, clock.imgGoon.getVisibility());
        assertEquals("00:05", clock.timetv.getText().toString());

        clock.imgCompl.performClick();
        // The 3 s idled after finishing leave the returned count at 5.
        pass(3000);
        ShadowActivity shadow = shadowOf(timer);
        assertEquals(TimerComponentActivity.RESULT_CODE, shadow.getResultCode());
        assertEquals(5, shadow.getResultIntent().getIntExtra(TimerComponentActivity.INTENT_RESULT_DATA, -1));
        assertEquals(7, shadow.getResultIntent().getIntExtra(TimerComponentActivity.CONTROL_ID, -1));
    }
}
