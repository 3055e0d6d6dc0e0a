/*
 * Registers a listener for event type 1103 and opens the settings screen twice. The first time it
 * toggles the point-area switch and cancels, and the stored flag must keep its default. The second
 * time it toggles the switch, sets the seek bar to 90 and saves, then checks three stored
 * preferences, that the screen finishes and that exactly one event arrived. Each getter's default
 * differs from the expected value, so a key that was never written fails its check.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.sybelio.event.EventBus;
import com.sybelio.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Point-read settings job: tap areas, translation and speed are kept only when saved, and the reader is told. */
@RunWith(RobolectricTestRunner.class)
public class ParentPointReadSettingActivityTest {

    private static final String PREFS = "shared_preferences_point_read";

    @Test
    public void cancelKeepsTheOldSettingsSaveStoresTheNewOnes() {
        // Collects the type of every event the listener receives.
        final List<Integer> events = new ArrayList<>();
        EventBus.EventListener reader = new EventBus.EventListener() {
            @Override
            public void onEvent(EventBus.Event event) {
                events.add(event.type);
            }
        };
        EventBus.register(1103, reader);

        ParentPointReadSettingActivity cancelled = Robolectric.buildActivity(ParentPointReadSettingActivity.class).setup().get();
        cancelled.findViewById(R.id.parent_point_read_setting_show_point_area).performClick();
        // Cancel must leave the flag unset or true, so the getter with default true still returns
        // true.
        cancelled.findViewById(R.id.parent_point_read_setting_cancel).performClick();
        assertTrue(PreferenceHelper.getBoolean(PREFS, "shared_preferences_point_read_show_point_area", true));

        ParentPointReadSettingActivity settings = Robolectric.buildActivity(ParentPointReadSettingActivity.class).setup().get();
        settings.findViewById(R.id.parent_point_read_setting_show_point_area).performClick();
        ((SeekBar) settings.findViewById(R.id.primary_brightness_seekbar_normal)).setProgress(90);
        settings.findViewById(R.id.parent_point_read_setting_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceHelper.getBoolean(PREFS, "shared_preferences_point_read_show_point_area", true));
        // Translation is not touched here. Because the default is false, the check passes only if
        // saving wrote true.
        assertTrue(PreferenceHelper.getBoolean(PREFS, "shared_preferences_point_read_show_translation", false));
        assertEquals(90, PreferenceHelper.getInt(PREFS, "shared_preferences_point_read_play_tempo", 50));
        assertTrue(settings.isFinishing());
        // One event in total: cancel sent none and save sent one.
        assertEquals(1, events.size());
        // Unregistered so the listener does not receive events in other tests.
        EventBus.unregister(1103, reader);
    }
}
