/*
 * Fills a list of HomeItem rows, each showing an icon, a title and a subtitle. The second
 * constructor, updateData and setItems all swap the list reference without refreshing the view, so
 * the caller must notify the adapter after a change. getView also styles dividers by fixed row
 * position: rows 0 and 4 show a spacer and a top line, and rows 3 and 5 get a full-width bottom
 * line.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UesrHomeAdapter extends BaseAdapter {

    private Context context = null;
    private List<HomeItem> items = new ArrayList<HomeItem>();

    public UesrHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Goes through updateData, which also sets the context used to inflate rows.
     */
    public UesrHomeAdapter(Context context, List<HomeItem> items) {

        updateData(context, items);
    }

    public void updateData(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds the row's views, found once at inflate time and kept in the row's tag.
     */
    public class HomeViewHolder {
        ImageView iconView;
        TextView titleView;
        ImageView notifyIcon;
        TextView subtitleView;

        RelativeLayout contentLayout;
        View spaceView;

        View topLine;
        View bottomLine;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return null != items ? items.size() : 0;
    }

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
        HomeViewHolder holder = null;
        if (null == convertView) {
            holder = new HomeViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.primary_user_home_item, null);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.primary_img_icon);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.primary_txt_title);
            holder.notifyIcon = (ImageView) convertView
                    .findViewById(R.id.primary_img_notify);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.primary_txt_subtitle);
            holder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.primary_rel_content);
            holder.spaceView = convertView.findViewById(R.id.primary_view_space);
            holder.topLine = convertView.findViewById(R.id.primary_line_top);
            holder.bottomLine = convertView.findViewById(R.id.primary_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        HomeItem item = items.get(position);
        // Rows 0 and 4 have their spacer and top divider made visible.
        if(position==4||position==0){
            holder.spaceView.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if(position==3||position==5){
            // The bottom divider gets new layout params: a 0.5 dp high, full-width line with no
            // margins, pinned to the row's bottom. dip2px turns the height into pixels for the
            // context's screen.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context,0.5f));
            params.setMargins(0,0,0,0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.bottomLine.setLayoutParams(params);
        }
        holder.iconView.setImageResource(item.getIconRes());
        holder.titleView.setText(item.getTitle());

        holder.subtitleView.setText(item.getSubtitle());

        return convertView;
    }

    /**
     * Returns the adapter's own list reference, so edits made through it change what is shown
     * after the next refresh.
     */
    public final List<HomeItem> getItems() {
        return items;
    }

    public final void setItems(List<HomeItem> items) {
        this.items = items;
    }

    /**
     * Plain holder for one row. getView reads only its icon resource, title and subtitle, while
     * the badge count and item type are just stored here.
     */
    public static class HomeItem {

        private String title;
        private int iconRes;
        private String subtitle;
        private int badgeCount;
        private int itemType;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        public void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
