/*
 * Backs a list view of feedback options: each row shows one item's title, and the row whose title
 * matches the item at the selected index gets the selected background. Callers supply the list
 * with setItems and change the highlight with setSelectedIndex, which redraws the rows. Each row
 * reuses its inflated view through a holder stored in the view's tag.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OpinionListAdapter extends BaseAdapter {

    private Context context = null;
    private List<FeedBackItem> items = new ArrayList<FeedBackItem>();
    /**
     * -1 means nothing is selected; any value outside 0..size-1 leaves row backgrounds untouched
     * in getView.
     */
    private int selectedIndex = -1;

    @Override
    public Object getItem(int position) {
        return getFeedBackItem(position);
    }

    public OpinionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // setItems can store null, so a null list counts as empty here.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItems() == null || getItems().size() == 0) {
            return convertView;
        }
        OpinionViewHolder holder;
        if (convertView == null) {

            holder = new OpinionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_opinion_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.primary_opinion_name);
            convertView.setTag(holder);
        } else {
            holder = (OpinionViewHolder) convertView.getTag();
        }
        String titleName = getItems().get(position).getTitle();
        if (titleName != null) {
            holder.nameView.setText(titleName);
        }

        // Highlighting compares titles, not positions, so every row whose title equals the
        // selected item's title is drawn as selected; with titles A, B, A and selectedIndex 0,
        // rows 0 and 2 both get the selected background.
        if (!Utils.isStringEmpty(titleName) && selectedIndex >= 0 && selectedIndex < items.size()) {
            if (titleName.equals(items.get(selectedIndex).getTitle())) {
                holder.nameView.setBackgroundResource(R.drawable.primary_opinion_bg_sele);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.primary_opinion_bg);
            }
        }

        return convertView;
    }

    public class OpinionViewHolder {
        TextView nameView;
    }

    public FeedBackItem getFeedBackItem(int position) {
        // Returns null for out-of-range positions instead of throwing; getItem relies on this.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    public List<FeedBackItem> getItems() {
        return items;
    }

    public void setItems(List<FeedBackItem> items) {
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * notifyDataSetChanged makes the list call getView again so the new highlight appears.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public class OpinionEntry {
        private String title;
        private String content;

        public String getTitle2() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
