/*
 * Calls ToastUtils.toastNormal from a daemon worker thread and waits up to two seconds for that
 * thread to end. It then runs the main looper and reads the text of the latest toast.
 */
package com.quavatec.os.app.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast asked for from a worker thread shows on the main thread, and the worker goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aToastFromAWorkerThreadShowsAndTheWorkerGoesOn() throws Exception {
        Thread worker = new Thread(() ->
                ToastUtils.INSTANCE.toastNormal(RuntimeEnvironment.getApplication(), "saved", Toast.LENGTH_SHORT));
        // A daemon thread cannot keep the test JVM alive if the call blocks forever.
        worker.setDaemon(true);
        worker.start();
        worker.join(2000);

        // A worker still alive after the two-second join means the call blocked the calling
        // thread.
        assertFalse(worker.isAlive());
        // The toast only shows up after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
