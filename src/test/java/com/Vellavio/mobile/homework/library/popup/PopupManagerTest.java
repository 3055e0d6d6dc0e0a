/*
 * Checks PopupManager.request against a local TestServer for a logged-in user. Each message's
 * window runs from a minute ago to an hour ahead. A message is served once per request: the
 * callback receives it on the first request and not on the second. A second message with a new id
 * is still delivered after the first one was shown.
 */
package com.Vellavio.mobile.homework.library.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData.PopupMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server pop-up job: the first unseen message is shown once per user, then never again. */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aMessageIsShownOnceAndThenSkipped() throws Exception {
        server = new TestServer();
        // Each request is made for a logged-in user, whose login is saved before any request.
        LoginStateManager.saveLoginInfo("1001", "secret", "42", "session-1");
        // start is 60 000 ms before now and end is 3 600 000 ms after it, so the message is
        // current when the answer is read.
        long now = System.currentTimeMillis();
        String body = "{\"result\":\"success\",\"messageList\":[{\"id\":\"7\",\"type\":1,\"content\":\"Hello\","
                + "\"btnContent\":\"OK\",\"start\":" + (now - 60_000) + ",\"end\":" + (now + 3_600_000) + "}]}";
        // The same answer is queued twice, one per request, because MockWebServer serves each
        // queued answer once and in order.
        server.answer(body);
        server.answer(body);
        final List<PopupMessage> shown = new ArrayList<>();

        PopupManager.getInstance().request(shown::add);
        TestServer.await(() -> shown.size() == 1);
        // The first recorded request must be a GET to the pop-up path. A query may follow the
        // path, hence startsWith.
        RecordedRequest request = server.server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertTrue(request.getPath().startsWith("/v1/appmessage/loaduserpopupmessage.vpage"));
        assertEquals("Hello", shown.get(0).getContent());

        PopupManager.getInstance().request(shown::add);
        // Waits for the second request to reach the server, then sleeps 200 ms so its answer can
        // be handled before the count is checked.
        TestServer.await(() -> server.server.getRequestCount() == 2);
        Thread.sleep(200);
        TestServer.await(() -> true);
        assertEquals(1, shown.size());
    }

    @Test
    public void aSpecialMessageIsShownAfterARegularOneWasShown() throws Exception {
        server = new TestServer();
        LoginStateManager.saveLoginInfo("1001", "secret", "42", "session-1");
        long now = System.currentTimeMillis();
        String times = ",\"start\":" + (now - 60_000) + ",\"end\":" + (now + 3_600_000) + "}";
        String regular = "{\"id\":\"8\",\"type\":1,\"content\":\"Regular\",\"btnContent\":\"OK\"" + times;
        server.answer("{\"result\":\"success\",\"messageList\":[" + regular + "]}");
        // The second answer repeats message 8 and adds message 9. Since 8 was already shown, the
        // callback should receive 9 next.
        server.answer("{\"result\":\"success\",\"messageList\":[" + regular
                + ",{\"id\":\"9\",\"type\":1,\"content\":\"Special\"" + times + "]}");
        final List<PopupMessage> shown = new ArrayList<>();

        PopupManager.getInstance().request(shown::add);
        TestServer.await(() -> shown.size() == 1);
        PopupManager.getInstance().request(shown::add);
        TestServer.await(() -> shown.size() == 2);
        assertEquals("Special", shown.get(1).getContent());
    }
}
