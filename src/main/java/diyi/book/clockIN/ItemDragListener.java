/*
 * Callbacks through which a drag helper reports an item dragged over another, and when a drag
 * starts and ends.
 */
package diyi.book.clockIN;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragListener {
  /**
   * 监听item拖动
   * @param viewHolder
   * @param target
   */
  void onItemMove(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target);

  void onDragStart(RecyclerView.ViewHolder viewHolder);

  void onDragEnd(RecyclerView.ViewHolder viewHolder);
}
