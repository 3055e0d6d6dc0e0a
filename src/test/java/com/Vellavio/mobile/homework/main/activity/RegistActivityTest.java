/*
 * Drives the registration screen against a mock HTTP server whose dispatcher records every request
 * path and answers the binding check with whatever bindCheck holds at that moment. Each test sets
 * bindCheck, fills and submits the form through fill, then waits for a toast or a started activity
 * and checks the recorded paths. The first test submits twice against one server, so paths gathers
 * the requests of both submissions. The second test follows a parent's phone into the children
 * list and hands a used grid row back to the adapter.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Registration job: a phone already registered is refused; a new one registers and opens the main screen; a parent's phone lists its children. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private TestServer server;
    /**
     * Appended on the mock server's dispatch thread and read by the test thread; the assertions
     * pass its text as the failure message so a failure shows every path that was called.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Volatile because the test thread writes it between submissions while the dispatcher thread
     * reads it; it is null until a test sets it.
     */
    private volatile String bindCheck;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // The binding check answer changes from step to step, so its body is read from
                // bindCheck at dispatch time rather than fixed here.
                if (request.getPath().endsWith("mobilebindingcheck.vpage")) {
                    return new MockResponse().setBody(bindCheck);
                }
                // Registration always succeeds with a fixed user id and session key.
                if (request.getPath().endsWith("register.api")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"user_id\":40001,\"session_key\":\"sk\"}");
                }
                // Any other request gets a bare success body.
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the activity with the extras it reads, types a phone, two matching passwords and a
     * code, and presses commit; the activity is returned so the caller can inspect the toast or
     * the intent it started.
     */
    private static RegistActivity fill(String phone) {
        Intent intent = new Intent()
                .putExtra(RegistActivity.KEY_USER_NAME, "Lin")
                .putExtra(RegistActivity.KEY_CLASS_ID, 5L)
                .putExtra(RegistActivity.KEY_TEACHER_ID, 9L)
                .putExtra(RegistActivity.KEY_NO_REQUEST_ADD_CLASS, true)
                .putExtra(RegistActivity.KEY_KTWELVE, "PRIMARY_SCHOOL");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        ((EditText) regist.findViewById(R.id.main_edit_phone)).setText(phone);
        ((EditText) regist.findViewById(R.id.main_edit_pwd)).setText("abcd1234");
        ((EditText) regist.findViewById(R.id.main_edit_re_pwd)).setText("abcd1234");
        ((EditText) regist.findViewById(R.id.main_input_vertifycode)).setText("1234");
        regist.findViewById(R.id.main_commit).performClick();
        return regist;
    }

    @Test
    public void registeredPhoneIsRefusedNewPhoneRegisters() throws Exception {
        // A student phone already bound, so the screen must refuse before any registration call.
        bindCheck = "{\"result\":\"success\",\"student_mobile_binded\":true,\"users\":[]}";
        fill("13800000001");
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The refusal toast begins with the phone number that was entered.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().startsWith("13800000001"));
        assertTrue(paths.toString(), paths.stream().noneMatch(p -> p.endsWith("register.api")));

        // Neither role is bound, so registration goes ahead; paths still holds the first
        // submission's requests, which does no harm because only anyMatch is asserted next.
        bindCheck = "{\"result\":\"success\",\"student_mobile_binded\":false,\"parent_mobile_binded\":false,\"users\":[]}";
        RegistActivity regist = fill("13800000002");
        TestServer.await(() -> shadowOf(regist).peekNextStartedActivity() != null);
        Intent main = shadowOf(regist).getNextStartedActivity();
        // The main screen is reached through the intent's URI data, so its path is checked rather
        // than a component class.
        assertEquals("/student/primary/main/", main.getData().getPath());
        assertTrue(LoginStateManager.isLogin());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("v1/user/register.api")));
    }

    @Test
    public void aPhoneWithChildrenListsThemAndAReusedRowShowsNoOtherChild() throws Exception {
        // A real 8x8 PNG on disk gives the avatar loader a local path it can decode.
        File photo = File.createTempFile("tom", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A bound parent phone with two children: the first has a nick name and an avatar path,
        // the second is an empty object.
        bindCheck = "{\"result\":\"success\",\"parent_mobile_binded\":true,\"users\":["
                + "{\"nick_name\":\"Tom\",\"avatar_url\":\"" + photo.getPath() + "\"},{}]}";
        RegistActivity regist = fill("13800000003");
        TestServer.await(() -> shadowOf(regist).peekNextStartedActivity() != null);
        ParentChildrenListActivity children = Robolectric.buildActivity(ParentChildrenListActivity.class,
                shadowOf(regist).getNextStartedActivity()).setup().get();
        GridView grid = children.findViewById(R.id.main_children_list);
        // Waits until the grid has built both rows.
        TestServer.await(() -> grid.getChildCount() == 2);
        View tomRow = grid.getChildAt(0);
        ImageView avatar = tomRow.findViewById(R.id.main_children_head_icon);
        // Waits until the first child's avatar has loaded, so the row holds a picture that the
        // reuse below must replace.
        TestServer.await(() -> avatar.getDrawable() != null);

        // the grid hands Tom's row back for the second child, who has no name and no avatar
        grid.getAdapter().getView(1, tomRow, grid);
        // The child with no fields gets an empty name and the default icon resource, and nothing
        // carried over from the first child.
        assertEquals("", ((TextView) tomRow.findViewById(R.id.main_children_name)).getText().toString());
        assertEquals(R.drawable.main_user_icon_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
