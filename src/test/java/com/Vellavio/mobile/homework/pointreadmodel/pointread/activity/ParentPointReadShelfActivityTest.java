/*
 * Runs the point-read bookshelf screen against a per-test mock server. The first test answers with
 * two books and checks the request path and user id. It also checks the grid tiles and that
 * tapping a book starts the detail screen with that book's id. The second test fails the first
 * shelf request with status 500 and waits for the error view to get a click listener. It taps that
 * view to reload an empty shelf, then checks that the grid holds one tile and that the listener is
 * gone.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.pointreadmodel.R;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Point-read bookshelf job: the shelf shows the parent's books from the server, a book opens its detail, a failed load can be retried. */
@RunWith(RobolectricTestRunner.class)
public class ParentPointReadShelfActivityTest {

    /**
     * Created in each test and shut down in the After method.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theShelfListsTheBooksAndABookOpensItsDetail() throws Exception {
        server = new TestServer();
        // The user id stored here, 50005, is what the shelf request body is checked for.
        LoginStateManager.saveLoginInfo("30003", "secret", "50005", "sk");
        server.answer("{\"result\":\"success\",\"books\":[{\"book_id\":\"b1\",\"book_cname\":\"English 3A\"},"
                + "{\"book_id\":\"b2\",\"book_cname\":\"Chinese 3A\"}]}");
        ParentPointReadShelfActivity shelf = Robolectric.buildActivity(ParentPointReadShelfActivity.class).setup().get();
        GridView books = shelf.findViewById(R.id.parent_point_book_shelf);
        // Three tiles for two books: the second test shows an empty shelf still has one tile, so
        // the grid adds one tile after the books.
        TestServer.await(() -> books.getAdapter().getCount() == 3);

        // Takes the first request the server received, which is expected to be the shelf request.
        RecordedRequest request = server.server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/v1/parent/pointread/shelf"));
        assertTrue(request.getBody().readUtf8().contains("user_id=50005"));
        // Position 1 is the second book. The name is read from the tile's child at index 1, so the
        // books fill positions 0 and 1 ahead of the extra tile.
        assertEquals("Chinese 3A", ((TextView) ((ViewGroup) books.getAdapter().getView(1, null, books)).getChildAt(1))
                .getText().toString());

        books.performItemClick(books.getAdapter().getView(1, null, books), 1, 1);
        Intent detail = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ParentPointReadBookFunDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives b2, the id of the tapped book.
        assertEquals("b2", detail.getStringExtra(ParentPointReadBookFunDetailListActivity.bookIdKey));
    }

    @Test
    public void aFailedShelfCanBeReloadedAndAnEmptyShelfKeepsOnlyTheAddTile() throws Exception {
        server = new TestServer();
        // Atomic because the dispatcher counts on the server's thread while the test reads the
        // count.
        AtomicInteger asks = new AtomicInteger();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The counter only moves for shelf paths because && short-circuits, so only the
                // first shelf request gets the 500.
                if (request.getPath().startsWith("/v1/parent/pointread/shelf") && asks.incrementAndGet() == 1) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody("{\"result\":\"success\",\"books\":[]}");
            }
        });
        ParentPointReadShelfActivity shelf = Robolectric.buildActivity(ParentPointReadShelfActivity.class).setup().get();
        View error = shelf.findViewById(R.id.parent_shelf_list_error_view);
        // A click listener on the error view signals that the failure was handled and a retry is
        // offered.
        TestServer.await(error::hasOnClickListeners);
        GridView books = shelf.findViewById(R.id.parent_point_book_shelf);
        // After the failure the grid has no tiles at all, not even the extra one.
        assertEquals(0, books.getAdapter().getCount());

        error.performClick();
        TestServer.await(() -> books.getAdapter().getCount() == 1);
        // Two shelf requests: the failed one and the retry.
        assertEquals(2, asks.get());
        // After a successful reload the error view loses its listener and no longer retries.
        assertFalse(error.hasOnClickListeners());
    }
}
