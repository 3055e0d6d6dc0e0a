/*
 * Stand-in for the repackaged BaseRecyclerViewAdapterHelper's multi-type adapter (repackaged copy
 * not served): each row's item type picks the layout registered for it with addItemType.
 */
package extra.com.chad.library.adapter.base.base;

import android.util.SparseIntArray;

import extra.com.chad.library.adapter.base.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
