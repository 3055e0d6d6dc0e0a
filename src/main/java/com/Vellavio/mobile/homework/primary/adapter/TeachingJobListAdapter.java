/*
 * Lists LastListenCatalog entries, one row each; every row is a TeachingJobListItemView that fills
 * itself through bindCatalog, and setCatalogs swaps in a new list and refreshes.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.primary.view.TeachingJobListItemView;

import java.util.ArrayList;
import java.util.List;

public class TeachingJobListAdapter extends BaseAdapter {
	private Context context = null;
	List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();

	public TeachingJobListAdapter(Context context) {
		this.context = context;
	}

	public void setCatalogs(List<LastListenCatalog> catalogs) {
		// The caller's list object itself is kept, so changes made to it later appear on the next
		// refresh.
		this.catalogs = catalogs;
		notifyDataSetChanged();
	}

	public class CatalogViewHolder {
		TeachingJobListItemView itemView;
	}

	@Override
	public int getCount() {
		return catalogs.size();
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
		CatalogViewHolder holder = null;
		LastListenCatalog catalog = catalogs.get(position);
		if (convertView == null) {
			holder = new CatalogViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.primary_teachingjob_list_view_item, null);
			// The layout's root view is the item view itself, so the holder just keeps the cast
			// root.
			holder.itemView = (TeachingJobListItemView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (CatalogViewHolder) convertView.getTag();
		}
		holder.itemView.bindCatalog(catalog);
		return convertView;
	}
}
