/*
 * Supplies the placeholder row for an empty multi-type list. It inflates the list footer layout
 * into a BaseRecyclerViewHolder and binds nothing, so the row shows the layout exactly as drawn.
 * The EmptyListBean only selects this binder; none of its fields are read.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.EmptyListBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述：空界面
 */

public class EmptyListAdapter extends ItemViewBinder {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder baseRecyclerViewHolder, Object emptyListBean) {
        // The casts still run, so registering this binder for another item or holder type throws
        // ClassCastException here.
        bindEmpty((BaseRecyclerViewHolder) baseRecyclerViewHolder, (EmptyListBean) emptyListBean);
    }

    /**
     * 描述：创建ViewHolder
     * 方法名：createViewHolder
     * 输入：[layoutInflater, parent]
     * 返回值：com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder
     */
    protected BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while
        // keeping the parent's layout params.
        View todoView = layoutInflater.inflate(R.layout.layout_list_footer, parent, false);
        BaseRecyclerViewHolder itemViewHolder = new BaseRecyclerViewHolder(todoView);
        return itemViewHolder;
    }

    /**
     * 描述：空界面无需绑定数据
     * 方法名：bindEmpty
     * 输入：[holder, head]
     * 返回值：void
     */
    protected void bindEmpty(BaseRecyclerViewHolder holder, EmptyListBean head) {

    }

}
