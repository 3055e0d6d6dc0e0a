/*
 * Opens a web function from the home tab's grid in PrimaryOutClazzActivity and drives its page
 * through the JavaScript bridge registered as external. openHomeworkPage sets the index and
 * function-list answers, clicks the single grid cell, builds the homework screen from the started
 * intent and stores it in homework. next then reads that screen's started intents. The tests check
 * the page URL, the answer-card screen, category clearing in the bridge's local store, and the
 * picture browser's counter.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Homework page jobs: a web tool on the home tab opens its page in the homework screen, whose page
 * opens a teacher's answer card (showTakePhoto type 2) and the picture browser (route photo_browser).
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryOutClazzActivityTest {

    private TestLogin login;
    /**
     * Set by openHomeworkPage. next reads this screen's started intents, so openHomeworkPage must
     * run first.
     */
    private PrimaryOutClazzActivity homework;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    private WebView openHomeworkPage() throws Exception {
        login.answers.put("v1/student/index.api", "{\"result\":\"success\",\"clazz_id\":7,\"hw_card_list\":[]}");
        // One Web function with its own page address. The test expects clicking it to start
        // PrimaryOutClazzActivity with that page.
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":[{\"function_name\":\"Fair\","
                + "\"function_type\":\"Web\",\"function_special\":0,\"function_url\":\"https://h5.example.org/fair.html\"}]}");
        Activity main = login.openMain();
        GridView tools = main.findViewById(R.id.primary_student_function_grid_view);
        TestServer.await(() -> tools.getAdapter() != null && tools.getAdapter().getCount() == 1);
        tools.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        homework = Robolectric.buildActivity(PrimaryOutClazzActivity.class, intent).setup().get();
        TestServer.await(() -> PrimaryCommonWebViewActivityTest.findWebView(homework.getWindow().getDecorView()) != null);
        return PrimaryCommonWebViewActivityTest.findWebView(homework.getWindow().getDecorView());
    }

    /**
     * Idles first so work posted by a bridge call finishes and its intent is recorded. It then
     * builds the given screen from the homework screen's next started intent.
     */
    private <T extends Activity> T next(Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(screen, shadowOf(homework).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aWebToolOnTheHomeTabLoadsItsPage() throws Exception {
        WebView page = openHomeworkPage();
        TestServer.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("/fair.html", Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
    }

    @Test
    @Config(qualifiers = "h1200dp") // the card list stands below the answer form
    public void thePageOpensTheTeachersAnswerCard() throws Exception {
        login.answers.put("studentQuestionCard.api", "{\"result\":\"success\",\"questionCard\":{\"title\":\"Card\","
                + "\"cardTotalDesc\":\"2 questions\",\"answers\":[]}}");
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(openHomeworkPage()).getJavascriptInterface("external");
        // Type 2 with hasCard true is the call the test expects to open the card screen. The first
        // row must join the answer's title and total description as Card(2 questions).
        bridge.showTakePhoto("{\"type\":2,\"show\":true,\"photoId\":\"p1\",\"homeworkId\":\"hw1\",\"photoNum\":3,\"hasCard\":true}");
        PrimaryCustomWithCardHwActivity card = next(PrimaryCustomWithCardHwActivity.class);
        RecyclerView rows = card.findViewById(R.id.cardRecyerView);
        TestServer.await(() -> rows.getChildCount() > 0);
        assertEquals("Card(2 questions)", ((TextView) rows.getChildAt(0).findViewById(R.id.customTitle)).getText().toString());
    }

    @Test
    public void clearingAStoreCategoryKeepsAnotherOne() throws Exception {
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(openHomeworkPage()).getJavascriptInterface("external");
        // Category a is a prefix of category ab. Clearing a must empty only a's key, so reading a
        // gives an empty value while ab still gives 2.
        bridge.localStorageSet("{\"category\":\"a\",\"key\":\"k\",\"value\":\"1\"}");
        bridge.localStorageSet("{\"category\":\"ab\",\"key\":\"k\",\"value\":\"2\"}");
        bridge.localStorageClear("{\"category\":\"a\"}");
        assertEquals("", new JSONObject(bridge.localStorageGet("{\"category\":\"a\",\"key\":\"k\"}")).getString("value"));
        assertEquals("2", new JSONObject(bridge.localStorageGet("{\"category\":\"ab\",\"key\":\"k\"}")).getString("value"));
    }

    @Test
    public void thePageOpensThePictureBrowser() throws Exception {
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(openHomeworkPage()).getJavascriptInterface("external");
        // The params are URL-encoded JSON with two pictures and index 1. The counter shows one
        // more than the index over the count, which is 2/2.
        bridge.openRoute("photo_browser?params=" + Uri.encode("{\"index\":1,\"pics\":[{\"url\":\"https://img.example.org/1.jpg\"},"
                + "{\"url\":\"https://img.example.org/2.jpg\"}]}"));
        PrimaryImageBrowerActivity browser = next(PrimaryImageBrowerActivity.class);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.student_img_num)).getText().toString());
    }
}
