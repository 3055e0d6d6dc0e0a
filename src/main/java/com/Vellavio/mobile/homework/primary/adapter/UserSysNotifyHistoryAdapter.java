/*
 * Lists the system notification history, one row per SystemNotifyItem. Each row's root layout is a
 * UserSysNotifyHistoryLayout that renders its item through setContentView. setItems replaces the
 * items and addItems appends to them. Neither method refreshes the list, so the caller must call
 * notifyDataSetChanged.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.Vellavio.mobile.homework.primary.view.UserSysNotifyHistoryLayout;

import java.util.ArrayList;
import java.util.List;

public class UserSysNotifyHistoryAdapter extends BaseAdapter {
    private Context context = null;
    private List<UserSysNotifyData.SystemNotifyItem> notifyItems = new ArrayList<UserSysNotifyData.SystemNotifyItem>();

    /**
     * Holds the row's root view cast to its layout type, stored on the row's tag.
     */
    public class SysNotifyViewHolder {
        UserSysNotifyHistoryLayout contentView;
    }

    public UserSysNotifyHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (notifyItems == null) {
            return 0;
        } else {
            return notifyItems.size();
        }
    }

    /**
     * Returns null for every position; getView reads items straight from getItems.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null or empty list, the recycled view (which may be null) is returned unchanged.
        if (getItems() == null || getItems().size() == 0) {
            return convertView;
        }

        SysNotifyViewHolder holder = null;
        View itemView;
        if (convertView == null) {
            holder = new SysNotifyViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.primary_user_sys_notify_item, null);
            // The inflated layout's root must be a UserSysNotifyHistoryLayout, or this cast throws
            // ClassCastException.
            holder.contentView = (UserSysNotifyHistoryLayout) itemView;
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (SysNotifyViewHolder) itemView.getTag();
        }

        UserSysNotifyData.SystemNotifyItem item = getItems().get(position);
        holder.contentView.setContentView(item);

        return itemView;
    }

    public List<UserSysNotifyData.SystemNotifyItem> getItems() {
        return notifyItems;
    }

    /**
     * Stores the given list itself. A later addItems appends into that same list, so it must be
     * mutable and non-null.
     */
    public void setItems(List<UserSysNotifyData.SystemNotifyItem> items) {
        this.notifyItems = items;
    }

    /**
     * Appends to the current list; for example, 20 items plus a page of 10 makes getCount 30.
     */
    public void addItems(List<UserSysNotifyData.SystemNotifyItem> items) {
        notifyItems.addAll(items);
    }
}
