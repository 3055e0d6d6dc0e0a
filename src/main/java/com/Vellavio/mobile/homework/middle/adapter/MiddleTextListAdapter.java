package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the middle app's plain lists: holds the rows' data and shows each row as one line of
 * text (the screens have no row layouts of their own). Subclasses say what the line reads.
 */
public abstract class MiddleTextListAdapter<T> extends BaseAdapter {

    protected final Context context;

    protected final List<T> data = new ArrayList<T>();

    protected MiddleTextListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; a null list empties the list. */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(getText(getItem(position), position));
        return row;
    }

    /** The text of one row. */
    protected abstract CharSequence getText(T item, int position);
}
