/*
 * Runs the reading book against a TestServer whose dispatcher answers two endpoints, the catalogue
 * and a chapter, and records each requested chapterId in order. open starts the book through
 * ReadingBookManager from a host activity with outsideReadingId r1 and missionId m1, then builds
 * ReadingBookActivity from the intent that was started. The first case walks from c1 to c2,
 * presses next at a locked mission's boundary, leaves, reopens and expects c2 to be fetched again.
 * The second expects next from a chapter with no sections to land on the next chapter's first
 * section.
 */
package com.sybelio.library.readingbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading-book job: the catalogue, then its first chapter; "next" stops before a locked mission,
 * and the chapter reached is where the same mission opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingBookActivityTest {

    private TestServer server;
    /**
     * Written from the server's dispatch thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> chapters = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * A catalogue chapter with no sections; chapter("c1", "Fox") gives
     * {"chapterId":"c1","chapterName":"Fox","sections":[]}.
     */
    private static String chapter(String id, String name) {
        return "{\"chapterId\":\"" + id + "\",\"chapterName\":\"" + name + "\",\"sections\":[]}";
    }

    private static ReadingBookActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReadingBookManager.getInstance().openReadingBook(host, "{\"outsideReadingId\":\"r1\",\"missionId\":\"m1\"}");
        // Idling the looper lets openReadingBook start its activity before the intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ReadingBookActivity.class, intent).setup().get();
    }

    /** Serves the book "Fables" with the given missions, and each chapter as {@code chapter} gives it. */
    private void serve(String missions, Function<String, String> chapter) throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read for every request, and the chapter id is pulled from this form.
                String form = request.getBody().readUtf8();
                if (request.getPath().equals("/v1/student/outside/reading/bookcatalog.api")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"bookCatalog\":{\"bookId\":\"b1\","
                            + "\"bookName\":\"Fables\",\"author\":\"A\",\"coverPic\":\"\",\"totalWords\":\"900\","
                            + "\"missions\":" + missions + "}}");
                }
                if (request.getPath().equals("/v1/student/outside/reading/chapter.api")) {
                    // The regex keeps the value of chapterId up to the next &, so a form
                    // a=1&chapterId=c2&b=3 yields c2. If the field is absent, replaceAll finds no
                    // match and returns the whole form.
                    String id = form.replaceAll(".*chapterId=([^&]*).*", "$1");
                    chapters.add(id);
                    return new MockResponse().setBody("{\"result\":\"success\",\"chapter\":" + chapter.apply(id) + "}");
                }
                // Any other path gets 404, so the book must work with only these two answers.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private static String text(ReadingBookActivity book, int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueThenChapterNextStopsAtALockedMissionAndTheChapterIsResumed() throws Exception {
        // Mission m1 is OPEN with c1 and c2, and m2 is LOCK with c3. Chapter bodies name c1 Fox
        // and any other id Crow.
        serve("[{\"missionId\":\"m1\",\"missionName\":\"1\",\"status\":\"OPEN\",\"chapters\":["
                + chapter("c1", "Fox") + "," + chapter("c2", "Crow") + "]},"
                + "{\"missionId\":\"m2\",\"missionName\":\"2\",\"status\":\"LOCK\",\"chapters\":["
                + chapter("c3", "Wolf") + "]}]", id -> "{\"chapterId\":\"" + id + "\",\"chapterName\":\""
                + (id.equals("c1") ? "Fox" : "Crow") + "\",\"coverUrl\":\"\",\"paragraphs\":[{\"contentPinyin\":"
                + "\"Once upon a time\",\"keywords\":[],\"images\":[]}],\"sections\":[]}");

        ReadingBookActivity book = open();
        // The chapter title appearing signals that the first chapter loaded, and c1 must be the
        // first id requested.
        TestServer.await(() -> "Fox".equals(text(book, R.id.first_page_chapter_name)));
        assertEquals("Fables", text(book, R.id.page_book_title));
        assertEquals("c1", chapters.get(0));
        // On the first chapter, next is enabled and previous is not.
        assertTrue(book.findViewById(R.id.next_chapter).isEnabled());
        assertFalse(book.findViewById(R.id.before_chapter).isEnabled());

        book.findViewById(R.id.next_chapter).performClick();
        TestServer.await(() -> "Crow".equals(text(book, R.id.first_page_chapter_name)));
        // From c2 the next chapter is c3 in the locked m2, so next turns disabled while previous
        // is enabled.
        assertFalse(book.findViewById(R.id.next_chapter).isEnabled());
        assertTrue(book.findViewById(R.id.before_chapter).isEnabled());
        // Clicking the disabled next must not fetch c3; the final list check proves it.
        book.findViewById(R.id.next_chapter).performClick();
        book.findViewById(R.id.back_btn).performClick();
        assertTrue(book.isFinishing());

        // Reopening the same mission must resume at c2, the chapter reached, giving the request
        // order c1, c2, c2.
        ReadingBookActivity again = open();
        TestServer.await(() -> "Crow".equals(text(again, R.id.first_page_chapter_name)));
        assertEquals(List.of("c1", "c2", "c2"), chapters);
    }

    @Test
    public void nextFromAChapterWithoutSectionsOpensTheFirstSectionOfTheNextChapter() throws Exception {
        // c1 has no sections but has its own paragraphs; c2 has two sections and no chapter-level
        // paragraphs.
        serve("[{\"missionId\":\"m1\",\"missionName\":\"1\",\"status\":\"OPEN\",\"chapters\":["
                + chapter("c1", "Fox") + ",{\"chapterId\":\"c2\",\"chapterName\":\"Crow\",\"sections\":["
                + "{\"sectionName\":\"Crow at dawn\",\"audioUrl\":\"\",\"audioSeconds\":0},"
                + "{\"sectionName\":\"Crow at dusk\",\"audioUrl\":\"\",\"audioSeconds\":0}]}]}]", id -> {
                    String paragraphs = "[{\"contentPinyin\":\"Once upon a time\",\"keywords\":[],\"images\":[]}]";
                    String sections = id.equals("c1") ? "[]" : "[{\"sectionName\":\"Crow at dawn\",\"paragraphs\":"
                            + paragraphs + "},{\"sectionName\":\"Crow at dusk\",\"paragraphs\":" + paragraphs + "}]";
                    return "{\"chapterId\":\"" + id + "\",\"chapterName\":\"" + (id.equals("c1") ? "Fox" : "Crow")
                            + "\",\"coverUrl\":\"\",\"paragraphs\":" + (id.equals("c1") ? paragraphs : "[]")
                            + ",\"sections\":" + sections + "}";
                });

        ReadingBookActivity book = open();
        TestServer.await(() -> "Fox".equals(text(book, R.id.first_page_chapter_name)));
        book.findViewById(R.id.next_chapter).performClick();
        // The title shows the first section's name rather than the chapter's, and c2 is fetched
        // only once.
        TestServer.await(() -> "Crow at dawn".equals(text(book, R.id.first_page_chapter_name)));
        assertEquals(List.of("c1", "c2"), chapters);
    }
}
