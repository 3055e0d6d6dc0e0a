/*
 * Handles drag-only reordering for a RecyclerView whose adapter is an EPHMediaAdapter.
 * getMovementFlags allows vertical drags, or all four directions for a grid, and no swipe. onMove
 * reorders the adapter's list and reports the move. The selected item grows while it is dragged
 * and is restored to normal size in clearView.
 */
package com.sybelio.expandhomework.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.expandhomework.adapter.EPHMediaAdapter;
import com.sybelio.expandhomework.bean.MediaItem;

import java.util.ArrayList;
import java.util.Collections;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no swipe is started.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The cast throws if the adapter is not an EPHMediaAdapter.
        ArrayList<MediaItem> dataList = ((EPHMediaAdapter) adapter).getListData();
        // Adjacent swaps move the dragged item and shift the items in between by one. Example:
        // moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item at 1 ends at 4 and items 2
        // to 4 move up to 1 to 3.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // Reports a single move from fromPosition to toPosition, which matches the net effect of
        // the swaps.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * item被选中时候回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // A 1.1 scale over 100 ms marks the dragged item, and clearView undoes it.
            viewHolder.itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start();

        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖动结束后恢复item原始大小
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
