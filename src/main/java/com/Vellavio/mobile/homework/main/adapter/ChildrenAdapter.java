/*
 * Supplies rows for a list of children to an Android AdapterView, where each row shows a child's
 * nickname and an avatar image downloaded from its URL. The caller fills the list through
 * setChildren, and getView reads it by position, so the list must be set before the view asks for
 * rows. Each row view is inflated once and then recycled, with its child views cached in a holder
 * stored as the view's tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.BindInfo.ChildrenItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts empty rather than null; setChildren may replace it with null, which getCount and
     * getView treat as no rows.
     */
    private List<ChildrenItem> children = new ArrayList<ChildrenItem>();

    public ChildrenAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return getChildItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no data there is nothing to bind, so the recycled view, which may be null, is
        // returned as is.
        if (getChildren() == null || getChildren().size() == 0) {
            return convertView;
        }

        ChildrenViewHolder holder;

        // On first use a row inflates the layout and caches its child views in a holder; recycled
        // rows skip findViewById by reading the holder back from the tag.
        if (convertView == null) {
            holder = new ChildrenViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_children_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.main_children_name);
            holder.headIcon = (AutoDownloadImgView) convertView.findViewById(R.id.main_children_head_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildrenViewHolder) convertView.getTag();
        }

        ChildrenItem current = getChildren().get(position);
        // A null entry returns the row unchanged, so its views keep the content from their
        // previous use.
        if (current == null) return convertView;
        String name = current.getNick_name();
        String iconUrl = current.getAvatar_url();

        if (name != null) {
            holder.nameView.setText(name);
        } else {
            // A null nickname clears the text so that a recycled row does not keep the previous
            // child's name.
            holder.nameView.setText("");
        }

        // When a URL is present the image loads from it; an empty or null URL is passed along with
        // the default user icon resource as a fallback.
        if (!Utils.isStringEmpty(iconUrl)) {
            holder.headIcon.setUrl(iconUrl);
        } else {
            holder.headIcon.setUrl(iconUrl, R.drawable.main_user_icon_default);
        }

        return convertView;
    }

    public ChildrenItem getChildItem(int index) {
        // An out-of-range index yields null instead of throwing, for example 3 with three
        // children, or -1.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return children.get(index);
    }

    public List<ChildrenItem> getChildren() {
        return children;
    }

    /**
     * Stores the reference without copying and without calling notifyDataSetChanged, so the caller
     * must notify the adapter for the list to redraw.
     */
    public void setChildren(List<ChildrenItem> children) {
        this.children = children;
    }

    public class ChildrenViewHolder {
        TextView nameView;
        AutoDownloadImgView headIcon;
    }
}
