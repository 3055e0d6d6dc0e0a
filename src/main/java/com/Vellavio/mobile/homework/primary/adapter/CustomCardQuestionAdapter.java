/*
 * Binds one answer-card question row in a multi-type list, handing nearly all drawing to
 * CustomQuestionView. Each bind passes the binder's shared settings with the question: whether
 * answering is allowed, the index, whether results show, and whether rows are expanded. It also
 * hands over the picture click listener. The enclosing MultiTypeAdapter is held only for its item
 * count, which decides the last-row divider. setShowAnswer and setExpanded affect only rows bound
 * afterwards, so the list must be refreshed for a change to appear.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.CustomCardQuestion;
import com.Vellavio.mobile.homework.primary.view.custom.CustomCardClickListener;
import com.Vellavio.mobile.homework.primary.view.custom.CustomQuestionView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：答案卡适配器
 */

public class CustomCardQuestionAdapter extends ItemViewBinder {

    private CustomCardClickListener questionPicListener;
    /**
     * Its item count covers every item in the enclosing list, not just questions.
     */
    private MultiTypeAdapter adapter;
    /**
     * This one value is passed unchanged to every question row bound by this binder.
     */
    private int index;
    private boolean answerable;
    private boolean showAnswer = false;//是否展示结果
    private boolean expanded;//是否展开


    public CustomCardQuestionAdapter(CustomCardClickListener questionPicListener, MultiTypeAdapter adapter, int index, boolean answerable) {
        this.questionPicListener = questionPicListener;
        this.index = index;
        this.answerable = answerable;
        this.adapter = adapter;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder customCardCardHolder, Object customCardQuestion) {
        bindQuestion((BaseRecyclerViewHolder) customCardCardHolder, (CustomCardQuestion) customCardQuestion);
    }


    /**
     * Read only when rows are bound, so rows already on screen keep the old value until they are
     * rebound.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /**
     * 描述：创建ViewHolder
     * 方法名：createViewHolder
     * 输入：[layoutInflater, parent]
     * 返回值：com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder
     */
    protected BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View todoView = layoutInflater.inflate(R.layout.activity_custom_card_question_group_layout, parent, false);
        BaseRecyclerViewHolder itemViewHolder = new BaseRecyclerViewHolder(todoView);
        return itemViewHolder;
    }

    /**
     * 描述：绑定答题卡itemView
     * 方法名：bindQuestion
     * 输入：[holder, question]
     * 返回值：void
     */
    protected void bindQuestion(BaseRecyclerViewHolder holder, CustomCardQuestion question) {

        View itemView = holder.itemView;

        // Binds only when the inflated layout's root is a CustomQuestionView; a row with any other
        // root is left unbound.
        if (itemView instanceof CustomQuestionView) {

            ((CustomQuestionView) itemView).bindQuestion(answerable, question, index, showAnswer, expanded);
            ((CustomQuestionView) itemView).setIOpenQuestionSelectPic(questionPicListener);

            //控制分割线
            boolean isVisible = question.position != adapter.getItemCount() - 1;
            // Hides the divider only on the final item. For example, with 5 items,
            // question.position 4 hides it and positions 0 to 3 show it. position must therefore
            // be the index within the whole enclosing list.
            holder.setVisibleOrInvisible(R.id.line, isVisible);

        }

    }

}
