/*
 * Drives the app from its first launch to the main screen the way a user would, on a 360 x 740 dp
 * screen. The walk goes through the agreement dialogs, the guide, the login form and the storage
 * prompt, then three bottom tabs and one button on each of two of them. Every step goes through
 * tap. It fails unless the control lies wholly inside its window and its own click listener
 * receives a dispatched touch, so a control covered by another view or pushed off the screen
 * breaks the walk. TestLogin is created before and shut down after each test, and TestServer.await
 * pumps the main looper while background answers arrive.
 */
package com.Vellavio.mobile.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.WelcomeActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The way in from the first screen on a 360 x 740 dp phone: each control is whole on the screen and takes the touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {

    /**
     * Created fresh in start and shut down in stop, so each test gets its own instance.
     */
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /** Touches the centre of the control as a finger would, after checking that it is whole on its window. */
    private static void tap(View control) {
        // Runs pending main-thread work first, so layout is finished and the sizes read below are
        // current.
        ShadowLooper.idleMainLooper();
        String name = control.getResources().getResourceEntryName(control.getId());
        View window = control.getRootView();
        Rect shown = new Rect();
        // The visible rect must equal the full size and end inside the root view. For example, a
        // 100 x 40 px button with its lower half below the window has a visible height of 20, not
        // 40, and fails.
        assertTrue(name + " is 0 px or off the screen", control.getWidth() > 0 && control.getHeight() > 0
                && control.getGlobalVisibleRect(shown) && shown.width() == control.getWidth() && shown.height() == control.getHeight()
                && shown.bottom <= window.getHeight() && shown.right <= window.getWidth());
        // Reads the listener the app set by reflection and wraps it. The check below then learns
        // whether this control's own listener, not some view on top of it, received the touch. The
        // wrapper still calls the original listener.
        Object listeners = ReflectionHelpers.getField(control, "mListenerInfo");
        View.OnClickListener onClick = ReflectionHelpers.getField(listeners, "mOnClickListener");
        boolean[] reached = new boolean[1];
        control.setOnClickListener(v -> {
            reached[0] = true;
            onClick.onClick(v);
        });
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point and time makes a click at the centre of the visible
        // rect. Both are sent through the root, so normal hit testing picks the view that receives
        // them.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // Click handling is posted to the main looper, so the looper must be drained before
        // reached is read.
        ShadowLooper.idleMainLooper();
        assertTrue(name + " is not reached by a touch", reached[0]);
    }

    /**
     * Returns the view of the first visible fragment that has a view, or null, which tapTab
     * rejects.
     */
    private static View shownTab(Activity main) {
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isVisible() && tab.getView() != null) {
                return tab.getView();
            }
        }
        return null;
    }

    @Test
    public void fromTheAgreementThroughLogInToEachTab() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each tap looks up the newest dialog again, so the second tap hits the yes button of
        // whichever dialog is newest after the first tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        TestServer.await(() -> {
            // Advances the paused main looper by 100 ms per round, so delayed posts, such as a
            // timed switch to the next screen, get their turn.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Activity guide = TestLogin.open(shadowOf(welcome).getNextStartedActivity());
        tap(guide.findViewById(R.id.main_guid_login_btn));
        Activity logIn = TestLogin.open(shadowOf(guide).getNextStartedActivity());
        ((EditText) logIn.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) logIn.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        // The agreement box is ticked before the login button is tapped.
        tap(logIn.findViewById(R.id.main_login_with_agreement_clause));
        tap(logIn.findViewById(R.id.main_login_btn_login));
        // Login waits on background server answers, so the next screen is awaited rather than
        // expected at once.
        TestServer.await(() -> shadowOf(logIn).peekNextStartedActivity() != null);
        Activity main = TestLogin.open(shadowOf(logIn).getNextStartedActivity());
        // the phone under test has no free space, so the main screen first asks to free some
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper();
            // Only a showing PrimaryNormalAlertDialog counts, so an older dialog still tracked as
            // the latest does not end the wait.
            return ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog storage = ShadowDialog.getLatestDialog();
        tap(storage.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_normal_custom_alert_dialog_positive_button));
        // The positive button must close the prompt; a tap that misses leaves it showing.
        assertFalse(storage.isShowing());
        tapTab(main, com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_class);
        tapTab(main, com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_user);
        tap(main.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_user_head_layout));
        // getNextStartedActivity removes the intent it returns, so the later check sees only what
        // the study tab's button starts.
        assertEquals(PrimaryUserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapTab(main, com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_study);
        tap(main.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_student_activity_btn));
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a tab of the bottom bar; its page then fills the width of the screen above the bar. */
    private static void tapTab(Activity main, int tab) {
        // The tab control itself must pass the touch check before its page is measured.
        tap(main.findViewById(tab));
        View page = shownTab(main);
        assertNotNull(page);
        // The page must span the whole window width, so a tab page squeezed or laid out narrower
        // than the screen fails.
        assertEquals(main.getWindow().getDecorView().getWidth(), page.getWidth());
        assertTrue(page.getHeight() > 0);
    }
}
