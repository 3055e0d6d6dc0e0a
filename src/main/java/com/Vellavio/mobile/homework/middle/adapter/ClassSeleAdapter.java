/*
 * Shows each class by name, prefixing a check mark to the one whose id equals selectedClassId;
 * setSelectedClassId redraws the list.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;

/**
 * The classes of a teacher to choose from; the chosen one is marked.
 */
public class ClassSeleAdapter extends MiddleTextListAdapter<MiddleClazzListItem.MiddleClazzInfoItem> {

    public ClassSeleAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(MiddleClazzListItem.MiddleClazzInfoItem item, int position) {
        String name = item.getClazz_name() == null ? "" : item.getClazz_name();
        return item.getClazz_id() == selectedClassId ? "\u2713 " + name : name;
    }

    /**
     * Starts at 0, so before any call only a class with id 0 would be marked.
     */
    private long selectedClassId;

    public void setSelectedClassId(long classId) {
        selectedClassId = classId;
        notifyDataSetChanged();
    }
}
