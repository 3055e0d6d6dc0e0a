/*
 * Walks the app shell through four user journeys, each on a TestLogin fixture built before every
 * test and shut down after it. Screens are followed by taking the intent each activity started,
 * through next from the password recovery test and TestLogin.open. Idling the main looper lets
 * queued work and timed delays run before the next check. Server answers are put into
 * login.answers per endpoint before the step that calls them, and login.requests is inspected
 * afterwards.
 */
package com.Vellavio.mobile.homework.main.activity;

import static com.Vellavio.mobile.homework.main.activity.PasswordRecoveryTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.webkit.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryOnlineServiceActiivty;
import com.sybelio.utils.SharedPreferencesManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** App-shell jobs: help pages, the hidden network tool, the visitor's Me tab and switching accounts. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Opens the welcome screen and presses the same button first in the agreement dialog and then
     * in the dialog that follows, so btn_yes accepts both and btn_no declines both.
     */
    private static WelcomeActivity welcome(int answer) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        return welcome;
    }

    @Test
    public void classHelpReachesCustomerServiceAndPhoneRecovery() throws Exception {
        // The login answer is the fixture's own with class id 0 in place of 7, and the screen this
        // login opens is the one holding the teacher id field.
        login.answers.put("applogin.api", TestLogin.LOGIN_ANSWER.replace("\"clazz_id\":7", "\"clazz_id\":0"));
        // The class lookup returns a teacher with one class, which leads on to the add-class
        // screen.
        login.answers.put("checkclazzinfo", "{\"result\":\"success\",\"teacher_name\":\"Wang\","
                + "\"clazz_list\":[{\"clazz_name\":\"1-1\",\"clazz_id\":11}]}");
        Activity search = TestLogin.open(login.logIn());
        ((EditText) search.findViewById(R.id.edit_teacher_id)).setText("12345");
        search.findViewById(R.id.btn_next).performClick();
        Activity add = next(search);
        // The class-not-found link opens a help page that holds a web view.
        add.findViewById(R.id.main_class_not_found).performClick();
        Activity help = next(add);
        // The page's JavaScript bridge is registered under the name external and is called
        // directly here, as the web page itself would call it.
        CommonJsCallNativeInterface page = (CommonJsCallNativeInterface) shadowOf(
                (android.webkit.WebView) help.findViewById(R.id.main_webView)).getJavascriptInterface("external");
        page.jumpToCustomService("{\"question_type\":\"question_class\"}");
        // Lets main-looper work queued by the call run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrimaryOnlineServiceActiivty.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // An empty argument still opens phone identification.
        page.jumpToIdentifyByPhone("");
        assertEquals(InputPhoneActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveTapsOnTheGuideHeadOpenTheNetworkTool() throws Exception {
        // Both agreements are accepted so the launch carries on to the guide.
        WelcomeActivity welcome = welcome(R.id.btn_yes);
        // Ten seconds of looper time let the welcome screen's delay pass before the next screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Activity guide = next(welcome);
        assertTrue(guide instanceof GuideActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five taps on the head icon open the hidden tool.
        for (int tap = 0; tap < 5; tap++) {
            guide.findViewById(R.id.main_guide_icon_head_white).performClick();
        }
        Activity tool = next(guide);
        assertTrue(tool instanceof MainCheckNetworkToolActivity);
        // Each of the tool's three check buttons opens its own screen; the first one is checked by
        // its class name as a string.
        tool.findViewById(R.id.network_check_network_chenck_network).performClick();
        assertEquals("com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity", next(tool).getClass().getName());
        tool.findViewById(R.id.network_check_check_network_speed).performClick();
        assertTrue(next(tool) instanceof MainCommonWebViewActivity);
        tool.findViewById(R.id.network_check_check_network_diagno).performClick();
        assertTrue(next(tool) instanceof com.sybelio.library.checknetwork.CheckNetWorkDiagnoActivity);
        // The proxy switch writes a stored flag whose default is false, so reading true shows the
        // tap turned it on.
        tool.findViewById(R.id.network_check_network_proxy_enable_switch).performClick();
        assertTrue(SharedPreferencesManager.getBoolean("shared_preferences_set", "is_use_proxy_local", false));
    }

    @Test
    public void theVisitorMeTabClearsTheCacheAndShowsAbout() throws Exception {
        // Seeds a key in the share preference file so the clear can be seen to remove it.
        SharedPreferencesManager.putString("oral_share_set", "k", "v");
        // Declining both agreements starts visitor mode, and open turns that intent into a running
        // activity.
        Activity visitor = TestLogin.open(shadowOf(welcome(R.id.btn_no)).getNextStartedActivity());
        visitor.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        visitor.findViewById(R.id.primary_user_clear_cash).performClick();
        // The clear only takes effect through the confirm button of the alert it raises.
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        // After the clear the seeded key reads back as the default, so it is gone.
        assertEquals("", SharedPreferencesManager.getString("oral_share_set", "k", ""));
        visitor.findViewById(R.id.primary_user_info_about_layout).performClick();
        assertTrue(next(visitor) instanceof MiddleProductInfoActivity);
    }

    @Test
    public void switchingToAKeptAccountLogsItInWithItsSession() throws Exception {
        // Stores a second account as a kept login with session key sk2, together with its cached
        // user info, so the switch list has a row for it.
        LoginStateManager.saveLoginInfo("13800000002", "pw", "30002", "sk2");
        UserInfoData.getInstance().insertOrReplace("30002", "{\"user_id\":30002,\"real_name\":\"Bo\"}");
        LoginAccountInfoManager.getInstance().saveChangeUserInfo();
        // The switch answer gives the same account a new session key, sk3.
        login.answers.put("switch.vpage", "{\"result\":\"success\",\"user_id\":30002,\"session_key\":\"sk3\","
                + "\"real_name\":\"Bo\",\"user_mobile\":\"13800000002\",\"clazz_id\":7}");
        Activity main = login.openMain();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_student_user_change).performClick();
        Activity change = next(main);
        RecyclerView rows = change.findViewById(com.Vellavio.mobile.homework.primary.R.id.rv_login_user);
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // by hand before the rows are searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The list may hold more rows than the kept account, so the row is found by the name it
        // shows and then its root is clicked.
        for (int row = 0; row < rows.getChildCount(); row++) {
            android.widget.TextView name = rows.getChildAt(row).findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_student_name);
            if (name != null && name.getText().toString().contains("Bo")) {
                rows.getChildAt(row).findViewById(com.Vellavio.mobile.homework.primary.R.id.rl_root).performClick();
            }
        }
        Activity switching = next(change);
        assertTrue(switching instanceof ChangeUserLoginActivity);
        TestServer.await(() -> shadowOf(switching).peekNextStartedActivity() != null);
        Intent after = shadowOf(switching).getNextStartedActivity();
        assertEquals("/student/primary/main/", after.getData().getPath());
        // The switch request carries the kept account's stored session key sk2, not the new one.
        assertTrue(login.requests.toString(), login.requests.stream().anyMatch(r -> r.contains("switch.vpage") && r.contains("sk2")));
        // The stored user id is now the switched-to account's.
        assertEquals("30002", SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
    }
}
