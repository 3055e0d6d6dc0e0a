/*
 * Walks an audio book from the ebook route to its chapter playlist and back. Each screen is built
 * from the Intent the previous one started: the loading screen, the lead-in, the player, then the
 * list. The canned catalog holds one unlocked mission with two chapters. The player's left and
 * right controls show which chapter is current. On the first chapter the left one is disabled.
 * After the second is picked from the list, the left one is enabled and the right one is disabled.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.router.YQRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Audio player job: the player's playlist lists the book's chapters, and a chapter picked there becomes the one played. */
@RunWith(RobolectricTestRunner.class)
public class AudioDirectoryListActivityTest {

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void aChapterPickedInThePlaylistIsPlayed() throws Exception {
        login = new TestLogin();
        // One mission, m1, with chapters Pond and Lily in that order. The playlist pick below is
        // position 1, Lily.
        login.answers.put("reading/bookcatalog.api", "{\"result\":\"success\",\"bookCatalog\":{\"bookId\":\"b1\","
                + "\"bookType\":\"audio_book\",\"bookName\":\"Frog\",\"missions\":[{\"missionId\":\"m1\",\"missionName\":\"One\","
                + "\"status\":\"UNLOCK\",\"leadinAudioUrl\":\"\",\"leadinAudioSeconds\":3,\"chapters\":[{\"chapterId\":\"c1\","
                + "\"chapterName\":\"Pond\",\"audioUrl\":\"https://audio.example.org/pond.mp3\",\"audioSeconds\":5},"
                + "{\"chapterId\":\"c2\",\"chapterName\":\"Lily\",\"audioUrl\":\"https://audio.example.org/lily.mp3\",\"audioSeconds\":6}]}]}}");
        Activity main = login.openMain();
        // The params name book b1 and mission m1, matching the ids in the canned catalog.
        YQRouter.getIntance().build("homework/ebook").withString("params",
                "{\"bookType\":\"audio_book\",\"outsideReadingId\":\"b1\",\"missionId\":\"m1\"}").navigation(main);
        shadowOf(Looper.getMainLooper()).idle();
        Activity load = Robolectric.buildActivity(BookDataLoadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The loading screen finishes once the catalog is handled. Only then is its started Intent
        // for the lead-in read.
        TestServer.await(load::isFinishing);
        Activity lead = Robolectric.buildActivity(PreParationForReadingActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        // The start control is awaited until shown before it is clicked.
        TestServer.await(lead.findViewById(R.id.audio_start_reading)::isShown);
        lead.findViewById(R.id.audio_start_reading).performClick();
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(lead).getNextStartedActivity()).setup().get();
        // The player begins on chapter 1 of 2, so the left control is disabled.
        assertFalse(player.findViewById(R.id.audio_play_next_left_tv).isEnabled());

        player.findViewById(R.id.audio_play_list).performClick();
        Activity list = Robolectric.buildActivity(AudioDirectoryListActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ListView chapters = list.findViewById(R.id.audio_list_view);
        assertEquals(2, chapters.getAdapter().getCount());
        // Position 1 is the second chapter, Lily.
        chapters.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a chapter closes the list screen.
        assertTrue(list.isFinishing());
        // The player picks up the change later, so the test polls until the left control is
        // enabled. The right one must then be off, since Lily is the last chapter.
        TestServer.await(player.findViewById(R.id.audio_play_next_left_tv)::isEnabled);
        assertFalse(player.findViewById(R.id.audio_play_next_right_tv).isEnabled());
    }
}
