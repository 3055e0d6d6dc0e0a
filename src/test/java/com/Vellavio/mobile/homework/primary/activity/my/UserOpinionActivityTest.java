/*
 * Tests the feedback screen against a TestServer that serves two problem types and records each
 * feedback body. Submitting without a type and then without text gives two different toasts and
 * sends nothing. The full report must then carry the chosen type's title, the text and the JSON
 * passed in the opinion_info extra.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import java.net.URLDecoder;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback job: nothing is sent without a problem type and a text; a complete report is sent with its type and page info. */
@RunWith(RobolectricTestRunner.class)
public class UserOpinionActivityTest {

    private TestServer server;
    /**
     * Filled on MockWebServer's thread and read on the test thread, hence a thread-safe list.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String toast() {
        // Reads the latest toast through its view, which is expected to be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aCompleteReportIsSent() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("feedback/v2/add")) {
                    reports.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"result\":\"success\"}");
                }
                // Every request other than the feedback post gets the two problem types, Slow and
                // Crash.
                return new MockResponse().setBody("{\"result\":\"success\",\"subtype_list\":"
                        + "[{\"title\":\"Slow\",\"type\":\"feedback\"},{\"title\":\"Crash\",\"type\":\"feedback\"}]}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOpinionActivity.class);
        // This JSON is expected to reach the report body unchanged.
        intent.putExtra("opinion_info", "{\"qid\":\"q7\"}");
        UserOpinionActivity opinion = Robolectric.buildActivity(UserOpinionActivity.class, intent).setup().get();
        GridView types = opinion.findViewById(R.id.primary_opinion_list);
        // The grid fills only after the type list arrives, so the first submit waits for both
        // entries.
        TestServer.await(() -> types.getAdapter().getCount() == 2);

        opinion.findViewById(R.id.primary_user_opinion_submit).performClick();
        assertEquals("请选择问题类型", toast());
        // Position 1 is Crash, the title expected as sub_type1 in the report.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        opinion.findViewById(R.id.primary_user_opinion_submit).performClick();
        // With a type chosen but no text, the complaint changes to the content toast.
        assertEquals("请输入反馈内容", toast());

        ((EditText) opinion.findViewById(R.id.primary_user_opinion_content)).setText("The page closes");
        opinion.findViewById(R.id.primary_user_opinion_submit).performClick();
        TestServer.await(opinion::isFinishing);
        assertEquals("问题反馈成功", toast());
        // Only the complete submit reached the server; the two refused ones sent nothing.
        assertEquals(1, reports.size());
        // The body is form-encoded, so it is decoded before the fields are searched.
        String form = URLDecoder.decode(reports.get(0), "UTF-8");
        assertTrue(form, form.contains("sub_type1=Crash") && form.contains("content=The page closes"));
        assertTrue(form, form.contains("\"qid\":\"q7\""));
    }
}
