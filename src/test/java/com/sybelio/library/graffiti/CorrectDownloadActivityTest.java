/*
 * Logs in against a mock server, opens the class tab's web page and calls takeCanvasPanel through
 * the JavaScript interface registered as external, passing a URL on that server. Intents started
 * by the main activity are skipped until the CorrectDownloadActivity one, which is built and
 * awaited until it finishes. The intent it then starts must carry a file with the served bytes.
 * That intent drives CorrectActivity, where a stroke and completion must make the WebView load a
 * javascript: URL dispatching takeCanvasCallBack with code 0.
 */
package com.sybelio.library.graffiti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Photo-correction job: after log-in, the main screen's page calls takeCanvasPanel, which opens the canvas route; it fetches the
 * page's picture and opens the correct screen on it; the picture saved there reaches the page as
 * a takeCanvasCallBack event.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectDownloadActivityTest {

    /**
     * Served for any /pic/ path and compared byte for byte with the file the download writes.
     */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    /**
     * Set inside the test and shut down after it; it carries the mock server the picture URL is
     * built from.
     */
    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void thePagesPictureOpensOnTheCanvasAndTheMarkedOneComesBack() throws Exception {
        login = new TestLogin();
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths under /pic/ get the picture; for any other path this dispatcher
                // returns null.
                return request.getPath().startsWith("/pic/") ? new MockResponse().setBody(new Buffer().write(PICTURE)) : null;
            }
        };
        Activity page = login.openMain();
        page.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_class).performClick();
        // Idling the main looper runs the tab switch, so the web page and its bridge exist before
        // the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        // The bridge is the object registered under the name external, cast to the interface whose
        // takeCanvasPanel the page calls.
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(web).getJavascriptInterface("external");
        Application app = RuntimeEnvironment.getApplication();

        // The argument is the JSON the page would send: an object whose url field is the mock
        // server's /pic/1.png.
        bridge.takeCanvasPanel("{\"url\":\"" + login.server.server.url("/pic/1.png") + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent canvas = shadowOf(page).getNextStartedActivity();
        // Other activities may be started before the canvas one, so intents are taken in order
        // until one names CorrectDownloadActivity.
        while (!CorrectDownloadActivity.class.getName().equals(canvas.getComponent().getClassName())) {
            canvas = shadowOf(page).getNextStartedActivity();
        }
        CorrectDownloadActivity download = Robolectric.buildActivity(CorrectDownloadActivity.class, canvas).setup().get();
        // The download activity finishes after fetching the picture, and only then is the intent
        // it started read.
        TestServer.await(download::isFinishing);

        Intent correct = shadowOf(download).getNextStartedActivity();
        GraffitiParams params = correct.getParcelableExtra(CorrectActivity.KEY_PARAMS);
        // The params must point at a local file holding exactly the served bytes.
        assertArrayEquals(PICTURE, Files.readAllBytes(Paths.get(params.mImagePath)));
        assertTrue(params.mSavePathIsDir);

        // Granted before the board is built, as in CanvasHelperTest.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CorrectActivity board = Robolectric.buildActivity(CorrectActivity.class, correct).setup().get();
        View drawing = ((ViewGroup) board.findViewById(R.id.doodle_container)).getChildAt(0);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 40, 40, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 40, 40, 0));
        board.findViewById(R.id.btn_complete).performClick();
        // The callback reaches the page as a loaded javascript: URL, so the shadow's last loaded
        // URL is polled until it names the event.
        TestServer.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("takeCanvasCallBack"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith("javascript:window.document.dispatchEvent(new CustomEvent(\"_17m.takeCanvasCallBack\",{\"detail\":[{\"code\":0"));
    }

    /**
     * Depth-first search returning the first WebView met, or null when there is none. The loop
     * condition also guards the cast, so leaf views are never cast to ViewGroup.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
