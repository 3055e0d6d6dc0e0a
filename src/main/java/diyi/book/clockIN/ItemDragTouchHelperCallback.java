/*
 * Connects ItemTouchHelper to ItemDragListener: long-press drags in four directions, no swipes,
 * and each move, drag start and drag end goes to the listener.
 */
package diyi.book.clockIN;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragTouchHelperCallback extends ItemTouchHelper.Callback {
  private final ItemDragListener dragListener;

  public ItemDragTouchHelperCallback(ItemDragListener dragListener){
    this.dragListener = dragListener;
  }


  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.ViewHolder viewHolder) {
    // Dragging works in all four directions, and swipe flags of 0 allow no swipe.
    final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP
        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    final int swipeFlags = 0;
    return makeMovementFlags(dragFlags, swipeFlags);
  }


  /**
   * Returning true reports the move to ItemTouchHelper as done.
   */
  @Override
  public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
      @NonNull RecyclerView.ViewHolder target) {
    // 通知拖拽的viewHolder与目标viewHolder
    dragListener.onItemMove(source, target);
    // 拖拽互换位置
    return true;
  }

  @Override
  public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

  }


  @Override
  public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // Drag end is not reported while RecyclerView is computing layout, when adapter changes are
    // not allowed.
    if (!recyclerView.isComputingLayout())
      dragListener.onDragEnd(viewHolder);
  }

  @Override
  public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
    // Every non-idle state counts as a drag start, which with swipe off means a drag; the release
    // arrives through clearView instead.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
      dragListener.onDragStart(viewHolder);
  }
}
