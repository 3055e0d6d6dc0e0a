package diyi.book;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A control's note page with its explanation video under the text. */
@RunWith(RobolectricTestRunner.class)
public class ControlNotesActivityTest {

    /** Leaving the page within a second of its text loading does not crash it, and the video is there on return. */
    @Test
    public void leavingRightAfterTheTextLoadsKeepsTheVideo() {
        String url = "https://example.com/note.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlNotesActivity.class)
                .putExtra("url", url)
                .putExtra("videoUrl", "https://example.com/note.mp4");
        ActivityController<ControlNotesActivity> screen = Robolectric.buildActivity(ControlNotesActivity.class, intent).setup();
        ControlNotesActivity notes = screen.get();
        shadowOf(notes.webView).getWebViewClient().onPageFinished(notes.webView, url);
        screen.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notes.getSupportFragmentManager().findFragmentByTag("video_fragment"));
        screen.pause().stop().destroy();
    }
}
