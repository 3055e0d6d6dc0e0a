/*
 * Shows a titled list of adapter items as a full-width panel anchored to the bottom of the screen,
 * opened with medium priority. A tap on an item is passed to the optional
 * DialogInterface.OnClickListener with the dialog and the item position. The dialog itself stays
 * open, so the listener decides whether to dismiss it.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class CustomListDialog extends BaseDialog {
	private boolean mIsCancelable = false;

	private String mTitle;

	private int mLayout_id = 0;

	private BaseAdapter mAdapter;

	private OnClickListener mOnClickListener;

	public CustomListDialog(Context context, String title, boolean isCancelable, BaseAdapter adapter,
			OnClickListener onClickListener) {
		super(context, DialogPriority.MEDIUM);
		mTitle = title;
		mIsCancelable = isCancelable;
		mLayout_id = R.layout.base_custom_list_dialog;
		mAdapter = adapter;
		mOnClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(mLayout_id);
		super.setTitle(mTitle);
		super.setCancelable(mIsCancelable);
		// Width is stretched to the screen and height wraps the content before the window is
		// pinned to the bottom edge.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
		((TextView) findViewById(R.id.base_alert_title_text)).setText(mTitle);
		ListView listView = (ListView) findViewById(R.id.base_alert_listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnClickListener != null) {
					// position is the zero-based index of the tapped row in mAdapter; with a null
					// listener taps do nothing.
					mOnClickListener.onClick(CustomListDialog.this, position);
				}
			}
		});
	}

}
