/*
 * Static helpers that build the library's dialogs and toasts. Each alert helper returns a new
 * CustomAlertDialog with the given listeners, button texts and priority. The toast helpers all
 * lead into the two obtainToast methods. These keep one shared CustomToast and its layout id in
 * static fields and reuse it, changing only text and duration, until a call asks for a different
 * layout or different centering. No helper shows the toast it returns, and CustomToast.show()
 * skips a toast whose message Utils.isStringEmpty reports as empty.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.DialogPriority;

public final class DialogFactory {
	/**
	 * Layout id meaning no custom layout; the obtainToast methods then build the default
	 * base_custom_toast.
	 */
	public static final int NO_LAYOUT = 0;

	private DialogFactory() {
		super();
	}

	public static CustomAlertDialog createAlertDialog(Context context, String title, String message,
			ConfirmListener confirmListener, ConfirmListener cancelListener, boolean isCancelableOnTouchOutside) {
		return new CustomAlertDialog(context, title, message, confirmListener, cancelListener,
				isCancelableOnTouchOutside);
	}

	public static CustomAlertDialog createSimpleAlertDialog(Context context, String title, String message,
			boolean isCancelableOnTouchOutside) {
		return new CustomAlertDialog(context, title, message, isCancelableOnTouchOutside);
	}

	public static CustomAlertDialog createMessageAlertDialog(Context context, String message) {
		// Passes a null title and true for cancelling on an outside touch.
		return new CustomAlertDialog(context, null, message, true);
	}

	public static CustomAlertDialog createAlertDialogWithListener(Context context, String title, String message,
			ConfirmListener confirmListener, boolean isCancelableOnTouchOutside) {
		return new CustomAlertDialog(context, title, message, confirmListener, isCancelableOnTouchOutside);
	}

	public static CustomAlertDialog createAlertDialogWithButtons(Context context, String title, String message,
			ConfirmListener onlyConfirmListener, boolean isCancelableOnTouchOutside, String positiveButtonText,
			String negativeButtonText) {
		// Only a confirm listener is given; null is passed for the cancel listener.
		return new CustomAlertDialog(context, title, message, onlyConfirmListener, null, isCancelableOnTouchOutside,
				positiveButtonText, negativeButtonText);
	}

	public static CustomAlertDialog createAlertDialogWithTwoButtons(Context context, String title, String message,
			ConfirmListener leftConfirmListener, ConfirmListener rightCancelListener,
			boolean isCancelableOnTouchOutside, String leftBtnText, String rightBtnText) {
		return new CustomAlertDialog(context, title, message, leftConfirmListener, rightCancelListener,
				isCancelableOnTouchOutside, leftBtnText, rightBtnText);
	}

	public static CustomAlertDialog createPrioritizedAlertDialog(Context context, String title, String message,
			boolean isCancelableOnTouchOutside, String positiveButtonText, String negativeButtonText,
			DialogPriority priority) {
		// No listeners at all; only the button texts and the priority are set.
		return new CustomAlertDialog(context, title, message, null, null, isCancelableOnTouchOutside,
				positiveButtonText, negativeButtonText, priority);
	}

	// Reuses the cached toast unless the layout or the centering changed
	public static synchronized Toast obtainToast(Context context, int layout_id, int message_text_view_id, String text,
			int duration, boolean center) {
		// The last clause is true when the wanted centering and the cached gravity disagree. With
		// center true and a toast at Gravity.CENTER it gives true == false, so the cache is kept.
		// With center false and that same toast it gives false == false, so a new toast is built.
		// message_text_view_id is not compared, so a reused toast keeps the text view it was built
		// with.
		if (null == cachedToast || cachedLayoutId != layout_id
				|| center == (cachedToast.getGravity() != Gravity.CENTER)) {
			if (layout_id != 0) {
				// Built on the application context, so the static cache never holds the caller's
				// own context.
				cachedToast = new CustomToast(context.getApplicationContext(), layout_id, message_text_view_id);
			} else {
				cachedToast = new CustomToast(context.getApplicationContext());
			}
			cachedLayoutId = layout_id;
			// When center is false no gravity is set, so the new toast keeps Toast's default
			// placement.
			if (center) {
				cachedToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}
		// Text and duration are applied on every call, whether the toast is reused or new.
		cachedToast.setText(text);
		cachedToast.setDuration(duration);
		return cachedToast;
	}

	public static synchronized Toast showToast(Context context, String text, int duration) {
		return obtainToast(context, NO_LAYOUT, 0, text, duration, true);
	}

	public static synchronized Toast showToast(Context context, String text, int duration, boolean center) {
		return obtainToast(context, NO_LAYOUT, 0, text, duration, center);
	}

	public static synchronized Toast showToastResource(Context context, int resource_id, int duration) {
		return showToastFromStringResource(context, NO_LAYOUT, 0, resource_id, duration, true);
	}

	public static synchronized Toast showToastResource(Context context, int resource_id, int duration, boolean center) {
		return showToastFromStringResource(context, NO_LAYOUT, 0, resource_id, duration, center);
	}

	public static synchronized Toast showToast(Context context, int layout_id, int message_text_view_id, String text,
			int duration) {
		return obtainToast(context, layout_id, message_text_view_id, text, duration, true);
	}

	public static synchronized Toast showToastFromStringResource(Context context, int layout_id,
			int message_text_view_id, int resource_id, int duration) {
		return showToastFromStringResource(context, layout_id, message_text_view_id, resource_id, duration, true);
	}

	public static synchronized Toast showToastFromStringResource(Context context, int layout_id,
			int message_text_view_id, int resource_id, int duration, boolean center) {
		// The text stays empty when context is null or the lookup throws; the exception is printed
		// and obtainToast is still called with that empty text.
		String text = "";
		try {
			if (null != context) {
				text = context.getString(resource_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obtainToast(context, layout_id, message_text_view_id, text, duration, center);
	}

	/**
	 * Uses the same caching as the other obtainToast, but a newly built toast also gets its icon;
	 * when the cached toast is reused, the icon arguments are ignored.
	 */
	public static synchronized Toast obtainToast(Context context, int layout_id, int icon_resource_id,
			int icon_resource_id_reference, int message_text_view_id, String text, int duration, boolean center) {
		if (null == cachedToast || cachedLayoutId != layout_id
				|| center == (cachedToast.getGravity() != Gravity.CENTER)) {
			if (layout_id != 0) {
				cachedToast = new CustomToast(context.getApplicationContext(), layout_id, icon_resource_id,
						icon_resource_id_reference, message_text_view_id);
			} else {
				cachedToast = new CustomToast(context.getApplicationContext());
			}
			cachedLayoutId = layout_id;
			if (center) {
				cachedToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}
		cachedToast.setText(text);
		cachedToast.setDuration(duration);
		return cachedToast;
	}

	/**
	 * Shared by both obtainToast methods; cachedLayoutId records the layout the cached toast was
	 * built with, 0 for the default.
	 */
	private static Toast cachedToast;
	private static int cachedLayoutId;

	/**
	 * Returns the last obtained toast, or null before any toast has been obtained.
	 */
	public static Toast getToast() {
		return cachedToast;
	}

	public interface ConfirmListener {
		public void onClick();
	}

	/**
	 * A Toast whose view is inflated from a layout, with its text sent to a TextView found by id.
	 */
	public static class CustomToast extends Toast {

		LayoutInflater inflater;

		View view;

		TextView messageView;

		ImageView iconView;

		public CustomToast(Context context) {
			this(context, R.layout.base_custom_toast, R.id.base_custom_toast_message_text);
		}

		public CustomToast(Context context, int layout_id, int message_text_view_id) {
			super(context);

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout_id, null);

			messageView = (TextView) view.findViewById(message_text_view_id);
			setView(view);
		}

		public CustomToast(Context context, int layout_id, int icon_resource_id, int icon_resource_id_reference,
				int message_text_view_id) {
			super(context);

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout_id, null);

			messageView = (TextView) view.findViewById(message_text_view_id);
			// The icon is set only when the icon view exists in the layout and the reference id is
			// nonzero; otherwise the layout's own image stays.
			iconView = (ImageView) view.findViewById(icon_resource_id);
			if (null != iconView) {
				if (icon_resource_id_reference != 0) {
					iconView.setImageResource(icon_resource_id_reference);
				}
			}
			setView(view);
		}

		@Override
		public void setText(CharSequence s) {
			// If the layout lacks the given text view id, messageView is null and the text is
			// dropped.
			if (null != messageView) {
				messageView.setText(s);
			}
		}

		@Override
		public void show() {
			if (!Utils.isStringEmpty(messageView.getText().toString())) {
				super.show();
			}
		}
	}
}
