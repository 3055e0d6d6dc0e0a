package com.Vellavio.mobile.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.main.activity.MainAuthenticationActivity;
import com.Vellavio.mobile.homework.main.activity.MainCommonWebViewActivity;
import com.Vellavio.mobile.homework.main.activity.TeacherSearchActivity;
import com.Vellavio.mobile.homework.main.activity.VerifyCodeActivity;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryAntiAddictionActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterBoostActivity;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterConstant;
import com.Vellavio.mobile.homework.primary.selfstudy.SelfStudyMainActivity;
import com.Vellavio.mobile.homework.primary.util.AppInitializer;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.sybelio.library.router.YQRouter;
import com.sybelio.reading.say.ReadingSayVideoActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs that start-up wiring brings back: what the manifest, the router and the web loader join. */
@RunWith(RobolectricTestRunner.class)
public class StartupJoinsTest {

    private TestServer server;
    private volatile String loginAnswer = "{\"result\":\"success\"}";

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("applogin.api")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().contains("eye/times.vpage")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"interval_time\":20,\"max_time\":30}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in through the log-in screen and opens the main screen it names. */
    private MainActivity logInToTheMainScreen() throws Exception {
        loginAnswer = "{\"result\":\"success\",\"user_id\":30001,\"session_key\":\"sk\","
                + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000000\",\"clazz_id\":7}";
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                login.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return open(MainActivity.class, main);
    }

    @Test
    public void theMainScreenFetchesTheParentLimitThatLocksTheApp() throws Exception {
        MainActivity main = logInToTheMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryAntiAddictionActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(30, lock.getIntExtra("primary_anit_parent_setting", 0));
    }

    @Test
    public void theClassTabLoadsItsPageFromTheWebHost() throws Exception {
        MainActivity main = logInToTheMainScreen();
        main.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(find(main.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StudentConfig.YR_HOST + "view/mobile/student/clazz/index"));
    }

    @Test
    public void registeringFromTheGuideOpensTheDeclaredTeacherSearch() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityJumpManager.jumpGuideActivity(app);
        GuideActivity guide = open(GuideActivity.class, shadowOf(app).getNextStartedActivity());
        shadowOf(app).checkActivities(true);
        guide.findViewById(R.id.main_guid_register_btn).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(TeacherSearchActivity.class.getName(), search.getComponent().getClassName());
        assertNotNull(open(TeacherSearchActivity.class, search).getWindow());
    }

    @Test
    public void aPushedMessageReachesTheReceiverTheManifestDeclares() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.addCategory(app.getPackageName());
        message.putExtra("cn.jpush.android.EXTRA", "{\"key\":\"j\",\"s\":2,\"t\":\"h5\",\"link\":\"https://example.org/n\"}");
        message.putExtra("cn.jpush.android.MESSAGE", "New notice");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).size());
    }

    @Test
    public void theServersIdentityCheckOnLogInOpensTheAuthenticationScreen() throws Exception {
        loginAnswer = "{\"result\":\"999\",\"message\":\"Check who you are\","
                + "\"linkUrl\":\"vellavio://platform.open.api/student/main/authentication/\"}";
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        Intent check = shadowOf(login).getNextStartedActivity();
        ResolveInfo screen = login.getPackageManager().resolveActivity(check, 0);
        assertEquals(MainAuthenticationActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void routesOpenSelfStudyAndTheFlutterPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YQRouter.getIntance().build("personalStudentQuestionList").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        SelfStudyMainActivity selfStudy = open(SelfStudyMainActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(1, selfStudy.getSupportFragmentManager().getFragments().size());

        YQRouter.getIntance().build("route_native_record_video_homework").withString("homeworkInfo", "{}").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        ReadingSayVideoActivity readSay = open(ReadingSayVideoActivity.class, shadowOf(host).getNextStartedActivity());
        assertNotNull(readSay.getSupportFragmentManager().findFragmentById(com.sybelio.reading.say.R.id.reading_content_group));

        YQRouter.getIntance().build(StudentFlutterConstant.ROUTER_FLUTTER_CLAZZ_CIRCLE).navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent circle = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentFlutterBoostActivity.class.getName(), circle.getComponent().getClassName());
    }

    @Test
    public void aClassChangedOnTheVerifyCodeRouteOpensTheProfile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YQRouter.getIntance().build("verify_code").withString("type", "change_class")
                .withString("phone", "13800000000").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, shadowOf(host).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.main_edit_code)).setText("1234");
        verify.findViewById(R.id.main_btn_next).performClick();
        TestServer.await(() -> verify.isFinishing());
        Intent profile = shadowOf(verify).getNextStartedActivity();
        assertEquals(PrimaryUserInfoActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theAgreementLinkOnLogInLoadsItsPageFromTheWebHost() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView agreement = login.findViewById(R.id.main_login_with_agreement_text);
        Spanned text = (Spanned) agreement.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        MainCommonWebViewActivity page = open(MainCommonWebViewActivity.class, shadowOf(login).getNextStartedActivity());
        String loaded = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(StudentConfig.YR_HOST + "view/"));
    }
}
