/*
 * Plays page 101's exercises as a pupil would, by sending touches to the shown page view and then
 * checking the answer beans, the reader's views and the requests the test server recorded. Touch
 * points are fractions of the page image's shown rectangle, so each tap lands inside a box from
 * the BOOK json whatever the view size. Each test opens the book fresh after start() has served
 * BOOK and INITIALIZE, and stop() closes it. Most checks on server traffic are awaited, and
 * main-looper time is advanced after touches so that delayed UI work runs before the asserts.
 */
package core.book.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.common.dialog.ClearRedoLoadingGifDialog;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import core.book.fragment.PracticeFeedbackFragment;
import diyi.book.R;
import diyi.book.bean.PagesDTO;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.sdk.SDKController;

/**
 * Exercises printed on the reader's first page, done as a pupil does them: a choice (target 10, right
 * option 11, wrong option 12 of analysis 7, a collectable one) answered with taps, a drag (option 21 onto box 20 of
 * analysis 8), and clear-and-redo of the page or of the whole book.
 */
@RunWith(RobolectricTestRunner.class)
public class DyPracticeHelperTest {

    /**
     * Page 101 holds two analyses: analysis 7 (target 10, option 11 and option 12) and analysis 8
     * (box 20, whose correct_obj_ids names option 21). The tests read answer_info by position, so
     * the order here fixes which bean is which: 0 is target 10, 1 is option 11, 2 is option 12 and
     * 3 is box 20. Page 102 has no exercises. The %1$s slots are String.format positional
     * references, so one argument fills every one of them.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"Maths 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"answer_info\":["
            + "{\"answer_id\":10,\"analysis_id\":7,\"kind\":0,\"answer_left\":0.1,\"answer_top\":0.1,\"answer_right\":0.4,\"answer_bottom\":0.2},"
            + "{\"answer_id\":11,\"analysis_id\":7,\"kind\":1,\"label\":\"A\",\"answer_left\":0.1,\"answer_top\":0.5,\"answer_right\":0.3,\"answer_bottom\":0.6},"
            + "{\"answer_id\":12,\"analysis_id\":7,\"kind\":2,\"label\":\"B\",\"tips_content\":\"Count again\","
            + "\"answer_left\":0.6,\"answer_top\":0.5,\"answer_right\":0.8,\"answer_bottom\":0.6},"
            + "{\"answer_id\":20,\"analysis_id\":8,\"kind\":0,\"style\":2,\"correct_obj_ids\":\"21\",\"answer_left\":0.6,\"answer_top\":0.8,\"answer_right\":0.9,\"answer_bottom\":0.9},"
            + "{\"answer_id\":21,\"analysis_id\":8,\"kind\":3,\"style\":2,\"answer_left\":0.1,\"answer_top\":0.8,\"answer_right\":0.3,\"answer_bottom\":0.9}],"
            + "\"analysis_info\":[{\"analysis_id\":7,\"answer_ids\":[10,11,12],\"kind\":1,\"is_collect\":true,"
            + "\"analysis_left\":0.05,\"analysis_top\":0.05,\"analysis_right\":0.95,\"analysis_bottom\":0.7},"
            + "{\"analysis_id\":8,\"answer_ids\":[20,21],\"kind\":3,\"analysis_left\":0.05,\"analysis_top\":0.75,\"analysis_right\":0.95,\"analysis_bottom\":0.95}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    /**
     * The single menu entry's title is the exact text that the whole-book clear test looks for in
     * the more menu. practice_feedback_url is the page loaded by the feedback view that a wrong
     * pick opens.
     */
    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\",\"practice_feedback_url\":\"%1$s/feedback.html\"},"
            + "\"current_init_info\":{\"menu_list\":[{\"name\":\"clear_redo\",\"title\":\"全部清除重做\",\"icon\":\"%1$s/redo.png\",\"highlighticon\":\"%1$s/redo.png\"}]},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    /**
     * Read once per instance; stop() hands it to closeBook so the environment can be put back
     * afterwards.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    private static DyComponentClickReadView shownPage(DyComponentClickReadActivity reader) throws Exception {
        // Waits for the page image to load, because getDisplayRect has nothing to map fractions
        // against until then. It then draws the page once so the view's drawing code has run
        // before any touch arrives.
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        draw(page);
        return page;
    }

    private static void draw(View page) {
        // The bitmap takes the view's own size, so the page must already be laid out:
        // Bitmap.createBitmap rejects a width or height of zero.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static MotionEvent touch(DyComponentClickReadView page, int action, long down, long time, float fx, float fy) {
        RectF shown = page.getDisplayRect();
        // Maps a fraction of the shown image to screen pixels. For example, with a rect whose left
        // is 0 and whose width is 1000, fx 0.7 gives x = 700.
        return MotionEvent.obtain(down, time, action, shown.left + fx * shown.width(), shown.top + fy * shown.height(), 0);
    }

    private static void tapAt(DyComponentClickReadView page, float fx, float fy) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the same point and are 10 ms apart, so the page sees a tap rather than
        // a move.
        page.dispatchTouchEvent(touch(page, MotionEvent.ACTION_DOWN, now, now, fx, fy));
        page.dispatchTouchEvent(touch(page, MotionEvent.ACTION_UP, now, now + 10, fx, fy));
        // The 400 ms of looper time lets delayed work posted by the tap run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Drags the first option from the bottom left onto its answer box and lets the drop settle. */
    private static void dragOptionOntoItsBox(DyComponentClickReadView page) {
        long now = SystemClock.uptimeMillis();
        // Starts at (0.2, 0.85), inside option 21's box (0.1 to 0.3 across, 0.8 to 0.9 down).
        page.dispatchTouchEvent(touch(page, MotionEvent.ACTION_DOWN, now, now, 0.2f, 0.85f));
        for (int step = 1; step <= 5; step++) {
            // Five moves of 0.11 each, at 20 ms intervals, carry x from 0.31 to 0.75 at a fixed
            // height. The last move puts the point inside box 20 (0.6 to 0.9 across).
            page.dispatchTouchEvent(touch(page, MotionEvent.ACTION_MOVE, now, now + 20 * step, 0.2f + 0.11f * step, 0.85f));
        }
        // Draws between the moves and the release, and again after it, so the dragged copy's
        // drawing runs at both stages.
        draw(page);
        // The release at 120 ms is at the last move's point, so the drop happens over box 20.
        page.dispatchTouchEvent(touch(page, MotionEvent.ACTION_UP, now, now + 120, 0.75f, 0.85f));
        draw(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static View withText(View root, String text) {
        // Matching is exact, so "全部清除" does not match "全部清除重做".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first and returns the first match in child order. When root is not a
        // ViewGroup, the loop condition is false at once and the method returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the feedback page sends through its bridge when the pupil closes it. */
    private static void closeFeedback(DyComponentClickReadActivity reader, String info) throws Exception {
        // The fragment is looked up by its simple class name used as the tag, so a feedback view
        // must already be showing.
        PracticeFeedbackFragment feedback = (PracticeFeedbackFragment) reader.getSupportFragmentManager()
                .findFragmentByTag(PracticeFeedbackFragment.class.getSimpleName());
        // Takes the WebView to be the first child of the fragment's root view.
        WebView web = (WebView) ((ViewGroup) feedback.getView()).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // Reflection reaches the bridge object that was registered under the name JSBridge.
        // setAccessible lets the call go through even when the bridge's class is not public.
        post.setAccessible(true);
        post.invoke(bridge, "{\"command\":\"close_practice_feedback_dialog\",\"data\":" + info + "}");
        // Idling runs whatever the bridge posted to the main thread before the caller checks the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongPickIsReportedAndResetThenTheRightOneIsClearedForRedo() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        PagesDTO.AnswerInfoBean target = reader.mController.getCurrentPage().answer_info.get(0);
        PagesDTO.AnswerInfoBean wrong = reader.mController.getCurrentPage().answer_info.get(2);

        // (0.7, 0.55) falls inside option 12's box (0.6 to 0.8 across, 0.5 to 0.6 down), which is
        // the wrong option.
        tapAt(page, 0.7f, 0.55f);
        // Checked straight after the tap, before the feedback view is closed.
        assertEquals(10022, wrong.showType);
        // Recorded requests begin with the path followed by a space, so this prefix matches only
        // the record call itself and not its /practic_delete sub-path.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_practice_record ")
                && r.contains("\"is_correct\":0") && r.contains("\"choose_answer_ids\":\"12\"")));
        View feedbackView = (View) reader.mController.getPracticeFeedbackView();
        assertEquals(View.VISIBLE, feedbackView.getVisibility());
        // The closing message reports a wrong answer for analysis 7. After it, the wrong option's
        // showType goes back to 1000 and the target holds no selection, so the question can be
        // tried again.
        closeFeedback(reader, "{\"is_correct\":false,\"analysis_id\":7,\"position_id\":0}");
        assertEquals(View.INVISIBLE, feedbackView.getVisibility());
        assertEquals(1000, wrong.showType);
        assertTrue(target.userSelectNodes.isEmpty());

        // (0.2, 0.55) falls inside option 11's box (0.1 to 0.3 across), which is the right option.
        // The extra 700 ms lets the target's finish run to completion before it is checked.
        tapAt(page, 0.2f, 0.55f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(target.isFinish);
        View clear = reader.findViewById(R.id.clearRecordAnswerId);
        // The check is on the button's parent, the container that must become visible for the
        // button to be seen.
        assertEquals(View.VISIBLE, ((View) clear.getParent()).getVisibility());

        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClearRedoLoadingGifDialog.LoadingDialog));
        // The page-level clear deletes only analysis 7's records; the request has to end with that
        // id.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_practice_record/practic_delete ")
                && r.endsWith("analysis_node_ids=7")));
        // The reset happens after the delete answers, so it is awaited rather than asserted.
        // Afterwards the analysis is open again and option 11 is back at showType 1000.
        TestServer.await(() -> !target.isFinish);
        assertFalse(reader.mController.getCurrentPage().analysis_info.get(0).isFinish);
        assertEquals(1000, reader.mController.getCurrentPage().answer_info.get(1).showType);
    }

    /** A wrong pick on a collectable question goes into the wrong-question book: the book is told, the page shows it collected. */
    @Test
    public void aWrongPickOnACollectableQuestionGoesIntoTheWrongBook() throws Exception {
        // Stubs a success reply for the collect call; the toast and the collected state come after
        // that reply.
        login.answers.put("/cube/error_collect", "{\"retcode\":\"SUCC\"}");
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        tapAt(page, 0.7f, 0.55f);
        // The collect request has to end with the book id and analysis 7, the collectable analysis
        // that holds the wrong option.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/error_collect ")
                && r.endsWith("bookid=b1&analysis_node_id=7")));
        TestServer.await(() -> {
            // Idles inside the wait so the reply's callback, posted to the main thread, gets to
            // run between polls.
            shadowOf(Looper.getMainLooper()).idle();
            return reader.mController.collectionAnalysisIds.contains(7L);
        });
        assertEquals("已加入错题本", ShadowToast.getTextOfLatestToast());
        assertTrue(page.collectionState >= 4); // the star's run (states 5 to 8, then 4)
    }

    /** The option dragged onto its box is reported right, marks the box done and offers clear-and-redo. */
    @Test
    public void anOptionDraggedOntoItsBoxIsReportedRightAndOffersRedo() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        // answer_info position 3 is box 20, the drag target of analysis 8.
        PagesDTO.AnswerInfoBean box = reader.mController.getCurrentPage().answer_info.get(3);

        dragOptionOntoItsBox(page);
        assertTrue(box.isFinish);
        // A right drop is recorded with is_correct 1 and the dragged option's id, 21.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_practice_record ")
                && r.contains("\"is_correct\":1") && r.contains("\"choose_answer_ids\":\"21\"")));
        View clear = reader.findViewById(R.id.clearRecordAnswerId);
        assertEquals(View.VISIBLE, ((View) clear.getParent()).getVisibility());
    }

    /** After a drop and clear-and-redo, an option only tapped, not dragged, leaves no copy of itself on the page. */
    @Test
    public void anOptionTappedAfterARedoLeavesNoCopyBehind() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        PagesDTO.AnswerInfoBean box = reader.mController.getCurrentPage().answer_info.get(3);
        // Puts the page into a finished drag state and clears it, so the tap below happens on a
        // page that has just been reset.
        dragOptionOntoItsBox(page);
        assertTrue(box.isFinish);
        reader.findViewById(R.id.clearRecordAnswerId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the clear to finish, since it completes only after the server call returns.
        TestServer.await(() -> !box.isFinish);

        // Tapping at the option's starting point, with no moves in between, must not leave behind
        // a view carrying DyDragHelper.optionalViewId.
        tapAt(page, 0.2f, 0.85f);
        draw(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(reader.mController.findViewById(DyDragHelper.optionalViewId));
    }

    /** 全部清除重做 from the more menu, confirmed: the book's records are deleted and its answered exercise is open again. */
    @Test
    public void clearingTheWholeBookFromTheMoreMenuOpensItsExercisesAgain() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        PagesDTO.AnswerInfoBean target = reader.mController.getCurrentPage().answer_info.get(0);
        // Answers the choice correctly first, so there is a finished exercise for the whole-book
        // clear to reopen.
        tapAt(page, 0.2f, 0.55f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(target.isFinish);

        View more = reader.findViewById(R.id.tab_more);
        // Raw events at (5, 5) with times 0 and 10 make a tap on the more tab.
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the menu row by the title served in INITIALIZE, then clicks the moreIcon inside
        // that same row.
        View item = withText(reader.findViewById(R.id.mRecycleView), "全部清除重做");
        ((View) item.getParent()).findViewById(R.id.moreIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms in the dialog that the menu opened. The exact match picks the "全部清除" button and
        // not a view whose text only starts with it.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部清除").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClearRedoLoadingGifDialog.LoadingDialog));
        // The whole-book delete names only the book id, b1, and no analysis.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_practice_record/book_practic_delete ")
                && r.endsWith("bookid=b1")));
        TestServer.await(() -> !target.isFinish);
        // Option 11 is back at showType 1000, the same state the page-level clear leaves.
        assertEquals(1000, reader.mController.getCurrentPage().answer_info.get(1).showType);
    }
}
