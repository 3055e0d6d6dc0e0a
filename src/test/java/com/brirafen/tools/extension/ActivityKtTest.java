/*
 * Runs showShotToast on a daemon worker thread and checks two things: the worker ends within five
 * seconds, and after the main looper runs its queued work the latest toast has the given text.
 */
package com.brirafen.tools.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A toast asked for from a worker thread is shown, and the worker goes on with its job. */
@RunWith(RobolectricTestRunner.class)
public class ActivityKtTest {

    @Test
    public void toastFromWorkerThreadLetsTheWorkerFinish() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> ActivityKtKt.showShotToast(context, "saved"));
        worker.setDaemon(true);
        worker.start();
        // join waits at most five seconds; a worker still alive after that means the call blocked.
        worker.join(5_000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
