package diyi.book.recite.view;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.PagesDTO;

/** The recite overlay: its tracks pop in one by one. */
@RunWith(RobolectricTestRunner.class)
public class DyReciteNewEvaluationBgTest {

    private static DyReciteTrackInfo track() {
        DyReciteTrackInfo track = new DyReciteTrackInfo();
        track.trackRect = new RectF(10, 10, 110, 50);
        track.bmpDstRect = new RectF();
        track.trackInfoBean = new PagesDTO.TrackInfoBean();
        track.trackInfoBean.trackRect = new RectF(10, 10, 110, 50);
        return track;
    }

    @Test
    public void tracksClearedWhileTheyPopInStopTheSequence() {
        DyReciteNewEvaluationBg bg = new DyReciteNewEvaluationBg(RuntimeEnvironment.getApplication());
        bg.setTrackInfoList(new ArrayList<>(Arrays.asList(track(), track(), track())));
        bg.updateScore(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
