/*
 * Checks that both textbook list pages list rows from the server when nothing is saved yet. Every
 * request gets the same two-unit success body. listsTwoRows launches the listen-list activity with
 * the fragment class to show, a book id and catalog id c1, then waits until the list adapter
 * reports two rows. Each test passes its own book id.
 */
package com.Vellavio.mobile.homework.primary.fragment.classes;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.activity.clazz.TextListenListActivity;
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

/** Listen to a textbook: a book or unit opened for the first time (nothing saved yet) lists what the server sends. */
@RunWith(RobolectricTestRunner.class)
public class TextbookListFragmentTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The same body for every path: two units, each with one catalog entry. Both pages
                // are expected to show two rows from it.
                return new MockResponse().setBody("{\"result\":\"success\",\"content_list\":["
                        + "{\"unit_id\":\"u1\",\"unit_cname\":\"Unit 1\",\"content_catalog\":[\"Lesson 1\"]},"
                        + "{\"unit_id\":\"u2\",\"unit_cname\":\"Unit 2\",\"content_catalog\":[\"Lesson 2\"]}]}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void listsTwoRows(Class<?> page, String book) throws Exception {
        // The extraClassName extra carries the fragment's Class object, which chooses the page
        // shown inside the same activity.
        Activity screen = Robolectric.buildActivity(TextListenListActivity.class, new Intent()
                .putExtra(TextbookListFragment.TEXT_BOOK_ID, book).putExtra(LastTextBookListFragment.CATALOG_ID, "c1")
                .putExtra(TextListenListActivity.extraClassName, page)).setup().get();
        ListView rows = screen.findViewById(R.id.primary_listview);
        // The rows arrive asynchronously, so the test waits until the adapter counts exactly two.
        TestServer.await(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void aBookOpenedTheFirstTimeListsItsUnits() throws Exception {
        listsTwoRows(TextbookListFragment.class, "b-first");
    }

    @Test
    public void aUnitOpenedTheFirstTimeListsItsLessons() throws Exception {
        listsTwoRows(LastTextBookListFragment.class, "b-unit");
    }
}
