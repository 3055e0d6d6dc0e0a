/*
 * Checks that cacheGuide, given a comma-separated list of local picture paths ending in a comma,
 * keeps the existing pictures once the main looper has run. The kept paths are read back as a JSON
 * object under guide_page in the shared_preferences_set preferences, and picture writes a small
 * file to the app cache directory so each path exists.
 */
package com.Vellavio.mobile.homework.primary.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Guide pages: once every guide picture has answered, the pictures that came are kept for the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideImageCacherTest {

    /**
     * Three arbitrary bytes make a non-empty file at the given name; the same name is overwritten
     * on each call.
     */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file;
    }

    @Test
    public void aListEndingInACommaStillKeepsItsPictures() throws Exception {
        File one = picture("guide1.png");
        File two = picture("guide2.png");
        // The trailing comma leaves an empty last entry, yet the stored images value must hold
        // only the two absolute paths joined by a single comma.
        GuideImageCacher.getInstance().cacheGuide(one.getPath() + "," + two.getPath() + ",", "bg.png", "v7");
        // Idling the main looper lets the posted caching work finish before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The "{}" default makes a missing entry parse as an empty object, whose optString gives
        // an empty string and fails the comparison.
        JSONObject page = new JSONObject(SharedPreferencesManager.getString("shared_preferences_set", "guide_page", "{}"));
        assertEquals(one.getAbsolutePath() + "," + two.getAbsolutePath(), page.optString("images"));
    }
}
