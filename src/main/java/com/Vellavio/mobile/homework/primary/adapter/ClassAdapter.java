/*
 * ListView adapter for choosing a class. The local user is loaded once when the adapter is built
 * and is used to label the class they already belong to. Classes whose isClazz_status is false
 * show a status label and the plain background. An open class whose id equals selectedClazzId gets
 * the pressed background. The last row hides its divider. setSelectedClazzId redraws the list,
 * while setClazzItems does not.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ClazzListItem.ClazzInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {

	private Context context = null;
	private List<ClazzInfoItem> clazzItems = new ArrayList<ClazzInfoItem>();
    private long selectedClazzId;
    private UserInfoItem localUser;
	public ClassAdapter(Context context) {
		this.context = context;
		// Queried only here, so a later change to the local user is not reflected until a new
		// adapter is built.
		localUser = UserInfoData.getInstance().queryLocalUserItem();
	}


	@Override
	public Object getItem(int position) {

		return getClazzItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public int getCount() {

		if (clazzItems == null) {
			return 0;
		}
		return clazzItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (getClazzItems() == null || getClazzItems().size() == 0) {
			return convertView;
		}

		ClassViewHolder holder = null;
		if (convertView == null) {
			holder = new ClassViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.primary_class_info_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.primary_class_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.primary_class_name2);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.primary_class_item);
            holder.dividerView = (View)convertView.findViewById(R.id.primary_line);
			convertView.setTag(holder);
		} else {
			holder = (ClassViewHolder) convertView.getTag();
		}

		ClazzInfoItem item = getClazzItems().get(position);
	    // A class id that matches the local user's class gets the joined suffix. With no local
	    // user, every row shows the plain name.
	    if(localUser != null && localUser.getClazz_id() == item.getClazz_id()){
            holder.nameView.setText(item.getClazz_name() + "(已加入)");
        }else{
            holder.nameView.setText("" + item.getClazz_name());
        }

		// The status label shows only for classes whose status is false. Such rows never get the
		// pressed background, even when selected.
		if (!item.isClazz_status()) {
			holder.itemLayout.setBackgroundResource(R.drawable.primary_select_class_item);
			holder.statusView.setVisibility(View.VISIBLE);
		} else {
		    if(item.getClazz_id() == selectedClazzId){
                holder.itemLayout.setBackgroundResource(R.drawable.primary_select_class_item_press);
                holder.statusView.setVisibility(View.GONE);
            }else {
                holder.itemLayout.setBackgroundResource(R.drawable.primary_select_class_item);
                holder.statusView.setVisibility(View.GONE);
            }
		}

		// INVISIBLE hides the last row's divider but keeps the row height the same as the other
		// rows.
		if (position == getCount() - 1) {
			holder.dividerView.setVisibility(View.INVISIBLE);
		} else {
		    holder.dividerView.setVisibility(View.VISIBLE);
        }

		return convertView;
	}

	public ClazzInfoItem getClazzItem(int position) {
		// Out-of-range positions give null, and getItem relies on this.
		if (position < 0 || position >= getCount()) {
			return null;
		}

		return clazzItems.get(position);
	}

	public List<ClazzInfoItem> getClazzItems() {
		return clazzItems;
	}

	public void setClazzItems(List<ClazzInfoItem> clazzItems) {
		this.clazzItems = clazzItems;
	}

	/**
	 * Unlike setClazzItems, this redraws at once, so the pressed background moves to the new
	 * selection.
	 */
	public void setSelectedClazzId(long selectedClazzId) {
		this.selectedClazzId = selectedClazzId;
		super.notifyDataSetChanged();
	}

	public class ClassViewHolder {
		TextView nameView;
		TextView statusView;
		LinearLayout itemLayout;
		View dividerView;
	}
}
