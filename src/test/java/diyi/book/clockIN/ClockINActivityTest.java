/*
 * Opens the check-in activity with a fixed set of intent extras and drives its view binding
 * through clicks and text input. Toasts are read through ShadowToast. The text kind is opened
 * twice in one test, so the draft saved by the first instance is seen by the second. Kind 2 is
 * checked for its empty video slot and its refusal to post.
 */
package diyi.book.clockIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import diyi.book.databinding.ActivityClockInactivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Text check-in job: an empty check-in is refused, the text stays on one line, and a check-in
 * left unsent is a draft that the same control opens with again. The video check-in opens on its
 * empty video slot.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockINActivityTest {

    /**
     * Kind 0 is the text check-in.
     */
    private static ClockINActivity open() {
        return open(0);
    }

    /**
     * Every call sends the same page, control, section, book and names, which lets a second open
     * in the same test find the first one's unsent text.
     */
    private static ClockINActivity open(int kind) {
        Intent intent = new Intent()
                .putExtra(ClockINActivity.INTENT_KIND, kind)
                .putExtra(ClockINActivity.INTENT_PAGEID, 12)
                .putExtra(ClockINActivity.INTENT_CONTROLLID, 7)
                .putExtra(ClockINActivity.INTENT_SECTION_ID, 3)
                .putExtra(ClockINActivity.INTENT_BOOKID, "b1")
                .putExtra(ClockINActivity.INTENT_SECTION_NAME, "Unit 1")
                .putExtra(ClockINActivity.INTENT_SECTION_SUB_NAME, "Lesson 2");
        return Robolectric.buildActivity(ClockINActivity.class, intent).setup().get();
    }

    @Test
    public void emptyTextIsRefusedAndAnUnsentTextIsKeptForTheControl() {
        ClockINActivity checkIn = open();
        ActivityClockInactivityBinding page = checkIn.mViewBinding;
        // Sending with an empty field shows the toast "内容不能为空" and does not finish.
        page.sendTv.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(checkIn.isFinishing());

        // The line break typed here comes back as a space, keeping the text on one line.
        page.contentEdt.setText("Read\ntwo pages");
        assertEquals("Read two pages", page.contentEdt.getText().toString());
        // Dismissing without sending finishes the activity, and the text stays as a draft.
        page.dismissTv.performClick();
        assertTrue(checkIn.isFinishing());

        ClockINActivity again = open();
        assertEquals("Read two pages", again.mViewBinding.contentEdt.getText().toString());
    }

    @Test
    public void videoCheckInOpensOnAnEmptySlotAndRefusesAPostWithoutVideo() {
        // Kind 2 opens with clEmpty visible, and sending without a video gives the toast "请上传视频".
        ClockINActivity checkIn = open(2);
        assertEquals(View.VISIBLE, checkIn.mViewBinding.clEmpty.getVisibility());
        checkIn.mViewBinding.sendTv.performClick();
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());
    }
}
