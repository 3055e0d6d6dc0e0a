/*
 * Starts a request through load, waits until its Deferred has completed, and only then asks
 * resultOf for the outcome, so the result is requested after the answer already exists. From Java
 * the suspend block is a function of a Continuation, and returning a value directly completes it
 * without suspending. The Kotlin function types expect Unit.INSTANCE back from each lambda.
 */
package com.brirafen.common.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request whose answer is already in when its result is asked for still reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    @Test
    public void finishedRequestStillDeliversItsAnswer() throws Exception {
        BaseViewModel viewModel = new BaseViewModel();
        Deferred<String> request = viewModel.load(continuation -> "answer");
        // Polls every 10 ms for at most 10 s; the assertion after the loop fails the test if
        // completion never came.
        long end = System.currentTimeMillis() + 10_000;
        while (!request.isCompleted() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(request.isCompleted());
        String[] got = new String[1];
        boolean[] completed = new boolean[1];
        viewModel.resultOf(request, answer -> {
            got[0] = answer;
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE, () -> {
            completed[0] = true;
            return Unit.INSTANCE;
        }, false);
        // Runs the callbacks posted to the main thread; both the answer callback and the
        // completion callback must have fired.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answer", got[0]);
        assertTrue(completed[0]);
    }
}
