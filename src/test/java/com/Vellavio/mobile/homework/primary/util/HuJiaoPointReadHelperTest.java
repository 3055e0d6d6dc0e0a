/*
 * Runs HuJiaoPointReadHelper's batch report against a TestLogin mock server whose answer is held
 * back by a latch. This lets each test change the helper's state while a submitRecord call is in
 * flight. Each test then releases the latch, waits for the helper's submitting flag to drop, and
 * checks the records both in memory and in SharedPreferences.
 */
package com.Vellavio.mobile.homework.primary.util;

import static org.junit.Assert.assertEquals;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Click-read records reported to the server in batches: a successful report removes just what it sent. */
@RunWith(RobolectricTestRunner.class)
public class HuJiaoPointReadHelperTest {

    /**
     * The helper is one shared instance across tests, so state left by one test reaches the next
     * unless start() resets it.
     */
    private static final HuJiaoPointReadHelper HELPER = HuJiaoPointReadHelper.INSTANCE;
    /**
     * Counted down once the test has done its mid-report work. stop() counts it down too, so a
     * dispatcher still waiting is released before the server shuts down.
     */
    private final CountDownLatch readingGoesOn = new CountDownLatch(1);
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // the report is answered only after the test has read on while it was pending
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Waits at most 10 seconds, so a test that never releases the latch still ends.
                readingGoesOn.await(10, TimeUnit.SECONDS);
                return null;
            }
        };
        // Clears the flag and the follow-reading list left by an earlier test. Each test sets the
        // point-reading list itself.
        HELPER.setMIsSubmiting(false);
        HELPER.setMFollowReadingRecords(new ArrayList<>());
    }

    @After
    public void stop() throws Exception {
        readingGoesOn.countDown();
        login.shutdown();
    }

    @Test
    public void aRecordMadeWhileTheReportIsPendingStaysForTheNextReport() throws Exception {
        HELPER.setMSdkBookId("b1");
        // p1 and p2 go into the report, and p3 is appended to the same live list after
        // submitRecord returns. Afterwards only p3 may remain, so the helper must remove just the
        // records it sent rather than clear the list.
        HELPER.setMPointReadingRecords(records("p1", "p2"));
        HELPER.submitRecord("b1");
        HELPER.getMPointReadingRecords().add(record("p3"));
        readingGoesOn.countDown();
        TestServer.await(() -> !HELPER.getMIsSubmiting());
        assertEquals(records("p3"), HELPER.getMPointReadingRecords());
    }

    @Test
    public void aReportThatSucceedsAfterAnotherBookOpenedClearsTheReportedBook() throws Exception {
        HELPER.setMSdkBookId("b1");
        HELPER.setMPointReadingRecords(records("p1"));
        // When the report starts, both the memory list and the cached copy under b1's key hold p1.
        SharedPreferencesManager.putString("shared_preferences_set", key("b1"), "[{\"id\":\"p1\"}]");
        HELPER.submitRecord("b1");
        // the pupil opens book b2, whose cached record is loaded
        HELPER.setMSdkBookId("b2");
        HELPER.setMPointReadingRecords(records("q1"));
        SharedPreferencesManager.putString("shared_preferences_set", key("b2"), "[{\"id\":\"q1\"}]");
        readingGoesOn.countDown();
        TestServer.await(() -> !HELPER.getMIsSubmiting());
        // Once the b1 report finishes, the b2 state set meanwhile must be untouched. Only b1's
        // cached entry is emptied, and reading it back gives the default "".
        assertEquals(records("q1"), HELPER.getMPointReadingRecords());
        assertEquals("[{\"id\":\"q1\"}]", SharedPreferencesManager.getString("shared_preferences_set", key("b2"), ""));
        assertEquals("", SharedPreferencesManager.getString("shared_preferences_set", key("b1"), ""));
    }

    /**
     * Builds the per-user, per-book cache key, for example prefix_<login user id>_b1, from the
     * helper's key prefix and the user id stored at login.
     */
    private static String key(String bookId) {
        return HELPER.getSP_KEY_HJ_POINTREAD_RECORD() + "_"
                + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_" + bookId;
    }

    private static Map<String, Object> record(String id) {
        Map<String, Object> record = new HashMap<>();
        record.put("id", id);
        return record;
    }

    /**
     * Lists are compared with equals against the helper's list, so the order of ids matters.
     */
    private static ArrayList<Map<String, Object>> records(String... ids) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            list.add(record(id));
        }
        return list;
    }
}
