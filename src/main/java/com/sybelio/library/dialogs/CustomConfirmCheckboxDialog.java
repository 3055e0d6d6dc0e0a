/*
 * Confirmation dialog that passes a checkbox layout to its base constructor and binds the checkbox
 * in onCreate. The checkbox text is stored at construction and applied after the base class has
 * set up its views. isChecked reads the live checkbox, so it is valid only after the dialog has
 * been created.
 */
package com.sybelio.library.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import com.sybelio.library.R;

/**
 * 自定义带复选框的AlertDialog
 */
public class CustomConfirmCheckboxDialog extends CustomConfirmDialog {
	private String mCheckBoxText;
	private CheckBox mCheckBox;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param msg
	 *            显示内容
	 * @param checkboxTxt
	 *            checkbox提示文字
	 * @param confirmListener
	 *            确定
	 */
	public CustomConfirmCheckboxDialog(Context context, String title, String msg, String checkboxTxt,
			DialogFactory.ConfirmListener confirmListener) {
		super(context, title, msg, R.layout.base_custom_confirm_checkbox_dialog, confirmListener);
		mCheckBoxText = checkboxTxt;
	}

	/**
	 * 获取checkbox是否选中
	 * 
	 * @return
	 */
	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Looked up after super.onCreate, once the layout is already the content. The layout must
		// contain this checkbox id.
		mCheckBox = (CheckBox) findViewById(R.id.base_confirm_checkbox);
		mCheckBox.setText(mCheckBoxText);
	}
}
