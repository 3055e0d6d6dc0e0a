package com.valletix.jalrorix.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestServer;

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
 * Book-app web page job: a page control of type "语音测评库" in the reader opens its link in the
 * book web page, which loads it. The reader is opened with the extras the SDK's open puts on it,
 * as in DyComponentClickReadActivityTest, since the SDK's own requests go to fixed hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":["
            + "{\"control_id\":7,\"control_left\":0.1,\"control_top\":0.1,\"control_right\":0.5,\"control_bottom\":0.2,"
            + "\"control_detail\":{\"控制类型\":\"语音测评库\",\"付费\":\"免费\",\"WEB链接\":\"%1$s/eval.html\"}}]}]}}";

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
    public void anEvaluationControlOpensItsLinkInTheBookWebPage() throws Exception {
        server = new TestServer();
        String base = server.server.url("").toString().replaceAll("/$", "");
        byte[] book = encryptedBook(String.format(BOOK, base));
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/book_json")) {
                    return new MockResponse().setBody(new Buffer().write(book));
                }
                return new MockResponse().setBody("<html><body>eval</body></html>");
            }
        });
        DySdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app1", "key1", "u1");
        String jsonUrl = base + "/book_json";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DyComponentClickReadActivity.class)
                .putExtra("book_id", "b1").putExtra("checkBook", false)
                .putExtra("engine_type", BookOpenEngineBean.EngineType.ENGINE_CUBE_MAGIC)
                .putExtra("init_info", "{\"engine_info\":{\"bookid\":\"b1\",\"engine_type\":\"ENGINE_CUBE_MAGIC\","
                        + "\"jsonurl\":\"" + jsonUrl + "\",\"is_buy\":false,\"dy_buy_engine\":\"dy_exp\"},"
                        + "\"update_bookitem\":{\"bookid\":\"b1\"}}")
                .putExtra("is_buy", 0).putExtra("jsonurl", jsonUrl).putExtra("section_id", -1)
                .putExtra("parameters", "").putExtra("dy_buy_engine", "dy_exp");
        DyComponentClickReadActivity reader = Robolectric.buildActivity(DyComponentClickReadActivity.class, open).setup().get();
        TestServer.await(() -> reader.mController.getCurrentPage().id != 0 || reader.isFinishing());

        reader.mController.onTrackClicked(reader.mController.getCurrentPage().control_info.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = findWebView(page.getWindow().getDecorView());
        assertEquals(base + "/eval.html", shadowOf(view).getLastLoadedUrl());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
