/*
 * Builds a CommonTabLayout on a Material Components theme with an empty attribute set and adds
 * three names in one addTab call at position 0. It checks the order both in the tab data list and
 * in the text shown by the first tab's custom view.
 */
package com.brirafen.view.tablayout;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Names added as a list at a position keep the list's order. */
@RunWith(RobolectricTestRunner.class)
public class CommonTabLayoutTest {

    @Test
    public void listAddedAtPositionKeepsItsOrder() {
        CommonTabLayout tabs = new CommonTabLayout(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light),
                Robolectric.buildAttributeSet().build());
        // Inserting the whole list at position 0 must keep Math first. Inserting the names one by
        // one at that same position would reverse them.
        tabs.addTab(Arrays.asList("Math", "Chinese", "English"), 0, 0);
        List<String> names = new ArrayList<>();
        for (CommonTabEntry entry : tabs.getTabDataList()) {
            names.add(entry.getTabName());
        }
        assertEquals(Arrays.asList("Math", "Chinese", "English"), names);
        // The first tab's custom view is read through the app's tab-name text id, so the shown
        // text is checked, not only the data.
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(diyi.book.R.id.tv_tab_name);
        assertEquals("Math", first.getText().toString());
    }
}
