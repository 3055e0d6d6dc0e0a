/*
 * Runs one photo-homework flow end to end on the main screen of a logged-in session. The class
 * tab's web page calls showTakePhoto on the JavaScript bridge, and the photo screen is built from
 * the intent this starts. A picked file is then fed back as the picker's result, and after
 * confirming, the page's last loaded URL must carry uploadPhotoCallback with the uploaded
 * picture's address. The upload answer is keyed by its path in TestLogin's answers, and stop shuts
 * the login down.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.takeimage.PrimaryHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Photograph-homework job: the page's showTakePhoto opens the photo screen, whose picked picture is
 * uploaded; the server's file objects reach the page as the uploaded pictures' addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTakeImageActivityTest {

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void aPickedPhotoIsUploadedAndItsAddressReachesThePage() throws Exception {
        login = new TestLogin();
        login.answers.put("/v1/student/file/upload.vpage", "{\"result\":\"success\",\"files\":{\"IMAGE\":[{\"_id\":\"i1\","
                + "\"url\":\"https://img.example.org/1.jpg\",\"thumb_url\":\"https://img.example.org/1s.jpg\"}]}}");
        Activity main = login.openMain();
        // The class tab hosts the web page. Idling the looper lets its views attach before the
        // tree is searched.
        main.findViewById(R.id.primary_main_activity_bottom_tab_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(main.getWindow().getDecorView());
        // The bridge registered under the name external is the object the page calls, so the test
        // invokes its methods directly.
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(web).getJavascriptInterface("external");

        bridge.showTakePhoto("{\"show\":true,\"photoId\":\"p1\",\"photoNum\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent take = shadowOf(main).getNextStartedActivity();
        // Other screens may have been started first, so intents are drawn until one targets the
        // photo screen.
        while (!PrimaryHomeWorkTakeImageActivity.class.getName().equals(take.getComponent().getClassName())) {
            take = shadowOf(main).getNextStartedActivity();
        }
        PrimaryHomeWorkTakeImageActivity camera = Robolectric.buildActivity(PrimaryHomeWorkTakeImageActivity.class, take)
                .setup().get();
        GridView photos = camera.findViewById(R.id.primary_takeimage_hlv_image_list);
        // Records the grid's count before picking, so the wait below can see the upload add an
        // entry.
        int shown = photos.getAdapter().getCount();
        camera.findViewById(R.id.primary_takeimage_btn_choose_photo).performClick();
        File photo = new File(camera.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Answers the picker's intent with RESULT_OK and a file URI pointing at a three-byte file,
        // as a gallery would.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The picture is uploaded in the background, so the grid grows only after the server
        // answers.
        TestServer.await(() -> photos.getAdapter().getCount() > shown);
        camera.findViewById(R.id.primary_takeimage_btn_ok).performClick();

        TestServer.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("uploadPhotoCallback"));
        // The address arrives JSON-escaped in the loaded script, with each slash written as a
        // backslash followed by a slash.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\\/\\/img.example.org\\/1.jpg"));
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
