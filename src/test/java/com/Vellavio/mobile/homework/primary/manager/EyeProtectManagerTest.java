/*
 * Tests the eye-protection manager on Robolectric's paused main looper, where idling for N minutes
 * fires every timer due within that span. Each test starts from a released manager and a resumed
 * school screen. Tests expect the rest reminder to be launched from that screen, and the night tip
 * and parent lock from the application, so each check reads the matching started-activity queue.
 * show and postpone open a reminder over the paused screen and press its one-minute button; stop
 * restores the default time zone that the night test changes.
 */
package com.Vellavio.mobile.homework.primary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.primary.activity.PrimaryAntiAddictionActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryEyeNightProtoctActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryMySchoolActivity;
import com.Vellavio.mobile.homework.primary.eyeprotect.PrimaryEyeProtectNewActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Eye-rest job: reminders after the interval and when postponed, the night tip once a night, and the parent's limit. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectManagerTest {

    /**
     * Saved so stop can put back the default zone that the night test replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<PrimaryMySchoolActivity> screenController;
    private PrimaryMySchoolActivity screen;
    private Application app;
    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        // The manager is a singleton, so releasing it here drops any monitoring left over from an
        // earlier test.
        EyeProtectManager.release();
        app = RuntimeEnvironment.getApplication();
        // setup() leaves the screen resumed; the controller is kept so show and postpone can pause
        // and resume it.
        screenController = Robolectric.buildActivity(PrimaryMySchoolActivity.class).setup();
        screen = screenController.get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        EyeProtectManager.release();
        TimeZone.setDefault(zone);
    }

    private static void minutes(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n));
    }

    private Intent startedFromApp() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void restReminderAfterTheIntervalAndTheNightTipOnceANight() {
        // The offset picks a zone where local time is now in the 23rd hour. For UTC hour 15: (23 -
        // 15 + 36) % 24 = 20, minus 12 gives +8, and 15 + 8 = 23. For UTC hour 2: 57 % 24 = 9,
        // minus 12 gives -3, so local time is 23 the day before. The result always lies from -12
        // to +11.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((23 - utcHour + 36) % 24) - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600_000, "night"));

        EyeProtectManager.getInstance().startMonitoring();
        // After 11 minutes the night tip has started from the application, and no rest reminder
        // has started from the screen yet.
        minutes(11);
        Intent night = startedFromApp();
        assertEquals(PrimaryEyeNightProtoctActivity.class.getName(), night.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Nine more minutes make 20 in all, which brings the first rest reminder: type 0, entered
        // once.
        minutes(9);
        Intent rest = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrimaryEyeProtectNewActivity.class.getName(), rest.getComponent().getClassName());
        assertEquals(0, rest.getIntExtra(PrimaryEyeProtectNewActivity.EXTRA_TYPE, -1));
        assertEquals(1, rest.getIntExtra(PrimaryEyeProtectNewActivity.EXTRA_ENTER_TIMES, -1));

        // Restarting the manager in the same night must not bring the night tip back, even after
        // 12 more minutes.
        EyeProtectManager.release();
        EyeProtectManager.getInstance().startMonitoring();
        minutes(12);
        assertNull(startedFromApp());
    }

    @Test
    public void aNewParentLimitLocksTheAppAndStopsTheReminders() {
        EyeProtectManager.getInstance().startMonitoring();
        // Setting a limit starts the lock screen at once, in mode 1 and carrying the 30-minute
        // limit.
        EyeProtectManager.getInstance().setParentLimitMinutes(30);
        Intent lock = startedFromApp();
        assertEquals(PrimaryAntiAddictionActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("primary_anti_addiction_mode", 0));
        assertEquals(30, lock.getIntExtra("primary_anit_parent_setting", 0));

        // Setting the same limit again starts nothing. After 21 more minutes, past the 20-minute
        // point where a reminder came in the night test, no reminder starts either.
        EyeProtectManager.getInstance().setParentLimitMinutes(30);
        assertNull(startedFromApp());
        minutes(21);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theNightTipAnimationEndsOnItsLastFrame() {
        PrimaryEyeNightProtoctActivity night = Robolectric.buildActivity(PrimaryEyeNightProtoctActivity.class,
                new Intent(app, PrimaryEyeNightProtoctActivity.class).putExtra("primary_eye_protection_type", 0)).setup().get();
        // Two seconds of looper time let the tip's animation run until it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View frames = night.findViewById(R.id.primary_eye_protect_tip_img_group);
        // The background must be the frame2 resource, the frame the animation is expected to stop
        // on.
        assertEquals(R.drawable.primary_eye_protect_night_anim_image_frame2, shadowOf(frames.getBackground()).getCreatedFromResId());
    }

    /** The reminder covers the screen, which pauses; it resumes when the reminder is postponed. */
    private PrimaryEyeProtectNewActivity show(Intent reminder) {
        // The screen is paused first because the reminder covers it.
        screenController.pause();
        return Robolectric.buildActivity(PrimaryEyeProtectNewActivity.class, reminder).setup().get();
    }

    private void postpone(Intent reminder) {
        show(reminder).findViewById(R.id.tv_tips_one_min).performClick();
        // Two seconds let the postponing work run before the screen resumes and the next minute is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenController.resume();
    }

    @Test
    public void aPostponedReminderComesBackAMinuteLaterAndTheThirdCannotBePostponed() {
        EyeProtectManager.getInstance().startMonitoring();
        // The first reminder arrives after 20 minutes of monitoring.
        minutes(20);
        postpone(shadowOf(screen).getNextStartedActivity());
        minutes(1);
        Intent second = shadowOf(screen).getNextStartedActivity();
        // One minute after postponing, the reminder returns with an enter count of 2.
        assertEquals(2, second.getIntExtra(PrimaryEyeProtectNewActivity.EXTRA_ENTER_TIMES, -1));
        postpone(second);
        minutes(1);
        PrimaryEyeProtectNewActivity third = show(shadowOf(screen).getNextStartedActivity());
        // On the third showing the one-minute button is gone, so it cannot be postponed again.
        assertEquals(View.GONE, third.findViewById(R.id.tv_tips_one_min).getVisibility());
    }
}
