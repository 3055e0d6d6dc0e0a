/*
 * Checks the settings screen's switches against a mock server whose dispatcher answers every
 * request. It records only the bodies of the push-switch edit requests. The personal push switch
 * must raise a confirm dialog and send its edit only after the positive button is clicked. The
 * eye-protect and Wi-Fi tip switches must write straight to shared preferences and send no
 * request. The tap helper sends a raw touch down/up pair rather than calling performClick.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.SharedPreferencesManager;

import java.net.URLDecoder;
import java.time.Duration;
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

/** Settings job: personal push is turned off only after a confirm and by the server's word; eye-protect and Wi-Fi tips are kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private TestServer server;
    /**
     * A CopyOnWriteArrayList, because the dispatcher adds to it on the mock server's thread while
     * the test thread reads it.
     */
    private final List<String> pushChanges = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void tap(View slideSwitch) {
        // Both events share the down time t, and the up event comes 50 ms later. Both use
        // view-local point (5,5), so they land inside the switch.
        long t = SystemClock.uptimeMillis();
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // idleFor advances the main looper's clock by one second. Delayed tasks posted by the tap
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void switchesAreKeptAndPersonalPushFollowsTheServer() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the push-switch edit request is recorded. Its answer reports isOpen false,
                // the server's word that push is now off.
                if (request.getPath().contains("editRecommendSetSwitch")) {
                    pushChanges.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"result\":\"success\",\"isOpen\":false}");
                }
                // Every other request, including the first state load, reports isOpen true, so the
                // push switch starts on.
                return new MockResponse().setBody("{\"result\":\"success\",\"isOpen\":true}");
            }
        });
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits for the first request so the screen has the server's state before any switch is
        // tapped.
        TestServer.await(() -> server.server.getRequestCount() > 0);

        tap(settings.findViewById(R.id.primary_personal_push_switch));
        // The tap alone must only raise the confirm dialog, with no edit request sent yet.
        assertTrue(pushChanges.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        TestServer.await(() -> pushChanges.size() == 1);
        // The body is form-encoded, so it is URL-decoded before looking for isOpen=false.
        assertTrue(URLDecoder.decode(pushChanges.get(0), "UTF-8").contains("isOpen=false"));

        tap(settings.findViewById(R.id.primary_eye_protect_enable_switch));
        // The default is true, so a missing key would also fail; the tap must have stored false.
        assertFalse(SharedPreferencesManager.getBoolean("shared_preferences_set", "eye_protect_enable", true));
        assertFalse(SettingActivity.isEyeProtectEnabled());
        // A second tap turns it back on, showing the switch toggles both ways.
        tap(settings.findViewById(R.id.primary_eye_protect_enable_switch));
        assertTrue(SettingActivity.isEyeProtectEnabled());

        tap(settings.findViewById(R.id.primary_wifi_tip_enable_switch));
        assertFalse(SharedPreferencesManager.getBoolean("shared_preferences_set", "wifi_tip_enable", true));
        // Still exactly one edit request after the two local switches, so neither eye-protect nor
        // Wi-Fi tip called the server.
        assertEquals(1, pushChanges.size());
    }
}
