/*
 * Follows the network tool from its router path to the network check and to the hidden
 * log-collection page, then shares the logs. Before any screen opens, setup writes the login user
 * id and a crash log under external storage, and grants the write permission. The log page toggles
 * collection on and shares a chooser whose send intent points at a zip in the cache's
 * log_zip_cache folder. The test opens that zip with a password built around the saved user id,
 * reads the crash log back, then toggles collection off.
 */
package com.sybelio.library.callbacklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkToolActivity;
import com.sybelio.download.CacheManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Network-tool and log jobs: the tool opens the network check, its hidden entry (ten taps on the
 * title) opens log collection, and the shared zip holds the crash logs under the user's password.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCallbackSetttingActivityTest {

    /**
     * Ids from the check-network library's resources: the check entry and the title layout that
     * the hidden taps go to.
     */
    private static final int CHECK = com.sybelio.library.checknetwork.R.id.network_check_network_chenck_network;
    private static final int TITLE = com.sybelio.library.checknetwork.R.id.network_check_network_tool_layout;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void toolOpensTheCheckAndItsHiddenEntrySharesAPasswordedLogZip() throws Exception {
        SharedPreferencesManager.putString("shared_preferences_set", "login_user_id", "30001");
        File crashDir = new File(Environment.getExternalStorageDirectory(), "sybelio/log/crash");
        crashDir.mkdirs();
        Files.write(new File(crashDir, "crash-1.log").toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YQRouter.getIntance().build("common/yq_check_tools").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        Activity tool = Robolectric.buildActivity(PrimaryCheckNetWorkToolActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        tool.findViewById(CHECK).performClick();
        assertEquals(PrimaryCheckNetWorkActivity.class.getName(),
                shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
        // Nine taps on the title must not open anything; the check intent was already taken by the
        // assert above, so any intent now would come from these taps.
        for (int i = 0; i < 9; i++) {
            tool.findViewById(TITLE).performClick();
        }
        assertNull(shadowOf(tool).getNextStartedActivity());
        // The tenth tap is the one that opens the log page.
        tool.findViewById(TITLE).performClick();
        LogCallbackSetttingActivity logs = Robolectric.buildActivity(LogCallbackSetttingActivity.class,
                shadowOf(tool).getNextStartedActivity()).setup().get();

        logs.findViewById(R.id.logCallBackCloseStart).performClick();
        assertEquals("分析中", ((TextView) logs.findViewById(R.id.logStatusIndicator)).getText().toString());
        assertTrue(LogCallBackInit.INSTANCE.isStartLogCollect());

        logs.findViewById(R.id.logCallBackShare).performClick();
        TestServer.await(() -> shadowOf(logs).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(logs).getNextStartedActivity();
        // The started intent is a chooser; the actual send intent rides inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
        String shared = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
        // Only the file name comes from the Uri; the zip is looked up under log_zip_cache in the
        // cache directory.
        File zip = new File(new File(CacheManager.getInstance().getCacheDirectory(), "log_zip_cache"), shared);
        ZipFile archive = new ZipFile(zip);
        assertTrue(archive.isEncrypted());
        archive.setPassword("yq30001yq");
        File out = temp.newFolder("out");
        archive.extractAll(out.getAbsolutePath());
        // The crash folder keeps its name inside the zip, so the log extracts to
        // crash/crash-1.log.
        assertEquals("boom", new String(Files.readAllBytes(new File(out, "crash/crash-1.log").toPath()),
                StandardCharsets.UTF_8));

        // A second tap on the same button turns collection off.
        logs.findViewById(R.id.logCallBackCloseStart).performClick();
        assertEquals("已关闭", ((TextView) logs.findViewById(R.id.logStatusIndicator)).getText().toString());
    }
}
