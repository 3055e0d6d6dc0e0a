/*
 * Opens the question page through the router with subject CHINESE and drives it against a mock
 * server that serves base data and records each save form. The one test walks an ordered path. An
 * empty commit only toasts, and a save answered with a badWord raises an alert and keeps the page.
 * Back then leaves a draft that a second open restores, and a clean save closes the page.
 * saveAnswer is set before each commit because the dispatcher reads it when the save request
 * arrives.
 */
package com.sybelio.expandhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.router.YQRouter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Expand-homework question job: the route's subject is preselected, an empty question is not sent,
 * a bad word keeps the page (and back keeps a draft), a clean one is saved and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EPHomeworkInputActivityTest {

    private TestServer server;
    private final List<String> saved = new CopyOnWriteArrayList<>();
    /**
     * Read on the dispatcher thread when a save arrives and set by the test thread, hence
     * volatile.
     */
    private volatile String saveAnswer;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Needs the dispatcher already set, since the page asks for base data and the wait below ends
     * only once the CHINESE entry's subjectName is shown.
     */
    private static EPHomeworkInputActivity open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YQRouter.getIntance().build("studentQuestionPage").withString("subject", "CHINESE").navigation(host);
        // Idling the main looper runs anything navigation queued, so the started intent is there
        // to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        EPHomeworkInputActivity page = Robolectric.buildActivity(EPHomeworkInputActivity.class, intent).setup().get();
        TestServer.await(() -> "语文".contentEquals(((TextView) page.findViewById(R.id.ep_subject_text)).getText()));
        return page;
    }

    private static String toast() {
        // Reads the newest toast's view as a TextView; it fails if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void questionIsCheckedSavedWithItsSubjectAndDraftedWhenRefused() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v2/student/counseling/baseData.vpage")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"message\":\"\",\"data\":{"
                            + "\"bucket\":\"b\",\"path\":\"p\",\"fileSize\":\"\",\"fileDuration\":\"\","
                            + "\"recordMaxDuration\":60,\"audioMaxCount\":3,\"videoMaxCount\":3,\"result\":["
                            + "{\"subject\":\"MATH\",\"subjectName\":\"数学\"},"
                            + "{\"subject\":\"CHINESE\",\"subjectName\":\"语文\"}]}}");
                }
                if (request.getPath().startsWith("/v2/student/counseling/saveCounseling.vpage")) {
                    saved.add(URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                    return new MockResponse().setBody(saveAnswer);
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });

        EPHomeworkInputActivity page = open();
        page.findViewById(R.id.ep_commit_btn).performClick();
        // No save request goes out here: the later saved.size() of 1 counts only the bad-word
        // commit.
        assertEquals("请输入内容", toast());

        saveAnswer = "{\"result\":\"success\",\"badWord\":\"dumb\"}";
        ((EditText) page.findViewById(R.id.ep_content_edit)).setText("a dumb question");
        page.findViewById(R.id.ep_commit_btn).performClick();
        // The alert after the badWord reply is a CustomAlertDialog, and the page must stay open
        // behind it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        assertEquals(1, saved.size());
        assertFalse(page.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the alert and then pressing back is what leaves the draft that the second
        // open reads back.
        page.onBackPressed();

        EPHomeworkInputActivity again = open();
        EditText content = again.findViewById(R.id.ep_content_edit);
        assertEquals("a dumb question", content.getText().toString());
        saveAnswer = "{\"result\":\"success\"}";
        content.setText("Why is the sky blue?");
        ((EditText) again.findViewById(R.id.ep_title_edit)).setText("Sky");
        again.findViewById(R.id.ep_commit_btn).performClick();
        TestServer.await(again::isFinishing);
        // Index 1 is the clean save, the second request after the refused one; the form's data=
        // value is JSON carrying subject, title and content.
        String form = saved.get(1);
        assertTrue(form, form.startsWith("data=") && form.contains("\"subject\":\"CHINESE\"")
                && form.contains("\"title\":\"Sky\"") && form.contains("\"content\":\"Why is the sky blue?\""));
        assertEquals("提交成功", toast());
    }
}
