/*
 * Shows a private copy of the platform list in a grid: setData replaces the copy and refreshes the
 * grid, and getView fills a reused or newly inflated cell with the item's name and icon.
 */
package com.sybelio.library.share.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.share.common.R;
import com.sybelio.library.share.common.bean.SharePlantItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the share sheet's platforms, each an icon and a name.
 */
public class ShareGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Holds its own copy, so later changes to the list given to setData reach the grid only
     * through another setData call.
     */
    private final List<SharePlantItem> mItems = new ArrayList<>();

    public ShareGridAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SharePlantItem> items) {
        mItems.clear();
        // A null list empties the grid.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SharePlantItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow order and change when setData reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse; a reused view keeps its old name and
            // icon until both are set again below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_share_dialog_grid_item_view, parent, false);
        }
        SharePlantItem item = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.share_grid_item_name)).setText(item.mName);
        ((ImageView) convertView.findViewById(R.id.share_grid_item_icon)).setImageResource(item.mIconRes);
        return convertView;
    }
}
