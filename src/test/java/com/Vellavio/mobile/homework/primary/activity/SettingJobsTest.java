/*
 * Exercises settings actions reached from the Me tab of a logged-in main screen. Canned server
 * answers are put into login.answers before the screens open, and login.requests logs what was
 * sent. Each test opens settings the same way through openSettings, clicks one control, and turns
 * each started Intent into the next screen with TestLogin.open. Dialogs are confirmed through the
 * latest dialog's positive button. Toasts are read from the latest toast's view.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;
import com.sybelio.library.checknetwork.CheckNetRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings jobs from the Me tab: check for an update, clear the cache and log out, about and privacy, network check. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /** Me tab, then its row 设置 (after my class). */
    private Activity openSettings() throws Exception {
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        // Waits for the featurelist request, so the Me list has its rows before position 2 is
        // read.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("featurelist.vpage")));
        // Idling runs any list update posted after the answer.
        shadowOf(Looper.getMainLooper()).idle();
        ListView features = main.findViewById(R.id.primary_user_info_list);
        assertEquals("设置", ((FeatureInfo) features.getItemAtPosition(2)).getName());
        // Position 2 is the settings row asserted just above. If the row order changes, the test
        // fails at that assert rather than opening the wrong screen.
        features.performItemClick(null, 2, 2);
        return TestLogin.open(shadowOf(main).getNextStartedActivity());
    }

    private static void confirm() {
        // Clicks the most recently shown dialog, so it relies on the confirm dialog being the last
        // one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
    }

    private static String toast() {
        // Casts the toast's own view to a TextView, so it works only for toasts whose view is one.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void checkUpdateOffersTheNewVersionTheServerNames() throws Exception {
        // The server offers apkVer 2.0, and the dialog title checked below must name that version.
        login.answers.put("app3/upgrade.api", "{\"upgrade\":true,\"apkVer\":\"2.0\",\"description\":\"Faster\"}");
        Activity settings = openSettings();
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.primary_user_info_activity_check_update).performClick();
        // the offer comes after the server's answer (another dialog may show first)
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 2.0".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // After the await, the offer must still be on screen, not just created.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void checkUpdateOnTheLatestVersionSaysSoOnce() throws Exception {
        login.answers.put("app3/upgrade.api", "{\"upgrade\":false}");
        Activity settings = openSettings();
        // Counted before the click, so toasts from opening the screens are excluded.
        int before = ShadowToast.shownToastCount();
        settings.findViewById(R.id.primary_user_info_activity_check_update).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > before);
        assertEquals("已是最新", toast());
        // Exactly one more toast, so the latest-version message is shown only once.
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void clearCacheThenLogOut() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.primary_user_clear_cash).performClick();
        // Confirms the clear-cache dialog.
        confirm();
        // The done toast comes later, so the test polls until the latest toast reads 清空缓存完成.
        TestServer.await(() -> ShadowToast.getLatestToast() != null && "清空缓存完成".equals(toast()));
        settings.findViewById(R.id.primary_user_logout).performClick();
        // This confirm goes to the logout dialog, now the latest one.
        confirm();
        // Checked right after the click with no wait, so login state is already cleared when the
        // click returns.
        assertFalse(LoginStateManager.isLogin());
        assertTrue(TestLogin.open(shadowOf(settings).getNextStartedActivity()) instanceof LoginActivity);
    }

    @Test
    public void aboutAndPrivacyOpenTheirScreens() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.primary_user_info_about_layout).performClick();
        // The about screen opens from a row on the settings screen.
        assertTrue(TestLogin.open(shadowOf(settings).getNextStartedActivity()) instanceof MiddleProductInfoActivity);
        settings.findViewById(R.id.privacy_permissions).performClick();
        // The privacy row is clicked on the same settings screen. getNextStartedActivity returns
        // the next start not yet read.
        assertTrue(TestLogin.open(shadowOf(settings).getNextStartedActivity()) instanceof TeacherPrivacyPermissionsActivity);
    }

    @Test
    public void networkCheckStartsItsFiveSteps() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.primary_user_info_activity_check_network).performClick();
        Activity tool = TestLogin.open(shadowOf(settings).getNextStartedActivity());
        // This button on the tool screen starts the screen with the check list.
        tool.findViewById(R.id.network_check_network_chenck_network).performClick();
        Activity check = TestLogin.open(shadowOf(tool).getNextStartedActivity());
        ListView steps = check.findViewById(R.id.primary_check_list);
        CheckNetRow first = (CheckNetRow) steps.getItemAtPosition(0);
        assertEquals("检测网络连接", first.getName());
        // The first step has already left STATUS_NONE, so the check starts when the screen opens.
        assertTrue(first.getStatus() != CheckNetRow.STATUS_NONE);
        // The list holds six rows: five steps plus one extra row.
        assertEquals(5 + 1, steps.getCount());
    }
}
