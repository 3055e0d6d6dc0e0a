/*
 * Shows a list of UnitInfo rows, each with the unit's English name when hasUnit is set and its
 * Chinese name otherwise, coloured by read status. setUnits stores the list, rebuilds the parallel
 * unitIds list and fills each unit's read flag from ReadRecordDatabase; refreshReadStatus queries
 * those flags again later, and the caller must notify the adapter to redraw. Tapping a row opens a
 * web view activity with that unit's id when isPicListen is set, otherwise a detail activity that
 * gets every unit id and the tapped position. isPicListen is read when tapped, so setPicListen
 * takes effect without a rebind.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.clazz.ListenBookDetailActivity;
import com.Vellavio.mobile.homework.primary.bean.UnitInfo;
import com.Vellavio.mobile.homework.primary.database.ReadRecordDatabase;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListenBookUnitAdapter extends BaseAdapter {

	private Context context;
	private List<UnitInfo> units = new ArrayList<UnitInfo>();
	/**
	 * Chooses the name field, adds the extra row padding and hides the bottom divider on the last
	 * row.
	 */
	private boolean hasUnit = false;
	private boolean isPicListen = false;
	/**
	 * Unit ids as strings, in the same order as units, rebuilt by setUnits; the detail activity
	 * indexes it with the tapped position.
	 */
	private ArrayList<String> unitIds = new ArrayList<String>();
	private String subject = "";

	public ListenBookUnitAdapter(Context context, boolean hasUnit,
			String subject) {
		super();
		this.context = context;
		this.hasUnit = hasUnit;
		this.subject = subject;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return getUnit(position);
	}

	public UnitInfo getUnit(int position) {
		return (position >= 0 && position < getCount()) ? units.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListenBookViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.primary_listen_book_item, null, false);
			holder = new ListenBookViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.primary_item_text_name);
			holder.topLine = convertView.findViewById(R.id.primary_line_unit);
			holder.bottomLine = convertView
					.findViewById(R.id.primary_line_unit_2);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.primary_item_arrow);
			holder.secondaryTitle = (TextView) convertView
					.findViewById(R.id.primary_item_text_name);
			holder.textLayout = (LinearLayout) convertView
					.findViewById(R.id.primary_item_text_layout);
			// Padding is applied only when a row is inflated; hasUnit is set only in the
			// constructor, so every row gets the same padding.
			if (hasUnit) {
				convertView.setPadding(Utils.dip2px(context, 1.0F), 0,
						Utils.dip2px(context, 1.0F), 0);
				holder.titleText.setPadding(Utils.dip2px(context, 18.0F), 0, 0, 0);
				holder.arrowImage.setPadding(0, 0, Utils.dip2px(context, 6.0F), 0);
			}

			convertView.setTag(holder);
		} else {
			holder = (ListenBookViewHolder) convertView.getTag();
		}
		UnitInfo unit = getUnit(position);
		// The unit id stored in the tag is read back by the click handler on the pic-listen path.
		holder.textLayout.setTag(String.valueOf(unit.getUnit_id()));
		if (unit != null) {
			if (hasUnit) {
				holder.titleText.setText(unit.getUnit_ename());
			} else {
				holder.titleText.setText(unit.getUnit_cname());
			}
			// Only the first row shows the top divider.
			if (position == 0) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
			}
			// With hasUnit and 5 units, only position 4 loses its bottom divider; without hasUnit
			// every row keeps it.
			if (hasUnit && position == getCount() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			// Read units use a blue text colour and unread ones black; both branches run so
			// recycled rows never keep a stale colour.
			if (unit.isHasRead()) {
				holder.titleText.setTextColor(Color.parseColor("#0097CE"));
			} else {
				holder.titleText.setTextColor(Color.BLACK);
			}
		}

		// A new listener is attached on each bind, and it captures this bind's final position.
		holder.textLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (isPicListen) {
					String unitId = (String) v.getTag();
					intent.setClass(ListenBookUnitAdapter.this.context,
							PrimaryCommonWebViewActivity.class);
					intent.putExtra("unitId", unitId);
				} else {
					intent.setClass(ListenBookUnitAdapter.this.context,
							ListenBookDetailActivity.class);
					intent.putExtra("hasUnit", hasUnit);
					// The position indexes the unitIds list sent alongside it.
					intent.putExtra("currentClickPosition", position);
					intent.putStringArrayListExtra("unitIdList", unitIds);
				}
				intent.putExtra("subject", subject);
				intent.putExtra("isPicListen", isPicListen);
				ListenBookUnitAdapter.this.context.startActivity(intent);
			}
		});

		return convertView;
	}

	public List<UnitInfo> getUnits() {
		return units;
	}

	public void setUnits(List<UnitInfo> units) {
		this.units = units;
		unitIds.clear();
		for (UnitInfo unit : units) {
			// The id is turned into a string with "" +, the same form used for the read lookup and
			// the row tag.
			unitIds.add("" + unit.getUnit_id());
			unit.setHasRead(ReadRecordDatabase.getInstance(1).isRead("" + unit.getUnit_id()));
		}
	}

	/**
	 * Changes only the beans; the caller must call notifyDataSetChanged to recolour the rows.
	 */
	public void refreshReadStatus() {
		for (UnitInfo unit : getUnits()) {
			unit.setHasRead(ReadRecordDatabase.getInstance(1).isRead("" + unit.getUnit_id()));
		}
	}

	public void setPicListen(boolean isPicListen) {
		this.isPicListen = isPicListen;
	}

	private class ListenBookViewHolder {
		public View topLine;
		public TextView titleText;
		private TextView secondaryTitle;
		private ImageView arrowImage;
		private View bottomLine;
		private LinearLayout textLayout;
	}

}
