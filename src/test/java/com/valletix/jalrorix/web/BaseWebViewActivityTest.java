/*
 * Checks the book web page screen in two ways. A book is served from a local server with one page
 * control of type "语音测评库", opened through the helpers of DyComponentClickReadActivityTest, and its
 * control tapped, which must start the web screen loading the control's link. Started directly
 * with a "urls" list, the web screen loads that page and finishes on back. The after-hook closes
 * the book with the saved login and test host.
 */
package com.valletix.jalrorix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;











import jalrorix.sdk.SDKController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Book-app web page job: the textbook opened as the host opens it (log-in, main screen, the web
 * route's textbook, the SDK's requests against a local server, as in
 * DyComponentClickReadActivityTest); a page control of type "语音测评库" opens its link in the book
 * web page, which loads it. A page given in the "urls" list opens too, and back closes the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    /**
     * Book JSON template. %1$s appears in the page image and in the control's web link, and the
     * first test expects the link as the base that serveBook returns plus /eval.html.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":["
            + "{\"control_id\":7,\"control_left\":0.1,\"control_top\":0.1,\"control_right\":0.5,\"control_bottom\":0.2,"
            + "\"control_detail\":{\"控制类型\":\"语音测评库\",\"付费\":\"免费\",\"WEB链接\":\"%1$s/eval.html\"}}]}]}}";


    /**
     * The host's test environment is captured when the test is constructed, so closeBook can put
     * it back.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /**
     * Depth-first search for the first WebView in a view tree. Returns null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEvaluationControlOpensItsLinkInTheBookWebPage() throws Exception {
        login = new TestLogin();
        String base = DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);

        // Taps the first control of the current page through the controller directly, without a
        // touch event.
        reader.mController.onTrackClicked(reader.mController.getCurrentPage().control_info.get(0));
        // Runs the work posted to the main thread, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The web screen is started for a result, so its intent is read from that queue.
        Intent web = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded URL is the control's link, with %1$s filled by the server base.
        assertEquals(base + "/eval.html", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aPageGivenAsAListOpensAndBackClosesTheScreen() throws Exception {
        // login is set here too, because the shared after-hook passes it to closeBook.
        login = new TestLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("urls", new String[]{"https://example.com/a.html"})
                .putExtra("view_names", new String[]{"a"});
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/a.html", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());

        // Back goes through the dispatcher, as a system back press would.
        page.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
