/*
 * Binds catalogue rows through BookInfoAdapter and collects open requests through an event
 * listener that records chapterId/sectionId from each posted JSON. Four items are added: a chapter
 * and a section of m1, then a chapter and a section of m2. One chapter holder and one section
 * holder are bound first to the m1 rows, then rebound to the m2 rows, as a recycled list would.
 * Clicking both titles afterwards must post nothing.
 */
package com.sybelio.library.readingbook.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sybelio.library.readingbook.adapter.BookInfoAdapter;
import com.sybelio.library.readingbook.bean.BookViewItem;
import com.sybelio.manager.EventCenterManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading-book catalogue: a row that the list reuses for a locked chapter or section must not open
 * the entry it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogueRowTest {

    private final List<String> opened = new ArrayList<>();
    /**
     * Each event's object is read as a JSONObject; optString gives empty text for a missing key,
     * so an event with only a chapter would still be recorded as c1/.
     */
    private final EventCenterManager.OnHandleEventListener listener = message -> {
        JSONObject json = (JSONObject) message.mObject;
        opened.add(json.optString("chapterId") + "/" + json.optString("sectionId"));
    };

    @After
    public void stop() {
        // The listener is registered through a static manager, so it is removed to stop it
        // collecting events in later tests.
        EventCenterManager.deleteEventListener(202005071, listener);
    }

    @Test
    public void aRowReusedForALockedChapterOrSectionOpensNothing() {
        EventCenterManager.addEventListener(202005071, listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfoAdapter adapter = new BookInfoAdapter(host);
        adapter.getMBookInfos().add(new BookViewItem("第一章 Fox", "第一章", "c1", "m1", false, false, true, 3, "m1"));
        adapter.getMBookInfos().add(new BookViewItem("第1节 Fox", "第一章 第1节", "0", "c1", false, false, true, 4, "m1"));
        adapter.getMBookInfos().add(new BookViewItem("第二章 Wolf", "第二章", "c2", "m2", false, true, true, 3, "m2"));
        adapter.getMBookInfos().add(new BookViewItem("第2节 Wolf", "第二章 第2节", "0", "c2", false, true, true, 4, "m2"));
        FrameLayout list = new FrameLayout(host);
        BookChapterHolder chapter = (BookChapterHolder) adapter.onCreateViewHolder(list, BookInfoAdapter.CHAPTER_TYPE);
        BookSectionHolder section = (BookSectionHolder) adapter.onCreateViewHolder(list, BookInfoAdapter.SECTION_TYPE);

        // The holders are bound to the m1 rows first, so each last showed an open entry before
        // rebinding.
        adapter.onBindViewHolder(chapter, 1);
        adapter.onBindViewHolder(section, 2);
        // scrolled on: the same rows now show the locked mission's chapter and section
        adapter.onBindViewHolder(chapter, 3);
        adapter.onBindViewHolder(section, 4);
        chapter.getChapter_title().performClick();
        section.getSection_title().performClick();
        // An empty list means neither click posted an open event, including one for the entry
        // shown before rebinding.
        assertEquals(List.of(), opened);
    }
}
