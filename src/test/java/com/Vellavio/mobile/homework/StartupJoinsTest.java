/*
 * Checks under Robolectric, with a TestLogin server, that screens and receivers reached through
 * start-up wiring really open. These are the parent-limit lock after log-in, the class tab's web
 * page, registration from the guide, a pushed message, the identity check at log-in, routed pages
 * and the verify-code route. Each test takes the intent started on the shadow application or
 * activity and builds the next screen from it, so a screen the manifest or router does not join
 * fails at that point. start serves the eye-time answer that the lock test reads; stop finishes
 * the screens TestLogin tracked and shuts the server down.
 */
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

    /**
     * A fresh log-in and server for each test.
     */
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // The eye-time answer's max_time of 30 is the value the lock intent must carry.
        login.answers.put("eye/times.vpage", "{\"result\":\"success\",\"interval_time\":20,\"max_time\":30}");
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Builds the activity with the intent and runs it through create, start and resume. Screens
     * built here are not tracked by TestLogin, so its shutdown does not destroy them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * none is found.
     */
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

    @Test
    public void theMainScreenFetchesTheParentLimitThatLocksTheApp() throws Exception {
        login.openMain();
        Application app = RuntimeEnvironment.getApplication();
        // The lock screen is started asynchronously after the main screen opens, so the test waits
        // for a started intent.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryAntiAddictionActivity.class.getName(), lock.getComponent().getClassName());
        // A missing extra reads as 0 and fails against the served 30.
        assertEquals(30, lock.getIntExtra("primary_anit_parent_setting", 0));
    }

    @Test
    public void theClassTabLoadsItsPageFromTheWebHost() throws Exception {
        MainActivity main = (MainActivity) login.openMain();
        main.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_class).performClick();
        // Runs the posted work so the tab's page is loaded before the WebView is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // If the decor view holds no WebView, find returns null and this line throws.
        String loaded = shadowOf(find(main.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The loaded URL is the failure message, so a wrong host shows the actual address.
        assertTrue(loaded, loaded.startsWith(StudentConfig.YR_HOST + "view/mobile/student/clazz/index"));
    }

    @Test
    public void registeringFromTheGuideOpensTheDeclaredTeacherSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // The guide screen is built from the intent the jump started on the application.
        ActivityJumpManager.jumpGuideActivity(app);
        GuideActivity guide = open(GuideActivity.class, shadowOf(app).getNextStartedActivity());
        // From here on, starting an intent with no declared activity throws, so an undeclared
        // teacher-search screen fails at the click.
        shadowOf(app).checkActivities(true);
        guide.findViewById(R.id.main_guid_register_btn).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(TeacherSearchActivity.class.getName(), search.getComponent().getClassName());
        assertNotNull(open(TeacherSearchActivity.class, search).getWindow());
    }

    @Test
    public void aPushedMessageReachesTheReceiverTheManifestDeclares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is initialized before log-in so that the push receiver's wiring is in place when
        // the broadcast arrives.
        AppInitializer.init(app);
        login.logIn();
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // The package name is added as the category, which the manifest's receiver filter is
        // matched against.
        message.addCategory(app.getPackageName());
        message.putExtra("cn.jpush.android.EXTRA", "{\"key\":\"j\",\"s\":2,\"t\":\"h5\",\"link\":\"https://example.org/n\"}");
        message.putExtra("cn.jpush.android.MESSAGE", "New notice");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted for the one message.
        assertEquals(1, shadowOf(notices).size());
    }

    @Test
    public void theServersIdentityCheckOnLogInOpensTheAuthenticationScreen() throws Exception {
        // A log-in answer with result 999 and a link to the authentication screen. This entry
        // comes before the default log-in answer.
        login.answers.put("applogin.api", "{\"result\":\"999\",\"message\":\"Check who you are\","
                + "\"linkUrl\":\"vellavio://platform.open.api/student/main/authentication/\"}");
        LoginActivity screen = open(LoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) screen.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        // The agreement clause is ticked before log-in is tapped.
        screen.findViewById(R.id.main_login_with_agreement_clause).performClick();
        screen.findViewById(R.id.main_login_btn_login).performClick();
        // Waits for the alert dialog that the identity check brings up; its positive button
        // follows the link.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        // The started intent is resolved through the package manager, as Android would, because it
        // may carry a link rather than a class.
        ResolveInfo target = screen.getPackageManager().resolveActivity(check, 0);
        assertEquals(MainAuthenticationActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void routesOpenSelfStudyAndTheFlutterPages() {
        // A bare activity used only as the router's starting screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YQRouter.getIntance().build("personalStudentQuestionList").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        SelfStudyMainActivity selfStudy = open(SelfStudyMainActivity.class, shadowOf(host).getNextStartedActivity());
        // Self-study must show exactly one fragment once set up.
        assertEquals(1, selfStudy.getSupportFragmentManager().getFragments().size());

        YQRouter.getIntance().build("route_native_record_video_homework").withString("homeworkInfo", "{}").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        ReadingSayVideoActivity readSay = open(ReadingSayVideoActivity.class, shadowOf(host).getNextStartedActivity());
        // The read-aloud video screen must hold a fragment in its content group.
        assertNotNull(readSay.getSupportFragmentManager().findFragmentById(com.sybelio.reading.say.R.id.reading_content_group));

        YQRouter.getIntance().build(StudentFlutterConstant.ROUTER_FLUTTER_CLAZZ_CIRCLE).navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent circle = shadowOf(host).getNextStartedActivity();
        // A Flutter route must start the boost activity, which is checked by class name only.
        assertEquals(StudentFlutterBoostActivity.class.getName(), circle.getComponent().getClassName());
    }

    @Test
    public void aClassChangedOnTheVerifyCodeRouteOpensTheProfile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The change_class type and the phone number go as extras on the route.
        YQRouter.getIntance().build("verify_code").withString("type", "change_class")
                .withString("phone", "13800000000").navigation(host);
        shadowOf(Looper.getMainLooper()).idle();
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, shadowOf(host).getNextStartedActivity());
        ((EditText) verify.findViewById(R.id.main_edit_code)).setText("1234");
        verify.findViewById(R.id.main_btn_next).performClick();
        // Waits until the verify screen finishes after the code is sent.
        TestServer.await(() -> verify.isFinishing());
        Intent profile = shadowOf(verify).getNextStartedActivity();
        // The next screen started from the verify screen must be the user profile.
        assertEquals(PrimaryUserInfoActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theAgreementLinkOnLogInLoadsItsPageFromTheWebHost() {
        LoginActivity screen = open(LoginActivity.class, new Intent());
        TextView agreement = screen.findViewById(R.id.main_login_with_agreement_text);
        Spanned text = (Spanned) agreement.getText();
        // Clicks the first clickable span in the agreement text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        MainCommonWebViewActivity page = open(MainCommonWebViewActivity.class, shadowOf(screen).getNextStartedActivity());
        String loaded = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // Only the host and the view/ prefix are checked, not the full address.
        assertTrue(loaded, loaded.startsWith(StudentConfig.YR_HOST + "view/"));
    }
}
