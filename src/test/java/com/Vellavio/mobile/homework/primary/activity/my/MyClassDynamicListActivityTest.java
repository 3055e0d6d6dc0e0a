/*
 * Opens two lists from the Me tab of a logged-in main screen. Each must show the one entry its
 * canned server answer holds. openMeTile switches to the Me tab, clicks one tile and returns the
 * screen it started. nameIn waits until a RecyclerView has exactly two children and reads the name
 * in the second, where the single entry sits. The visitor test reaches its list through a row of
 * the medal wall screen.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class dynamics and my visitors: the Me tab's third tile and the medal wall's visitor strip list what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MyClassDynamicListActivityTest {

    /**
     * A millisecond timestamp used as createAt in both answers.
     */
    private static final String DAY = "1767225600000";

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    private Activity openMeTile(int tile) throws Exception {
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        // Idling lets the tab switch finish before a tile on it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tile).performClick();
        return TestLogin.open(shadowOf(main).getNextStartedActivity());
    }

    private static String nameIn(RecyclerView list) throws Exception {
        // Two children are expected: one before the entry, then the entry itself.
        TestServer.await(() -> list.getChildCount() == 2);
        return ((TextView) list.getChildAt(1).findViewById(R.id.dynamic_item_name)).getText().toString();
    }

    @Test
    public void thirdTileListsTheClassDynamicsByDay() throws Exception {
        // One dynamic, for Mei, on a single page.
        login.answers.put("medal/clazz/dynamic.api", "{\"result\":\"success\",\"pageNum\":1,\"pageCount\":1,\"clazzDynamics\":["
                + "{\"studentId\":5,\"studentName\":\"Mei\",\"describe\":\"won a medal\",\"likeNum\":2,\"createAt\":" + DAY + "}]}");
        // The third tile opens the class dynamics list.
        Activity dynamics = openMeTile(R.id.primary_user_mogu_layout_03);
        assertEquals(MyClassDynamicListActivity.class, dynamics.getClass());
        assertEquals("Mei", nameIn(dynamics.findViewById(R.id.recyView)));
    }

    @Test
    public void wallVisitorStripListsMyVisitors() throws Exception {
        // The wall gets an answer with empty medal lists. Its first row holds the cons_come_to
        // control clicked below.
        login.answers.put("medal/student/wall.api", "{\"result\":\"success\",\"likeNum\":1,\"medelStat\":[],\"medalClassifies\":[]}");
        login.answers.put("medal/myvisit.api", "{\"result\":\"success\",\"todayVisitNum\":1,\"allVisitNum\":9,\"pageNum\":1,\"pageCount\":1,"
                + "\"visitList\":[{\"studentId\":6,\"studentName\":\"Tao\",\"describe\":\"visited\",\"createAt\":" + DAY + "}]}");
        Activity wall = openMeTile(R.id.primary_user_mogu_layout_01);
        RecyclerView rows = wall.findViewById(R.id.recyView);
        TestServer.await(() -> rows.getChildCount() > 0);
        // Clicking cons_come_to in the wall's first row starts the visitor list.
        rows.getChildAt(0).findViewById(R.id.cons_come_to).performClick();
        Activity visits = TestLogin.open(shadowOf(wall).getNextStartedActivity());
        assertEquals(MyVisitListActivity.class, visits.getClass());
        assertEquals("Tao", nameIn(visits.findViewById(R.id.recyView)));
        // allVisitNum 9 is shown as 总访问 9.
        assertEquals("总访问 9", ((TextView) visits.findViewById(R.id.allTitleDesc)).getText().toString());
    }
}
