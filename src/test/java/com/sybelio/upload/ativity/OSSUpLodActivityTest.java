/*
 * Drives the upload screen through a picked and cropped picture against a local server. The album
 * button starts a picker, and the test answers it with a generated JPEG. The screen then starts a
 * crop whose output file the test writes itself. The crop result must lead to an upload-parameter
 * request for the bucket and then to the screen finishing.
 */
package com.sybelio.upload.ativity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.upload.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A picture picked from the album and cropped, uploaded by the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class OSSUpLodActivityTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aCroppedPictureIsUploadedWhenNoSizeLimitIsSet() throws Exception {
        // An empty JSON object is set as the server's answer to the upload requests.
        server.answer("{}");
        Intent intent = new Intent().putExtra("upload_params",
                "{\"bucketConfigName\":\"homework\",\"directory\":\"dir\",\"cropImage\":true,\"maxImageSize\":0}");
        OSSUpLodActivity activity = Robolectric.buildActivity(OSSUpLodActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);

        activity.findViewById(R.id.btn_sele_picture_from_book).performClick();
        File picked = jpeg(new File(activity.getFilesDir(), "picked.jpg"));
        // The picker's result carries a file URI that points at the generated JPEG.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = screen.getNextStartedActivity();
        // No crop app runs here, so a JPEG is written to the output path that the crop intent
        // names before success is reported.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, null);

        // Waits up to 10 seconds and returns null on timeout, which the next assertion reports.
        RecordedRequest grant = server.server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("nothing was uploaded", grant);
        assertTrue(grant.getPath(), grant.getPath().startsWith("/v1/oss/upload/params?bucket_config=homework"));
        TestServer.await(activity::isFinishing);
    }

    /**
     * Creates the parent folders, writes a blank 40x30 bitmap as a JPEG at quality 90, and returns
     * the same file.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
