/*
 * Exercises three DySdkManager host calls against the trial book that OpenBookCommandTest defines:
 * updateBook while the reader is open, enterStudyGuide after the main screen opens, and the
 * click-read record report sent when the reader closes. All tests share one TestLogin: its answers
 * map lets a test change what a path returns, and its requests list records what the app asked
 * for. Waits go through TestServer.await because the app's network work finishes on its own
 * schedule.
 */
package jalrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.valletix.jalrorix.web.BaseWebViewActivity;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import diyi.book.views.OpenBookCommandTest;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The SDK's host API after log-in, as the app starts the SDK and opens its book (web route,
 * pic_listen / hujiao): refreshing the open book, the pre-class study guide, and the learner's
 * click-read records handed to the host when the book closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostApiTest {

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = DyComponentClickReadActivityTest.serveBook(login, OpenBookCommandTest.BOOK, OpenBookCommandTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** updateBook with the book open: the reader takes the new answer and loads the book from its new address. */
    @Test
    public void updateBookRefreshesTheOpenBooksData() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        // nanoTime makes the new jsonurl unique, so a request for it shows the reader loaded the
        // book from the new address and not from an earlier one.
        String jsonUrl = base + "/book_json?v2-" + System.nanoTime();
        // The next initialize answer matches the first one except for its jsonurl.
        login.answers.put("/sdk/sdk_initialize_v3", String.format(OpenBookCommandTest.INITIALIZE, base).replace(base + "/book_json", jsonUrl));
        List<String> told = new CopyOnWriteArrayList<>();
        Thread.sleep(600);
        DySdkManager.getInstance().updateBook("b1", new UpdateBookListener() {
            @Override
            public void onUpdateSuccess() {
                told.add("updated");
            }

            @Override
            public void onUpdateFailure(int errorCode, String msg) {
                told.add("failed " + errorCode);
            }
        });
        // Waits for a callback and for a request to the new path; requests are recorded without
        // the base, hence the substring.
        TestServer.await(() -> !told.isEmpty() && login.requests.stream().anyMatch(r -> r.startsWith(jsonUrl.substring(base.length()))));
        // Exactly one callback arrived, and it was success.
        assertEquals(List.of("updated"), told);
        assertEquals(jsonUrl, reader.getBookInitializeBean().engine_info.getJsonurl());
    }

    /** enterStudyGuide: the guide_url that /sdk/study_guide names opens in the library's web page. */
    @Test
    public void theStudyGuideOpensItsPage() throws Exception {
        // The study guide answer points at a page on the served base.
        login.answers.put("/sdk/study_guide", "{\"err_code\":0,\"data\":{\"guide_url\":\"" + base + "/guide.html\"}}");
        Activity main = login.openMain();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // A fresh capabilities object has none, so internet is added and set on the active network
        // before enterStudyGuide runs.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        HuJiaoPointReadHelper.init(main.getApplicationContext());
        List<String> told = new CopyOnWriteArrayList<>();
        DySdkManager.getInstance().enterStudyGuide("o1", new StudyGuideListener() {
            @Override
            public void onStudyGuideSuccess() {
                told.add("success");
            }

            @Override
            public void onStudyGuideFailure(int errorCode, String msg) {
                told.add("failed " + errorCode);
            }
        });
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            // Drains intents started from the application until one targets BaseWebViewActivity;
            // other started activities are skipped, and a match ends the loop.
            for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() != null && BaseWebViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        assertEquals(base + "/guide.html", started[0].getStringExtra("url"));
        assertEquals(List.of("success"), told);
    }

    /** A sentence tapped is a click-read record; closing the book sends the host's report with it. */
    @Test
    public void aSentenceTappedReachesTheHostsReportWhenTheBookCloses() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        // Same drawing step as ReaderMoreMenuTest.drawnPage, so the display rectangle is known
        // before the tap.
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // 0.3 and 0.15 fall inside the book's only sentence box, 0.1-0.5 across and 0.1-0.2 down.
        float x = shown.left + 0.3f * shown.width();
        float y = shown.top + 0.15f * shown.height();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Closing the reader is what sends the report; the wait checks the request path and the
        // pointReadingRecords field.
        reader.onBackPressed();
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/v1/pointRead/hu/yiQiSave.vpage") && r.contains("pointReadingRecords")));
    }
}
