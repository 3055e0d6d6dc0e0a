package diyi.book.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diyi.book.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.sdk.DySdkManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The reader on a small trial book in its own format (encrypted zip of book.json) from a local
 * server. The SDK's token and book-initialize requests go to fixed hosts that no setting points
 * here, so the reader is launched with the extras the SDK's open puts on it (unbought trial).
 */
@RunWith(RobolectricTestRunner.class)
public class DyComponentClickReadActivityTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,"
            + "\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    private TestServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        base = server.server.url("").toString().replaceAll("/$", "");
        byte[] book = encryptedBook(String.format(BOOK, base));
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/book_json")) {
                    return new MockResponse().setBody(new Buffer().write(book));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        DySdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1", "key1", "u1");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** 4-byte little-endian length, then AES/CBC/NoPadding of the zip (key "book.json", the reader's IV). */
    private static byte[] encryptedBook(String json) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("book.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        byte[] plain = zip.toByteArray();
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("book.json                       ".getBytes(), 32), "AES"),
                new IvParameterSpec("We Love Example!".getBytes()));
        byte[] sealed = cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
        Buffer file = new Buffer().writeIntLe(plain.length).write(sealed);
        return file.readByteArray();
    }

    private DyComponentClickReadActivity openBook() throws Exception {
        String jsonUrl = base + "/book_json";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DyComponentClickReadActivity.class)
                .putExtra("book_id", "b1")
                .putExtra("checkBook", false)
                .putExtra("engine_type", BookOpenEngineBean.EngineType.ENGINE_CUBE_MAGIC)
                .putExtra("init_info", "{\"engine_info\":{\"bookid\":\"b1\",\"engine_type\":\"ENGINE_CUBE_MAGIC\","
                        + "\"jsonurl\":\"" + jsonUrl + "\",\"is_buy\":false,\"dy_buy_engine\":\"dy_exp\"},"
                        + "\"update_bookitem\":{\"bookid\":\"b1\"}}")
                .putExtra("is_buy", 0)
                .putExtra("jsonurl", jsonUrl)
                .putExtra("section_id", -1)
                .putExtra("parameters", "")
                .putExtra("dy_buy_engine", "dy_exp");
        DyComponentClickReadActivity reader = Robolectric.buildActivity(DyComponentClickReadActivity.class, intent).setup().get();
        TestServer.await(() -> reader.mController.getCurrentPage().id != 0 || reader.isFinishing());
        return reader;
    }

    @Test
    public void opensTheBookAtItsFirstPage() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        assertEquals(101, reader.mController.getCurrentPage().id);
        assertEquals(0, reader.viewPager2.getCurrentItem());
    }

    private static void tap(View view) {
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
        assertEquals(5, reader.mController.getBookState());
        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reader.mController.getBookState());
    }

    @Test
    public void readingSettingsOpenFromMoreAndClose() throws Exception {
        DyComponentClickReadActivity reader = openBook();
        tap(reader.findViewById(R.id.tab_more));
        View panel = reader.findViewById(R.id.moreLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Thread.sleep(600);
        tap(reader.findViewById(R.id.backMore));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
