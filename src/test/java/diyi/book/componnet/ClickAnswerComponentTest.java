package diyi.book.componnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.othershe.nicedialog.BaseNiceDialog;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.book.helper.SeeAnswerHelper;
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

    /** A trial whose free part ends at page 101, which has an answer area and an analysis point (9, over 0.1–0.5 of the page). */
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

    /** Ends today's grant to see this book's answers (the store outlives a test's application). */
    public static void forgetTheAnswersGrant() {
        MMKV.mmkvWithID("wisdom_book").remove("30001_b1_" + SeeAnswerHelper.INPUT_ANSWER_TIME);
    }

    @After
    public void stop() throws Exception {
        forgetTheAnswersGrant();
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
     * Opens the book served with {@link #BOOK} and taps the answers tab: the parent-password dialog.
     * The server says whether a password is set, verifies 2468 as the right one and takes a new one.
     */
    static DyComponentClickReadActivity askForAnswers(TestLogin login, boolean passwordSet) throws Exception {
        login.answers.put("/dashboard/dy_users/has_answer_password/", "{\"retcode\":\"SUCC\",\"data\":{\"result\":" + passwordSet + "}}");
        login.answers.put("/dashboard/dy_users/set_answer_password/", "{\"retcode\":\"SUCC\"}");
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
        return reader;
    }

    /** Types four digits into the password dialog and confirms. */
    static void enter(DyComponentClickReadActivity reader, String digits) {
        View dialog = reader.getSupportFragmentManager().findFragmentByTag("pwdDialog").requireView();
        ((EditText) dialog.findViewById(R.id.input_pwd)).setText(digits);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    static void awaitAnswers(DyComponentClickReadActivity reader) throws Exception {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return reader.mController.answerComponent != null;
        });
    }

    /** The reader in answer mode, entered with the right parent password. */
    public static DyComponentClickReadActivity openAnswers(TestLogin login) throws Exception {
        DyComponentClickReadActivity reader = askForAnswers(login, true);
        enter(reader, "2468");
        awaitAnswers(reader);
        return reader;
    }

    @Test
    public void answersOpenOnlyWithTheParentPasswordAndAreLeft() throws Exception {
        DyComponentClickReadActivity reader = askForAnswers(login, true);
        enter(reader, "1111");
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "密码错误".equals(ShadowToast.getTextOfLatestToast());
        });
        assertNull(reader.mController.answerComponent);
        enter(reader, "2468");
        awaitAnswers(reader);
        assertEquals(8, reader.mController.getBookState());
        View quit = reader.findViewById(R.id.tab_quit_answer);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return quit.isEnabled();
        });
        tap(quit);
        assertEquals(0, reader.mController.getBookState());
    }

    /** With no password yet, the parent sets one (typed twice), which the server stores, and the answers open. */
    @Test
    public void aParentSetsThePasswordOnFirstUse() throws Exception {
        DyComponentClickReadActivity reader = askForAnswers(login, false);
        enter(reader, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        enter(reader, "1357");
        awaitAnswers(reader);
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/dashboard/dy_users/set_answer_password/") && r.contains("\"password\":\"1357\"")));
    }

    /** 忘记密码 → 发送验证码 on the password dialog; gives the dialog once it shows code entry with the countdown running. */
    static View sendResetCode(DyComponentClickReadActivity reader) throws Exception {
        View dialog = reader.getSupportFragmentManager().findFragmentByTag("pwdDialog").requireView();
        dialog.findViewById(R.id.btn_forget_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dialog.findViewById(R.id.btn_confirm_send_code).performClick();
        return dialog;
    }

    static void awaitCodeEntry(View dialog) throws Exception {
        TextView resend = dialog.findViewById(R.id.btn_send_code);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "输入短信验证码".equals(((TextView) dialog.findViewById(R.id.tv_pwd_title_info)).getText().toString())
                    && resend.getText().toString().endsWith("s后重新发送");
        });
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertFalse(resend.isEnabled());
    }

    /** A parent who forgot the password asks for the SMS code: the server is asked, and the dialog waits for the code. */
    @Test
    public void aForgottenPasswordSendsTheResetCode() throws Exception {
        login.answers.put("/dashboard/dy_users/send_answer_password_code/", "{\"retcode\":\"SUCC\"}");
        View dialog = sendResetCode(askForAnswers(login, true));
        awaitCodeEntry(dialog);
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/dashboard/dy_users/send_answer_password_code/")));
    }

    /** When the server asks for the picture code, it is typed in and the code is asked for again with it. */
    @Test
    public void theResetCodeAsksForThePictureCode() throws Exception {
        login.answers.put("/dashboard/dy_users/send_answer_password_code/", "{\"retcode\":\"SUCC\",\"msg\":\"IMGCAPTCHA_ERROR\",\"img_code\":\"NEED\"}");
        DyComponentClickReadActivity reader = askForAnswers(login, true);
        View dialog = sendResetCode(reader);
        BaseNiceDialog[] picture = new BaseNiceDialog[1];
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            picture[0] = (BaseNiceDialog) reader.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BaseNiceDialog && f.getView() != null && f.getView().findViewById(R.id.edit) != null)
                    .findFirst().orElse(null);
            return picture[0] != null;
        });
        login.answers.put("/dashboard/dy_users/send_answer_password_code/", "{\"retcode\":\"SUCC\"}");
        ((EditText) picture[0].requireView().findViewById(R.id.edit)).setText("ab12");
        picture[0].requireView().findViewById(R.id.btn1).performClick();
        awaitCodeEntry(dialog);
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/dashboard/dy_users/send_answer_password_code/") && r.contains("\"imgcaptcha\":\"ab12\"")));
    }
}
