/*
 * Drives several middle-school screens end to end against one mock server kept for the whole
 * class. The dispatcher logs every request in paths and answers from the answers map by path
 * fragment, falling back to a plain success body. Before each test a login and a junior pupil
 * record are stored. A test chains screens by taking the intent each one started and building the
 * next activity from it, and it hands results back with receiveResult. Each test then checks the
 * recorded requests, stored preferences, toasts or started intents.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.LearnFragment;
import com.Vellavio.mobile.homework.middle.fragment.WebViewFragmentForService;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Middle-school jobs: change class, the message center, settings and log-out. The middle screens
 * read the server address once per process (the app restarts when it changes), so these tests run
 * in their own sandbox and share one server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.Vellavio.mobile.homework.middle.ApiConfig")
public class MiddleStudentJobsTest {

    private static TestServer server;
    private static final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Maps a path fragment to the body returned for it. Each test fills it before building its
     * screens. The first key found in the path wins, and the iteration order of a
     * ConcurrentHashMap is not fixed, so keys should not overlap.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        paths.clear();
        answers.clear();
        if (server == null) {
            server = new TestServer();
            server.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request is logged with its body. Reading the body consumes it, so this
                    // is the only place it is read.
                    paths.add(request.getPath() + " " + request.getBody().readUtf8());
                    for (Map.Entry<String, String> answer : answers.entrySet()) {
                        if (request.getPath().contains(answer.getKey())) {
                            return new MockResponse().setBody(answer.getValue());
                        }
                    }
                    return new MockResponse().setBody("{\"result\":\"success\"}");
                }
            });
        }
        LoginStateManager.saveLoginInfo("20002", "secret", "40001", "sk");
        // The pupil is stored as junior school, class level 7. The change-class test relies on
        // this when only the junior class may be picked.
        UserInfoData.getInstance().insertOrReplace("40001",
                "{\"user_id\":40001,\"real_name\":\"Zhou\",\"ktwelve\":\"JUNIOR_SCHOOL\",\"clazz_level\":\"7\"}");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aJuniorPupilChangesToAJuniorClass() throws Exception {
        // The teacher has two open classes: a senior class at index 0 and a junior class J2 with
        // id 2 at index 1. The teacher id 9 comes back in the change request.
        answers.put("checkclazzinfo", "{\"result\":\"success\",\"data\":{\"teacher_id\":9,\"teacher_name\":\"Wu\","
                            + "\"school_name\":\"No.2\",\"clazz_list\":[{\"clazz_id\":1,\"clazz_name\":\"S1\",\"clazz_status\":true,"
                            + "\"ktwelve\":\"SENIOR_SCHOOL\"},{\"clazz_id\":2,\"clazz_name\":\"J2\",\"clazz_status\":true,"
                            + "\"ktwelve\":\"JUNIOR_SCHOOL\"}]}}");
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), MiddleTeacherSearchActivity.class);
        searchIntent.putExtra("from_type", "is_from_change_class");
        MiddleTeacherSearchActivity search = Robolectric.buildActivity(MiddleTeacherSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.middle_edit_teacher_id)).setText("T100");
        search.findViewById(R.id.middle_btn_next).performClick();
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent addIntent = shadowOf(search).getNextStartedActivity();

        MiddleClassAddActivity add = Robolectric.buildActivity(MiddleClassAddActivity.class, addIntent).setup().get();
        add.findViewById(R.id.middle_class_name).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        MiddleClassSeleActivity pick = Robolectric.buildActivity(MiddleClassSeleActivity.class, pickIntent).setup().get();
        ListView classes = pick.findViewById(R.id.middle_class_list);
        // Tapping the senior class must leave the picker open. Only the junior class at index 1
        // closes it.
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        assertFalse(pick.isFinishing());
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        assertTrue(pick.isFinishing());
        // Separately built activities are not linked, so the picker's result is handed to the add
        // screen by hand.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("J2", ((TextView) add.findViewById(R.id.middle_class_name)).getText().toString());

        add.findViewById(R.id.middle_class_add_submit).performClick();
        // Confirms the dialog that the submit button opens.
        ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.R.id.base_custom_alert_dialog_positive_button).performClick();
        TestServer.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent verifyIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(MiddleVerifyCodeActivity.class.getName(), verifyIntent.getComponent().getClassName());

        MiddleVerifyCodeActivity verify = Robolectric.buildActivity(MiddleVerifyCodeActivity.class, verifyIntent).setup().get();
        TestServer.await(() -> paths.toString().contains("verifycode/get")); // its own ask, sent apart, comes before the change
        ((EditText) verify.findViewById(R.id.middle_edit_code)).setText("5678");
        verify.findViewById(R.id.middle_btn_next).performClick();
        TestServer.await(verify::isFinishing);
        assertEquals(MiddleClassInfoActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // The last logged request is the change itself, because the verify-code request was
        // awaited before the code was submitted.
        String change = paths.get(paths.size() - 1);
        assertTrue(change, change.contains("junior/clazz/change") && change.contains("clazz_id=2")
                && change.contains("teacher_id=9") && change.contains("verify_code=5678"));
    }

    @Test
    public void messagesOpenTheirPageAndLeavingFromAPushReturnsToTheMainScreen() throws Exception {
        // Three messages: a pinned one with ct 200 and an absolute link, New with ct 500 and a
        // relative link, and Old with ct 300 and no link.
        answers.put("loaduserMessage", "{\"result\":\"success\",\"data\":{\"message_list\":["
                + "{\"title\":\"Pinned\",\"ct\":200,\"top\":true,\"link_url\":\"https://example.org/pin\"},"
                + "{\"title\":\"New\",\"ct\":500,\"link_url\":\"/msg/5\"},{\"title\":\"Old\",\"ct\":300}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleMessageCenterActivity.class);
        // The notification extra marks the screen as opened from a push. The fragment type is
        // expected to reach MainActivity when leaving.
        intent.putExtra("from_noticefaction_rawdata", "{\"t\":\"msg\"}");
        intent.putExtra("fragment_open_type", LearnFragment.class);
        MiddleMessageCenterActivity messages = Robolectric.buildActivity(MiddleMessageCenterActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshListView) messages.findViewById(R.id.middle_message_list)).getRefreshableView();
        // Header and footer views from the pull-to-refresh list are subtracted, so the count
        // covers only the three message rows.
        TestServer.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        // 500 is the largest ct among the three messages. The pinned first row's ct of 200 is not
        // what gets stored.
        assertEquals(500L, SharedPreferencesManager.getLong("shared_preferences_set", "msg_last_time", 0L));

        // Picks the second data row after the headers. The assertions below show this is New, with
        // its relative link.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(MiddleCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The relative link /msg/5 is expected to be prefixed with the base URL.
        assertEquals(ApiConfig.BASE_URL + "/msg/5", page.getStringExtra("load_url"));

        // Leaving a screen opened from a push starts MainActivity and passes the fragment type
        // along.
        messages.onBackPressed();
        Intent main = shadowOf(messages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LearnFragment.class, main.getSerializableExtra("fragment_open_type"));
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
        // Builds ten messages, M0 to M9, with ct values 100 to 109. The first page then holds ten
        // rows and scrolling to its end asks for more.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"title\":\"M").append(i).append("\",\"ct\":").append(100 + i).append("}");
        }
        answers.put("loaduserMessage", "{\"result\":\"success\",\"data\":{\"message_list\":[" + page + "]}}");
        MiddleMessageCenterActivity messages = Robolectric.buildActivity(MiddleMessageCenterActivity.class).setup().get();
        PullToRefreshListView pull = messages.findViewById(R.id.middle_message_list);
        ListView list = (ListView) pull.getRefreshableView();
        TestServer.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);

        // From here on every message request fails with an error result.
        answers.put("loaduserMessage", "{\"result\":\"error\",\"message\":\"busy\"}");
        for (int failed = 1; failed <= 2; failed++) {
            // Reports the whole list as visible, first item 0 and visible count equal to the
            // total. Going idle then counts as reaching the bottom.
            pull.onScroll(list, 0, list.getCount(), list.getCount());
            pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // A final copy for the lambda. Each failure shows one toast, so the count reaches 1
            // and then 2.
            int toasts = failed;
            TestServer.await(() -> ShadowToast.shownToastCount() == toasts);
        }
        List<String> asks = paths.stream().filter(p -> p.contains("loaduserMessage")).collect(Collectors.toList());
        // Three asks: the first page, then two load-more attempts that both name page=1. The
        // failed page is therefore asked for again rather than skipped.
        assertTrue(asks.toString(), asks.size() == 3 && asks.get(1).contains("page=1") && asks.get(2).contains("page=1"));
    }

    @Test
    public void aTurnedServicePageKeepsItsOneWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleWebViewForServiceActivity.class);
        intent.putExtra("load_url", "/help/service");
        ActivityController<MiddleWebViewForServiceActivity> page =
                Robolectric.buildActivity(MiddleWebViewForServiceActivity.class, intent).setup();
        // Recreating the activity, as on rotation, must still leave exactly one service fragment
        // after its state is restored.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewFragmentForService).count());
    }

    @Test
    public void theWifiAlertIsKeptAndLogOutLeavesForTheLoginScreen() {
        MiddleSettingActivity settings = Robolectric.buildActivity(MiddleSettingActivity.class).setup().get();
        ((ViewGroup) settings.findViewById(R.id.middle_user_wifi_alert)).getChildAt(0).performClick();
        assertFalse(SharedPreferencesManager.getBoolean("shared_preferences_set", "middle_wifi_tip_enable", true));

        settings.findViewById(R.id.middle_settings_logout).performClick();
        // Confirms log-out in the dialog that the log-out row opens.
        ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.R.id.base_custom_alert_dialog_positive_button).performClick();
        assertFalse(LoginStateManager.isLogin());
        // Log-out is expected to start a screen whose data path is /student/login/.
        assertEquals("/student/login/", shadowOf(settings).getNextStartedActivity().getData().getPath());
    }
}
