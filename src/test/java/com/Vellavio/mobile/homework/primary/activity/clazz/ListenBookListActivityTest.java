/*
 * Checks the textbook unit list against a mock server that gives the same answer to every request:
 * an English book marked is_piclisten with two units. The list screen opens with the subject
 * extra. Its adapter is awaited until it holds the header and both units. Clicking the second
 * unit's text area must start a screen carrying that unit's id.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Listen to textbooks: the book's units are listed, and a picture-listen unit names itself to the web screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ListenBookListActivityTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets this book. The unit_list order puts u7 at adapter row 1 and
                // u8 at row 2, after the header row.
                return new MockResponse().setBody("{\"result\":\"success\",\"user_books\":{\"book_cname\":\"English 3A\","
                        + "\"clazz_level\":3,\"is_piclisten\":true,\"unit_list\":["
                        + "{\"unit_id\":\"u7\",\"unit_cname\":\"Unit 1\"},{\"unit_id\":\"u8\",\"unit_cname\":\"Unit 2\"}]}}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPictureListenUnitTellsItsPageWhichUnit() throws Exception {
        // The subject extra is ENGLISH.
        ListenBookListActivity list = Robolectric.buildActivity(ListenBookListActivity.class,
                new Intent().putExtra(ListenBookListActivity.SUBJECT_NAME_KEY, "ENGLISH")).setup().get();
        ListView units = list.findViewById(R.id.primary_list_view);
        // the book header, then the two units
        TestServer.await(() -> units.getAdapter() != null && units.getAdapter().getCount() == 3);
        // Row 2 is the second unit, u8. The click goes to the row's text layout, not the whole
        // row.
        units.getAdapter().getView(2, null, units).findViewById(R.id.primary_item_text_layout).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        // The started screen must carry the clicked unit's id in its unitId extra.
        assertEquals("u8", page.getStringExtra("unitId"));
    }
}
