/*
 * Tests the profile screen against a TestServer that records every user update body and refuses
 * only the first one. The name row opens PrimarySetUserNameActivity, the gender row opens a choice
 * dialog, and a row of the second list opens the school page. Results are fed back to the profile
 * screen by hand to check that it shows the new name.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.primary.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile job: the name is changed after a clash in the class is reported; the school page hides a same teaching county. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryUserInfoActivityTest {

    /**
     * The school county and teaching county are both X, the case where the school page hides the
     * teaching county row.
     */
    private static final String USER = "{\"user_id\":30001,\"real_name\":\"Lin\",\"real_name_can_edit\":true,"
            + "\"school_name\":\"Sun School\",\"province_name\":\"P\",\"city_name\":\"C\",\"county_name\":\"X\","
            + "\"school_teaching_city_name\":\"C\",\"school_teaching_county_name\":\"X\",\"ktwelve\":\"PRIMARY_SCHOOL\"}";

    private TestServer server;
    /**
     * The dispatcher runs on MockWebServer's threads while assertions read on the test thread,
     * hence a thread-safe list; JUnit makes a new test instance per test, so each test starts from
     * an empty list.
     */
    private final List<String> updates = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new TestServer();
        // The login and the cached user record for 30001 let the profile screen show data as soon
        // as it is set up.
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        UserInfoData.getInstance().insertOrReplace("30001", USER);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("user/update")) {
                    // A request body can be read only once, so it is kept here for later
                    // assertions.
                    updates.add(request.getBody().readUtf8());
                    // Only the first update is refused, with NAME_EXISTED and result 400; every
                    // later update succeeds.
                    return new MockResponse().setBody(updates.size() == 1
                            ? "{\"result\":\"400\",\"message\":\"NAME_EXISTED\"}" : "{\"result\":\"success\"}");
                }
                // USER holds a single opening brace, so replace puts the result field only at the
                // start, turning the cached record into a success response.
                return new MockResponse().setBody(USER.replace("{", "{\"result\":\"success\","));
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the row's view and clicks it with the position also used as the id, returning the
     * view in case the test needs it.
     */
    private static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    @Test
    public void aClashingNameIsRefusedAndAnotherIsSentForReview() throws Exception {
        PrimaryUserInfoActivity info = Robolectric.buildActivity(PrimaryUserInfoActivity.class).setup().get();
        ListView partOne = info.findViewById(R.id.primary_user_detail_info_part1);
        row(partOne, 2);
        Intent edit = shadowOf(info).getNextStartedActivity();
        // Row 2 of the first list is the name row, and the edit screen receives the current name.
        assertEquals("Lin", edit.getStringExtra("key_name"));

        PrimarySetUserNameActivity name = Robolectric.buildActivity(PrimarySetUserNameActivity.class, edit).setup().get();
        EditText input = name.findViewById(R.id.primary_edit_user_name);
        input.setText(" Ann ");
        // The spaces typed around the name are already gone when the text is read back.
        assertEquals("Ann", input.getText().toString());
        name.findViewById(R.id.primary_change_name_confirm).performClick();
        // The positive button of the confirm dialog sends the first update, which the server
        // refuses.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        // The refusal appears as a dialog message that begins with the typed name in quotes; the
        // screen must stay open so the user can try again.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_msg_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_msg_text))
                        .getText().toString().startsWith("“Ann”在您的班级里已存在"));
        assertTrue(!name.isFinishing());

        input.setText("Anna");
        name.findViewById(R.id.primary_change_name_confirm).performClick();
        // This second update is accepted, so the screen shows a toast and finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        TestServer.await(name::isFinishing);
        assertEquals("客服将在48小时内审核，请耐心等待",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(2, updates.size());
        // The update body is form-encoded, so it is decoded before the new name is looked for.
        assertTrue(URLDecoder.decode(updates.get(1), "UTF-8").contains("Anna"));

        // The result is delivered by hand; after it, row 2 of the first list shows the new name.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        View nameRow = partOne.getAdapter().getView(2, null, partOne);
        assertEquals("Anna", ((TextView) nameRow.findViewById(R.id.primary_user_detail_item_value)).getText().toString());
    }

    @Test
    public void aGenderSaveTheServerRefusesLeavesTheProfileOpen() throws Exception {
        PrimaryUserInfoActivity info = Robolectric.buildActivity(PrimaryUserInfoActivity.class).setup().get();
        // Row 3 opens a choice dialog; picking item 1 sends the first update of this test, which
        // the server refuses.
        row(info.findViewById(R.id.primary_user_detail_info_part1), 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The refused save leaves a toast and one recorded update, and the profile stays open.
        assertEquals(1, updates.size());
        assertFalse(info.isFinishing());
    }

    @Test
    public void theSchoolPageHidesATeachingCountyEqualToTheSchoolCounty() throws Exception {
        PrimaryUserInfoActivity info = Robolectric.buildActivity(PrimaryUserInfoActivity.class).setup().get();
        // Row 1 of the second list opens the school page.
        row(info.findViewById(R.id.primary_user_detail_info_part2), 1);
        Intent schoolIntent = shadowOf(info).getNextStartedActivity();
        PrimaryMySchoolActivity school = Robolectric.buildActivity(PrimaryMySchoolActivity.class, schoolIntent).setup().get();
        assertEquals("Sun School", ((TextView) school.findViewById(R.id.primary_school_name)).getText().toString());
        // Province, city and county are joined with spaces: P, C and X give "P C X".
        assertEquals("P C X", ((TextView) school.findViewById(R.id.primary_school_geo_county_name)).getText().toString());
        // Hidden because the teaching county, X, equals the school county.
        assertEquals(View.GONE, school.findViewById(R.id.primary_school_teaching_county).getVisibility());
    }
}
