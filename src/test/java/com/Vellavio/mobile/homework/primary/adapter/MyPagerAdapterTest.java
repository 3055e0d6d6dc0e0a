/*
 * Checks two pager adapters of the same name in different packages. Each is given two prebuilt
 * TextView pages and attached to a laid-out ViewPager. It is then emptied and notified, after
 * which the pager must hold no child views. host is assigned at the start of the test and must be
 * set before twoPages or pagerOf run, since both build views with it.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pager of prebuilt pages (both copies): an emptied page list leaves no page in the pager. */
@RunWith(RobolectricTestRunner.class)
public class MyPagerAdapterTest {

    private Activity host;

    /**
     * Fresh views on each call, because an Android view can have only one parent and the second
     * pager needs its own pages.
     */
    private List<View> twoPages() {
        return new ArrayList<>(List.of(new TextView(host), new TextView(host)));
    }

    /** A pager that has laid out the adapter's pages. */
    private ViewPager pagerOf(PagerAdapter adapter) {
        ViewPager pager = new ViewPager(host);
        // The pager is attached as the content view before the adapter is set, and idling the
        // looper runs the layout that instantiates pages.
        host.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void anEmptiedPageListRemovesTheShownPages() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        MyPagerAdapter adapter = new MyPagerAdapter(twoPages());
        ViewPager pager = pagerOf(adapter);
        // With the current page at 0 and ViewPager's default offscreen limit of 1, pages 0 and 1
        // are both instantiated, giving 2 children.
        assertEquals(2, pager.getChildCount());
        adapter.setPages(new ArrayList<>());
        // ViewPager rechecks its pages only after notifyDataSetChanged, so setPages alone would
        // leave the old views in place.
        adapter.notifyDataSetChanged();
        assertEquals(0, pager.getChildCount());

        com.Vellavio.mobile.homework.adapter.MyPagerAdapter older =
                new com.Vellavio.mobile.homework.adapter.MyPagerAdapter(twoPages());
        ViewPager olderPager = pagerOf(older);
        // The older adapter makes the same change through setItems.
        older.setItems(new ArrayList<>());
        older.notifyDataSetChanged();
        assertEquals(0, olderPager.getChildCount());
    }
}
