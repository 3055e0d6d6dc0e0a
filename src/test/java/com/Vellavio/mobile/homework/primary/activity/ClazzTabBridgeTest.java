package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryClazzFragment;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryOnlineServiceActiivty;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryCommonJsCallNativeInterface;
import com.sybelio.library.share.common.CommonShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs a web page starts through the JS bridge, here the class tab's page: service, help panel and help centre, video, share, open an app, routes to the voice recorder and poetry recital. */
@RunWith(RobolectricTestRunner.class)
public class ClazzTabBridgeTest {

    private TestLogin login;
    private Activity main;
    private PrimaryCommonJsCallNativeInterface page;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrimaryClazzFragment clazz = null;
        for (Object f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            clazz = f instanceof PrimaryClazzFragment ? (PrimaryClazzFragment) f : clazz;
        }
        WebView web = PrimaryCommonWebViewActivityTest.findWebView(clazz.getView());
        page = (PrimaryCommonJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external");
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    private Activity opened() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return TestLogin.open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void customServiceOpensTheServicePageOfTheQuestionType() throws Exception {
        page.jumpToCustomService("{\"question_type\":\"homework\"}");
        Activity service = opened();
        assertTrue(service instanceof PrimaryOnlineServiceActiivty);
        assertTrue(service.getIntent().getStringExtra("load_url").endsWith("/customerservice/index?questionType=homework"));
    }

    @Test
    public void homeworkSettingOpensTheHelpPanelWhoseSolutionsOpenTheHelpCentre() throws Exception {
        login.answers.put("feedbacktype/get.vpage", "{\"result\":\"success\",\"h5_link\":\"https://h5.example.org/faq\","
                + "\"subtype_list\":[{\"title\":\"Cannot hear\",\"type\":\"solution\",\"error_type\":\"AudioError\"}]}");
        page.openHwSetting("{\"type\":\"FEEDBACK\"}");
        Activity panel = opened();
        assertTrue(panel instanceof PrimaryHelpGatherActivity);
        GridView types = panel.findViewById(R.id.grid_view);
        TestServer.await(() -> types.getAdapter().getCount() == 2);
        types.performItemClick(null, 0, 0);
        Activity help = TestLogin.open(shadowOf(panel).getNextStartedActivityForResult().intent);
        assertTrue(help instanceof PrimaryHelpActiivty);
        assertEquals("https://h5.example.org/faq", help.getIntent().getStringExtra("load_url"));
    }

    @Test
    public void playerVideoOpensThePlayer() throws Exception {
        page.playerVideo("{\"title\":\"Lesson\",\"urlList\":\"[\\\"https://v.example.org/1.mp4\\\"]\"}");
        Activity player = opened();
        assertTrue(player instanceof PrimaryMediaPlayerActivity);
    }

    @Test
    public void shareInfoOpensTheShareSheet() throws Exception {
        page.shareInfo("{\"title\":\"Look\",\"content\":\"Class news\",\"url\":\"https://h5.example.org/n\"}");
        assertTrue(opened() instanceof CommonShareActivity);
    }

    @Test
    public void openAppStartsTheParentAppOrItsDownloadPage() throws Exception {
        page.openApp("{\"name\":\"a17parent\",\"downloadUrl\":\"https://h5.example.org/parent\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.example.org/parent", shadowOf(main).getNextStartedActivity().getStringExtra("load_url"));
        PackageInfo parent = new PackageInfo();
        parent.packageName = "com.sybelio.jzt";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(parent);
        page.openApp("{\"name\":\"a17parent\",\"type\":\"learningRecord\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent parentApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sybelio.jzt", parentApp.getPackage());
        assertEquals("a17parent", parentApp.getData().getScheme());
    }

    @Test
    public void routesOpenTheVoiceRecorderAndThePoetryRecital() throws Exception {
        page.openRoute("{\"path\":\"audio/recording\"}");
        Activity recorder = opened();
        assertTrue(recorder instanceof PrimaryRecordActivity);
        assertTrue(((FragmentActivity) recorder).getSupportFragmentManager().findFragmentByTag("audioRecord").isAdded());
        String recording = login.server.server.url("/rec/1.mp3").toString();
        page.openRoute("{\"path\":\"homework/poetryRecital?params=" + Uri.encode("{\"recordAudioUrlList\":[{\"serverUrl\":\""
                + recording + "\"}]}") + "\"}");
        assertTrue(opened() instanceof AudioMergeActivity);
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/rec/1.mp3")));
    }
}
