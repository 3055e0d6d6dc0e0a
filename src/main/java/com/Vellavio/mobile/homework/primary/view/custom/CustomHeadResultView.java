/*
 * Header strip that shows a row of name/value pairs from CustomCardHeadDesc entries inside a
 * fixed-height rounded card. setMarkInfo rebuilds the row from scratch on every call. It inflates
 * one item per entry, renders each entry's text as HTML through FontTagHandler and draws a divider
 * between neighbours.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.CustomCardHeadDesc;
import com.Vellavio.mobile.homework.primary.util.FontTagHandler;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义练习页面顶部说明信息的view
 * 
 * 
 */
public class CustomHeadResultView extends LinearLayout {

	private Context context;

	public CustomHeadResultView(Context context) {
		this(context, null);
	}

	public CustomHeadResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// The height is fixed at 86 dp whatever the number of entries.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.dip2px(86)));
		this.setBackgroundResource(R.drawable.around_corner_ffffff_10_fill_drawable);
	}

	public void setMarkInfo(List<CustomCardHeadDesc> headDescList) {
		this.removeAllViews();
		// A null or empty list hides the whole strip; any later non-empty call shows it again.
		if (headDescList == null || headDescList.size() == 0) {
			this.setVisibility(View.GONE);
			return;
		}
		this.setVisibility(View.VISIBLE);
		for (int i = 0; i < headDescList.size(); i++) {
			View headDescItem = LayoutInflater.from(context).inflate(
					R.layout.custom_card_head_item_layout, null, false);
			LayoutParams headDescItemParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Equal weights split the row evenly among the entries.
			headDescItemParams.weight = 1;
			this.addView(headDescItem, headDescItemParams);
			TextView headDescNameTextView = (TextView) headDescItem.findViewById(R.id.headDescValue);
			TextView headDescInfoTextView = (TextView) headDescItem.findViewById(R.id.headDescName);
			// An empty value leaves the item layout's own text in place.
			if (!Utils.isStringEmpty(headDescList.get(i).value)) {
				String text = headDescList.get(i).value;
				// Html.fromHtml hands only the tags it does not handle itself to the TagHandler,
				// so renaming span to myspan routes those tags to FontTagHandler.
				headDescNameTextView.setText(Html.fromHtml((text.replace("span","myspan")), null, new FontTagHandler("myspan")));
			}
			if (!Utils.isStringEmpty(headDescList.get(i).name)) {
				String text = headDescList.get(i).name;
				headDescInfoTextView.setText(Html.fromHtml((text.replace("span","myspan")), null, new FontTagHandler("myfont")));
			}
			// Every item except the last shows its divider; with three entries, the first two get
			// dividers.
			if (i < headDescList.size() - 1) {
				View line = (View) headDescItem.findViewById(R.id.headDescLine);
				line.setVisibility(View.VISIBLE);
			}
		}
	}
}
