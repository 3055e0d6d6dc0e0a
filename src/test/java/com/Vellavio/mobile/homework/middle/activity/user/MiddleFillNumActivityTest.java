/*
 * Builds the fill-number screen against a per-test mock server that logs the body of each fillnum
 * request. It taps the header's right button once with the field empty and once after typing
 * A0123. It checks that only the second tap sends a bind, carrying that number, and that the
 * screen then finishes.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.middle.R;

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

/** Middle-school fill-number job: an empty number is not sent; a number is bound and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MiddleFillNumActivityTest {

    /**
     * Created inside the test and shut down in the After method, so each test must create it
     * before its screen sends anything.
     */
    private TestServer server;
    /**
     * Copy-on-write because the dispatcher adds entries on the server's thread while the test
     * reads them.
     */
    private final List<String> bindForms = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void numberIsBoundAndTheScreenCloses() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("fillnum")) {
                    bindForms.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
        MiddleFillNumActivity fill = Robolectric.buildActivity(MiddleFillNumActivity.class).setup().get();

        fill.findViewById(R.id.middle_common_header_right_button).performClick();
        // This is checked right after the tap without waiting. The later size of exactly 1
        // confirms that the empty tap did not send a request late either.
        assertTrue(bindForms.isEmpty());

        ((EditText) fill.findViewById(R.id.middle_edit_fill_num)).setText("A0123");
        fill.findViewById(R.id.middle_common_header_right_button).performClick();
        TestServer.await(fill::isFinishing);
        assertEquals(1, bindForms.size());
        assertTrue(bindForms.get(0).contains("A0123"));
        // The screen is finishing but the controller has not driven it to onDestroy, so
        // isDestroyed stays false.
        assertFalse(fill.isDestroyed());
    }
}
