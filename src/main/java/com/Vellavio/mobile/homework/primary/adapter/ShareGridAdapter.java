/*
 * Feeds a grid of share channels, each an icon and a name, to an AdapterView. Items stay null
 * until setItems is called, and getCount reports 0 until then. Each row's views are looked up once
 * and kept in a tagged holder for reuse.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryShareActivity;

import java.util.ArrayList;

public class ShareGridAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<PrimaryShareActivity.ShareChannel> items;

    public ShareGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getShareItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does no bounds check: an index outside the list throws, unlike getCount, which tolerates
     * null.
     */
    public PrimaryShareActivity.ShareChannel getShareItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.share_dialog_grid_item_view, null, false);
            GridItemViewHolder holder = new GridItemViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.share_grid_item_name);
            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.share_grid_item_icon);
            convertView.setTag(holder);
        }

        GridItemViewHolder holder = (GridItemViewHolder) convertView.getTag();
        // Binding is skipped for an empty list, so the row is returned with whatever it last
        // showed.
        if (items.size() > 0) {
            holder.nameText.setText(items.get(position).name);
            holder.iconImage.setImageResource(items.get(position).iconRes);
        }

        return convertView;
    }

    public class GridItemViewHolder {
        public TextView nameText;
        public ImageView iconImage;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged.
     */
    public void setItems(ArrayList<PrimaryShareActivity.ShareChannel> items) {
        this.items = items;
    }
}
