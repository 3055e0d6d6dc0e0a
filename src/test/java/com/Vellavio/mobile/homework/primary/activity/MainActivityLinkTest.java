/*
 * Opens MainActivity from view intents on the main deep-link address and checks the intent it
 * starts next for each query. The user is logged in first, and linkOpens builds the link, opens it
 * and returns the started intent in one call.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Vellavio.mobile.homework.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening the app from a link: a parent-app link opens the learning record, a shared paper link its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLinkTest {

    private static final String MAIN = "vellavio://platform.open.api/student/primary/main/";

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Appends the query after a question mark and asserts that the main screen handled the link.
     * It returns the first activity that screen started, or null if it started none.
     */
    private Intent linkOpens(String query) throws Exception {
        Activity main = TestLogin.open(new Intent(Intent.ACTION_VIEW, Uri.parse(MAIN + "?" + query)));
        assertTrue(main instanceof MainActivity);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheLearningRecordOrTheSharedPaper() throws Exception {
        login.logIn();
        Intent record = linkOpens("from=17Parent&type=learningRecord");
        assertEquals(PrimaryCommonWebViewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("/view/mobile/student/homework/historylist", record.getStringExtra("load_url"));
        // The paper address is URL-encoded into the query and must come back decoded as the page
        // to load.
        Intent paper = linkOpens("event=openpaper&paper=" + Uri.encode("https://www.example.org/paper/9"));
        assertEquals("https://www.example.org/paper/9", paper.getStringExtra("load_url"));
    }
}
