/*
 * Backs a ListView-style list of feedback topics, one FeedBackItem per row. Each row's icon comes
 * from the item's error type string, its title from the item, and a "new" badge appears for two
 * types while their preference flags stay true. The row layout is picked once per inflated view
 * from the style given to the constructor. setItems swaps the whole list; getCount and
 * getFeedBackItem tolerate a null list and out-of-range positions.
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
import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈适配器
 * 
 * @package com.Vellavio.mobile.homework.primary.adapter
 */
public class FeedBackAdapter extends BaseAdapter {

	/**
	 * Error type constants are matched exactly, case-sensitively, against
	 * FeedBackItem.getError_type in getView; any other value gets the refresh icon.
	 */
	public static final String ERROR_TYPE_NETWORK = "NetworkError";

	public static final String ERROR_TYPE_RECORD = "RecordError";

	public static final String ERROR_TYPE_SCORE_LOW = "ScoreLowError";

	public static final String ERROR_TYPE_PROTECT_EYE = "ProtectEyeError";

	public static final String ERROR_TYPE_OTHER = "OtherError";

	private Context context;

	private List<FeedBackItem> items = new ArrayList<FeedBackItem>();

	/**
	 * Fixed at construction; a recycled row keeps the layout it was first inflated with.
	 */
	private int layoutStyle = 0;

	public FeedBackAdapter(Context context, int style) {
		super();
		this.context = context;
		this.layoutStyle = style;
	}

	@Override
	public int getCount() {
		// The null check is needed because setItems may store null.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeedBackItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list this returns convertView unchanged, which may itself be null.
		if (getItems() == null || getItems().size() == 0) {
			return convertView;
		}
		FeedBackViewHolder holder;
		if (convertView == null) {
			holder = new FeedBackViewHolder();
			// style 1 is portrait, everything else uses the landscape layout
			if (layoutStyle != 1) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.primary_opinion_item_homework_land, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.primary_opinion_item_homework, parent, false);
			}
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			// The holder is stored in the tag so recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (FeedBackViewHolder) convertView.getTag();
		}

		String title = getItems().get(position).getTitle();
		String errorType = getItems().get(position).getError_type();

		// The badge is hidden first so a recycled row does not keep a badge from another type;
		// only the score-low and eye-strategy cases turn it back on.
		holder.newBadge.setVisibility(View.GONE);
		int iconResId;
		switch (errorType) {
			case ERROR_TYPE_NETWORK:
				iconResId = R.drawable.primary_network_not_work;
				break;
			case ERROR_TYPE_RECORD:
				iconResId = R.drawable.primary_cant_record;
				break;
			case ERROR_TYPE_SCORE_LOW:
				iconResId = R.drawable.primary_score_low;
				// The default is true, so the badge shows until something stores false under this
				// key.
				if (SharedPreferencesManager.getBoolean("shared_preferences_set",
						"shared_preferences_score_low_show_new", true)) {
					holder.newBadge.setVisibility(View.VISIBLE);
				}
				break;
			case ERROR_TYPE_PROTECT_EYE:
				iconResId = R.drawable.primary_eye_strategy;
				if (SharedPreferencesManager.getBoolean("shared_preferences_set",
						"shared_preferences_eye_stategy_show_new", true)) {
					holder.newBadge.setVisibility(View.VISIBLE);
				}
				break;
			case ERROR_TYPE_OTHER:
				iconResId = R.drawable.primary_call_center;
				break;
			default:
				iconResId = R.drawable.primary_refresh_page;
				break;
		}

		// A title that Utils.isStringEmpty reports as empty is replaced with an empty string
		// before setText.
		if (Utils.isStringEmpty(title)) {
			title = "";
		}
		holder.titleView.setText(title);
		holder.iconView.setImageResource(iconResId);
		return convertView;
	}

	public FeedBackItem getFeedBackItem(int position) {
		// Out-of-range positions return null; for example, with 3 items, both -1 and 3 give null.
		return (position >= 0 && position < getCount()) ? items.get(position) : null;
	}

	public List<FeedBackItem> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, not a copy; the caller must call notifyDataSetChanged for
	 * the rows to redraw.
	 */
	public void setItems(List<FeedBackItem> items) {
		this.items = items;
	}

	public class FeedBackViewHolder {
		ImageView iconView;
		TextView titleView;
		ImageView newBadge;
	}
}
