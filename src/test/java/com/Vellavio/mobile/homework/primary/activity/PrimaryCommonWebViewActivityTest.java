/*
 * Checks the common web screen in two ways. The yq_web route builds an intent whose load_url the
 * screen's web view loads, and an empty load_url makes the screen show a toast and finish. No
 * server is used. findWebView, which other tests in the package also call, searches a view tree
 * depth-first for the first WebView.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.library.router.YQRouter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Any-H5-page job: route yq_web opens the common web screen, whose web view loads the page given. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryCommonWebViewActivityTest {

    @Test
    public void theYqWebRouteLoadsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Navigation is handled through the main looper, so the looper is idled before the started
        // intent is read from the application.
        YQRouter.getIntance().build("yq_web").withString("load_url", "https://h5.example.org/news/1.html").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), intent.getComponent().getClassName());

        PrimaryCommonWebViewActivity screen = Robolectric.buildActivity(PrimaryCommonWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Compares only host and path, so any query the screen adds to the address does not affect
        // the check.
        Uri page = Uri.parse(shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("h5.example.org", page.getHost());
        assertEquals("/news/1.html", page.getPath());
    }

    @Test
    public void withoutAnAddressTheScreenSaysSoAndCloses() {
        // The network state is set to connected Wi-Fi, so the outcome checked below depends on the
        // empty address.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_url", "");
        PrimaryCommonWebViewActivity screen = Robolectric.buildActivity(PrimaryCommonWebViewActivity.class, intent).setup().get();
        // setup runs onCreate, and the screen must already be finishing when setup returns. The
        // toast text is checked next.
        assertTrue(screen.isFinishing());
        assertEquals("加载的Url为空。", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /**
     * Returns the view itself if it is a WebView. Otherwise it walks the children in order and
     * returns the first match at any depth, so the first one wins if there are several. It returns
     * null when none exists.
     */
    static WebView findWebView(View view) {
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
}
