/*
 * ListView adapter for a list of children that shows each child's nickname and avatar in a reused
 * row holder. getItem goes through getItemAt, which returns null for any out-of-range position,
 * and getItemId is 0 for every row.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.BindInfo.ChildrenItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAdapter extends BaseAdapter {

	private Context context = null;
	private List<ChildrenItem> items = new ArrayList<ChildrenItem>();

	public ChildrenAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list set through setItems counts as zero rows.
		if (items == null) {
			return 0;
		}

		return items.size();
	}


	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no items, the given convertView is returned unchanged.
		if (getItems() == null || getItems().size() == 0) {
			return convertView;
		}

		ChildViewHolder holder = null;
		// Row views are inflated and looked up once, then reused through the view tag.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_children_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.primary_children_name);
			holder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.primary_children_head_icon);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		ChildrenItem item = getItems().get(position);
		if (item != null) {
			String name = item.getNick_name();
			String url = item.getAvatar_url();

			// A null name or an empty url clears the text or shows the default avatar, so a
			// recycled row never keeps another child's.
			if (name != null) {
				holder.nameView.setText(name);
			} else {
				holder.nameView.setText("");
			}

			if (!Utils.isStringEmpty(url)) {
				holder.avatarView.setUrl(url);
			} else {
				// The url is still passed in this branch, together with the default drawable.
				holder.avatarView.setUrl(url, R.drawable.primary_main_user_icon_default);
			}
		}

		return convertView;
	}
	
	public ChildrenItem getItemAt(int position){
		// Returns null rather than throwing on an out-of-range position. For example, with 3
		// items, position 3 or -1 gives null.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	public List<ChildrenItem> getItems() {
		return items;
	}

	
	/**
	 * Replaces the list without calling notifyDataSetChanged.
	 */
	public void setItems(List<ChildrenItem> items) {
		this.items = items;
	}
	
	public class ChildViewHolder {
		AutoDownloadImgView avatarView;
		TextView nameView;
	}

}
