/*
 * Binds the answer-card header row in a multi-type list. It inflates the header layout into a
 * BaseRecyclerViewHolder and writes one title line built from a CustomCardHeadBean. When the bean
 * has no title, the fixed default 答题卡 is used, and a non-empty total description is appended in
 * parentheses.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.CustomCardHeadBean;
import com.sybelio.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述：答案卡头部适配器
 */

public class CustomCardHeadAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder customCardCardHolder, Object cardHeadBean) {
        // Both arguments arrive as raw types, so the casts throw ClassCastException if this binder
        // is registered for another item or holder type.
        bindHead((BaseRecyclerViewHolder) customCardCardHolder, (CustomCardHeadBean) cardHeadBean);
    }

    /**
     * 描述：创建ViewHolder
     * 方法名：createViewHolder
     * 输入：[layoutInflater, parent]
     * 返回值：com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder
     */
    protected BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View todoView = layoutInflater.inflate(R.layout.activity_custom_card_head_layout, parent, false);
        BaseRecyclerViewHolder itemViewHolder = new BaseRecyclerViewHolder(todoView);
        return itemViewHolder;
    }

    /**
     * 描述：绑定答题卡标题头文件
     * 方法名：bindHead
     * 输入：[holder, head]
     * 返回值：void
     */
    protected void bindHead(BaseRecyclerViewHolder holder, CustomCardHeadBean head) {

        // For example, an empty title with the description "10 questions" gives 答题卡(10 questions).
        // A title "Unit 1" with an empty description stays "Unit 1".
        StringBuilder builder = new StringBuilder(Utils.isStringEmpty(head.title) ? "答题卡" : head.title);
        if (!Utils.isStringEmpty(head.cardTotalDesc)) {
            builder.append("(");
            builder.append(head.cardTotalDesc);
            builder.append(")");
        }


        holder.setText2(R.id.customTitle, builder.toString());
    }

}
