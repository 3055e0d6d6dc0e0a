/*
 * Serves one page that has a sentence track, an OCR text layer fetched from /ocr/p1, and note
 * point 7, and then opens it in the reader. shownPage waits for the page image and draws it. touch
 * and tap send events at fractions of the image's display rectangle, so the test positions match
 * the book's 0–1 boxes. The tests follow the reader through its controller's book state, current
 * page note_list, recorded server requests, the views it adds, and the activities it starts.
 */
package diyi.book.componnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

import java.time.Duration;

import diyi.book.ControlNotesActivity;
import diyi.book.R;
import diyi.book.activity.WriteNoteActivity;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.sdk.SDKController;

/**
 * The reader's notes on a page with a sentence, its OCR text (page ocr_url) and a teacher's note
 * point: a long press on the text selects it, 标记 highlights it, the next tap closes the menu and
 * offers the mark on the sentence, and the mark opened offers 写想法 on the word pressed; a tap on
 * the note point fetches the published note and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DyClickReadMarkNoteTest {

    /**
     * The sentence covers 0.1–0.5 by 0.1–0.2 of the page, and note point 7 covers 0.6–0.9 both
     * ways; its ocr_url is answered with OCR in start.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_id\":\"b1\",\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"ocr_url\":\"%1$s/ocr/p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_contents\":[{\"1_1\":\"Hello\"}],\"track_duration\":5,\"track_url\":\"%1$s/t1.mp3\","
            + "\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],"
            + "\"note_info\":[{\"note_id\":7,\"control_type\":\"砥翼注释点\",\"note_left\":0.6,\"note_top\":0.6,\"note_right\":0.9,"
            + "\"note_bottom\":0.9,\"control_detail\":{\"控制类型\":\"砥翼注释点\"}}]}]}}";


    /** One line of text over the sentence, in the page image's pixels (the image is 100 x 100). */
    private static final String OCR = "{\"width\":100,\"height\":100,\"words_result\":[{\"words\":\"Hello\","
            + "\"location\":[0.1,0.1,0.5,0.2],\"chars\":[{\"char\":\"He\",\"location\":[0.1,0.1,0.3,0.2]},"
            + "{\"char\":\"llo\",\"location\":[0.3,0.1,0.5,0.2]}]}]}";

    /**
     * Read when the test object is built and restored by closeBook on teardown.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    /**
     * The served base address that serveBook returns; the published-note answer and the WebView
     * URL are built from it.
     */
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
        // Answered on every test, so each page gets its OCR text once fetched.
        login.answers.put("/ocr/p1", OCR);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** The shown page, drawn once so that its tracks and text lie where the screen shows them. */
    private static DyComponentClickReadView shownPage(DyComponentClickReadActivity reader) throws Exception {
        // Bitmap.createBitmap throws on a zero width or height, so the view must already be laid
        // out when the drawable has loaded.
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return page;
    }

    private static void touch(DyComponentClickReadView page, int action, float x, float y) {
        // Maps an image fraction to screen pixels. On a display rect with left 40 and width 500, x
        // 0.2 gives 40 + 100 = 140. Both the down time and the event time of each event are 0.
        RectF shown = page.getDisplayRect();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.left + x * shown.width(), shown.top + y * shown.height(), 0));
    }

    private static void tap(DyComponentClickReadView page, float x, float y) {
        touch(page, MotionEvent.ACTION_DOWN, x, y);
        touch(page, MotionEvent.ACTION_UP, x, y);
        // Runs main-looper work posted with a delay of up to 400 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void textPressedLongIsHighlightedAndItsMarkOfferedOnTheSentence() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        // The OCR list fills asynchronously; the page is drawn again once it has text so that the
        // text boxes are laid out.
        TestServer.await(() -> !reader.mController.getCurrentPage().getImage_ocr_list().isEmpty());
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));

        // (0.2, 0.15) lies inside the char box "He" (0.1–0.3) and inside the sentence. Holding the
        // press 100 ms past the long-press timeout sets book state 9.
        touch(page, MotionEvent.ACTION_DOWN, 0.2f, 0.15f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(9, reader.mController.getBookState());
        touch(page, MotionEvent.ACTION_UP, 0.2f, 0.15f);
        shadowOf(Looper.getMainLooper()).idle();
        // 标记 ends selection, with state back to 0, and adds one note of style 0 to the page.
        reader.findViewById(R.id.markIcon).performClick();
        assertEquals(0, reader.mController.getBookState());
        assertEquals(1, reader.mController.getCurrentPage().note_list.size());
        assertEquals(0, reader.mController.getCurrentPage().note_list.get(0).style);

        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        // Thread.sleep passes wall-clock time, which idleFor does not advance, before the tap is
        // sent.
        Thread.sleep(600);
        // The tap removes the selection menu, sends a mass_operate_study_notes request containing
        // the selected "He", and offers 看标记.
        tap(page, 0.2f, 0.15f);
        assertNull(reader.findViewById(R.id.markIcon));
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/study/study_note/mass_operate_study_notes") && r.contains("He")));
        TextView lookMark = reader.findViewById(R.id.lookNoteMarkTxt);
        assertEquals("看标记", lookMark.getText().toString());

        // The opened mark offers 删除标记, and 写想法 starts WriteNoteActivity quoting only the pressed
        // word "He", not the whole sentence.
        lookMark.performClick();
        assertEquals("删除标记", ((TextView) reader.findViewById(R.id.markTxt)).getText().toString());
        reader.findViewById(R.id.ideaTxt).performClick();
        Intent idea = shadowOf(reader).getNextStartedActivity();
        assertEquals(WriteNoteActivity.class.getName(), idea.getComponent().getClassName());
        assertEquals("He", idea.getStringExtra("yinyong_text"));
    }

    /** A note written on the sentence (the page's node data) is offered on it and listed with its words. */
    @Test
    public void aWrittenNoteIsOfferedOnTheSentenceAndListed() throws Exception {
        // A saved note, kind 1 and style 3, whose area_info covers the same box as the sentence.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_study_note\":[{\"id\":11,\"kind\":1,"
                + "\"style\":3,\"user_note\":\"Say it slowly\",\"area_info\":[{\"words\":\"Hello\",\"location\":[0.1,0.1,0.5,0.2]}]}]}}");
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        // Both the OCR text and the note list arrive asynchronously, and the tap needs both.
        TestServer.await(() -> !reader.mController.getCurrentPage().getImage_ocr_list().isEmpty()
                && !reader.mController.getCurrentPage().note_list.isEmpty());
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        Thread.sleep(600);
        tap(page, 0.2f, 0.15f);
        TextView lookNote = reader.findViewById(R.id.lookNoteMarkTxt);
        // With a written note on the sentence, the offer reads 看笔记 instead of 看标记.
        assertEquals("看笔记", lookNote.getText().toString());
        lookNote.performClick();
        // The list's rows exist only after layout, so the test measures it at a fixed 1000-pixel
        // width and lays it out by hand before reading its first row.
        RecyclerView notes = reader.findViewById(R.id.mRecyclerview);
        notes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        notes.layout(0, 0, 1000, notes.getMeasuredHeight());
        assertEquals("Say it slowly", ((TextView) notes.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        assertEquals("引用: Hello", ((TextView) notes.getChildAt(0).findViewById(R.id.yinyong)).getText().toString());
    }

    /** Scores the server keeps for this page, which has no controls, do not hold back its notes. */
    @Test
    public void theNotesOfAPageWithoutControlsComeWithItsScores() throws Exception {
        // The answer holds a type_score entry beside one note that has no area_info; the page has
        // no controls, and the note must still reach note_list.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_score\":{\"6\":2.0},"
                + "\"type_study_note\":[{\"id\":11,\"kind\":1,\"style\":3,\"user_note\":\"Say it slowly\"}]}}");
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        TestServer.await(() -> !reader.mController.getCurrentPage().note_list.isEmpty());
        assertEquals("Say it slowly", reader.mController.getCurrentPage().note_list.get(0).user_note);
    }

    @Test
    public void aNotePointTappedOpensThePublishedNote() throws Exception {
        // The published-note answer points at the served base with id 7 and has_text true.
        login.answers.put("/cube/note_node/get_published_note", "{\"url\":\"" + base + "/note?id=7\",\"has_text\":true}");
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = shownPage(reader);
        Thread.sleep(1100);
        // 0.75 is the middle of the note point's 0.6–0.9 box.
        tap(page, 0.75f, 0.75f);
        Intent[] note = new Intent[1];
        // The lambda assigns into a one-slot array, since a captured local must be effectively
        // final.
        TestServer.await(() -> (note[0] = shadowOf(reader).getNextStartedActivity()) != null);
        assertEquals(ControlNotesActivity.class.getName(), note[0].getComponent().getClassName());
        // The request's query starts with the note id, then the book id b1 taken from the book
        // data.
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/cube/note_node/get_published_note?note_id=7&book_id=b1&")));
        // TestLogin.open builds the activity for the started intent; its WebView must load the
        // note URL followed by a height parameter.
        WebView text = TestLogin.open(note[0]).findViewById(R.id.webview);
        assertTrue(shadowOf(text).getLastLoadedUrl().startsWith(base + "/note?id=7&height="));
    }
}
