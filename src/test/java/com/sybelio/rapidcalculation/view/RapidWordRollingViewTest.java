/*
 * Runs the result screen's score roll twice on the main looper and checks that the second run is
 * not cut short. Its finish listener must not fire early, and it must fire again once given time.
 */
package com.sybelio.rapidcalculation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sybelio.rapidcalculation.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The score roll of the rapid-calculation result screen, run a second time. */
@RunWith(RobolectricTestRunner.class)
public class RapidWordRollingViewTest {

    @Test
    public void aSecondRunRollsAsFarAsTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.rapid_question_complete_activity);
        RapidWordRollingView roll = activity.findViewById(R.id.rapid_my_score_anim_view);
        // A one-element array lets the lambda increment the count.
        int[] finished = {0};
        roll.setListener(() -> finished[0]++);
        // Two words, an empty one and then "12", with 300 ms per switch and a single round.
        roll.setWords(Arrays.asList("", "12"));
        roll.setSwitchDuration(300);
        roll.setMaxRounds(1L);
        roll.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The count after the first run is the baseline for the second run.
        int firstRun = finished[0];

        roll.start();
        // 700 ms into the second run the count is unchanged, so that run has not finished early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(firstRun, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished[0] > firstRun);
    }
}
