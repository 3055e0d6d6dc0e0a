/*
 * A loading dialog that shows a percentage text. Its Builder inflates the layout, fills or hides
 * the message view, stores the progress text view on the dialog and applies the cancel flags.
 */
package com.sybelio.upload.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.upload.R;

public class UpLoadLoadingDialog extends Dialog {

	public UpLoadLoadingDialog(Context context) {
		super(context);
	}

	public UpLoadLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	protected UpLoadLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private TextView tvPro;

	/**
	 * tvPro is set only by Builder.create, so call this only on dialogs made by the Builder; the
	 * value is shown with a percent sign, so 40 shows as 40%.
	 */
	public void setLoadingPro(int pro) {
		tvPro.setText(pro + "%");
	}

  	public static class Builder {
		private Context context;
		/**
		 * By default the message view is shown, the back key cancels and a touch outside does not;
		 * the activity turns cancelling off.
		 */
		private boolean showMessage = true;
		private String message;
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String msg) {
			this.message = msg;
			return this;
		}

		public Builder setShowMessage(boolean showMessage) {
			this.showMessage = showMessage;
			return this;
		}

		/**
		 * 设置dialog是否可以按返回键取消
		 */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * 设置dialog是否可以点击屏幕外部取消
		 */
		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public UpLoadLoadingDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.upload_loading_dialog, null);
			UpLoadLoadingDialog dialog = new UpLoadLoadingDialog(context, R.style.upload_loading_dialog_style);
			TextView tvMessage = (TextView) layout.findViewById(R.id.tv_msg);
			if (showMessage) {
				tvMessage.setText(message);
			} else {
				tvMessage.setVisibility(View.GONE);
			}

			// This assignment is what makes setLoadingPro usable on the built dialog.
			dialog.tvPro = (TextView) layout.findViewById(R.id.tv_pro);

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		}
	}

}
