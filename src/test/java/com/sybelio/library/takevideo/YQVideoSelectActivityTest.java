/*
 * The first case logs in with canned answers keyed by path fragments and follows the habit tool
 * from the main grid to the task list, task detail and check-in. It then serves a one-video
 * gallery through a content provider registered for MediaStore, picks the video, confirms it in
 * the preview and feeds the results back by hand. It expects a request for upload params with
 * bucket_config=hw and the error toast. The second case splits 60 videos into two query pages,
 * with one frame made unreadable, and checks the grid still loads both pages.
 */
package com.sybelio.library.takevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HabitCommitTaskActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import com.sybelio.download.CacheManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Video job: the habit check-in's album choice lists the gallery's videos, and the one picked and
 * confirmed in the preview is handed to the upload grant (the OSS PUT itself goes to the bucket's
 * https host, so here the grant holds no bucket and its error is shown).
 */
@RunWith(RobolectricTestRunner.class)
public class YQVideoSelectActivityTest {

    /**
     * Video files live in a folder JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void aPickedVideoOfACheckInGoesToTheUploadGrant() throws Exception {
        login = new TestLogin();
        // Each entry maps a request path fragment to its JSON reply. file/index supplies the
        // bucket hw, a duration of 3 and the video and audio limits the check-in reads.
        login.answers.put("v1/student/index.api", "{\"result\":\"success\",\"clazz_id\":7,\"hw_card_list\":[]}");
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":[{\"function_name\":\"Habit\","
                + "\"function_type\":\"Native\",\"function_special\":10}]}");
        login.answers.put("task/tabs", "{\"result\":\"success\",\"hasStudentTaskList\":true}");
        login.answers.put("task/list", "{\"result\":\"success\",\"content\":[{\"taskId\":\"t9\",\"taskName\":\"Read\"}]}");
        login.answers.put("task/detail", "{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\",\"taskName\":\"Read\","
                + "\"statusDesc\":\"GOING\"},\"studentDetail\":[{\"dayStr\":\"20260105\",\"isToday\":true}]}");
        login.answers.put("file/index", "{\"result\":\"success\",\"bucket\":\"hw\",\"fileDuration\":\"3\","
                + "\"fileSize\":\"50\",\"videoMaxCount\":2,\"audioMaxCount\":2}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login.openMain();
        GridView tools = main.findViewById(R.id.primary_student_function_grid_view);
        // The grid is built from gettablist's single Native function, so a count of 1 shows it has
        // loaded.
        TestServer.await(() -> tools.getAdapter() != null && tools.getAdapter().getCount() == 1);
        tools.performItemClick(null, 0, 0);
        // Each screen is built from the intent the previous one started, since Robolectric does
        // not launch started activities by itself.
        Activity list = Robolectric.buildActivity(PrimaryHabitListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> list.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(PrimaryHabitTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView commit = detail.findViewById(R.id.commitBtn);
        // Waits for the commit button to show the text it gets once the task detail has loaded.
        TestServer.await(() -> "马上提交".contentEquals(commit.getText()));
        commit.performClick();
        HabitCommitTaskActivity checkIn = Robolectric.buildActivity(HabitCommitTaskActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "确认提交".contentEquals(((TextView) checkIn.findViewById(R.id.commitBtn)).getText()));
        // the upload limits answer on their own: wait until they have set the video length
        TestServer.await(() -> ReflectionHelpers.<Integer>getField(checkIn, "maxVideoDuration") == 3);

        File video = temp.newFile("v.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        Files.write(CacheManager.getInstance().getCacheFile(video.getAbsolutePath()).toPath(), new byte[] {9}); // its thumbnail
        // The columns are id, duration, path, size and date added. The row's 3000 duration equals
        // the 3 seconds set by file/index when read as milliseconds.
        MatrixCursor gallery = new MatrixCursor(new String[] {"_id", "duration", "_data", "_size", "date_added"});
        gallery.addRow(new Object[] {1L, 3000L, video.getAbsolutePath(), 3L, 1L});
        // Every query, whatever its selection, returns this same cursor; the other operations do
        // nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return gallery; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        checkIn.findViewById(R.id.addVideoLayout).performClick();
        // The dialog raised by the add-video tap must be accepted before the picker appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the fragment found under the empty tag; its category row starts the
        // gallery selector.
        DialogFragment picker = (DialogFragment) checkIn.getFragmentManager().findFragmentByTag("");
        picker.getDialog().findViewById(R.id.categoryLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(checkIn).getNextStartedActivity();
        // The selector is started with a maximum of 180, not the 3 that set maxVideoDuration.
        assertEquals(180L, pick.getLongExtra("record_video_maxduration", 0));
        Activity select = Robolectric.buildActivity(YQVideoSelectActivity.class, pick).setup().get();
        GridView videos = select.findViewById(com.sybelio.library.takevideo.R.id.videoGridView);
        TestServer.await(() -> videos.getAdapter().getCount() == 1);
        videos.performItemClick(null, 0, 0);
        Intent preview = shadowOf(select).getNextStartedActivity();
        Activity check = Robolectric.buildActivity(YQPreVideoActivity.class, preview).setup().get();
        check.findViewById(com.sybelio.library.takevideo.R.id.previewControlRight).performClick();
        // Results are passed back by hand: the preview's result goes to the selector, which must
        // then finish, and the selector's result goes to the check-in.
        shadowOf(select).receiveResult(preview, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertTrue(select.isFinishing());
        shadowOf(checkIn).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The upload-params query with bucket_config=hw shows the picked video reached the grant
        // step.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("/v1/oss/upload/params?bucket_config=hw")));
        // The toast's view is read as a TextView and must show the text for an incomplete grant.
        TestServer.await(() -> ShadowToast.getLatestToast() != null
                && "上传参数不完整".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    @Test
    public void aVideoWhoseFrameCannotBeReadDoesNotEndTheList() throws Exception {
        login = new TestLogin(); // asked nothing here; @After shuts it down
        String[] columns = {"_id", "duration", "_data", "_size", "date_added"};
        MatrixCursor[] pages = {new MatrixCursor(columns), new MatrixCursor(columns)};
        // Ids run from 60 down to 1, so rows are in descending order. Ids above 10 fill the first
        // page with 50 rows, and ids 10 to 1 fill the second page with 10 rows.
        for (long id = 60; id >= 1; id--) {
            String path = temp.newFile("v" + id + ".mp4").getAbsolutePath();
            if (id == 40) { // no thumbnail yet, and its frame cannot be read
                // Reading this path's data source throws IllegalArgumentException, so no frame can
                // be taken for it.
                ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), new IllegalArgumentException());
            } else {
                Files.write(CacheManager.getInstance().getCacheFile(path).toPath(), new byte[] {9});
            }
            pages[id > 10 ? 0 : 1].addRow(new Object[] {id, 3000L, path, 3L, 1700000000L});
        }
        AtomicInteger asked = new AtomicInteger();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each query gets the next page in turn, then an empty cursor; asked counts the
                // queries.
                int page = asked.getAndIncrement();
                return page < pages.length ? pages[page] : new MatrixCursor(columns);
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        YQVideoSelectActivity select = Robolectric.buildActivity(YQVideoSelectActivity.class).setup().get();
        GridView videos = select.findViewById(com.sybelio.library.takevideo.R.id.videoGridView);
        // Only 49 of the first page's 50 rows show, because the video whose frame failed is left
        // out while the rest still load.
        TestServer.await(() -> videos.getAdapter().getCount() == 49);
        // what the grid does when it is scrolled to its last video
        select.loadData(ReflectionHelpers.<Long>getField(select, "mLastTimestamp"), false);
        // The ten second-page rows bring the count from 49 to 59.
        TestServer.await(() -> videos.getAdapter().getCount() == 59);
        // Exactly two queries were made: the first page and the one this loadData call made.
        assertEquals(2, asked.get());
    }
}
