/*
 * Shows a list of ApiRequestOptions as labelled rows. Each row's text colour and icon visibility
 * come from the item's visible and cancelable flags. The list passed to the constructor is used
 * directly and must not be null.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ApiRequestOptions;

import java.util.List;

/**
 * 保密列表适配器
 */

public class SecretAdapter extends BaseAdapter {

	private List<ApiRequestOptions> secrets;
	private Context context;

	public SecretAdapter(Context context, List<ApiRequestOptions> secrets) {
		this.context = context;
		this.secrets = secrets;
	}

	@Override
	public int getCount() {
		// The list must be non-null; nothing here guards against null.
		return secrets.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check; an out-of-range position throws from List.get.
		return secrets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecretViewHolder holder;
		if (convertView == null) {
			holder = new SecretViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_view_secret_list, null);
			holder.textView = (TextView) convertView.findViewById(R.id.list_text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.list_img);
			convertView.setTag(holder);
		} else {
			holder = (SecretViewHolder) convertView.getTag();
		}
		// Not visible wins over cancelable: gray text with the icon hidden. A visible, cancelable
		// item shows the icon with blue text, and any other item hides the icon and uses dark
		// gray. INVISIBLE keeps the icon's space, so text position does not shift.
		if (!secrets.get(position).visible) {
			holder.textView.setTextColor(Color.parseColor("#8B8B8B"));
			holder.imageView.setVisibility(View.INVISIBLE);
		} else if (secrets.get(position).cancelable) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setTextColor(Color.parseColor("#0589F5"));
		} else {
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.textView.setTextColor(Color.parseColor("#4B4B4B"));
		}
		holder.textView.setText(secrets.get(position).label);
		return convertView;
	}

	public final class SecretViewHolder {
		public TextView textView;
		public ImageView imageView;
	}
}
