/*
 * Shows a list dialog backed by a caller-supplied BaseAdapter, with an optional title. The
 * constructor only stores its arguments. onCreate applies them, sizes the window to its content,
 * and forwards item taps to the DialogInterface.OnClickListener with the tapped position as the
 * which argument.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentCustomListDialog extends BaseDialog {
	private String mTitle;
	private boolean mIsCancelable;
	private BaseAdapter mAdapter;
	private DialogInterface.OnClickListener mOnClickListener;
	private int mLayout_id;

	public StudentCustomListDialog(Context context, String title, boolean isCancelable, BaseAdapter Adapter,
			DialogInterface.OnClickListener onClickListener) {
		// Registered with BaseDialog at MEDIUM priority.
		super(context, DialogPriority.MEDIUM);
		mTitle = title;
		mIsCancelable = isCancelable;
		mLayout_id = R.layout.student_custom_list_dialog;
		mAdapter = Adapter;
		mOnClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(mLayout_id);
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);

		// 根据内容设置自适应长宽
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Both window dimensions wrap content, so the dialog fits its list instead of the theme's
		// default width.
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);

		TextView titleTxVw = (TextView) findViewById(R.id.student_alert_title_text);
		// A title that Utils.isStringEmpty judges empty hides the title view entirely.
		if (Utils.isStringEmpty(mTitle)) {
			titleTxVw.setVisibility(View.GONE);
		} else {
			titleTxVw.setVisibility(View.VISIBLE);
			titleTxVw.setText(mTitle);
		}
		ListView listView = (ListView) findViewById(R.id.student_alert_listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a listener, taps are ignored; nothing here dismisses the dialog either
				// way.
				if (mOnClickListener != null) {
					mOnClickListener.onClick(StudentCustomListDialog.this, position);
				}
			}
		});
	}

}
