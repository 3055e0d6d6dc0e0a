/*
 * Stand-in for the repackaged BaseRecyclerViewAdapterHelper's multi-type row (repackaged copy not
 * served): a row says which registered layout it takes.
 */
package extra.com.chad.library.adapter.base.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
