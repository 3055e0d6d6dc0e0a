/*
 * Opens the note editor the way a page does, through WriteNoteActivity's companion start with a
 * map of extras. It replays the launch intent that the host recorded into a Robolectric-built
 * activity. The test then acts on the view binding: an empty send, a 250-character paste, and a
 * back press. It collects what the editor posts on the default EventBus with a subscriber that is
 * registered only around the back press.
 */
package diyi.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import diyi.book.bean.MarkNoteRequestData;
import diyi.book.databinding.ActivityWriteNoteLayoutBinding;
import diyi.book.event.NoteCreateUpdateEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Write-a-note job: an empty note is not sent, a note is cut at 200 characters, and leaving a new
 * note hands it back to the page as a draft with the page's book, page and section.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteNoteActivityTest {

    public static class Page {
        final List<NoteCreateUpdateEvent> notes = new ArrayList<>();

        @Subscribe
        public void onNote(NoteCreateUpdateEvent event) {
            notes.add(event);
        }
    }

    @Test
    public void newNoteIsCutAtTheLimitAndKeptAsADraftOnLeaving() {
        // start needs a launching activity, and shadowOf(host).getNextStartedActivity later gives
        // back the intent it built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> extras = new LinkedHashMap<>();
        // The quoted text comes back on screen behind "引用: ". page_id is sent as an int and
        // section_id as the string "3", which the draft must carry as the number 3.
        extras.put("yinyong_text", "The fox and the crow");
        extras.put("book_id", "b1");
        extras.put("page_id", 12);
        extras.put("section_id", "3");
        WriteNoteActivity.Companion.start(host, extras);
        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ActivityWriteNoteLayoutBinding editor = note.getBinding();
        assertEquals("引用: The fox and the crow", editor.referenceTxt.getText().toString());

        // Sending with nothing typed leaves the editor open.
        editor.sendIdeaBtn.performClick();
        assertFalse(note.isFinishing());

        // 25 repeats of ten digits make 250 characters; the field keeps the first 200 and the
        // counter shows 200.
        StringBuilder idea = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            idea.append("0123456789");
        }
        editor.inputIdea.setText(idea);
        assertEquals(idea.substring(0, 200), editor.inputIdea.getText().toString());
        assertEquals("200", editor.maxLength.getText().toString());

        Page page = new Page();
        EventBus.getDefault().register(page);
        // The finally block unregisters even when the back press throws, so the default bus does
        // not keep this subscriber for later tests.
        try {
            note.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(page);
        }
        assertTrue(note.isFinishing());
        // Exactly one event must arrive, with source is_save, carrying book b1, page 12, section 3
        // and the cut text.
        assertEquals(1, page.notes.size());
        NoteCreateUpdateEvent draft = page.notes.get(0);
        assertEquals(MarkNoteRequestData.is_save, draft.getSource());
        assertEquals("b1", draft.getData().create.bookid);
        assertEquals(12, draft.getData().create.page_id);
        assertEquals(3, draft.getData().create.section_id);
        assertEquals(idea.substring(0, 200), draft.getData().create.create_note_info.get(0).user_note);
    }
}
