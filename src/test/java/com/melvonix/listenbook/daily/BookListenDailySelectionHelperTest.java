/*
 * Creates the listen-book detail activity without running its lifecycle and gives
 * BookListenDailySelectionHelper a selection whose list is empty. After initOpenListenBook, it
 * checks that the helper reports no data set up.
 */
package com.melvonix.listenbook.daily;

import static org.junit.Assert.assertFalse;

import com.melvonix.listenbook.DyListenBookDetailActivity;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The listen-book detail page in daily-selection mode, given a selection without books. */
@RunWith(RobolectricTestRunner.class)
public class BookListenDailySelectionHelperTest {

    @After
    public void forgetSelection() {
        // Clears the companion's static raw selection data so it does not carry over into other
        // tests.
        BookListenDailySelectionHelper.Companion.setDailySelectionInfoRawData(null);
    }

    @Test
    public void anEmptySelectionOpensWithoutPlaying() {
        DyListenBookDetailActivity page = Robolectric.buildActivity(DyListenBookDetailActivity.class).get();
        BookListenDailySelectionHelper helper = new BookListenDailySelectionHelper("{\"list\":[]}", page);

        // The callback ignores the index and returns Unit, the result a Kotlin function type
        // needs.
        helper.initOpenListenBook(page, index -> Unit.INSTANCE);

        assertFalse(helper.getInitData());
    }
}
