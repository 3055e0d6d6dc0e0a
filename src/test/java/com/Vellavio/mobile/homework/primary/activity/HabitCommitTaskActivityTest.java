/*
 * Checks the habit check-in screen against a dispatcher that answers task detail, commit and
 * file-index requests and records each commit body. open builds the activity with the task id, the
 * open source, the check day and any earlier answer, then waits for the commit button to show its
 * confirm label. confirm taps that button and then the dialog's positive button, which sends the
 * commit. Commit bodies are URL-decoded before their JSON fields are matched.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Habit check-in job: an empty check-in is refused, a text one is sent trimmed, and an edited one keeps its uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class HabitCommitTaskActivityTest {

    private TestServer server;
    /**
     * Commits are added on the mock server's dispatcher thread and read on the test thread, so a
     * copy-on-write list is used.
     */
    private final List<String> commits = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched with contains, so prefixes and query strings do not matter;
                // any path not matched gets a bare success answer.
                if (path.contains("task/detail")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\","
                            + "\"taskName\":\"Read\",\"allowMakeUp\":true}}");
                }
                if (path.contains("task/commit")) {
                    commits.add(request.getBody().readUtf8());
                    // rewardNum 3 is the value the reward dialog must show as +3.
                    return new MockResponse().setBody("{\"result\":\"success\",\"rewardNum\":3}");
                }
                if (path.contains("file/index")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"bucket\":\"hw\",\"fileDuration\":\"3\","
                            + "\"fileSize\":\"50\",\"videoMaxCount\":2,\"audioMaxCount\":2}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
    }

    private static HabitCommitTaskActivity open(String source, String earlierAnswer) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HabitCommitTaskActivity.class);
        intent.putExtra("HABIT_EDIT_TASK_TASKID", "t9");
        // The tests pass source 1 with no earlier answer for a new check-in and source 3 with
        // earlier JSON for an edit.
        intent.putExtra("HABIT_COMMIT_OPEN_SOURCE", source);
        intent.putExtra("HABIT_EDIT_TASK_STRING_CHECK_DAY", "20260105");
        intent.putExtra("HABIT_EDIT_TASK_DATA", earlierAnswer);
        HabitCommitTaskActivity commit = Robolectric.buildActivity(HabitCommitTaskActivity.class, intent).setup().get();
        TextView button = commit.findViewById(R.id.commitBtn);
        // No tap is made until the button shows this label.
        TestServer.await(() -> "确认提交".contentEquals(button.getText()));
        return commit;
    }

    private static void confirm(HabitCommitTaskActivity commit) {
        commit.findViewById(R.id.commitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
    }

    @Test
    public void textCheckInIsCommittedAndOpensTheOutcome() throws Exception {
        HabitCommitTaskActivity commit = open("1", null);
        TextView button = commit.findViewById(R.id.commitBtn);

        // Tapping with no content only shows a toast; no commit is sent, as the single recorded
        // commit below confirms.
        button.performClick();
        assertEquals("请先添加作业内容再提交~",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ((EditText) commit.findViewById(R.id.mContentView)).setText("  I read a book ");
        // The spaces around the entered text are deliberate: the committed studentWords must come
        // out trimmed.
        confirm(commit);
        // The reward dialog holding tvINow appears only after the commit answer arrives.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvINow) != null);
        assertEquals("+3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRewardNum)).getText());

        assertEquals(1, commits.size());
        // The body is form-encoded, so it is decoded before JSON fragments are searched for.
        String data = URLDecoder.decode(commits.get(0), "UTF-8");
        assertTrue(data, data.contains("\"studentWords\":\"I read a book\""));
        assertTrue(data, data.contains("\"taskId\":\"t9\"") && data.contains("\"day\":\"20260105\""));

        // tvINow must open the outcome screen for task t9 and close the check-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvINow).performClick();
        Intent outcome = shadowOf(commit).getNextStartedActivity();
        assertEquals(HabitOutcomeActivity.class.getName(), outcome.getComponent().getClassName());
        assertEquals("t9", outcome.getStringExtra(HabitOutcomeActivity.TASK_ID_EXTRA));
        assertTrue(commit.isFinishing());
    }

    @Test
    public void anEditedCheckInKeepsItsUploadedPictureAndCloses() throws Exception {
        // The earlier answer carries words and one picture of type 0 with a url, which the form
        // must load back.
        HabitCommitTaskActivity commit = open("3", "{\"studentWords\":\"Old words\","
                + "\"studentPicVideoFiles\":[{\"type\":0,\"url\":\"https://img.example.org/a.jpg\"}]}");
        EditText words = commit.findViewById(R.id.mContentView);
        assertEquals("Old words", words.getText().toString());
        words.setText("New words");
        confirm(commit);
        // An edit closes the screen directly and shows a toast; no reward dialog is waited on
        // here.
        TestServer.await(commit::isFinishing);
        assertEquals("修改成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        String data = URLDecoder.decode(commits.get(0), "UTF-8");
        assertTrue(data, data.contains("\"url\":\"https://img.example.org/a.jpg\"") && data.contains("New words"));
        // Takes every recorded request in order; none may be for upload/params, since the
        // picture's existing url is sent back without a new upload.
        for (int i = server.server.getRequestCount(); i > 0; i--) {
            assertFalse(server.server.takeRequest().getPath().contains("upload/params"));
        }
    }
}
