/*
 * One Robolectric test against a TestServer that gives its queued answers in the order the
 * requests arrive. A stored login and a local user record come first. The test enters a number on
 * the bind screen and opens VerifyCodeActivity from the intent that screen starts. It then enters
 * a code and checks three things: where the app routes next, the mobile number now stored locally,
 * and the body of the code-check request.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** Bind-phone job: a free number goes on to the code screen, and the right code binds it to the account. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * The server is created inside the test and shut down after it.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void freeNumberIsBoundWithTheCode() throws Exception {
        server = new TestServer();
        // The stored login and the local record for user 30001 give the screens a logged-in user,
        // whose record is expected to gain the mobile number once the bind succeeds.
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        UserInfoData.getInstance().insertOrReplace("30001",
                "{\"user_id\":30001,\"real_name\":\"Lin\",\"clazz_id\":7,\"ktwelve\":\"PRIMARY_SCHOOL\"}");
        // The answers are taken in request order: mobile_binded false makes the number count as
        // free, and the bare success answers the code check.
        server.answer("{\"result\":\"success\",\"mobile_binded\":false}");
        server.answer("{\"result\":\"success\"}");

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.main_edit_code)).setText("13800000004");
        bind.findViewById(R.id.main_bind_sure).performClick();
        TestServer.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent codeScreen = shadowOf(bind).getNextStartedActivity();
        assertEquals("bind", codeScreen.getStringExtra("type"));

        // The verify screen is built from the captured intent, so it receives the "bind" type
        // extra.
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, codeScreen).setup().get();
        ((EditText) verify.findViewById(R.id.main_edit_code)).setText("2468");
        verify.findViewById(R.id.main_btn_next).performClick();
        TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals("/student/primary/main/", shadowOf(verify).getNextStartedActivity().getData().getPath());
        assertEquals("13800000004", UserInfoData.getInstance().queryLocalUserItem().getUser_mobile());

        // The first recorded request is the number check and is skipped. The second is the code
        // check, and its body must contain the entered code.
        server.server.takeRequest();
        RecordedRequest check = server.server.takeRequest();
        assertTrue(check.getBody().readUtf8().contains("2468"));
    }
}
