package diyi.book.componnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalrorix.util.AppPrefs;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import jalrorix.sdk.OpenBookListener;
import jalrorix.sdk.SDKController;

/**
 * Unlocking a trial book: an unbought book (is_buy false, dy_exp) whose trial ends at its first
 * page (exp_end_page_id 101). Paging on, or coming back to the locked page, keeps the reader on the
 * last trial page and offers "立即解锁", whose tap hands the purchase to the host's OpenBookListener.
 * The host here pays nothing, so the lock holds. A book with a paper copy shows that copy's float,
 * whose tap opens the shop page of the initialize answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DyPurchaseFloatViewComponentTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\",\"exp_end_page_id\":101,"
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\"},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";


    /** DyComponentClickReadActivityTest.INITIALIZE with a buy button and a paper copy of the book, whose buy action shows the shop page. */
    private static final String PAPER_INITIALIZE = DyComponentClickReadActivityTest.INITIALIZE.replace("\"update_bookitem\"", "\"current_init_info\":{\"order_info\":{\"buy_button\":"
            + "{\"title\":\"解锁\",\"action\":{\"command\":\"get_buy_tips\"}}},\"paper_book\":{\"name\":\"English 1\",\"icon\":\"%1$s/p1.png\","
            + "\"buy_action\":{\"command\":\"showalert\",\"newalert\":{\"popup_url\":\"%1$s/paper_shop\"}}}},\"update_bookitem\"");

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** Taps "立即解锁" on the offer and returns the book id the host's listener heard. */
    private static String unlock(DyComponentClickReadActivity reader) throws Exception {
        OpenBookListener host = SDKController.getInstance().mOpenBookListener;
        String[] heard = new String[1];
        SDKController.getInstance().mOpenBookListener = new OpenBookListener() {
            public void onOpenBookSuccess() { host.onOpenBookSuccess(); }
            public void onOpenBookFailure(int code, String msg) { host.onOpenBookFailure(code, msg); }
            public void onBookExit(int status) { host.onBookExit(status); }
            public void onPurchase(String bookId) { heard[0] = bookId; host.onPurchase(bookId); }
        };
        DialogFragment[] offer = new DialogFragment[1];
        TestServer.await(() -> {
            for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
                offer[0] = f instanceof DialogFragment && f.getView() != null ? (DialogFragment) f : offer[0];
            }
            return offer[0] != null;
        });
        Button buy = (Button) ((LinearLayout) offer[0].requireView().findViewById(R.id.horizontalBtnLayout)).getChildAt(1);
        assertEquals("立即解锁", buy.getText().toString());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return heard[0];
    }

    @Test
    public void pagingPastTheTrialStaysLockedAndTheUnlockTapReachesTheHost() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] swipe = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < swipe.length; i++) {
            reader.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, swipe[i], 600 - i * 60, 500, 0));
        }
        assertEquals("b1", unlock(reader));
        assertEquals(101, reader.mController.getCurrentPage().id);
    }

    /** A reader coming back to the locked page (last read 102) opens on the last trial page with the offer. */
    @Test
    public void aLockedLastReadPageOpensOnTheLastTrialPage() throws Exception {
        AppPrefs.setBookLastRead2(RuntimeEnvironment.getApplication(), "b1", 102);
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        assertEquals("b1", unlock(reader));
        assertEquals(0, reader.viewPager2.getCurrentItem());
    }

    /** The paper copy's float (book with a buy button and a paper_book) opens its shop page; the trial stays. */
    @Test
    public void thePaperBookFloatOpensItsShopPage() throws Exception {
        String base = DyComponentClickReadActivityTest.serveBook(login, BOOK, PAPER_INITIALIZE);
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        TestServer.await(() -> reader.findViewById(R.id.expandView) != null);
        reader.findViewById(R.id.expandView).performClick();
        WebView[] shop = new WebView[1];
        TestServer.await(() -> {
            for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
                shop[0] = f.getView() != null && f.getView().findViewById(R.id.webview) != null ? f.getView().findViewById(R.id.webview) : shop[0];
            }
            return shop[0] != null;
        });
        assertEquals(base + "/paper_shop", shadowOf(shop[0]).getLastLoadedUrl());
        assertTrue(reader.mController.isPageBuyable(1));
    }
}
