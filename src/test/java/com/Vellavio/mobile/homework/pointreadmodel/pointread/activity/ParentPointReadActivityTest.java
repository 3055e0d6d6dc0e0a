/*
 * Covers two point-read behaviours that work through the static PointReadAudioConfig shared by the
 * screen and the audio service. The first test builds the screen and an audio service, sets the
 * config's voice text, reports a play state on the service and checks that the screen's
 * translation view shows that text. The second fills the config with a two-page unit whose first
 * page has no block data, taps the series button from page 0 and checks the page index. The second
 * test resets the config with init.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBlockDataInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadPageDetailInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitResourceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioConfig;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.audio.PointReadAudioPlayService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Point-read job: a voice that starts playing shows its translation under the page. */
@RunWith(RobolectricTestRunner.class)
public class ParentPointReadActivityTest {

    /**
     * Created in each test and shut down afterwards, so the screen's requests have a server to
     * reach.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPlayingVoiceShowsItsTranslation() throws Exception {
        server = new TestServer();
        ParentPointReadActivity read = Robolectric.buildActivity(ParentPointReadActivity.class).setup().get();
        // Lets the setup work posted to the main looper run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView translation = read.findViewById(R.id.parent_point_read_translate_info);
        // The service is only created, not started or bound. The play-state callback is called on
        // it directly.
        ServiceController<PointReadAudioPlayService> player = Robolectric.buildService(PointReadAudioPlayService.class).create();
        PointReadAudioConfig.voiceText = "早上好。";

        // The file name is arbitrary. The text expected below comes from voiceText set just above.
        player.get().onPlayStateChanged("voice.mp3", PlayState.Play);
        assertEquals(View.VISIBLE, translation.getVisibility());
        assertEquals("早上好。", translation.getText().toString());
        // Destroys the service so it does not outlive the test.
        player.destroy();
    }

    @Test
    public void seriesSkipsAPageWithoutBlockData() throws Exception {
        server = new TestServer();
        ParentPointReadActivity read = Robolectric.buildActivity(ParentPointReadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Left without block data, while the next page gets a single block.
        ParentPointReadPageDetailInfo empty = new ParentPointReadPageDetailInfo();
        ParentPointReadPageDetailInfo next = new ParentPointReadPageDetailInfo();
        next.blocks_data = new ArrayList<>(List.of(new ParentPointReadBlockDataInfo()));
        PointReadAudioConfig.unitResource = new ParentPointReadUnitResourceInfo();
        PointReadAudioConfig.unitResource.pic_listen_list = new ArrayList<>(List.of(empty, next));
        // Starts on the page without block data.
        PointReadAudioConfig.pageIndex = 0;

        read.findViewById(R.id.parent_point_read_series).performClick();
        // Index 1 is the page that has block data.
        assertEquals(1, PointReadAudioConfig.pageIndex);
        // Resets the static config so the unit and index set here do not leak into other tests.
        PointReadAudioConfig.init();
    }
}
