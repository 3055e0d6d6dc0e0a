/*
 * Follows the ebook route for an audio book through the loading screen, the lead-in and the
 * player. Robolectric builds each screen from the Intent its predecessor started. Catalog answers
 * are put into login.answers before the main screen opens. The first test checks that the book and
 * mission names reach the lead-in and the player titles. The second uses a catalog whose first
 * mission is finished and asks for the second. Playback must then begin at that mission's own
 * first chapter, not at a chapter of the earlier mission.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.router.YQRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picture book with audio job: route homework/ebook loads the catalog, the lead-in opens first and leads on to the player. */
@RunWith(RobolectricTestRunner.class)
public class PreParationForReadingActivityTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void theLeadInOfAnAudioBookLeadsToItsPlayer() throws Exception {
        // A single mission m1 named One, with one chapter, Pond.
        login.answers.put("reading/bookcatalog.api", "{\"result\":\"success\",\"bookCatalog\":{\"bookId\":\"b1\","
                + "\"bookType\":\"audio_book\",\"bookName\":\"Frog\",\"missions\":[{\"missionId\":\"m1\",\"missionName\":\"One\","
                + "\"status\":\"UNLOCK\",\"leadinAudioUrl\":\"\",\"leadinAudioSeconds\":3,\"chapters\":[{\"chapterId\":\"c1\","
                + "\"chapterName\":\"Pond\",\"audioUrl\":\"https://audio.example.org/pond.mp3\",\"audioSeconds\":5}]}]}}");
        Activity main = login.openMain();
        YQRouter.getIntance().build("homework/ebook").withString("params",
                "{\"bookType\":\"audio_book\",\"outsideReadingId\":\"b1\",\"missionId\":\"m1\"}").navigation(main);
        shadowOf(Looper.getMainLooper()).idle();
        Activity load = Robolectric.buildActivity(BookDataLoadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The loading screen is awaited until finishing. After that, the Intent it started leads
        // to the lead-in.
        TestServer.await(load::isFinishing);
        Intent lead = shadowOf(load).getNextStartedActivity();
        PreParationForReadingActivity preparation = Robolectric.buildActivity(PreParationForReadingActivity.class, lead).setup().get();
        // The catalog's bookName Frog is shown as the lead-in's sub title.
        assertEquals("Frog", ((TextView) preparation.findViewById(R.id.tv_audio_sub_title)).getText().toString());
        // The mission name One is shown after the prefix 关卡.
        assertEquals("关卡One", ((TextView) preparation.findViewById(R.id.tv_audio_sub_text)).getText().toString());
        TextView start = preparation.findViewById(R.id.audio_start_reading);
        // The start control appears only later, so the test polls until it is shown before
        // clicking.
        TestServer.await(start::isShown);
        start.performClick();
        Intent player = shadowOf(preparation).getNextStartedActivity();
        AudioPlayerActivity audio = Robolectric.buildActivity(AudioPlayerActivity.class, player).setup().get();
        // The player title repeats the book name from the catalog.
        assertEquals("Frog", ((TextView) audio.findViewById(R.id.tv_audio_player_title)).getText().toString());
    }

    @Test
    public void aMissionAfterAFinishedOneStartsAtItsOwnFirstChapter() throws Exception {
        // Mission m0 is FINISHED with chapter Moon. Mission m1 is UNLOCK with Pond, then Lily.
        // Asking for m1 must start at Pond, neither Moon nor Lily.
        login.answers.put("reading/bookcatalog.api", "{\"result\":\"success\",\"bookCatalog\":{\"bookId\":\"b1\","
                + "\"bookType\":\"audio_book\",\"bookName\":\"Frog\",\"missions\":[{\"missionId\":\"m0\",\"missionName\":\"Zero\","
                + "\"status\":\"FINISHED\",\"leadinAudioUrl\":\"\",\"leadinAudioSeconds\":3,\"chapters\":[{\"chapterId\":\"c0\","
                + "\"chapterName\":\"Moon\",\"audioUrl\":\"https://audio.example.org/moon.mp3\",\"audioSeconds\":5}]},"
                + "{\"missionId\":\"m1\",\"missionName\":\"One\",\"status\":\"UNLOCK\",\"leadinAudioUrl\":\"\",\"leadinAudioSeconds\":3,"
                + "\"chapters\":[{\"chapterId\":\"c1\",\"chapterName\":\"Pond\",\"audioUrl\":\"https://audio.example.org/pond.mp3\",\"audioSeconds\":5},"
                + "{\"chapterId\":\"c2\",\"chapterName\":\"Lily\",\"audioUrl\":\"https://audio.example.org/lily.mp3\",\"audioSeconds\":5}]}]}}");
        Activity main = login.openMain();
        YQRouter.getIntance().build("homework/ebook").withString("params",
                "{\"bookType\":\"audio_book\",\"outsideReadingId\":\"b1\",\"missionId\":\"m1\"}").navigation(main);
        shadowOf(Looper.getMainLooper()).idle();
        Activity load = Robolectric.buildActivity(BookDataLoadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(load::isFinishing);
        PreParationForReadingActivity preparation = Robolectric.buildActivity(PreParationForReadingActivity.class,
                shadowOf(load).getNextStartedActivity()).setup().get();
        TextView start = preparation.findViewById(R.id.audio_start_reading);
        TestServer.await(start::isShown);
        start.performClick();
        AudioPlayerActivity audio = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(preparation).getNextStartedActivity()).setup().get();
        // Only the end of the sub title is checked. It must end with -Pond, whatever comes before
        // the dash.
        assertTrue(((TextView) audio.findViewById(R.id.tv_audio_sub_title)).getText().toString().endsWith("-Pond"));
    }
}
