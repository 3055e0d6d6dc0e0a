/*
 * Lays out a 300 by 400 px RecyclerView using NewOffsetLinearLayoutManager over 20 rows whose
 * heights alternate between 100 and 300 px. It scrolls down 200 px six times, laying out after
 * each step, and checks that computeVerticalScrollOffset reports the exact distance scrolled.
 */
package com.brirafen.tools.recycle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list of rows 100 and 300 px high in turn, 400 px tall, scrolled down. */
@RunWith(RobolectricTestRunner.class)
public class NewOffsetLinearLayoutManagerTest {

    @Test
    public void theOffsetPastTheFirstScreenIsTheHeightOfTheRowsAbove() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new NewOffsetLinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Even positions get 100 px and odd positions 300 px, so each pair of rows is 400
                // px tall, one full screen.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, position % 2 == 0 ? 100 : 300));
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        layOut(list);
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 200);
            layOut(list);
        }

        // Six steps of 200 px make 1200 px. Rows 0 to 5, three pairs of 100 and 300 px, then lie
        // fully above the top, so the offset must equal their summed height even though rows of
        // both heights have scrolled off.
        assertEquals(1200, list.computeVerticalScrollOffset());
    }

    /**
     * requestLayout comes before measure and layout so the list lays out its rows again, at the
     * same exact 300 by 400 px size, after each scroll.
     */
    private static void layOut(RecyclerView list) {
        list.requestLayout();
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
    }
}
