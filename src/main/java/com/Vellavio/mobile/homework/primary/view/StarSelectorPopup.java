/*
 * Shows a small drop-down popup that displays one period label from StarSelectorView.PERIOD_LABELS
 * and reports a tap on it. The constructor builds the whole popup, and showBelow displays it under
 * an anchor. A click on the content advances the shown label, notifies the OnSettingClickListener
 * and dismisses the popup. Register the listener before showing, because a tap does nothing while
 * it is null.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;

public class StarSelectorPopup implements View.OnClickListener {

	private PopupWindow popupWindow;
	private View contentView;
	private Context context;
	private CustomTextView typeText;
	private int starIndex;
	private OnSettingClickListener settingListener;

	public StarSelectorPopup(Context context, int starIndex, int width) {
		this.context = context;
		this.starIndex = starIndex;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.primary_start_selector_layout, null, false);
		this.contentView.findViewById(R.id.primary_selector_img).setVisibility(
				View.GONE);
		// The caller sets the width while the height wraps the content; the last argument makes
		// the popup focusable.
		popupWindow = new PopupWindow(this.contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				this.context.getResources(), (Bitmap) null));
		typeText = (CustomTextView) this.contentView
				.findViewById(R.id.primary_selector_type);
		// starIndex must be a valid index into PERIOD_LABELS, or this line throws.
		typeText.setText(StarSelectorView.PERIOD_LABELS[starIndex]);
		this.contentView.setOnClickListener(this);
	}

	public void showBelow(View anchor, int xOff, int yOff) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(anchor, xOff, yOff);
		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	@Override
	public void onClick(View v) {
		if (settingListener != null) {
			// Wraps to the first label after the last one; for example, with three labels index 2
			// becomes 0.
			int nextIndex = (starIndex + 1)
					% StarSelectorView.PERIOD_LABELS.length;
			typeText.setText(StarSelectorView.PERIOD_LABELS[nextIndex]);
			// Passes the index the popup was built with, not nextIndex.
			settingListener.onSettingClick(starIndex);
			popupWindow.dismiss();
		}
	}

	public interface OnSettingClickListener {
		public void onSettingClick(final int period);
	}

	public void setOnSettingClickListener(OnSettingClickListener listener) {
		this.settingListener = listener;
	}

}
