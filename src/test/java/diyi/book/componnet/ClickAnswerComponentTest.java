package diyi.book.componnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.book.dialog.PwdDialogFragment;
import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import jalrorix.sdk.SDKController;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answer mode of an exercise book (智能练习): the answers tab asks for the parent password, which the
 * server verifies; the right one shows the answers, and the quit tab leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickAnswerComponentTest {

    /** One page with an answer area and an analysis point (analysis 9 over 0.1–0.5 of the page). */
    public static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"Maths 1\",\"exp_end_page_id\":101,"
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\","
            + "\"answer_info\":[{\"answer_id\":3,\"analysis_id\":9,\"answer_left\":0.6,\"answer_top\":0.6,\"answer_right\":0.9,\"answer_bottom\":0.9}],"
            + "\"analysis_info\":[{\"analysis_id\":9,\"analysis_left\":0.1,\"analysis_top\":0.1,\"analysis_right\":0.5,\"analysis_bottom\":0.5}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    public static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_lesson\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the book served with {@link #BOOK}, taps the answers tab and enters the parent password
     * 2468, which is the one the server (a password is set) verifies: the reader in answer mode.
     */
    public static DyComponentClickReadActivity openAnswers(TestLogin login) throws Exception {
        login.answers.put("/dashboard/dy_users/has_answer_password/", "{\"retcode\":\"SUCC\",\"data\":{\"result\":true}}");
        Dispatcher book = login.dispatcher;
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/dashboard/dy_users/verify_answer_password/")) {
                    boolean right = request.getBody().clone().readUtf8().contains("\"password\":\"2468\"");
                    return new MockResponse().setBody("{\"retcode\":\"SUCC\",\"data\":{\"result\":" + right + "}}");
                }
                return book.dispatch(request);
            }
        };
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        tap(reader.findViewById(R.id.tab_answer));
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return reader.getSupportFragmentManager().findFragmentByTag("pwdDialog") != null;
        });
        PwdDialogFragment password = (PwdDialogFragment) reader.getSupportFragmentManager().findFragmentByTag("pwdDialog");
        ((EditText) password.requireView().findViewById(R.id.input_pwd)).setText("2468");
        password.requireView().findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return reader.mController.answerComponent != null;
        });
        return reader;
    }

    @Test
    public void answersOpenWithTheParentPasswordAndAreLeft() throws Exception {
        DyComponentClickReadActivity reader = openAnswers(login);
        assertEquals(8, reader.mController.getBookState());
        View quit = reader.findViewById(R.id.tab_quit_answer);
        assertNotNull(quit);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return quit.isEnabled();
        });
        tap(quit);
        assertEquals(0, reader.mController.getBookState());
    }
}
