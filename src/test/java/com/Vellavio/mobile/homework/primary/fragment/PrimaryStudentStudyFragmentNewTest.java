/*
 * Exercises the student home tab through the TestLogin helper, which opens the main screen against
 * canned server answers keyed by path fragment and records the requested paths. lastStarted drains
 * an activity's queue of started intents and returns the newest, and TestLogin.open builds the
 * target activity from such an intent to check that it starts. The tests cover the tab-list
 * request after the first home load, three kinds of tool-grid entry, and clicks on the avatar
 * area, the activity button, the top ad and a study card.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterBoostActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home tab jobs: its first load tells the main screen to load its tabs; the tools grid, avatar, activity button, top ad and study cards open their pages. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryStudentStudyFragmentNewTest {

    /**
     * A new login helper is made before each test and shut down after it.
     */
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Calling getNextStartedActivity until it returns null also empties the queue. Each check
     * therefore sees only launches made since the previous call, and the result is null if nothing
     * started.
     */
    private static Intent lastStarted(Activity from) {
        Intent last = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void theFirstHomeLoadMakesTheMainScreenLoadItsTabs() throws Exception {
        login.openMain();
        // Passes once any recorded request path contains the extra tab-list endpoint.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("getexttablist.vpage")));
        // Four seconds of looper time let delayed work after the load run; this test passes as
        // long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void toolsGridOpensWebToolsHabitsAndFlutterPages() throws Exception {
        // Three entries: a Web function with a URL, a Native function with special code 10, and a
        // Native function whose URL is a flutter route. Each is expected to open a different page.
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":["
                + "{\"function_name\":\"History\",\"function_type\":\"Web\",\"function_special\":1,\"function_url\":\"https://h5.example.org/history\"},"
                + "{\"function_name\":\"Habits\",\"function_type\":\"Native\",\"function_special\":10},"
                + "{\"function_name\":\"Self study\",\"function_type\":\"Native\",\"function_url\":\"flutter://studentSelfStudyHome\"}]}");
        Activity main = login.openMain();
        GridView grid = main.findViewById(R.id.primary_student_function_grid_view);
        // A count of 3 shows every entry in the canned list was turned into a grid item.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The clicked view is built fresh from the adapter for the same position, and the item id
        // passed equals the position.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent web = lastStarted(main);
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example.org/history", web.getStringExtra("load_url"));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(TestLogin.open(lastStarted(main)) instanceof PrimaryHabitListActivity);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // The launch is read only after idling the main looper, so a launch posted to it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        Activity flutter = TestLogin.open(lastStarted(main));
        assertTrue(flutter instanceof StudentFlutterBoostActivity);
        // The flutter route is passed through unchanged in the "url" extra.
        assertEquals("flutter://studentSelfStudyHome", flutter.getIntent().getStringExtra("url"));
    }

    @Test
    public void avatarActivityButtonTopAdAndStudyCardsOpenTheirPages() throws Exception {
        // The ad is given under the student_top key with a URL, which the top ad is expected to
        // open.
        login.answers.put("getadvertisementinfo.vpage", "{\"result\":\"success\",\"advertisementInfos\":{\"student_top\":"
                + "{\"name\":\"Summer camp\",\"url\":\"https://h5.example.org/camp\",\"adCode\":\"a1\"}}}");
        // One recommended card named Reading, so the study card list should show exactly one row.
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"recommend_card_title\":\"Everyone\",\"recommend_card_list\":["
                + "{\"card_name\":\"Reading\",\"card_url\":\"https://h5.example.org/read\",\"card_id\":3}]}");
        Activity main = login.openMain();
        View topAd = main.findViewById(R.id.top_ad_layout);
        // Waiting for a click listener on the top ad shows the ad data has been bound.
        TestServer.await(() -> topAd.hasOnClickListeners());
        main.findViewById(R.id.primary_student_name_and_bean_layout).performClick();
        Intent reward = lastStarted(main);
        // The avatar and name area opens a web page whose URL ends in the reward center path.
        assertTrue(reward.getStringExtra("load_url").endsWith("/view/mobile/student/center/reward"));
        assertTrue(TestLogin.open(reward) instanceof PrimaryCommonWebViewActivity);
        main.findViewById(R.id.primary_student_activity_btn).performClick();
        Intent centre = lastStarted(main);
        assertTrue(centre.getStringExtra("load_url").contains("/project/activitylist/index.vpage"));
        // The title extra is compared as the exact string the button passes.
        assertEquals("活动专区", centre.getStringExtra("load_title"));
        assertTrue(TestLogin.open(centre) instanceof PrimaryCommonWebViewActivity);

        topAd.performClick();
        assertEquals("https://h5.example.org/camp", lastStarted(main).getStringExtra("load_url"));
        RecyclerView cards = main.findViewById(R.id.every_one_study_recycler_view);
        // The cards load asynchronously, so the test waits for the single card row.
        TestServer.await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.every_one_study_item1_layout).performClick();
        assertEquals("https://h5.example.org/read", lastStarted(main).getStringExtra("load_url"));
    }
}
