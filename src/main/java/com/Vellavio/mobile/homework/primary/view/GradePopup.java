/*
 * Shows a drop-down popup that lists six fixed grade names, puts a check mark on the selected row
 * and reports the tapped row to a listener. The constructor inflates the list layout, attaches a
 * private adapter over gradeNames and wraps the result in a PopupWindow of the given width. showAt
 * anchors the popup below a view. A tap dismisses the popup before calling the listener, and
 * setSelectedGrade moves the check mark and refreshes the rows.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

public class GradePopup implements AdapterView.OnItemClickListener {

	public static interface GradeSelectListener {
		void onGradeSelected(int grade);
	}
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private View contentView;
	private GradeAdapter2 adapter;
	private GradeSelectListener clickListener;
	
	/**
	 * Row order defines the values: position 0 is the first name.
	 */
	public static final String[] gradeNames = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
	

	public GradePopup(Context context, int popupWidth) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.primary_simple_list_view, null, false);
		contentView.setBackgroundResource(R.drawable.primary_choose_grade_boardbg);
		listView = (ListView) contentView.findViewById(R.id.primary_simple_list_view);
	
		adapter = new GradeAdapter2(gradeNames);
		listView.setAdapter(adapter);
		
		// The last argument makes the window focusable, so it takes key and touch focus while
		// shown.
		popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);

		// Gives the window a non-null background that draws nothing; the visible board comes from
		// the content view's background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		listView.setOnItemClickListener(this);
	}

	public void showAt(View parent, int x, int y) {

		if (popupWindow != null) {
			popupWindow.showAsDropDown(parent, x, y);
		}
	}
	/**
	 * 设置年级的选中索引
	 * @param grade
	 */
	public void setSelectedGrade(int grade) {
		// Takes a 1-based grade, so 1 checks the first row; 0 gives index -1, which matches no row
		// and clears the mark.
		adapter.setSelectedIndex(grade - 1);
		adapter.notifyDataSetChanged();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {

		popupWindow.setOnDismissListener(listener);
	}

	public void setOnSettingClickListener(GradeSelectListener listener) {

		this.clickListener = listener;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The listener receives the 0-based position, so the first row reports 0, one less than
		// the value setSelectedGrade expects for it.
		popupWindow.dismiss();
		if (this.clickListener != null) {
			this.clickListener.onGradeSelected(position);
		}
	}
	
    private class GradeAdapter2 extends BaseAdapter {
		/**
		 * Starts at 0, so the first row is checked until setSelectedGrade is called.
		 */
		private int selectedIndex = 0;
		private String[] grades;
		
	    @Override
		public Object getItem(int position) {
	    	return getGrade(position);
		}

		public GradeAdapter2(String[] grades){
			this.grades = grades;
		}
		public void setSelectedIndex(int index){
			selectedIndex = index;
		}
		@Override
		public int getCount() {
			return grades.length;
		}
		public String  getGrade(int index){
			// Out-of-range positions give null instead of throwing.
			if(index < 0 || index >= getCount()){
				return null;
			}
			return grades[index];
		}
		@Override
		public long getItemId(int position) {
			// Every row has id 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated and looked up only for a new row; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				ViewHolder viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.primary_clazz_level_selector_item, null, false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.primary_selector_type);
				viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.primary_selector_img);
				convertView.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			String grade = getGrade(position);
			// A recycled row would keep its previous text if the name were empty.
			if(!Utils.isStringEmpty(grade)){
				viewHolder.textView.setText(grade);
			}
			// Both branches set visibility because a recycled row may still show the check from an
			// earlier position.
			if(position == selectedIndex){
				viewHolder.checkIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.checkIcon.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
    private class ViewHolder {
		public TextView textView;
		public ImageView   checkIcon;
	}

}
