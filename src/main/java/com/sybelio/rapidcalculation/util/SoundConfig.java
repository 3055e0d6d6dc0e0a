package com.sybelio.rapidcalculation.util;

import com.sybelio.rapidcalculation.manager.MusicManager;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * The rapid calculation game's music switch (settings screen), kept in preferences.
 */
public class SoundConfig {

    private static final String PREFS = "rapid_shared_preferences_set";
    private static final String KEY_SOUND_ON = "rapid_sound_on";

    private static final SoundConfig sInstance = new SoundConfig();

    public static SoundConfig getInstance() {
        return sInstance;
    }

    public boolean isSoundOn() {
        return SharedPreferencesManager.getBoolean(PREFS, KEY_SOUND_ON, true);
    }

    /**
     * Switches the music on or off at once.
     */
    public void setSoundOn(boolean soundOn) {
        SharedPreferencesManager.putBoolean(PREFS, KEY_SOUND_ON, soundOn);
        if (soundOn) {
            MusicManager.getInstance().resume();
        } else {
            MusicManager.getInstance().pause();
        }
    }
}
