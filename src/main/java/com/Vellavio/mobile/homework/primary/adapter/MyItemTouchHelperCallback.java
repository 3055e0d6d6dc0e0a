/*
 * Lets the user reorder RecyclerView items by dragging. Grid layouts allow all four directions,
 * other layouts only up and down, and swiping is turned off. onMove reorders the adapter's own
 * data list, reached by casting the adapter to DataListProvider, and reports the move. The dragged
 * row is scaled up when the drag starts and back down when it ends, after which the whole adapter
 * is redrawn.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    // 表格可四向拖动，列表只能上下拖动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {//表格
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }
    }

    // 拖动时逐位交换数据
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at the time of the call; after each move the dragged
        // holder takes the target's position for the next call.
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter must implement DataListProvider and return the list it binds from, or the
        // cast fails or the reorder never shows up.
        List<Object> dataList = (List<Object>) ((DataListProvider) adapter).getItems();
        // Neighbour swaps shift every item in between by one. For example, from 1 to 4 swaps 1-2,
        // then 2-3, then 3-4, so the dragged item lands at 4 and the old items 2 to 4 move up to 1
        // to 3.
        if (from < to) {
            for (int index = from; index < to; index++) {
                Collections.swap(dataList, index, index + 1);
            }
        } else {
            for (int index = from; index > to; index--) {
                Collections.swap(dataList, index, index - 1);
            }
        }
        // Returning true tells ItemTouchHelper that the move was applied.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag scales the row up; other states go straight to super.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        super.clearView(recyclerView, viewHolder);
        // A full redraw after the drop lets rows bound with old positions pick up their new ones.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    // 未启用侧滑
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
