/*
 * Simulates a restart after push registration, tag and alias all succeeded by storing their flags
 * in preferences. It then sets the tag and alias again and releases the manager. The test passes
 * as long as nothing throws.
 */
package com.umeng.push;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push tags and alias of a signed-in pupil, kept across app starts. */
@RunWith(RobolectricTestRunner.class)
public class UmengPushManagerTest {

    @Test
    public void releaseAfterARestartWithTagAndAliasAlreadySetDoesNotCrash() {
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceManager.putBoolean(app, SharePreferenceManager.SHARED_PREFERENCES_UMENG_REGISTER_SUCCESS, true);
        SharePreferenceManager.putBoolean(app, SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS, true);
        SharePreferenceManager.putBoolean(app, SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_ALIAS_SUCCESS, true);
        // The flags are stored before the manager is obtained, so it starts from them.
        UmengPushManager manager = UmengPushManager.getInstance(app);

        manager.setTagInfoAndAliasName(new String[] {"class_1"}, "1001", null, false);
        manager.release();
    }
}
