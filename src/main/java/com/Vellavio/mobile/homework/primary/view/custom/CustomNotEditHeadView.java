/*
 * Header for a question that cannot be edited. bindHead shows the title with an appended notice,
 * shows the description, and attaches the click listener to the see-card view.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;

/**
 *  不可修改的题目头部
 */
public class CustomNotEditHeadView extends RelativeLayout {
	private TextView titleView;
	private TextView descriptionView;
	private TextView seeCardView;
	public CustomNotEditHeadView(Context context) {
		this(context, null);
	}

	public CustomNotEditHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.custom_card_head_no_edit_layout,
				this, true);
		titleView = rootView.findViewById(R.id.title);
		descriptionView = rootView.findViewById(R.id.description);
		seeCardView = rootView.findViewById(R.id.seeCard);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void bindHead(String title, String description, OnClickListener listener){
		// The suffix reads "modification not supported" and is exactly 7 characters long.
		String suffix = "（不支持修改）";
		title = title+suffix;
		SpannableStringBuilder questionTitle = new SpannableStringBuilder(title);
		ForegroundColorSpan graySpan =
				new ForegroundColorSpan(0xffff6130);
		// Only the appended notice gets colour ARGB 0xffff6130. For example, a 3-character title
		// gives a 10-character string and a span from 3 to 10.
		questionTitle.setSpan(graySpan, title.length()-suffix.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		titleView.setText(questionTitle);
		descriptionView.setText(description);
		seeCardView.setOnClickListener(listener);
	}

}
