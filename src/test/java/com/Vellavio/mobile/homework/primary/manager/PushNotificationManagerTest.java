/*
 * Drives the push receiver directly with the two intents it handles and checks how the app
 * responds. A tap intent carrying a JSON extra leads to a started activity, which the helper reads
 * back from the Robolectric application shadow. A received message leads to a posted notification,
 * which is read back from the shadow notification manager. Each test starts with login info saved,
 * and one test switches the login status off midway.
 */
package com.Vellavio.mobile.homework.primary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NotificationActivity;
import com.Vellavio.mobile.homework.primary.util.AppInitializer;
import com.sybelio.library.jpush.JPushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push job: a pushed notice is shown; a tapped one opens its web page or the message list, or asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {

    private Application app;
    private TestServer server;

    @Before
    public void start() throws Exception {
        // The test server is created before the app is initialised and is shut down after each
        // test. Login info is then saved, so the tap cases see a logged-in user until the status
        // is switched off.
        server = new TestServer();
        app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Feeds a NOTIFICATION_OPENED intent with the given JSON extra straight to a new receiver and
     * returns the next activity start it caused. getNextStartedActivity removes that start from
     * the queue, so consecutive taps each see only their own result, and null means nothing was
     * started.
     */
    private Intent tap(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        new JPushReceiver().onReceive(app, opened);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensItsPage() {
        Intent page = tap("{\"s\":1,\"t\":\"h5\",\"link\":\"https://example.org/notice\"}");
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/notice", page.getStringExtra("load_url"));

        // A message-list target is given no link and must still open the message screen.
        Intent messages = tap("{\"s\":2,\"t\":\"msg_list\"}");
        assertEquals(NotificationActivity.class.getName(), messages.getComponent().getClassName());

        // With the status off, the same h5 tap must start an intent whose data path is the login
        // page, and the check after it requires that no web page is started as well.
        LoginStateManager.setLoginStatus(false);
        Intent login = tap("{\"s\":1,\"t\":\"h5\",\"link\":\"https://example.org/notice\"}");
        assertEquals("/student/login/", login.getData().getPath());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushedNoticeIsShownAndCarriesItsDataToThePage() {
        String extra = "{\"key\":\"j\",\"s\":2,\"t\":\"h5\",\"link\":\"https://example.org/notice\"}";
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.EXTRA", extra);
        message.putExtra("cn.jpush.android.MESSAGE", "New notice");
        new JPushReceiver().onReceive(app, message);
        // One Intent object is reused. The second receive replaces only the EXTRA, keeps the same
        // MESSAGE text and carries no link.
        message.putExtra("cn.jpush.android.EXTRA", "{\"key\":\"m\",\"s\":1,\"t\":\"h5\"}");
        new JPushReceiver().onReceive(app, message);

        // Only one notification may result from the two messages, and it is looked up under id
        // 222. Its content PendingIntent, read back through its shadow, must open the web page
        // with the first message's raw extra passed on unchanged.
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notices.size());
        Notification notice = notices.getNotification(222);
        Intent page = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(extra, page.getStringExtra("from_noticefaction_rawdata"));
    }
}
