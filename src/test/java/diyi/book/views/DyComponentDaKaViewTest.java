package diyi.book.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import diyi.book.R;
import diyi.book.clockIN.ClockINActivity;
import jalrorix.sdk.SDKController;

/** 打卡: the page's check-in card opens the check-in screen, whose text goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentDaKaViewTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":6,"
            + "\"control_type\":\"主观打卡\",\"control_left\":0.1,\"control_top\":0.1,\"control_right\":0.5,\"control_bottom\":0.3,"
            + "\"control_detail\":{\"控制类型\":\"主观打卡\",\"付费\":\"免费\",\"交互点id\":\"77\",\"标题\":\"Check in\"}}]}]}}";

    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_clockin\":[{\"style\":0,\"type\":0,"
                + "\"kind\":0,\"title\":\"今日打卡\",\"interaction_node_id\":77,\"action\":{\"command\":\"open_clock_in\"}}]}}");
        login.answers.put("/cube/clock_in", "{\"retcode\":\"SUCC\",\"data\":{\"style\":0,\"type\":1,\"title\":\"已打卡\",\"interaction_node_id\":77}}");
    }

    @After
    public void stop() throws Exception {
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    private static DyComponentDaKaView find(View view) {
        if (view instanceof DyComponentDaKaView) {
            return (DyComponentDaKaView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DyComponentDaKaView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTextCheckInFromThePageCardIsSent() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentDaKaView[] card = new DyComponentDaKaView[1];
        TestServer.await(() -> (card[0] = find(reader.viewPager2)) != null
                && "今日打卡".contentEquals(((TextView) card[0].findViewById(R.id.titleTv)).getText()));
        card[0].performClick();
        Intent started = shadowOf(reader).getNextStartedActivity();
        ClockINActivity checkIn = (ClockINActivity) TestLogin.open(started);
        checkIn.mViewBinding.contentEdt.setText("Read page one");
        checkIn.mViewBinding.sendTv.performClick();
        TestServer.await(checkIn::isFinishing);
        assertTrue(login.requests.stream().anyMatch(r -> r.startsWith("/cube/clock_in ")
                && r.contains("\"content\":\"Read page one\"") && r.contains("\"bookid\":\"b1\"") && r.contains("\"interaction_node_id\":77")));
    }
}
