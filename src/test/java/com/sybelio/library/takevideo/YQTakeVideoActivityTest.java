package com.sybelio.library.takevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HabitCommitTaskActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Video job: the habit check-in's "record video" opens the recorder, and its video is handed to the upload grant
 * (the OSS PUT itself goes to the bucket's https host, so here the grant holds no bucket and the error is shown). */
@RunWith(RobolectricTestRunner.class)
public class YQTakeVideoActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void recordedVideoOfACheckInGoesToTheUploadGrant() throws Exception {
        login = new TestLogin();
        login.answers.put("v1/student/index.api", "{\"result\":\"success\",\"clazz_id\":7,\"hw_card_list\":[]}");
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":[{\"function_name\":\"Habit\","
                + "\"function_type\":\"Native\",\"function_special\":10}]}");
        login.answers.put("task/tabs", "{\"result\":\"success\",\"hasStudentTaskList\":true}");
        login.answers.put("task/list", "{\"result\":\"success\",\"content\":[{\"taskId\":\"t9\",\"taskName\":\"Read\"}]}");
        login.answers.put("task/detail", "{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\",\"taskName\":\"Read\","
                + "\"statusDesc\":\"GOING\"},\"studentDetail\":[{\"dayStr\":\"20260105\",\"isToday\":true}]}");
        login.answers.put("file/index", "{\"result\":\"success\",\"bucket\":\"hw\",\"fileDuration\":\"3\","
                + "\"fileSize\":\"50\",\"videoMaxCount\":2,\"audioMaxCount\":2}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = login.openMain();
        GridView tools = main.findViewById(R.id.primary_student_function_grid_view);
        TestServer.await(() -> tools.getAdapter() != null && tools.getAdapter().getCount() == 1);
        tools.performItemClick(null, 0, 0);
        Activity list = Robolectric.buildActivity(PrimaryHabitListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        TestServer.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(PrimaryHabitTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView commit = detail.findViewById(R.id.commitBtn);
        TestServer.await(() -> "马上提交".contentEquals(commit.getText()));
        commit.performClick();
        HabitCommitTaskActivity checkIn = Robolectric.buildActivity(HabitCommitTaskActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "确认提交".contentEquals(((TextView) checkIn.findViewById(R.id.commitBtn)).getText()));

        checkIn.findViewById(R.id.addVideoLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) checkIn.getFragmentManager().findFragmentByTag("");
        picker.getDialog().findViewById(R.id.cameraLayout).performClick();
        TextView limit = ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_alert_title_text);
        assertEquals("视频最长可录制3分钟", limit.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent record = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(YQTakeVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(180L, record.getLongExtra("record_video_maxduration", 0));
        Activity recorder = Robolectric.buildActivity(YQTakeVideoActivity.class, record).setup().get();
        assertNotNull(recorder.findViewById(com.sybelio.library.takevideo.R.id.takeVideoBtn));

        File video = temp.newFile("v.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        shadowOf(checkIn).receiveResult(record, Activity.RESULT_OK, new Intent()
                .putExtra("record_video_path", video.getAbsolutePath()).putExtra("record_video_duration", 3000L));
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("/v1/oss/upload/params?bucket_config=hw")));
        TestServer.await(() -> ShadowToast.getLatestToast() != null
                && "上传参数不完整".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
    }
}
