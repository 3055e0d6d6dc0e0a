/*
 * Lists the listening groups for one book. Each row is a Group4BookView that draws itself from a
 * ListenGroup, the book key given at construction, and the current selectable flag. getView tells
 * each view whether it is the last row, and shows the top divider only on the first row. Groups
 * and the selectable flag are set from outside, and neither setter refreshes the list.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ListenGroup;
import com.Vellavio.mobile.homework.primary.view.Group4BookView;

import java.util.ArrayList;
import java.util.List;

public class ListenGroupAdapter extends BaseAdapter {
    private Context context;
    private List<ListenGroup> listenGroups = new ArrayList<ListenGroup>();
    private String bookKey = "";
    private boolean selectable = false;

    public ListenGroupAdapter(Context context, String bookKey) {
        this.context = context;
        this.bookKey = bookKey;
    }

    @Override
    public int getCount() {
        return listenGroups.size();
    }

    /**
     * Bounds-checked lookup that returns null outside 0 to count minus 1. getView skips binding
     * when it gets null.
     */
    public ListenGroup getGroup(int position) {
        if (position >= 0 && position < getCount()) {
            return listenGroups.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; no holder is needed because the root view binds
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_listen_book_list_item, null, false);
        }

        ListenGroup listenGroup = getGroup(position);
        if (listenGroup != null) {
            // Binds only when the layout root is a Group4BookView; otherwise the row is returned
            // unbound.
            if (convertView instanceof Group4BookView) {
                // The third argument marks the last row; for example, with 4 groups it is true
                // only at position 3.
                if (position == getCount() - 1) {
                    ((Group4BookView) convertView).bind(listenGroup, bookKey, true,selectable);
                } else {
                    ((Group4BookView) convertView).bind(listenGroup, bookKey, false,selectable);
                }

                // The divider is set on both branches because a recycled row may have come from
                // position 0.
                if (position == 0) {
                    convertView.findViewById(R.id.primary_line1).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.primary_line1).setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public void setGroups(List<ListenGroup> listenGroups) {
        this.listenGroups = listenGroups;
    }
    
    public List<ListenGroup> getGroups() {
        return listenGroups;
    }

    /**
     * Affects only rows bound after the change.
     */
    public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

}
