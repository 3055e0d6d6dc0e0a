/*
 * The test routes RxJava's computation scheduler to a TestScheduler, so the dialog's timers move
 * only when the test advances them, and runs io work inline on the trampoline scheduler. It shows
 * the dialog, taps skip, then advances past the auto-close, and expects exactly one close to be
 * reported.
 */
package diyi.book.recite.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import diyi.book.R;

/** The recite scratch-guide dialog closed with skip before its 4.3 s auto-close. */
@RunWith(RobolectricTestRunner.class)
public class ReciteClearBlockGifDialogTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // These hooks must be installed before the dialog is shown, so that its timer is scheduled
        // on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetClock() {
        // Resetting restores the default schedulers for later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void skipIsReportedOnceAndTheTimerAddsNoSecondClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> closes = new ArrayList<>();
        ReciteClearBlockGifDialog.LoadingDialog dialog = ReciteClearBlockGifDialog.showLoadingGifDialog(activity, closes::add);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.tv_skip).performClick();
        // Five seconds is past the 4.3 s auto-close, so a timer still running would add a second
        // entry.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(true), closes);
    }
}
