/*
 * Drives the web view's client by hand to check that a failed load followed by a reload reports
 * success once, for the reload.
 */
package com.sybelio.webkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The callback hears of each page load that succeeds, also after a load that failed. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    @Test
    public void aReloadAfterAFailedLoadIsReportedAsLoaded() {
        BaseWebView web = new BaseWebView(RuntimeEnvironment.getApplication(), null);
        final List<String> loaded = new ArrayList<>();
        web.setOnWebViewCallBackListener(new OnWebViewCallBack() {
            @Override
            public void onPageLoadSuccess(String url) {
                loaded.add(url);
            }

            @Override
            public void onPageLoadError(String url) {
            }
        });
        // The page is never really fetched, so the test calls the client's callbacks in the order
        // a real load would.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = "https://example.com/a.html";
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        // This finish follows an error and must not count as a success.
        client.onPageFinished(web, url);

        web.reload();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);

        // One success only: the reload, not the finish that followed the error.
        assertEquals(List.of(url), loaded);
    }
}
