/*
 * RecyclerView holder that caches child views by id in a SparseArray, so each id is searched in
 * the item view at most once while the lookup succeeds. Its setters find a view through getView,
 * change it, and return the holder so calls can be chained.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<View>();
    }

    /**
     * On a cache miss the view is found in itemView and stored. A null result is stored too, so
     * the next call searches again. The unchecked cast fails at the caller's assignment if the
     * view is of another type.
     */
    public <T extends View> T getView(int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }


    /**
     * The id must exist in the item view, because the result is used without a null check.
     */
    public BaseRecyclerViewHolder setText2(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }


    /**
     * textColorId is a color resource id, not a color value. It is resolved through the view's
     * resources, the same way setTextColorRes does it.
     */
    public BaseRecyclerViewHolder setTextColor(int viewId, int textColorId) {
        TextView textView = getView(viewId);
        textView.setTextColor(textView.getContext().getResources().getColor(textColorId));
        return this;
    }


    public BaseRecyclerViewHolder setImageResource2(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }


    public BaseRecyclerViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);

        return this;
    }

    public BaseRecyclerViewHolder bindObject(int viewId, Object object) {
        ImageView iv = getView(viewId);
        return this;
    }

    public BaseRecyclerViewHolder bindObjectWithFlag(int viewId, Object object, int status) {
        ImageView iv = getView(viewId);
        return this;
    }

    /**
     * GONE removes the view from layout so it takes no space. A missing id is skipped without
     * error.
     */
    public BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout, unlike setVisible.
     */
    public BaseRecyclerViewHolder setVisibleOrInvisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        return this;
    }

    /**
     * 给TextView设置颜色
     */
    public BaseRecyclerViewHolder setTextColorRes(int viewId, @ColorRes int colorId) {
        TextView tv = getView(viewId);
        tv.setTextColor(tv.getContext().getResources().getColor(colorId));
        return this;
    }


    /**
     * 给viewId绑定点击监听器
     */
    public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return  this;
    }


}
