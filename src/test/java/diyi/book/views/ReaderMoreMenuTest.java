/*
 * Drives the reader's more menu and the character lookup the way a user would. The trial book's
 * initialize answer lists seven menu_list items and a wxcustomservice action. Each test opens the
 * book through DyComponentClickReadActivityTest.openBook, taps real views with synthetic touch
 * events, advances the main looper, and then reads the started intents or the shown views.
 * tapMenuItem and drawnPage are the shared steps: the first opens the menu and picks an item, and
 * the second waits for the page image and draws it so its display rectangle is known.
 */
package diyi.book.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import diyi.book.R;

import java.time.Duration;
import java.util.Arrays;

import jalrorix.sdk.SDKController;

/**
 * The reader's more menu (items from the book's menu_list, feedback from its WeCom support action)
 * and the Chinese character lookup on a tapped sentence, on a trial book opened through the app's
 * route.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreMenuTest {

    /**
     * Trial book with exp_end_page_id 101. Page 101 has one sentence at 0.1-0.5 across and 0.1-0.2
     * down, and its first character is the one the lookup test expects.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"语文 1\",\"exp_end_page_id\":101,"
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"你好\",\"track_duration\":2,\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,"
            + "\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    /**
     * Order matters: tests address items by position, so index 4 is feedback, 5 the community and
     * 6 the help guide.
     */
    private static final String[] ITEMS = {"share", "study_exercise_report", "my_medal", "my_note", "feedback", "study_community", "help_guide"};

    /**
     * Builds one menu_list entry whose title is its name and whose openview url is the base
     * address plus "/" plus the name; the %1$s placeholders stay for the later String.format with
     * that address.
     */
    private static String menuItem(String name) {
        return "{\"name\":\"" + name + "\",\"title\":\"" + name + "\",\"icon\":\"%1$s/i.png\",\"highlighticon\":\"%1$s/h.png\",\"action\":{\"command\":\"openview\",\"url\":\"%1$s/" + name + "\"}}";
    }

    /**
     * allow_clickread_query is true for the character lookup test. menu_list is built from ITEMS
     * in order, and the support action opens the base address plus /kefu.
     */
    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\",\"allow_clickread_query\":true},\"update_bookitem\":{\"bookid\":\"b1\"},"
            + "\"current_init_info\":{\"menu_list\":[" + String.join(",", Arrays.stream(ITEMS).map(ReaderMoreMenuTest::menuItem).toArray(String[]::new)) + "]},"
            + "\"public_init_info\":{\"wxcustomservice\":{\"command\":\"openview\",\"url\":\"%1$s/kefu\"}}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    /**
     * Base address returned by serveBook; the expected urls are built from it.
     */
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /**
     * Sends a down and an up at (5, 5), 10 ms apart, so the view sees a full tap, then runs the
     * main looper to handle it.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the more menu and taps the menu_list item at position, as a user does. */
    private static void tapMenuItem(DyComponentClickReadActivity reader, int position) throws Exception {
        // A real 600 ms sleep rather than looper time, like the wait in ClickReadTabViewTest that
        // clears a 500 ms real-clock fast-click window between taps.
        Thread.sleep(600);
        tap(reader.findViewById(R.id.tab_more));
        // Lets the menu open before its RecyclerView is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView tools = reader.findViewById(R.id.mRecycleView);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so only
        // positions the menu shows can be tapped this way.
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.moreIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Share, study report, medals and notes run their item's action, feedback the book's support action, the community its page. */
    @Test
    public void moreMenuItemsOpenTheirPages() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        // The first four items run their own openview action, so each one opens the base address
        // plus its name.
        for (int i = 0; i < 4; i++) {
            tapMenuItem(reader, i);
            assertEquals(base + "/" + ITEMS[i], shadowOf(reader).getNextStartedActivity().getStringExtra("url"));
        }
        tapMenuItem(reader, 4);
        // Feedback does not use its own url; it opens the book's support action instead.
        assertEquals(base + "/kefu", shadowOf(reader).getNextStartedActivity().getStringExtra("url"));
        tapMenuItem(reader, 5);
        String community = shadowOf(reader).getNextStartedActivity().getStringExtra("url");
        // Not the item's own url: only the path and the bookid parameter are checked.
        assertTrue(community, community.contains("/study_community?") && community.contains("&bookid=b1&"));
    }

    /**
     * Waits for the page image, then draws once into a bitmap of the view's size so the display
     * rectangle matches the fitted image; that rectangle maps book fractions to touch coordinates.
     */
    private static RectF drawnPage(DyComponentClickReadActivity reader) throws Exception {
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return page.getDisplayRect();
    }

    /** The help guide walks the book from its first sentence, with a way to skip. */
    @Test
    public void helpGuideShowsTheFirstStep() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        // The page is drawn before the guide opens, because the guide starts from the first
        // sentence on it.
        drawnPage(reader);
        tapMenuItem(reader, 6);
        // Another 400 ms for the guide's first step to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_guide_skip).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_next_step).getVisibility());
    }

    /** A sentence tapped in a book that allows the lookup shows its first character's stroke page. */
    @Test
    public void aTappedSentenceShowsItsCharactersStrokes() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        RectF shown = drawnPage(reader);
        // 0.3 across and 0.15 down fall inside the sentence box of 0.1-0.5 by 0.1-0.2. For
        // example, a rectangle from 0 to 1000 wide gives x = 300.
        float x = shown.left + 0.3f * shown.width();
        float y = shown.top + 0.15f * shown.height();
        View page = reader.viewPager2.findViewById(R.id.item);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        WebView strokes = reader.findViewById(R.id.gif_web);
        // The stroke WebView's parent holds the character label, so the text view is found through
        // that parent.
        assertEquals("你", ((TextView) ((View) strokes.getParent()).findViewById(R.id.tv)).getText().toString());
        String url = shadowOf(strokes).getLastLoadedUrl();
        // The loaded url must end with the character followed by a fixed stroke colour and
        // animation speed.
        assertTrue(url, url.endsWith("/cn_character?char=你&stroke_color=FF704C&stroke_animation_speed=3"));
    }
}
