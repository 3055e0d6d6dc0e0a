/*
 * Opens the reader on a small served book and checks how it reacts to taps, menus, an event and
 * recording. serveBook builds the book file with encryptedBook and queues the SDK answers. It also
 * installs a dispatcher for the book file and switches the library's test environment on;
 * closeBook undoes this after each test. openBook walks the host's route to the reader and waits
 * for its first page, so serveBook always runs first: in start, and again inside a test that needs
 * a variant of BOOK. Tests that tap inside the page derive the touch point from the page's
 * displayed image rectangle, so it lands in the served track or control box whatever the scale.
 */
package diyi.book.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.manager.PointReadRouter;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.jalrorix.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import diyi.book.R;
import diyi.book.bean.SectionsDto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.jalrorix.commonlib.event.PaySuccessEvent;

import jalrorix.sdk.SDKController;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

/**
 * The reader on a small trial book in its own format (encrypted zip of book.json), opened as the
 * host opens it: log-in, main screen, the web route's textbook (pic_listen, sdk hujiao), the SDK's
 * token and initialize requests, all against a local server that the book library's test
 * environment (SDKController.DEBUG, Host.TEST_ENV) points at. The book stays unbought.
 */
@RunWith(RobolectricTestRunner.class)
public class DyComponentClickReadActivityTest {

    /**
     * One unit starting at page 101. Page 101 has one track in the box 0.1–0.5 by 0.1–0.2 and one
     * control in 0.6–0.9 by 0.6–0.9, as fractions of the page; page 102 has neither. %1$s becomes
     * the server's base address. Tests derive variants with replace, so the replaced pieces must
     * stay spelled exactly as here.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_contents\":[{\"1_1\":\"Hello\"}],\"track_evaluation\":\"Hello\",\"track_duration\":5,\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,"
            + "\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],\"control_info\":[{\"control_id\":5,\"control_type\":\"口算大闯关\","
            + "\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"口算大闯关\",\"付费\":\"免费\",\"对象ID\":\"m1\"}}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    /**
     * is_buy false keeps the book unbought; jsonurl is where the reader fetches the book file, and
     * serveBook appends a fresh query to it.
     */
    public static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    /**
     * Captured before serveBook changes it, so closeBook can restore it.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    /**
     * The server address returned by serveBook, without a trailing slash; the exercise test builds
     * its expected URL from it.
     */
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = serveBook(login, BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        closeBook(login, testEnv);
    }


    /** Resets what serveBook set (the book library's test environment back to testEnv), the SDK, and the log-in. */
    public static void closeBook(TestLogin login, String testEnv) throws Exception {
        // DEBUG and TEST_ENV are static and outlive the test, so both are put back here.
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        // The SDK helper is released before the log-in and its server are shut down.
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    /**
     * Serves the book (BOOK and INITIALIZE formats, %1$s = the server's address) and points the book
     * library's test environment at the server; the caller resets SDKController.DEBUG and Host.TEST_ENV.
     */
    public static String serveBook(TestLogin login, String bookFormat, String initializeFormat) throws Exception {
        String base = login.server.server.url("").toString().replaceAll("/$", "");
        // Every %1$s in the book becomes that address, so image and track URLs point back at this
        // server.
        byte[] book = encryptedBook(String.format(bookFormat, base));
        login.answers.put("/sdk/token", "{\"err_code\":0,\"data\":{\"token\":\"t1\"}}");
        // TestServer keeps one port: a query new to each server keeps the reader's book cache (book id + json URL) from an earlier test's book.
        login.answers.put("/sdk/sdk_initialize_v3", String.format(initializeFormat, base).replace(base + "/book_json", base + "/book_json?" + System.nanoTime()));
        // Replaces the login's dispatcher, so a test that calls serveBook again gets the new
        // book's bytes from then on.
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches by prefix, so the json URL with its appended query still hits; this
                // dispatcher gives null for every other path.
                return request.getPath().startsWith("/book_json") ? new MockResponse().setBody(new Buffer().write(book)) : null;
            }
        };
        // Gives the device a fixed ANDROID_ID for the run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Switches the book library to its test environment, whose host is base from here on.
        SDKController.DEBUG = true;
        Host.INSTANCE.setTEST_ENV(base);
        return base;
    }

    /** 4-byte little-endian length, then AES/CBC/NoPadding of the zip (key "book.json", the reader's IV). */
    public static byte[] encryptedBook(String json) throws Exception {
        // Writes a single zip entry, book.json, holding the UTF-8 json; leaving the try block
        // finishes the zip before its bytes are read.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("book.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        byte[] plain = zip.toByteArray();
        // NoPadding takes input only in whole 16-byte blocks, hence the zero fill below.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // Arrays.copyOf makes the key exactly 32 bytes, an AES-256 key, cutting or zero-filling
        // the string's bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("book.json                       ".getBytes(), 32), "AES"),
                new IvParameterSpec("We Love Example!".getBytes()));
        // Rounds up to a multiple of 16: a 100-byte zip gives (100 + 15) / 16 * 16 = 112, so 12
        // zero bytes are added.
        byte[] sealed = cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
        // The unpadded length goes first, little-endian, so the reader can drop the zero fill
        // after decrypting; e.g. 100 is written as the bytes 64 00 00 00.
        Buffer file = new Buffer().writeIntLe(plain.length).write(sealed);
        return file.readByteArray();
    }

    private DyComponentClickReadActivity openBook() throws Exception {
        return openBook(login);
    }

    /** Log-in, main screen, the web route's textbook (pic_listen, sdk hujiao): the reader on its first page. */
    public static DyComponentClickReadActivity openBook(TestLogin login) throws Exception {
        Activity main = login.openMain();
        // Marks the active network as having internet capability, so the reader sees the device as
        // online.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Starts the reader the way the host's point-read route does, for the picture-listen book
        // b1.
        PointReadRouter.routeByType(main, "point_read", "{\"type\":\"pic_listen\",\"bookId\":\"b1\",\"sdk\":\"hujiao\"}");
        // A one-element array, so the lambda below can store the intent it finds.
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            // Drains the activities started from main until the reader's intent turns up; any
            // other intent is dropped, and an empty queue ends this pass so await polls again.
            for (Intent next; started[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started[0] = DyComponentClickReadActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        DyComponentClickReadActivity reader = (DyComponentClickReadActivity) TestLogin.open(started[0]);
        // Returns once the first page has a nonzero id or the reader is finishing, so a reader
        // that closed itself also comes back and the caller's assertions report it.
        TestServer.await(() -> reader.mController.getCurrentPage().id != 0 || reader.isFinishing());
        return reader;
    }

    @Test
    public void opensTheBookAtItsFirstPage() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        assertEquals(101, reader.mController.getCurrentPage().id);
        assertEquals(0, reader.viewPager2.getCurrentItem());
    }

    /** A payment reported (the test's own call) refreshes this book's data, from this book's address. */
    @Test
    public void refreshAfterAPaymentRequestsThisBooksInitialize() throws Exception {
        openBook();
        // The event names book b1, the book id served in INITIALIZE.
        EventBus.getDefault().post(new PaySuccessEvent("b1", "book"));
        // The & after b1 excludes other ids that merely begin with b1, such as b10.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/appnative/openbook/initialize?book_id=b1&")));
    }

    /** A free linked exercise (口算大闯关, no version limit) tapped on the page opens its exercise page. */
    @Test
    public void aLinkedExerciseTappedOnThePageOpensItsPage() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        // Draws the page once into an offscreen bitmap before its display rectangle is read.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // 0.75 of the displayed width and height falls in the control's 0.6–0.9 box; e.g. an image
        // shown 1000 pixels wide from x = 0 is tapped at x = 750.
        float x = shown.left + 0.75f * shown.width();
        float y = shown.top + 0.75f * shown.height();
        // A down and an up 10 ms later at the same point make one tap.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs 400 ms of main-looper time so the tap's posted handling is done before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent web = shadowOf(reader).getNextStartedActivity();
        // The expected URL joins base with page 101, the control's 对象ID m1 and book b1.
        assertEquals(base + "/vocab/magic_exercises?page_id=101&milesson_item_id=m1&book_id=b1", web.getStringExtra("url"));
    }

    /** An answer control (答案解析) with no 付费 detail, tapped on the page, turns to its answers' page in the trial. */
    @Test
    public void anAnswerControlWithoutAPaymentDetailTurnsToItsPage() throws Exception {
        // Serves a variant: a trial ending at page 102, the control retyped 答案解析, and its 付费 and
        // 对象ID replaced by 样式 1 and 目标页面id 102. The fresh json query keeps the reader off the book
        // served in start.
        serveBook(login, BOOK.replace("\"content_id\":1,", "\"content_id\":1,\"exp_end_page_id\":102,")
                .replace("口算大闯关", "答案解析").replace("\"付费\":\"免费\",\"对象ID\":\"m1\"", "\"样式\":\"1\",\"目标页面id\":\"102\""), INITIALIZE);
        DyComponentClickReadActivity reader = openBook();
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        float x = shown.left + 0.75f * shown.width();
        float y = shown.top + 0.75f * shown.height();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Pager item 1 is page 102, the control's target page.
        TestServer.await(() -> reader.viewPager2.getCurrentItem() == 1);
    }

    /** A control whose details name no 控制类型 does not keep the book from opening. */
    @Test
    public void aControlWithoutATypeDetailStillOpensTheBook() throws Exception {
        // Drops only the 控制类型 key from the details; control_type stays as it was.
        serveBook(login, BOOK.replace("\"控制类型\":\"口算大闯关\",", ""), INITIALIZE);
        assertEquals(101, openBook().mController.getCurrentPage().id);
    }

    /** The last unit, starting on page 2 of 3, runs to the book's last page. */
    @Test
    public void theLastUnitRunsToTheLastPage() throws Exception {
        // Adds Unit 2 starting at page 102 and a third page 103 that reuses p2's image, so
        // positions 0, 1 and 2 hold pages 101, 102 and 103.
        serveBook(login, BOOK.replace("\"page_id\":101}]", "\"page_id\":101},{\"id\":2,\"title\":\"Unit 2\",\"page_id\":102}]")
                .replace("\"image_name\":\"p2\"}", "\"image_name\":\"p2\"},{\"id\":103,\"page_no\":3,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p3\"}"), INITIALIZE);
        SectionsDto unit2 = openBook().mController.getNewBook().dyBookSections.get(1);
        // Unit 2 is the last unit, so it ends at position 2, the last page.
        assertEquals(2, unit2.endPagePosition);
    }

    private static void tap(View view) {
        // Taps at (5, 5) inside the view, then runs the main looper so posted click work finishes
        // before the caller checks state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continuousReadingStartsWithNothingTappedAndStops() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        View evenRead = reader.findViewById(R.id.tab_even_read);
        tap(evenRead);
        assertEquals(1, reader.mController.getBookState());
        Thread.sleep(600);
        tap(evenRead);
        assertEquals(0, reader.mController.getBookState());
    }

    @Test
    public void repeatIsEnteredFromTheMenuAndLeftWithBack() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        tap(reader.findViewById(R.id.tab_repeat));
        // State 5 is repeat; back must return the reader to state 0.
        assertEquals(5, reader.mController.getBookState());
        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reader.mController.getBookState());
    }

    /** The directory of a book whose sections name no unit (level1) opens with every section. */
    @Test
    public void theDirectoryListsSectionsWithoutAUnit() throws Exception {
        // A second section is added, so the directory should list two entries.
        serveBook(login, BOOK.replace("\"page_id\":101}]", "\"page_id\":101},{\"id\":2,\"title\":\"Unit 2\",\"page_id\":102}]"), INITIALIZE);
        DyComponentClickReadActivity reader = openBook();
        tap(reader.findViewById(R.id.tab_catalog));
        // The directory list is built after the tap, so the wait checks both that it exists and
        // that it has an adapter.
        TestServer.await(() -> reader.findViewById(R.id.rv_directory) != null
                && ((RecyclerView) reader.findViewById(R.id.rv_directory)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) reader.findViewById(R.id.rv_directory)).getAdapter().getItemCount());
    }

    /** Grants recording and makes Robolectric's microphone deliver sound at a steady pace. */
    private static void pacedMicrophone() {
        // Recording needs RECORD_AUDIO, so it is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read fills the whole request with the byte 40 and reports it full after a
                // 10 ms pause, so recording gets steady nonzero input at a bounded rate.
                Arrays.fill(data, offset, offset + size, (byte) 40);
                SystemClock.sleep(10);
                return size;
            }
        });
    }

    /** 跟读 on a returning user's page: a sentence tapped is recorded, reported unscored, and the mode left. */
    @Test
    public void followReadRecordsASentenceShowsNoScoreAndIsLeft() throws Exception {
        pacedMicrophone();
        // Marks the 跟读 guide as shown, so the returning-user path runs.
        AppPrefs.setDyFollowReadGuideShown(RuntimeEnvironment.getApplication());
        DyComponentClickReadActivity reader = openBook();
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // 0.3 of the width and 0.15 of the height fall inside the track's 0.1–0.5 by 0.1–0.2 box.
        float x = shown.left + 0.3f * shown.width();
        float y = shown.top + 0.15f * shown.height();
        tap(reader.findViewById(R.id.tab_follow));
        // State 4 is 跟读.
        assertEquals(4, reader.mController.getBookState());
        View overlay = reader.findViewById(R.id.follow_read_evaluation_bg);
        // The sentence is tapped through the evaluation overlay, at the page coordinates taken
        // before the mode opened.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        View record = reader.findViewById(R.id.follow_read_iv_evaluation_progress);
        TextView title = reader.findViewById(R.id.follow_read_evaluation_bottom_tv_title);
        // Waits for the record button's prompt before the first click.
        TestServer.await(() -> "点击开始录音".contentEquals(title.getText()));
        record.performClick();
        assertEquals("点击结束录音", title.getText().toString());
        // About 300 ms of paced microphone input is recorded before stopping.
        Thread.sleep(300);
        record.performClick();
        // The result view's follow_read_tv_error is awaited instead of a score.
        TestServer.await(() -> reader.findViewById(R.id.follow_read_tv_error) != null);
        Thread.sleep(600);
        tap(reader.findViewById(R.id.tab_quit));
        assertEquals(0, reader.mController.getBookState());
    }

    /** 跟读 for a first-time user: its guide opens with the first prompt, not with the second cutting it off. */
    @Test
    public void followReadGuideOpensWithItsFirstPrompt() throws Exception {
        pacedMicrophone();
        // AppPrefs keeps the first test's application, and with it the flag another case set.
        AppPrefs.putBoolean2(RuntimeEnvironment.getApplication(), "dy_guid_follow_read", false);
        DyComponentClickReadActivity reader = openBook();
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(reader.findViewById(R.id.tab_follow));
        // 600 ms in, the guide's first voice must be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice1.mp3",
                reader.mController.getMediaPlayer().getPlayingUrl());
        // Three seconds later the second voice has taken over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("file:///android_asset/guid_follow_read_voice/guid_follow_read_voice2.mp3",
                reader.mController.getMediaPlayer().getPlayingUrl());
    }

    /** 背诵 of the whole page by a returning user: the sentence is recorded, reported unscored, and the mode left. */
    @Test
    public void reciteRecordsThePageShowsNoScoreAndIsLeft() throws Exception {
        pacedMicrophone();
        // Marks the 背诵 guide as shown, so the returning-user path runs.
        AppPrefs.setReciteGuideShown(RuntimeEnvironment.getApplication());
        DyComponentClickReadActivity reader = openBook();
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(reader.findViewById(R.id.tab_recite));
        Thread.sleep(600);
        // tab_all picks the whole page for recitation.
        tap(reader.findViewById(R.id.tab_all));
        View record = reader.findViewById(R.id.follow_read_iv_evaluation_progress);
        record.performClick();
        Thread.sleep(300);
        record.performClick();
        TestServer.await(() -> reader.findViewById(R.id.follow_read_tv_error) != null);
        Thread.sleep(600);
        // Closes the result view, then quits the mode through tab_quit_follow.
        tap(reader.findViewById(R.id.follow_read_result_ic_close));
        Thread.sleep(600);
        tap(reader.findViewById(R.id.tab_quit_follow));
        assertEquals(0, reader.mController.getBookState());
    }

    @Test
    public void readingSettingsOpenFromMoreAndClose() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        tap(reader.findViewById(R.id.tab_more));
        View panel = reader.findViewById(R.id.moreLayout);
        // tab_more shows the settings panel, and backMore hides it again as GONE, not merely
        // INVISIBLE.
        assertEquals(View.VISIBLE, panel.getVisibility());
        Thread.sleep(600);
        tap(reader.findViewById(R.id.backMore));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
