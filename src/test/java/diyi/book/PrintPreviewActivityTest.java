/*
 * Covers the print tab: tapping it opens PrintPreviewActivity, whose page view loads, and tapping
 * its 打印 button passes the book to the host's print handler. The preview shows a page count and
 * returns a result intent with printCount. The static helpers are reused by the energy test to
 * print from another reader.
 */
package diyi.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyPrintPreviewComponentClickReadView;
import jalrorix.sdk.DySdkManager;
import jalrorix.sdk.PrintListener;
import jalrorix.sdk.SDKController;

/** 打印: the menu's print tab previews the printable pages around this one and hands them to the host's print handler. */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewActivityTest {

    /**
     * Pages 101 and 102 are printable and page 103 is not, so the expected count is 2, not 3.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"Maths 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"support_print\":true},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\",\"support_print\":true},"
            + "{\"id\":103,\"page_no\":3,\"image_url\":\"%1$s/p3.png\",\"image_name\":\"p3\"}]}}";

    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_lesson\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    /**
     * A one-slot holder that the handler lambda writes the book id into.
     */
    private final String[] heard = new String[1];
    private final PrintListener host = (userId, bookId) -> heard[0] = bookId;
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        DySdkManager.getInstance().registerPrintHandler(host);
    }

    @After
    public void stop() throws Exception {
        DySdkManager.getInstance().unRegisterPrintHandler(host);
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    /**
     * Finds views by depth-first search and returns the first view of the given type whose text
     * ends with text. A null text matches any view of that type. When text is not null, the view
     * is cast to TextView, so type must be TextView or a subclass of it.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().endsWith(text))) {
            return type.cast(view);
        }
        // The loop runs only for ViewGroups, and when nothing matches the result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the reader's print tab, waits for the preview's page and taps 打印 there. */
    static PrintPreviewActivity print(DyComponentClickReadActivity reader) throws Exception {
        View tab = reader.findViewById(R.id.tab_dayin);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // TestLogin.open builds the activity from the intent the tab tap started.
        PrintPreviewActivity preview = (PrintPreviewActivity) TestLogin.open(shadowOf(reader).getNextStartedActivity());
        View content = preview.findViewById(android.R.id.content);
        // Waits until a preview page view exists and its image has loaded, so the print button is
        // acted on only once the preview is shown.
        TestServer.await(() -> {
            DyPrintPreviewComponentClickReadView page = find(content, DyPrintPreviewComponentClickReadView.class, null);
            return page != null && page.getDrawable() != null;
        });
        // Matching by suffix finds the button whose text ends in 打印.
        find(content, TextView.class, "打印").performClick();
        return preview;
    }

    @Test
    public void thePrintTabPreviewsThePrintablePagesAndTheHostPrintsThem() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        PrintPreviewActivity preview = print(reader);
        // The count label "共2页" matches the two printable pages.
        assertNotNull(find(preview.findViewById(android.R.id.content), TextView.class, "共2页"));
        assertEquals("b1", heard[0]);
        // The result intent carries printCount 2, the number of pages handed on; 0 is the default
        // returned when the extra is missing.
        assertEquals(2, shadowOf(preview).getResultIntent().getIntExtra("printCount", 0));
    }
}
