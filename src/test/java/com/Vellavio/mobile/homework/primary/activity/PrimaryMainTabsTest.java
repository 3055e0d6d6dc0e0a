/*
 * Checks which page the main screen's bottom tabs load. One is the class tab's fixed page. The
 * other is a task tab configured by getexttablist, which the test expects to appear on a later
 * start once the tab list has been saved in shared preferences. pageOf clicks a tab and reads the
 * URL from the web view of the first visible fragment that has a view.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.utils.SharedPreferencesManager;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class tab and the server-configured task tab: each shows its web page. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryMainTabsTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Idles the main looper after the click so the fragment switch completes before fragments are
     * scanned. It returns null if no fragment is visible with a view.
     */
    private static String pageOf(Activity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return shadowOf(PrimaryCommonWebViewActivityTest.findWebView(f.getView())).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void classTabShowsTheClassHomePage() throws Exception {
        Activity main = login.openMain();
        assertEquals("/view/mobile/student/clazz/index", Uri.parse(pageOf(main, R.id.primary_main_activity_bottom_tab_class)).getPath());
    }

    @Test
    public void taskTabFromTheServerShowsWonderlandOnTheNextStart() throws Exception {
        login.answers.put("getexttablist.vpage", "{\"result\":\"success\",\"ext_tab_list\":[{\"tab_key\":\"task\","
                + "\"tab_name\":\"Tasks\",\"tab_url\":\"/view/mobile/student/wonderland/index_new\"}]}");
        Intent start = login.logIn();
        // The first start fetches the extra tab list. The test then waits until the saved tab list
        // mentions index_new.
        TestLogin.open(start);
        TestServer.await(() -> SharedPreferencesManager.getString("shared_preferences_set", "main_tab_last_tab_list_new", "").contains("index_new"));
        // The second start uses the same intent. The self tab must now be shown and must load the
        // wonderland page.
        Activity main = TestLogin.open(start);
        assertTrue(main.findViewById(R.id.primary_main_activity_bottom_tab_self_layout).isShown());
        assertTrue(pageOf(main, R.id.primary_main_activity_bottom_tab_self).contains("/view/mobile/student/wonderland/index_new"));
    }
}
