/*
 * Writes a three-byte picture into the app's cache directory and preloads a guide whose picture
 * list is that path followed by a comma. It then drains the main looper so the preload's posted
 * work finishes, reads the stored guide page JSON and compares its images field with the picture's
 * absolute path.
 */
package com.Vellavio.mobile.homework.main.manager;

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
public class GuidePageResourceObserverTest {

    @Test
    public void aListEndingInACommaStillKeepsItsPictures() throws Exception {
        File one = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide1.png");
        try (FileOutputStream out = new FileOutputStream(one)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The expected images value is the bare path, so the empty entry after the trailing comma
        // must be dropped without losing the real picture.
        GuidePageResourceObserver.getInstance().preload(one.getPath() + ",", "bg.png", "v8");
        shadowOf(Looper.getMainLooper()).idle();
        // The default "{}" still parses when nothing was stored, and optString then returns an
        // empty string, so the assertion fails instead of throwing.
        JSONObject page = new JSONObject(SharedPreferencesManager.getString("shared_preferences_set", "guide_page", "{}"));
        assertEquals(one.getAbsolutePath(), page.optString("images"));
    }
}
