/*
 * Drives UpdateManager.checkUpdate against a local TestServer, which serves its queued answers in
 * order, one per check. Each test creates the server itself, and stop shuts it down.
 * UpdateAppManager.initBaseUserParmas runs before the first check. The first test maps three
 * answers to three callback states and checks the request form. The second caches a downloaded
 * file and lets UpdateVersionService finish the download, then expects an install intent that
 * carries a content URI.
 */
package com.Vellavio.mobile.homework.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.download.update.track.UpdateTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App-update job: the server says whether a newer version is out, or the check fails. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Collects each callback as state:info and waits until the first one arrives. A fresh list per
     * call keeps the checks apart.
     */
    private static List<String> check() throws Exception {
        final List<String> result = new ArrayList<>();
        UpdateManager.getInstance().checkUpdate((state, info) -> result.add(state + ":" + info));
        TestServer.await(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void newVersionThenUpToDateThenServerError() throws Exception {
        server = new TestServer();
        UpdateAppManager.initBaseUserParmas();
        server.answer("{\"upgrade\":true,\"apkVer\":\"9.9.9\",\"apkUrl\":\"http://localhost/a.apk\",\"upgradeType\":1}");
        server.answer("{\"upgrade\":false}");
        // The third answer is an HTTP 500 with no body.
        server.server.enqueue(new MockResponse().setResponseCode(500));

        // The upgrade answer gives state 3 with its version, 9.9.9. State 4 below follows the
        // up-to-date answer, and state 2 follows the server error.
        assertEquals("3:9.9.9", check().get(0));
        // takeRequest returns the first recorded request, the one made by this check.
        RecordedRequest request = server.server.takeRequest();
        assertEquals("/client/app3/upgrade.api", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("isAuto=true") && form.contains("ktwelve=PRIMARY_SCHOOL"));

        assertEquals("4", check().get(0).split(":")[0]);
        assertEquals("2", check().get(0).split(":")[0]);
    }

    @Test
    public void aDownloadedUpdateGoesToTheInstallerAsAContentUri() throws Exception {
        server = new TestServer();
        UpdateAppManager.initBaseUserParmas();
        // Writes a file at the cache path for the answer's apkUrl, so the update looks as if it
        // has already been downloaded.
        File apk = DownloadManager.getInstance().getCacheFile("http://localhost/b.apk");
        Files.write(apk.toPath(), "apk".getBytes());
        server.answer("{\"upgrade\":true,\"apkVer\":\"9.9.9\",\"apkUrl\":\"http://localhost/b.apk\","
                + "\"apkMD5\":\"44b7d352026ef7177875a6cb619d638f\",\"upgradeType\":1}");
        check();

        UpdateTracker.track(Activity.class);
        // FileProvider keeps the folders of the first test that used it; this test's folders differ
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class).create().get();
        // The service is started before the download result is passed in.
        service.onStartCommand(new Intent(), 0, 1);
        service.onDownloadComplete("b.apk", new DownloadResult(apk));

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A content scheme, not file, means the package was handed to the installer through a
        // content URI.
        assertEquals("content", install.getData().getScheme());
    }
}
