/*
 * Calls showSkeleton on a bare StatePageContainer with a platform list-row layout, then counts the
 * placeholder rows in the view tree it builds.
 */
package com.brirafen.view.multistatepage;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's skeleton state: the grey frame holds the given number of placeholder rows. */
@RunWith(RobolectricTestRunner.class)
public class StatePageContainerTest {

    @Test
    public void aSkeletonShowsItsRows() {
        StatePageContainer page = new StatePageContainer(RuntimeEnvironment.getApplication());

        MultiStateHostKtKt.showSkeleton(page, android.R.layout.simple_list_item_1, 3);

        ViewGroup frame = (ViewGroup) page.getChildAt(0);
        // With three rows, the page's first child is a frame, and that frame's first child is a
        // group holding the three row views.
        assertEquals(3, ((ViewGroup) frame.getChildAt(0)).getChildCount());
    }

    @Test
    public void aOneRowSkeletonShowsItsRow() {
        StatePageContainer page = new StatePageContainer(RuntimeEnvironment.getApplication());

        MultiStateHostKtKt.showSkeleton(page, android.R.layout.simple_list_item_1, 1);

        // With one row, the count is taken on the page's first child itself rather than on a group
        // nested inside it.
        assertEquals(1, ((ViewGroup) page.getChildAt(0)).getChildCount());
    }
}
