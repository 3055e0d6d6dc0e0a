/*
 * Drives the listen-book flow from the click-read reader. The DyComponentClickReadActivityTest
 * helpers serve a book JSON and an initialize answer, open the reader, and close it again after
 * the test. From the reader, the test taps the listen button and checks that the floating player
 * is attached to the reader's content view. It then taps the player, builds the detail activity
 * from the intent this starts, and finally reopens the reader from its own intent. State shared
 * between these steps lives in the login object and in the float-view controller's singleton.
 */
package com.melvonix.listenbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import com.melvonix.listenbook.floatView.ListenBookFloatView;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;

import diyi.book.R;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.listenBook.DyListenBookComponent;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;











import jalrorix.sdk.SDKController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Listen-book job: a bought pro textbook opened as the host opens it (log-in, main screen, the web
 * route's textbook, the SDK's requests against a local server, as in
 * DyComponentClickReadActivityTest) whose unit has audio: the reader's listen button starts the
 * unit and adds the floating player, whose tap opens the listen-book detail; the book opens again
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DyListenBookDetailActivityTest {

    /**
     * Both JSON strings are format templates, and each %1$s stands for the same base address.
     * Section 1 carries an mp3_url and points at page 101, the only page listed.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"level1\":\"Unit 1\",\"page_id\":101,\"mp3_url\":\"%1$s/u1.mp3\",\"duration\":30}],"
            + "\"pages\":[{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\"}]}}";

    /**
     * The engine info marks book b1 as bought, of the pro engine type, with the play button shown,
     * and names its book JSON by a path under the same base address.
     */
    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_v2_pro\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":true,"
            + "\"is_show_play_button\":true,\"dy_buy_engine\":\"dy_pro\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    /**
     * Read once so the same environment value can be handed to closeBook after the test.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @After
    public void stop() throws Exception {
        // Runs after the test whether or not it passed, closing the reader opened through the
        // shared login.
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    @Test
    public void theReadersListenButtonLeadsToTheListenBookDetail() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);

        // The page the reader opens on must offer the listen icon before the listen button is
        // tapped.
        assertTrue(reader.mController.getCurrentPage().showListenBookIcon);
        // The controller is cast to DyMagicClickReadController because that type holds the
        // listen-book component.
        DyListenBookComponent listen = ((DyMagicClickReadController) reader.mController).listenBookComponent;
        listen.getListenBookFloatComponentView().findViewById(R.id.playIcon).performClick();
        // Idling the main looper runs the queued work, so the floating player exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListenBookFloatView floatView = ListenBookFloatViewController.getInstance().getFloatView();
        // The floating player must sit in the reader's own content frame, not in a separate
        // window.
        assertEquals(reader.findViewById(android.R.id.content), floatView.getParent());
        floatView.findViewById(R.id.vClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(DyListenBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity with the intent the player started must leave it not
        // finishing, which shows it accepted that intent.
        assertFalse(Robolectric.buildActivity(DyListenBookDetailActivity.class, detail).setup().get().isFinishing());

        // The book opened again, with the listen service now bound, still loads.
        DyComponentClickReadActivity again = (DyComponentClickReadActivity) TestLogin.open(reader.getIntent());
        // Waits until the reopened reader has either loaded a page or given up by finishing; the
        // next assert tells which of the two happened.
        TestServer.await(() -> again.mController.getCurrentPage().id != 0 || again.isFinishing());
        // 101 is the page id given in BOOK.
        assertEquals(101, again.mController.getCurrentPage().id);
    }
}
