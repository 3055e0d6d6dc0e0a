/*
 * Runs the gender picker twice, once choosing girl and once quitting, and reads each outcome from
 * the activity's Robolectric shadow, because no calling activity exists to receive it.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Registration job, name step: choosing the gender returns it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SexSelectActivityTest {

    @Test
    public void choosingGirlReturnsItAndQuittingReturnsNothing() {
        // The picker starts with no intent extras.
        SexSelectActivity activity = Robolectric.buildActivity(SexSelectActivity.class).setup().get();
        activity.findViewById(R.id.main_select_sex_girl).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // A choice finishes with RESULT_OK and puts the gender in the result intent under
        // SELECTED_SEX_KEY.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(UserInfoItem.GENDER_GIRL,
                shadow.getResultIntent().getStringExtra(SexSelectActivity.SELECTED_SEX_KEY));

        // A fresh instance is built because the first one is already finishing.
        SexSelectActivity quitting = Robolectric.buildActivity(SexSelectActivity.class).setup().get();
        quitting.findViewById(R.id.main_select_sex_quit_btn).performClick();
        assertTrue(quitting.isFinishing());
        // Quitting finishes with the cancelled result code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quitting).getResultCode());
    }
}
