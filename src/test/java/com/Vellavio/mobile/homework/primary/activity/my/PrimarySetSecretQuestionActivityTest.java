/*
 * Walks from the Me tab through Settings, account safety and a code check to the security
 * questions screen, then swaps a question through the popup list. The answers map fills in the
 * profile, the saved questions and the question dictionary the flow fetches. The helper next opens
 * each following screen from the intent the previous one started.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Security questions job: Settings, account safety and a checked code lead to the questions, and a row takes a question from the list. */
@RunWith(RobolectricTestRunner.class)
public class PrimarySetSecretQuestionActivityTest {

    /**
     * Made anew before every test and shut down after it.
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

    /**
     * Returns the started screen fully set up, building whatever class the intent's component
     * names, so the test need not know each screen's type in advance.
     */
    private static Activity next(Activity from) {
        // Idling first runs any posted work, so a start queued through the looper is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity; a
            // missing class becomes an AssertionError so the test fails instead of erroring.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRowTakesTheQuestionPickedFromTheList() throws Exception {
        // The profile gives the Me tab its rows.
        login.answers.put("student/profile.api", "{\"result\":\"success\",\"user_id\":30001,\"real_name\":\"Lin\","
                + "\"user_mobile\":\"13800000000\"}");
        // The saved questions are Q1 to Q3, so the first row starts as Q1.
        login.answers.put("security/get.vpage", "{\"result\":\"success\",\"user_security_questions\":["
                + "{\"question\":\"Q1\",\"answer\":\"a\"},{\"question\":\"Q2\",\"answer\":\"b\"},{\"question\":\"Q3\",\"answer\":\"c\"}]}");
        // The dictionary has a fourth entry, Q4, that no row holds yet, so picking it shows a
        // visible change.
        login.answers.put("security/questiondict.vpage", "{\"result\":\"success\",\"user_security_questions\":[\"Q1\",\"Q2\",\"Q3\",\"Q4\"]}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView me = main.findViewById(R.id.primary_user_info_list);
        // Tapping waits until the profile request has gone out, so the list is counted after its
        // rows come in.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("profile.api")));
        me.performItemClick(null, me.getAdapter().getCount() - 2, 0); // the last row above the footer: Settings
        Activity settings = next(main);
        settings.findViewById(R.id.primary_user_account_safe).performClick();
        Activity account = next(settings);
        account.findViewById(R.id.primary_rel_user_secret_question).performClick();
        Activity verify = next(account);
        ((EditText) verify.findViewById(R.id.primary_verify_code_edit)).setText("123456");
        verify.findViewById(R.id.primary_verify_code_ok).performClick();
        // peek leaves the start in place, so next can still take it; the screen is started only
        // after the code check returns.
        TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity questions = next(verify);
        TextView first = questions.findViewById(R.id.question_text1);
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // loading ends with the question list
        assertEquals("Q1", first.getText().toString());

        questions.findViewById(R.id.question_ly1).performClick();
        // The choices are shown in a popup window, reached through the application shadow rather
        // than the activity.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // Position 3 in the four-entry dictionary is Q4, which then replaces Q1 in the first row.
        choices.performItemClick(null, 3, 3);
        assertEquals("Q4", first.getText().toString());
    }
}
