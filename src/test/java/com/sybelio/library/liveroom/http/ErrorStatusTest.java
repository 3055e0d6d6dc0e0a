/*
 * Runs three cases against one MockWebServer that is shut down after each. A 500 answer to
 * getCommonRecvString must reach onFailure. put must send the method PUT with the JSON body
 * unchanged. A 404 answer to a download must reach onDownloadFailed and leave no file at the
 * target. The async cases wait on a latch counted down by either callback, then check a flag that
 * only the failure callback sets.
 */
package com.sybelio.library.liveroom.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Live-room requests and downloads: a server error is reported as a failure, not as a result, and
 * each request goes out with its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorStatusTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aRequestAnsweredWithAServerErrorFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));
        // Both callbacks count down, so the wait ends whichever one runs. Only the flag tells them
        // apart, and a success leaves it false.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean failed = new AtomicBoolean();
        RequestTools.getCommonRecvString(server.url("/list").toString(), null, null, new HttpCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                failed.set(true);
                done.countDown();
            }

            @Override
            public void onSuccess(String result) {
                done.countDown();
            }
        });
        // The 30-second bound turns a callback that never comes into a failed assert instead of a
        // hang.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertTrue(failed.get());
    }

    @Test
    public void aPutWithAJsonBodyIsSentAsPut() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        RequestTools.put(server.url("/answer").toString(), "{\"id\":1}", null, null);
        // takeRequest blocks up to 30 seconds for the request and returns null on timeout, which
        // then fails at getMethod.
        RecordedRequest request = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("PUT", request.getMethod());
        assertEquals("{\"id\":1}", request.getBody().readUtf8());
    }

    @Test
    public void aDownloadAnsweredWithNotFoundFails() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        // The target sits in a course subfolder. After a 404, no file may be left at that path.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "course/1.zip");
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean failed = new AtomicBoolean();
        DownloadTools.INSTANCE.download(server.url("/1.zip").toString(), target.getPath(), "t",
                new DownloadTools.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String savePath, String originUrl, String token) {
                        done.countDown();
                    }

                    @Override
                    public void onDownloadFailed(Throwable throwable, String originUrl, String token) {
                        failed.set(true);
                        done.countDown();
                    }
                });
        // Same latch-and-flag check as the request case: the download must end in
        // onDownloadFailed.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertTrue(failed.get());
        assertFalse(target.exists());
    }
}
