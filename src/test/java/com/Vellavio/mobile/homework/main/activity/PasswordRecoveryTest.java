/*
 * Robolectric tests for the password-recovery flows, driven against TestLogin's answers map, which
 * is keyed by fragments of request names. next waits for and sets up the screen an activity
 * starts. recoverBy goes from the login screen through the recovery menu to a chosen row.
 * enterCode finishes a code screen. pick and tapFirst work the chooser screens and hand their
 * results back by hand. Each test ends on the reset intent, the verify intent or the help screen,
 * and checks what that screen was given.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password recovery jobs, each from the login screen's 忘记密码 or its wrong-password dialog. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    /**
     * A new TestLogin is made before each test and shut down after it.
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

    /** Waits for the screen that the activity starts and sets it up. */
    static Activity next(Activity from) throws Exception {
        // Screens are often started after a server answer arrives off the main thread, so this
        // polls before it takes the intent.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestLogin.open(shadowOf(from).getNextStartedActivity());
    }

    /** Login screen, 忘记密码, then the row of the recovery menu. */
    private Activity recoverBy(int row) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.main_login_btn_forget_pwd).performClick();
        Activity menu = next(screen);
        // row is the view id of a menu entry, such as R.id.stu_id_find.
        menu.findViewById(row).performClick();
        return next(menu);
    }

    /** Enters the code on a findback code screen and gives the reset screen's intent. */
    private Intent enterCode(Activity verify) throws Exception {
        Thread.sleep(1000); // a second tap on 获取验证码 within a second is dropped (ClickUtils)
        verify.findViewById(R.id.main_btn_getVerfyCode).performClick();
        ((EditText) verify.findViewById(R.id.main_edit_code)).setText("2468");
        // The next screen opens only after the code check, and the reset intent must carry the
        // entered code under VERIFY_CODE_KEY.
        verify.findViewById(R.id.main_btn_next).performClick();
        TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent reset = shadowOf(verify).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("2468", reset.getStringExtra(ResetPwdActivity.VERIFY_CODE_KEY));
        return reset;
    }

    @Test
    public void aWrongPasswordLeadsToRecoveryByTheBoundPhone() throws Exception {
        // A 401 answer with a remainingCount message brings up the wrong-password dialog, and
        // bindedbyrole true marks the account's phone as bound.
        login.answers.put("applogin.api", "{\"result\":\"401\",\"message\":\"{\\\"remainingCount\\\":3}\"}");
        login.answers.put("bindedbyrole", "{\"result\":\"success\",\"mobile_binded\":true}");
        LoginActivity screen = login.submit(null);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        Activity ways = next(screen);
        ways.findViewById(R.id.main_btn_find_password_phone).performClick();
        Activity phone = next(ways);
        ((EditText) phone.findViewById(R.id.main_edit_phone)).setText("13800000003");
        phone.findViewById(R.id.main_btn_next).performClick();
        Intent reset = enterCode(next(phone));
        // The phone typed on the recovery screen travels to the reset under NUM_PHONE_KEY.
        assertEquals("13800000003", reset.getStringExtra(ResetPwdActivity.NUM_PHONE_KEY));
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("forgotpassword"))); // sent apart from the code check
        // The check is repeated with the full request list as its message, so a failure shows what
        // was sent.
        assertTrue(login.requests.toString(), login.requests.stream().anyMatch(r -> r.contains("forgotpassword")));
    }

    @Test
    public void theStudentNumberLeadsToItsBoundPhone() throws Exception {
        // The account lookup answers that the user exists and has a masked mobile, which the
        // confirm screen uses.
        login.answers.put("getmobile", "{\"result\":\"success\",\"is_user_exists\":true,\"mobile\":\"138****0003\"}");
        Activity account = recoverBy(R.id.stu_id_find);
        ((EditText) account.findViewById(R.id.main_input_account_edit)).setText("20001");
        account.findViewById(R.id.main_input_account_next).performClick();
        Activity confirm = next(account);
        confirm.findViewById(R.id.main_confirm_phone_btn_next).performClick();
        Intent reset = enterCode(next(confirm));
        // The student number travels to the reset under USER_ACCOUNT_KEY.
        assertEquals("20001", reset.getStringExtra(ResetPwdActivity.USER_ACCOUNT_KEY));
    }

    /** Taps the first row of the list on a screen and idles. */
    private static void tapFirst(Activity screen, int list) {
        // The main looper is idled first, so the adapter is filled before the row is built.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView rows = screen.findViewById(list);
        // The row view comes from the adapter rather than from the list's children, so the click
        // works even before the list has laid out any children.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    }

    /** Picks on the screen that the field opens and hands its result back. */
    private static void pick(Activity input, int field, int list) throws Exception {
        input.findViewById(field).performClick();
        Activity chooser = next(input);
        // Rows come from a server answer, so the test polls until the list exists and has at least
        // one row.
        TestServer.await(() -> ((android.widget.ListView) chooser.findViewById(list)) != null
                && ((android.widget.ListView) chooser.findViewById(list)).getAdapter().getCount() > 0);
        tapFirst(chooser, list);
        // The region chooser then shows a school list on the same screen; it finishes only after a
        // school is picked too.
        if (list == R.id.main_choose_region_listview) {
            TestServer.await(() -> chooser.findViewById(R.id.main_choose_school_listview) != null
                    && ((android.widget.ListView) chooser.findViewById(R.id.main_choose_school_listview)).getAdapter().getCount() > 0);
            tapFirst(chooser, R.id.main_choose_school_listview);
        }
        assertTrue(chooser.isFinishing());
        // The chooser's own result code and intent are fed back to input against the intent it was
        // started for.
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void personalInfoFindsTheAccountAndItsPhone() throws Exception {
        // Answers for the region, school, grade level and possible-account requests each hold one
        // entry, so every list picks its only row.
        login.answers.put("region/getlist", "{\"result\":\"success\",\"region_list\":[{\"region_code\":\"110105\",\"region_name\":\"朝阳区\"}]}");
        login.answers.put("getschoollist", "{\"result\":\"success\",\"school_list\":[{\"school_id\":9,\"school_name\":\"阳光小学\"}]}");
        login.answers.put("clazzlevel", "{\"result\":\"success\",\"clazz_level_list\":[{\"level\":\"3\",\"description\":\"Three\"}]}");
        login.answers.put("getpossibleaccount", "{\"result\":\"success\",\"student_list\":[{\"user_id\":30001,"
                + "\"student_name\":\"Lin\",\"mobile\":\"138****0003\"}]}");
        Activity input = recoverBy(R.id.message_find);
        pick(input, R.id.main_input_personal_info_school, R.id.main_choose_region_listview);
        pick(input, R.id.main_input_personal_info_grade, R.id.main_grade_select_list);
        ((EditText) input.findViewById(R.id.main_input_personal_info_name)).setText("Lin");
        input.findViewById(R.id.main_input_personal_info_next).performClick();
        Activity result = next(input);
        tapFirst(result, R.id.main_personal_info_result_list);
        Activity detail = next(result);
        detail.findViewById(R.id.main_personal_info_detail_btn_next).performClick();
        // The detail screen starts verification with no server wait. It passes type findback and
        // the user_id from the student list as user_account.
        Intent verify = shadowOf(detail).getNextStartedActivity();
        assertEquals("findback", verify.getStringExtra("type"));
        assertEquals("30001", verify.getStringExtra("user_account"));
    }

    @Test
    public void securityAnswersOpenTheReset() throws Exception {
        login.answers.put("getmobile", "{\"result\":\"success\",\"is_user_exists\":true,\"mobile\":\"138****0003\","
                + "\"has_user_security\":true}");
        login.answers.put("security/get", "{\"result\":\"success\",\"user_security_questions\":[{\"question\":\"a\"},"
                + "{\"question\":\"b\"},{\"question\":\"c\"}]}");
        login.answers.put("security/validate", "{\"result\":\"success\",\"user_security_validate\":true,"
                + "\"security_token\":\"tok\",\"user_id\":30001}");
        Activity check = recoverBy(R.id.secret_question_find);
        ((EditText) check.findViewById(R.id.main_phone_login_edit_phone)).setText("20001");
        check.findViewById(R.id.main_phone_login).performClick();
        Activity questions = next(check);
        // The test waits until the third question text shows "c", which means the questions have
        // loaded.
        TestServer.await(() -> "c".contentEquals(((android.widget.TextView) questions.findViewById(R.id.question_three)).getText()));
        // Each of the three answer fields is filled with "x".
        for (int answer : new int[] {R.id.answer_one, R.id.answer_two, R.id.answer_three}) {
            ((EditText) questions.findViewById(answer)).setText("x");
        }
        questions.findViewById(R.id.save_answer).performClick();
        TestServer.await(() -> shadowOf(questions).peekNextStartedActivity() != null);
        Intent reset = shadowOf(questions).getNextStartedActivity();
        // On this path the reset gets the security_token in place of a code, and the user_id as
        // the account.
        assertEquals("tok", reset.getStringExtra(ResetPwdActivity.VERIFY_CODE_KEY));
        assertEquals("30001", reset.getStringExtra(ResetPwdActivity.USER_ACCOUNT_KEY));
    }

    @Test
    public void askingATeacherShowsTheHelpPage() throws Exception {
        Activity help = recoverBy(R.id.help_find);
        // The help row leads straight to TeacherForHelpActivity, with no server answers set up.
        assertTrue(help instanceof TeacherForHelpActivity);
    }
}
