package com.sybelio.audioplayerview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.activity.audio.AudioDirectoryListActivity;
import com.Vellavio.mobile.homework.primary.activity.audio.AudioPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.audio.BookDataLoadActivity;
import com.Vellavio.mobile.homework.primary.activity.audio.PreParationForReadingActivity;
import com.sybelio.audioplayerview.R;
import com.sybelio.audioplayerview.constant.AudioTimerManager;
import com.sybelio.library.router.YQRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Audio player job: the player's chapter list holds the book's chapters and its sleep timer keeps the picked time. */
@RunWith(RobolectricTestRunner.class)
public class AudioTimerActivityTest {

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void playlistShowsTheChaptersAndTheTimerKeepsThePick() throws Exception {
        login = new TestLogin();
        login.answers.put("reading/bookcatalog.api", "{\"result\":\"success\",\"bookCatalog\":{\"bookId\":\"b1\","
                + "\"bookType\":\"audio_book\",\"bookName\":\"Frog\",\"missions\":[{\"missionId\":\"m1\",\"missionName\":\"One\","
                + "\"status\":\"UNLOCK\",\"leadinAudioUrl\":\"\",\"leadinAudioSeconds\":3,\"chapters\":[{\"chapterId\":\"c1\",\"chapterName\":\"Pond\","
                + "\"audioUrl\":\"https://audio.example.org/pond.mp3\",\"audioSeconds\":5},{\"chapterId\":\"c2\",\"chapterName\":\"Lily\","
                + "\"audioUrl\":\"https://audio.example.org/lily.mp3\",\"audioSeconds\":6}]}]}}");
        Activity main = login.openMain();
        YQRouter.getIntance().build("homework/ebook").withString("params",
                "{\"bookType\":\"audio_book\",\"outsideReadingId\":\"b1\",\"missionId\":\"m1\"}").navigation(main);
        shadowOf(Looper.getMainLooper()).idle();
        Activity load = Robolectric.buildActivity(BookDataLoadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(load::isFinishing);
        Activity lead = Robolectric.buildActivity(PreParationForReadingActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        TestServer.await(lead.findViewById(com.Vellavio.mobile.homework.primary.R.id.audio_start_reading)::isShown);
        lead.findViewById(com.Vellavio.mobile.homework.primary.R.id.audio_start_reading).performClick();
        Activity player = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(lead).getNextStartedActivity()).setup().get();

        player.findViewById(R.id.audio_play_list).performClick();
        Activity list = Robolectric.buildActivity(AudioDirectoryListActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) list.findViewById(R.id.audio_list_view)).getAdapter().getCount());

        player.findViewById(R.id.audio_ic_time).performClick();
        AudioTimerActivity timer = Robolectric.buildActivity(AudioTimerActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ListView times = timer.findViewById(R.id.audio_list_time_view);
        times.performItemClick(null, 1, 1);
        assertTrue(AudioTimerManager.TimerTypeStore.isTimerType(30));
        assertTrue(timer.isFinishing());
    }
}
