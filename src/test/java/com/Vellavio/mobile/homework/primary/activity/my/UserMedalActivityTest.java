/*
 * Tests the medal walls reached from the Me tab's two medal tiles, and the medal pages a wall
 * opens, with wall and medal bodies supplied through the answers map. The first wall row holds the
 * counts and each later row a group of medals in a grid. openTheMedal taps the first medal of the
 * first group and waits for its page to finish loading. A last test only draws a progress view
 * built in code.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.ClassMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.PersonalMedalActivity;
import com.Vellavio.mobile.homework.primary.view.CustomMedalProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Medal wall jobs: the Me tab's medal tiles open my wall and the class wall, which list what the server holds; a medal there opens its page. */
@RunWith(RobolectricTestRunner.class)
public class UserMedalActivityTest {

    /**
     * Made anew before every test and shut down after it.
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

    @Test
    public void medalTileOpensMyWallWithItsCounts() throws Exception {
        // Two gold and three bronze medals and four likes, the numbers the first wall row is
        // checked against.
        login.answers.put("medal/student/wall.api", "{\"result\":\"success\",\"likeNum\":4,\"medelStat\":["
                + "{\"medalLevel\":\"GOLD\",\"medalLevelDesc\":\"Gold\",\"medalNum\":2},"
                + "{\"medalLevel\":\"BRONZE\",\"medalLevelDesc\":\"Bronze\",\"medalNum\":3}],\"medalClassifies\":[]}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.primary_user_mogu_layout_01).performClick();
        Activity wall = Robolectric.buildActivity(UserMedalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = wall.findViewById(R.id.recyView);
        TestServer.await(() -> list.getChildCount() > 0);
        // The total is the sum of medalNum over all levels: 2 + 3 = 5.
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_medal_number)).getText().toString());
        // The gold count is shown with a multiplication sign before it.
        assertEquals("×2", ((TextView) list.getChildAt(0).findViewById(R.id.tvGoldNumber)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.tvLoveNumber)).getText().toString());
    }

    @Test
    public void secondTileOpensTheClassWall() throws Exception {
        // With no groups at all, the class wall is still expected to show a first row.
        login.answers.put("medal/clazz/wall.api", "{\"result\":\"success\",\"medalClassifies\":[]}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.primary_user_mogu_layout_02).performClick();
        Activity wall = Robolectric.buildActivity(UserClazzMedalHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = wall.findViewById(R.id.recyView);
        TestServer.await(() -> list.getChildCount() > 0);
    }

    /** Taps the one medal of the wall's first group and opens the page it starts, once the server's answer is shown there. */
    private Activity openTheMedal(Activity wall) throws Exception {
        RecyclerView list = wall.findViewById(R.id.recyView);
        // Child 0 is the counts row and child 1 the first group, so at least two children must
        // exist before the grid is read.
        TestServer.await(() -> list.getChildCount() > 1);
        ((GridView) list.getChildAt(1).findViewById(R.id.grid_view)).getChildAt(0).performClick();
        Activity medal = TestLogin.open(shadowOf(wall).getNextStartedActivity());
        View loading = medal.findViewById(R.id.primary_student_study_fragment_error_info_layout);
        // The page is taken as loaded once this layout has gone.
        TestServer.await(() -> loading.getVisibility() == View.GONE);
        return medal;
    }

    @Test
    public void medalPagesOpenForAMedalWithoutLevelsAndForOneStillToEarn() throws Exception {
        // One group holding one medal, m1, is served to both walls so the same helper works on
        // either.
        String wall = "{\"result\":\"success\",\"medalClassifies\":[{\"classify\":\"MATH\",\"classifyName\":\"Maths\","
                + "\"medals\":[{\"medalId\":\"m1\",\"medalName\":\"Reader\"}]}]}";
        login.answers.put("medal/student/wall.api", wall);
        login.answers.put("medal/clazz/wall.api", wall);
        // This first medal body has no levels, the case the first two pages must open with.
        login.answers.put("medal/singlemedal.api", "{\"result\":\"success\",\"medalName\":\"Reader\"}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.primary_user_mogu_layout_01).performClick();
        Activity myWall = TestLogin.open(shadowOf(main).getNextStartedActivity());
        assertTrue(openTheMedal(myWall) instanceof PersonalMedalActivity);
        // main is still live, so its second tile can start the class wall right after the first
        // wall was used.
        main.findViewById(R.id.primary_user_mogu_layout_02).performClick();
        Activity classMedal = openTheMedal(TestLogin.open(shadowOf(main).getNextStartedActivity()));
        assertTrue(classMedal instanceof ClassMedalActivity);
        assertEquals("Reader", ((TextView) classMedal.findViewById(R.id.title_tv)).getText().toString());

        // Replaces the medal body with one level, BRONZE, target 5 and progress 2, so the medal is
        // still to earn; reopening from myWall fetches this new body.
        login.answers.put("medal/singlemedal.api", "{\"result\":\"success\",\"medalName\":\"Reader\",\"progressNumber\":2,"
                + "\"medalLevels\":[{\"levelName\":\"BRONZE\",\"targetNum\":5}]}");
        Activity toEarn = openTheMedal(myWall);
        // One level gives the header pager one page.
        assertEquals(1, ((ViewPager) toEarn.findViewById(R.id.head_view_page)).getAdapter().getCount());
    }

    @Test
    public void aMedalProgressMadeInCodeIsDrawn() {
        // No assertion: the test passes if measuring, laying out and drawing this view throw
        // nothing.
        CustomMedalProgress progress = new CustomMedalProgress(RuntimeEnvironment.getApplication());
        progress.setValues(150, 60, 50, 100);
        progress.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        progress.layout(0, 0, 720, 144);
        // It draws onto a bitmap of the same 720 by 144 size it was laid out at.
        progress.draw(new Canvas(Bitmap.createBitmap(720, 144, Bitmap.Config.ARGB_8888)));
    }
}
