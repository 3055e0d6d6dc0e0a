package com.melvonix.listenbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Vellavio.mobile.homework.TestServer;

import com.melvonix.listenbook.floatView.ListenBookFloatView;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;

import diyi.book.R;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.listenBook.DyListenBookComponent;
import diyi.book.views.DyComponentClickReadActivity;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Listen-book job: in a bought pro book whose unit has audio, the reader's listen button starts the
 * unit and adds the floating player, whose tap opens the listen-book detail; the book opens again
 * afterwards. The reader is opened with the extras the SDK's open puts on it, as in
 * DyComponentClickReadActivityTest, since the SDK's own requests (and the detail's data) go to
 * fixed hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class DyListenBookDetailActivityTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"level1\":\"Unit 1\",\"page_id\":101,\"mp3_url\":\"%1$s/u1.mp3\",\"duration\":30}],"
            + "\"pages\":[{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\"}]}}";

    private TestServer server;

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
        return new Buffer().writeIntLe(plain.length).write(sealed).readByteArray();
    }

    @Test
    public void theReadersListenButtonLeadsToTheListenBookDetail() throws Exception {
        server = new TestServer();
        String base = server.server.url("").toString().replaceAll("/$", "");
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
        String jsonUrl = base + "/book_json";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DyComponentClickReadActivity.class)
                .putExtra("book_id", "b1").putExtra("checkBook", false)
                .putExtra("engine_type", BookOpenEngineBean.EngineType.ENGINE_V2_PRO)
                .putExtra("init_info", "{\"engine_info\":{\"bookid\":\"b1\",\"engine_type\":\"ENGINE_V2_PRO\","
                        + "\"jsonurl\":\"" + jsonUrl + "\",\"is_buy\":true,\"is_show_play_button\":true,\"dy_buy_engine\":\"dy_pro\"},"
                        + "\"update_bookitem\":{\"bookid\":\"b1\"}}")
                .putExtra("is_buy", 0).putExtra("jsonurl", jsonUrl).putExtra("section_id", -1)
                .putExtra("parameters", "").putExtra("dy_buy_engine", "dy_pro");
        DyComponentClickReadActivity reader = Robolectric.buildActivity(DyComponentClickReadActivity.class, open).setup().get();
        TestServer.await(() -> reader.mController.getCurrentPage().id != 0 || reader.isFinishing());

        assertTrue(reader.mController.getCurrentPage().showListenBookIcon);
        DyListenBookComponent listen = ((DyMagicClickReadController) reader.mController).listenBookComponent;
        listen.getListenBookFloatComponentView().findViewById(R.id.playIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListenBookFloatView floatView = ListenBookFloatViewController.getInstance().getFloatView();
        assertEquals(reader.findViewById(android.R.id.content), floatView.getParent());
        floatView.findViewById(R.id.vClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(DyListenBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(DyListenBookDetailActivity.class, detail).setup().get().isFinishing());

        // The book opened again, with the listen service now bound, still loads.
        DyComponentClickReadActivity again = Robolectric.buildActivity(DyComponentClickReadActivity.class, open).setup().get();
        TestServer.await(() -> again.mController.getCurrentPage().id != 0 || again.isFinishing());
        assertEquals(101, again.mController.getCurrentPage().id);
    }
}
