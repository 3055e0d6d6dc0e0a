/*
 * Binds plain String items as date header rows in a multi-type RecyclerView list by writing the
 * string into the time row's date TextView.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 时间轴
 */
public class DynamicTimeViewBinder extends ItemViewBinder {

    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The binder must be registered for String items; any other type fails this cast.
        String itemTime = (String) item;
        bindDate((BaseRecyclerViewHolder) holder, itemTime);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseRecyclerViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.user_medal_dynamic_time_item, parent, false);
        // Stores the Context of the newly inflated row; each new holder overwrites it.
        context = root.getContext();
        return new BaseRecyclerViewHolder(root);
    }

    protected void bindDate(@NonNull final BaseRecyclerViewHolder holder, final String time) {
        // The string is shown exactly as given; no date formatting happens here.
        TextView timeTv = (TextView) holder.getView(R.id.dynamic_item_date);
        timeTv.setText(time);
    }
}
