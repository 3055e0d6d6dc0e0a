/*
 * Checks that a check-in control on the page becomes a card, and that a check-in sent from it
 * carries text and an uploaded photo. start serves a page with one 主观打卡 control for interaction
 * point 77, plus the card's data and the check-in answer. The test adds an upload-token answer and
 * an album of one photo. The path is card tap, check-in screen, an album picker built from the
 * intent the screen started, the picker's result handed back, then send. Finally the request log
 * is checked for the text and for an image URL under the token's domain and key.
 */
package diyi.book.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import diyi.book.R;
import core.easyPhotos.ui.EasyPhotosActivity;
import diyi.book.clockIN.ClockINActivity;
import jalrorix.sdk.SDKController;

/** 打卡: the page's check-in card opens the check-in screen; its text and photo go to the server. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentDaKaViewTest {

    /**
     * One page with a single 主观打卡 control in the box 0.1–0.5 by 0.1–0.3; its 交互点id 77 matches the
     * interaction_node_id in the answers queued in start.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":6,"
            + "\"control_type\":\"主观打卡\",\"control_left\":0.1,\"control_top\":0.1,\"control_right\":0.5,\"control_bottom\":0.3,"
            + "\"control_detail\":{\"控制类型\":\"主观打卡\",\"付费\":\"免费\",\"交互点id\":\"77\",\"标题\":\"Check in\"}}]}]}}";


    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
        // The card's data: one clock-in item for node 77 titled 今日打卡, the text the test waits for
        // on the card.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_clockin\":[{\"style\":0,\"type\":0,"
                + "\"kind\":1,\"title\":\"今日打卡\",\"interaction_node_id\":77,\"action\":{\"command\":\"open_clock_in\"}}]}}");
        // Answer to the check-in request itself.
        login.answers.put("/cube/clock_in", "{\"retcode\":\"SUCC\",\"data\":{\"style\":0,\"type\":1,\"title\":\"已打卡\",\"interaction_node_id\":77}}");
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /**
     * Depth-first search from view, children in order; returns the first card found, or null when
     * the subtree has none.
     */
    private static DyComponentDaKaView find(View view) {
        if (view instanceof DyComponentDaKaView) {
            return (DyComponentDaKaView) view;
        }
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DyComponentDaKaView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo picked from the album is uploaded to storage and the check-in carries it with the text. */
    @Test
    public void aCheckInWithTextAndAPhotoIsSent() throws Exception {
        // The upload endpoint is this server's own port, so the photo upload stays local; domain
        // and objectKey form the image URL prefix the assertion looks for.
        login.answers.put("/vschool/get_oss_utoken", "{\"errcode\":0,\"bucketName\":\"books\",\"endpoint\":\"http://127.0.0.1:"
                + login.server.server.getPort() + "\",\"domain\":\"https://img.example\",\"objectKey\":\"sdk/imgs/dy_clockin\",\"AccessKeyId\":\"k\",\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\"}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 60 x 40 PNG on disk, whose size and file length the album row reports.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers media-store queries with the same single row for any URI.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor album = new MatrixCursor(projection);
                // Values are placed by position, so they must follow the order of the projection
                // the picker asks for; MatrixCursor.addRow throws if their count differs from the
                // projection's column count.
                album.addRow(new Object[] {1L, photo.getAbsolutePath(), "page.png", 1L, "image/png", 60, 40, photo.length(), null, 1});
                return album;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Both read permissions are granted, covering the older and the newer media permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);

        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentDaKaView[] card = new DyComponentDaKaView[1];
        // The card text fills in after the super_node_data answer arrives, so the wait checks the
        // title as well as the card.
        TestServer.await(() -> (card[0] = find(reader.viewPager2)) != null
                && "今日打卡".contentEquals(((TextView) card[0].findViewById(R.id.titleTv)).getText()));
        card[0].performClick();
        // The card's tap starts ClockINActivity from the reader, and TestLogin.open brings it up
        // from that intent.
        ClockINActivity checkIn = (ClockINActivity) TestLogin.open(shadowOf(reader).getNextStartedActivity());
        checkIn.mViewBinding.addImgIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(checkIn).getNextStartedActivity();
        // The picker is built from the same intent the check-in screen started, so its result
        // answers that request.
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        // The album cursor's one row gives one photo cell.
        TestServer.await(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // The picker's result code and data are handed to the check-in screen with the original
        // request intent, as a returning result would be.
        shadowOf(checkIn).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the picked photo is in the screen's local image list before sending.
        TestServer.await(() -> checkIn.getModel().Localeimg_list.size() == 1);
        checkIn.mViewBinding.contentEdt.setText("My page");
        checkIn.mViewBinding.sendTv.performClick();
        // The screen finishing is taken as the sign that the send went through.
        TestServer.await(checkIn::isFinishing);
        // The space after the path excludes longer paths that merely begin with /cube/clock_in;
        // the img_list prefix is the token's domain followed by its objectKey.
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/cube/clock_in ") && r.contains("\"content\":\"My page\"")
                && r.contains("\"img_list\":[\"https://img.example/sdk/imgs/dy_clockin/")));
    }
}
