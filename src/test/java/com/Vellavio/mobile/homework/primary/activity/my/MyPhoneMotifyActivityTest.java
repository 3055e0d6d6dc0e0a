/*
 * Drives the change-phone flow from the account safety screen. openAccountSafety reaches that
 * screen from the Me tab and settings, and the password test shares it. The profile answer sets
 * the phone number shown. The change screen is started for a result, a code is requested for the
 * new number, and the code is then submitted. The result the change screen sets is handed back to
 * the account screen by hand, and that screen must then show the new number.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;

/** Change-phone job: Me, Settings, account safety, phone row; a code sent to the new phone binds it. */
@RunWith(RobolectricTestRunner.class)
public class MyPhoneMotifyActivityTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /** Me tab, Settings (last row above the footer), then 账号安全. */
    static Activity openAccountSafety(TestLogin login) throws Exception {
        // The profile answer is put before openMain so the screens use it. user_mobile is the
        // number the account screen shows.
        login.answers.put("student/profile.api", "{\"result\":\"success\",\"user_id\":30001,\"real_name\":\"Lin\","
                + "\"user_mobile\":\"13800000000\"}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView me = main.findViewById(R.id.primary_user_info_list);
        // Waits for the profile request so the Me list is filled before its row count is used.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("profile.api")));
        // The position is counted from the end of the adapter, so rows added above settings do not
        // move it.
        me.performItemClick(null, me.getAdapter().getCount() - 2, 0);
        Activity settings = TestLogin.open(shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.primary_user_account_safe).performClick();
        return TestLogin.open(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void theNewPhoneIsBoundAndShownOnTheAccountScreen() throws Exception {
        Activity account = openAccountSafety(login);
        TextView phone = account.findViewById(R.id.primary_user_phone);
        assertEquals("13800000000", phone.getText().toString());
        account.findViewById(R.id.primary_rel_user_phone).performClick();
        // The screen is started for a result, so its Intent comes from
        // getNextStartedActivityForResult. The same Intent is needed later to route the result
        // back.
        Intent opened = shadowOf(account).getNextStartedActivityForResult().intent;
        Activity change = TestLogin.open(opened);
        ((EditText) change.findViewById(R.id.primary_verify_code_phone)).setText("13900000000");
        change.findViewById(R.id.primary_verify_code_send).performClick();
        TextView send = change.findViewById(R.id.primary_verify_code_send);
        // The send button's text turns into a countdown ending in 秒后重新获取 once the code request has
        // gone out.
        TestServer.await(() -> send.getText().toString().endsWith("秒后重新获取"));
        assertTrue(login.requests.stream().anyMatch(r -> r.contains("bindmobile/verifycode/get.api")));
        ((EditText) change.findViewById(R.id.primary_verify_code_edit)).setText("246810");
        change.findViewById(R.id.primary_verify_code_ok).performClick();
        TestServer.await(change::isFinishing);
        // The change request must carry the code typed into the edit field.
        assertTrue(login.requests.stream().anyMatch(r -> r.contains("mobile/change.api") && r.contains("246810")));
        // A screen built directly by Robolectric does not pass its result back by itself. The
        // result code and Intent are therefore delivered to the account screen with the Intent it
        // started.
        shadowOf(account).receiveResult(opened, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The TextView read before the change now shows the new number, so the account screen
        // updates in place.
        assertEquals("13900000000", phone.getText().toString());
    }
}
