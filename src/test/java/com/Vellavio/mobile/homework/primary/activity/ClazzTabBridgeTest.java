/*
 * Exercises the JavaScript bridge of the class tab's page: each test calls one bridge method with
 * the JSON a page would pass, then follows the activity it starts. Setup logs in, opens the main
 * screen, switches to the class tab, picks the PrimaryClazzFragment from the support fragments and
 * takes the interface registered as external on its WebView. opened() runs the main looper and
 * launches the next intent the main activity started, so tests call it right after a bridge call.
 * Server answers come from the login helper's answers map, or from a dispatcher set in a test when
 * a status code or a delay is needed.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryClazzFragment;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryOnlineServiceActiivty;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryCommonJsCallNativeInterface;
import com.sybelio.library.share.common.CommonShareActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Jobs a web page starts through the JS bridge, here the class tab's page: service, help panel and help centre, video (and saving it to the gallery), share, open an app, routes to the voice recorder and poetry recital, a picture for the page. */
@RunWith(RobolectricTestRunner.class)
public class ClazzTabBridgeTest {

    private TestLogin login;
    private Activity main;
    private PrimaryCommonJsCallNativeInterface page;
    private WebView web;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrimaryClazzFragment clazz = null;
        // Keeps the last PrimaryClazzFragment found in the list; if there is none, clazz stays
        // null and the getView call below throws during setup.
        for (Object f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            clazz = f instanceof PrimaryClazzFragment ? (PrimaryClazzFragment) f : clazz;
        }
        // The search starts at the fragment's own view, not the window, so it reaches the class
        // page's WebView.
        web = PrimaryCommonWebViewActivityTest.findWebView(clazz.getView());
        page = (PrimaryCommonJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external");
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    private Activity opened() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes one intent from the main activity's started queue and turns it into a
        // running activity.
        return TestLogin.open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void customServiceOpensTheServicePageOfTheQuestionType() throws Exception {
        // The question type is expected to come back as a questionType query parameter at the end
        // of the service page's load_url.
        page.jumpToCustomService("{\"question_type\":\"homework\"}");
        Activity service = opened();
        assertTrue(service instanceof PrimaryOnlineServiceActiivty);
        assertTrue(service.getIntent().getStringExtra("load_url").endsWith("/customerservice/index?questionType=homework"));
    }

    @Test
    public void homeworkSettingOpensTheHelpPanelWhoseSolutionsOpenTheHelpCentre() throws Exception {
        // The feedback answer lists one subtype of type solution, yet the grid must reach two
        // entries; tapping the first opens the help centre at the answer's h5_link.
        login.answers.put("feedbacktype/get.vpage", "{\"result\":\"success\",\"h5_link\":\"https://h5.example.org/faq\","
                + "\"subtype_list\":[{\"title\":\"Cannot hear\",\"type\":\"solution\",\"error_type\":\"AudioError\"}]}");
        page.openHwSetting("{\"type\":\"FEEDBACK\"}");
        Activity panel = opened();
        assertTrue(panel instanceof PrimaryHelpGatherActivity);
        GridView types = panel.findViewById(R.id.grid_view);
        TestServer.await(() -> types.getAdapter().getCount() == 2);
        types.performItemClick(null, 0, 0);
        // The panel starts the help centre for a result, so its intent is read from the for-result
        // queue instead of the plain started queue.
        Activity help = TestLogin.open(shadowOf(panel).getNextStartedActivityForResult().intent);
        assertTrue(help instanceof PrimaryHelpActiivty);
        assertEquals("https://h5.example.org/faq", help.getIntent().getStringExtra("load_url"));
    }

    @Test
    public void playerVideoOpensThePlayer() throws Exception {
        // urlList is a JSON array written as a string inside the outer JSON, so its quotes are
        // escaped.
        page.playerVideo("{\"title\":\"Lesson\",\"urlList\":\"[\\\"https://v.example.org/1.mp4\\\"]\"}");
        Activity player = opened();
        assertTrue(player instanceof PrimaryMediaPlayerActivity);
    }

    @Test
    public void aVideoSavedToTheGalleryClosesTheDownloadSpinner() throws Exception {
        Uri saved = Uri.parse("content://media/external/video/media/1");
        // Registers a provider for the MediaStore authority: insert always returns the saved URI,
        // and the other calls return null or zero.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return saved; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Anything written to the saved URI goes into this byte stream, so the downloaded body can
        // be compared with what the server sent.
        shadowOf(main.getContentResolver()).registerOutputStream(saved, gallery);
        // The player downloads this body from the local server, and the same five bytes must end
        // up in the gallery stream.
        login.answers.put("/v/lesson.mp4", "frames");
        // The video URL is URI-encoded so that its own colon and slashes survive inside the
        // route's query string next to supportDownload=true.
        page.openRoute("{\"path\":\"custom/custom_check_video?supportDownload=true&url="
                + Uri.encode(login.server.server.url("/v/lesson.mp4").toString()) + "\"}");
        PrimaryMediaPlayerActivity player = (PrimaryMediaPlayerActivity) opened();
        // mDownVideo is read straight off the player; clicking it must show the spinner dialog
        // before any looper time has passed.
        player.mDownVideo.performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // Runs 300 ms of main-looper time, then waits for the download to finish and the dialog to
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.await(() -> !spinner.isShowing());
        assertEquals("frames", gallery.toString());
    }

    @Test
    public void shareInfoOpensTheShareSheet() throws Exception {
        page.shareInfo("{\"title\":\"Look\",\"content\":\"Class news\",\"url\":\"https://h5.example.org/n\"}");
        assertTrue(opened() instanceof CommonShareActivity);
    }

    @Test
    public void openAppStartsTheParentAppOrItsDownloadPage() throws Exception {
        // With the app not installed, openApp opens downloadUrl as the load_url of a started page.
        page.openApp("{\"name\":\"a17parent\",\"downloadUrl\":\"https://h5.example.org/parent\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.example.org/parent", shadowOf(main).getNextStartedActivity().getStringExtra("load_url"));
        // Installing a package with that name in the shadow package manager changes the next
        // openApp: it starts that package with a URI whose scheme is the name passed.
        PackageInfo parent = new PackageInfo();
        parent.packageName = "com.sybelio.jzt";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(parent);
        page.openApp("{\"name\":\"a17parent\",\"type\":\"learningRecord\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent parentApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sybelio.jzt", parentApp.getPackage());
        assertEquals("a17parent", parentApp.getData().getScheme());
    }

    @Test
    public void routesOpenTheVoiceRecorderAndThePoetryRecital() throws Exception {
        // audio/recording must open the record activity with a fragment added under the tag
        // audioRecord.
        page.openRoute("{\"path\":\"audio/recording\"}");
        Activity recorder = opened();
        assertTrue(recorder instanceof PrimaryRecordActivity);
        assertTrue(((FragmentActivity) recorder).getSupportFragmentManager().findFragmentByTag("audioRecord").isAdded());
        String recording = login.server.server.url("/rec/1.mp3").toString();
        // params is URL-encoded JSON listing one recording on the local server; the merge screen
        // must then request that file, which the last wait checks.
        page.openRoute("{\"path\":\"homework/poetryRecital?params=" + Uri.encode("{\"recordAudioUrlList\":[{\"serverUrl\":\""
                + recording + "\"}]}") + "\"}");
        assertTrue(opened() instanceof AudioMergeActivity);
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/rec/1.mp3")));
    }

    /** Opens the poetry recital for one recording at the path and gives its loading view. */
    private View openRecital(String path) throws Exception {
        // The path is resolved against the local server, so the recital downloads from whatever
        // the test's dispatcher answers there.
        page.openRoute("{\"path\":\"homework/poetryRecital?params=" + Uri.encode("{\"recordAudioUrlList\":[{\"serverUrl\":\""
                + login.server.server.url(path) + "\"}]}") + "\"}");
        // The error-info layout is the view that the recital tests watch until it turns GONE.
        return opened().findViewById(R.id.primary_error_info_layout);
    }

    @Test
    public void aRecordingThatFailsToDownloadEndsTheRecitalLoading() throws Exception {
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the missing recording gets a 404; the dispatcher returns null for every
                // other path.
                return request.getPath().startsWith("/rec/gone.mp3") ? new MockResponse().setResponseCode(404) : null;
            }
        };
        View loading = openRecital("/rec/gone.mp3");
        TestServer.await(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void aRecordingThatCannotBeConvertedEndsTheRecitalLoadingOnTheMainThread() throws Exception {
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is plain text, so the recording downloads but cannot be converted; the
                // headers are held back for two seconds.
                return request.getPath().startsWith("/rec/unreadable.mp3")
                        ? new MockResponse().setBody("not audio").setHeadersDelay(2, TimeUnit.SECONDS) : null;
            }
        };
        View loading = openRecital("/rec/unreadable.mp3");
        File taken = main.getExternalCacheDir(); // the recital moves each downloaded recording here, then converts it on the codec's thread
        // Waits at most 30 s of wall time for a file whose name ends in down_load_server_url to
        // appear in the cache directory.
        long end = System.currentTimeMillis() + 30_000;
        while (taken.list((dir, name) -> name.endsWith("down_load_server_url")).length == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // one at a time, so the conversion's answer stays queued
            Thread.sleep(20);
        }
        // Once the file is there, no main-looper task runs for a second; the loading view must
        // still be visible, so the conversion failure has not hidden it from another thread.
        Thread.sleep(1000);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Only after that is the view expected to turn GONE.
        TestServer.await(() -> loading.getVisibility() == View.GONE);
    }

    /** Picks a picture from the album on the sheet the page opens, crops it and gives what the page's setImageToHtml gets. */
    private JSONObject pickPictureForThePage() throws Exception {
        // The uploadPara value clazzId 7 must appear in the upload request, and with NeedAlbum
        // true the album button is the path the helper takes.
        page.getImageByHtml("{\"uploadUrlPath\":\"/v1/student/clazz/upload.vpage\",\"NeedAlbum\":true,\"NeedCamera\":false,"
                + "\"uploadPara\":{\"clazzId\":7}}");
        Activity sheet = opened();
        sheet.findViewById(R.id.student_select_from_album_btn).performClick();
        // A three-byte file in the sheet's cache directory is returned as the album pick.
        File picture = new File(sheet.getCacheDir(), "form.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // Answers the album request with RESULT_OK and the file's URI; the sheet then starts a
        // crop intent.
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(sheet).getNextStartedActivity();
        // The crop writes to the URI given in EXTRA_OUTPUT, so the test copies the picture there
        // itself before reporting success.
        Files.copy(picture.toPath(), new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()).toPath());
        shadowOf(sheet).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The result reaches the page as a javascript: URL that calls vox.task.setImageToHtml, so
        // the test waits for that load.
        TestServer.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:vox.task.setImageToHtml("));
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/v1/student/clazz/upload.vpage") && r.contains("clazzId")));
        // The call's argument is wrapped in brackets and parsed as a JSON array; for
        // setImageToHtml("{...}") this gives ["{...}"], whose string element is then parsed as the
        // object.
        return new JSONObject(new JSONArray("[" + call.substring(call.indexOf('(') + 1, call.length() - 1) + "]").getString(0));
    }

    @Test
    public void aPictureThePageAsksForIsUploadedAndItsAddressReachesThePage() throws Exception {
        login.answers.put("clazz/upload.vpage", "{\"result\":\"success\",\"files\":{\"IMAGE\":[{\"_id\":\"f1\","
                + "\"url\":\"https://img.example/form.jpg\",\"thumb_url\":\"https://img.example/form_s.jpg\"}]}}");
        JSONObject uploaded = pickPictureForThePage();
        // A successful upload gives error_code 0 and the uploaded url as the first entry of
        // files.IMAGE.
        assertEquals(0, uploaded.getInt("error_code"));
        assertEquals("https://img.example/form.jpg", uploaded.getJSONObject("files").getJSONArray("IMAGE").getString(0));
    }

    @Test
    public void aPictureTheServerRefusesReachesThePageAsAFailedUpload() throws Exception {
        login.answers.put("clazz/upload.vpage", "{\"result\":\"error\",\"message\":\"Too many pictures\"}");
        JSONObject uploaded = pickPictureForThePage();
        // An error result from the server reaches the page as error_code 3, with no files key.
        assertEquals(3, uploaded.getInt("error_code"));
        assertFalse(uploaded.has("files"));
    }
}
