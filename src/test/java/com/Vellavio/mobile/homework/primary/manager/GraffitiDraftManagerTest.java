/*
 * Checks the scratch-paper flow from start to upload. The manager starts a ScratchPaperActivity
 * from a fragment, and on backing out the drawing is expected as a PNG named after the question
 * type in the external cache directory. uploadImage then sends that picture to the mock server. A
 * two-stroke drawing for q2 still leaves a q2.png, but its upload sends no request within a
 * second. A four-stroke drawing for q1 is saved with content and posted to the draft save path.
 */
package com.Vellavio.mobile.homework.primary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.library.graffiti.R;
import com.sybelio.library.graffiti.ScratchPaperActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scratch-paper job: a drawing of fewer than 4 strokes is dropped, one of 4 is saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class GraffitiDraftManagerTest {

    /**
     * Created inside the test and shut down after it.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static ScratchPaperActivity openDraft(String questionType) {
        // The fragment is added with commitNow so it is attached to its host before startGraffiti
        // uses it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        GraffitiDraftManager.getInstance().startGraffiti(fragment, questionType);
        // The intent startGraffiti started from the host is replayed to build the scratch-paper
        // activity itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ScratchPaperActivity.class, intent).setup().get();
    }

    private static void draw(ScratchPaperActivity draft, int strokes) {
        // Touches go to the first child of the doodle container, the view that takes the strokes.
        View page = ((ViewGroup) draft.findViewById(R.id.doodle_container)).getChildAt(0);
        for (int i = 0; i < strokes; i++) {
            long t = SystemClock.uptimeMillis();
            // Each stroke is on its own row, 30 pixels below the last: y is 40, 70, 100 and 130
            // for four strokes.
            float y = 40 + 30 * i;
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
            // A stroke goes down at x 20, moves through x 40, 80, 120, 160 and 200 with event
            // times offset by x milliseconds, and lifts at x 200 after 250 milliseconds.
            for (int x = 40; x <= 200; x += 40) {
                page.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 200, y, 0));
        }
    }

    @Test
    public void fourStrokesAreSavedAndUploadedFewerAreDropped() throws Exception {
        server = new TestServer();
        server.answer("{\"result\":\"success\"}");

        ScratchPaperActivity sketch = openDraft("q2");
        draw(sketch, 2);
        // Backing out is what saves the drawing to the cache file.
        sketch.onBackPressed();
        assertTrue(new File(sketch.getExternalCacheDir(), "q2.png").exists());
        GraffitiDraftManager.getInstance().uploadImage("", "q2", "{}");
        // takeRequest returns null when no request arrives within the timeout, so null here means
        // the two-stroke drawing was never uploaded.
        assertNull(server.server.takeRequest(1, TimeUnit.SECONDS));

        ScratchPaperActivity draft = openDraft("q1");
        draw(draft, 4);
        draft.onBackPressed();
        // With four strokes the back press must finish the activity.
        assertTrue(draft.isFinishing());
        File saved = new File(draft.getExternalCacheDir(), "q1.png");
        assertTrue(saved.length() > 0);

        GraffitiDraftManager.getInstance().uploadImage("", "q1", "{\"homework_id\":\"h1\"}");
        RecordedRequest upload = server.server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/v1/newhomework/draftpaperv2/save.api", upload.getPath());
        // The request body is at least as large as the saved file, so the whole picture was sent.
        assertTrue(upload.getBody().size() >= saved.length());
    }
}
