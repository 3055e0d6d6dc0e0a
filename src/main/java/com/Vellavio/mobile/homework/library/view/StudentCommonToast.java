/*
 * Builds a toast that shows an optional image beside a message, from a custom layout, and hands
 * out one shared instance through getCustomToast. The constructor calls initView to inflate the
 * layout and bind the message and image views, then installs the layout as the toast view. setText
 * writes into the bound message view.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.view.toast.BaseToast;

/**
 * <h1>带图片和文字的toast</h1>
 */
public class StudentCommonToast extends BaseToast {

	/**
	 * 带图片的提示
	 * 
	 */
	private static Toast sCustomImgToast;

	public ImageView image;

	public LayoutInflater inflater;

	public StudentCommonToast(Context context, int image) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();

		if (this.image != null && image != 0) {
			this.image.setVisibility(View.VISIBLE);
			this.image.setImageResource(image);
		} else {
			this.image.setVisibility(View.GONE);
		}
		if (toastLayout.getParent() != null) {
			((ViewGroup) toastLayout.getParent()).removeAllViews();
		}
		setView(toastLayout);
	}

	@Override
	public void initView() {
		toastLayout = inflater.inflate(R.layout.student_custom_toast, null);
		message = (TextView) toastLayout.findViewById(R.id.student_custom_toast_message_text);
		image = (ImageView) toastLayout.findViewById(R.id.student_custom_toast_img);
	}

	/**
	 * Synchronized on the class, so concurrent callers share the single cached toast. For example,
	 * a centered request after a non-centered one rebuilds the toast with CENTER gravity. A
	 * repeated centered request reuses it and only updates the image, text and duration.
	 */
	public static synchronized Toast getCustomToast(Context context, int image, String message, int duration,
			boolean isCenter) {
		// One toast is shared. It is rebuilt only when missing or when the centered setting
		// changes; on reuse its image is updated to the requested one.
		if (sCustomImgToast == null || isCenter != (sCustomImgToast.getGravity() == Gravity.CENTER)) {
			// The application context keeps the shared toast from holding on to the caller's
			// activity.
			sCustomImgToast = new StudentCommonToast(context.getApplicationContext(), image);
			if (isCenter) {
				sCustomImgToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}
		ImageView imageView = ((StudentCommonToast) sCustomImgToast).image;
		if (imageView != null && image != 0) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(image);
		} else if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		sCustomImgToast.setText(message);
		sCustomImgToast.setDuration(duration);
		return sCustomImgToast;
	}

	@Override
	public void setText(CharSequence s) {
		// Exceptions from setting the text are printed and swallowed, and a null message view
		// leaves the text unchanged.
		try {
			if (message != null) {
				message.setText(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
