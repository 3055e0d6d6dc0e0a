/*
 * Binds one answer row, where each AnswerItem fills three custom views in the same layout: the
 * student's answer, the AI scoring and the teacher's marking.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.Vellavio.mobile.homework.primary.activity.my.composition.view.CompositionAIAnswerView;
import com.Vellavio.mobile.homework.primary.activity.my.composition.view.CompositionTeacherAnswerView;
import com.Vellavio.mobile.homework.primary.activity.my.composition.view.CompositionUserAnswerView;
import com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CompositionInfoItemBinder extends ItemViewBinder<HomeworkDetail.AnswerItem, BaseRecyclerViewHolder> {
    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.composition_info_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final BaseRecyclerViewHolder holder, HomeworkDetail.AnswerItem item) {
        ((CompositionUserAnswerView) holder.getView(R.id.composition_user_answer_layout)).setUserData(item.studentAnswer);
        // Visibility is set on both branches because the holder is recycled; a row without AI
        // scoring must hide a section that an earlier row showed.
        if (item.scoreDetail == null) {
            holder.setVisible(R.id.composition_ai_correct_layout, false);
        } else {
            holder.setVisible(R.id.composition_ai_correct_layout, true);
            ((CompositionAIAnswerView) holder.getView(R.id.composition_ai_correct_layout)).setAIData(item.scoreDetail);
        }
        ((CompositionTeacherAnswerView) holder.getView(R.id.composition_teacher_correct_layout)).setTeacherData(item.teacherCommentInfo);
    }
}
