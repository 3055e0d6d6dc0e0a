/*
 * Checks that appending a further page of habit check-in records adds rows after the existing ones
 * and moves the end-of-list divider. records builds beans that carry only a student name. shown
 * drains the main looper and reads the name text of every laid-out row. The test compares those
 * names before and after appendItems, then checks the divider visibility on the row that used to
 * be last and on the new last row.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.HabitOutcomeListBean.HabitOutcomeItemBean;
import com.Vellavio.mobile.homework.primary.util.HabitLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Habit check-in records: a further page of records follows the first, divided from it. */
@RunWith(RobolectricTestRunner.class)
public class HabitOutcomeListAdapterTest {

    /**
     * Only studentName is set on each record; every other field keeps the bean's default.
     */
    private static List<HabitOutcomeItemBean> records(String... names) {
        List<HabitOutcomeItemBean> records = new ArrayList<>();
        for (String name : names) {
            HabitOutcomeItemBean record = new HabitOutcomeItemBean();
            record.studentName = name;
            records.add(record);
        }
        return records;
    }

    /**
     * Idling the main looper first lets pending layout passes run, so the children reflect the
     * adapter's latest data.
     */
    private static List<String> shown(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Only attached children are read, so the list must be tall enough to lay out every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aFurtherPageOfRecordsFollowsTheFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new HabitLinearLayoutManager(host));
        HabitOutcomeListAdapter adapter = new HabitOutcomeListAdapter(host, true, false);
        list.setAdapter(adapter);
        // A height of 20000 pixels gives room for all five rows at once, so child indexes 0 to 4
        // match adapter positions 0 to 4.
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        adapter.setItems(records("Ann", "Bob"));
        assertEquals(List.of("Ann", "Bob"), shown(list));
        // The three new records must come after Ann and Bob, not replace them.
        adapter.appendItems(records("Cat", "Dan", "Eve"));
        assertEquals(List.of("Ann", "Bob", "Cat", "Dan", "Eve"), shown(list));
        // only the new last row goes without the divider below it
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_bottom_line).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(4).findViewById(R.id.v_bottom_line).getVisibility());
        // release is called only after every assertion has read the rows.
        adapter.release();
    }
}
