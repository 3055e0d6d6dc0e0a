/*
 * Base for the arithmetic keyboards that holds the key listener and remembers the submit button's
 * text and enabled state. Values set before a subclass has created its views are kept in fields
 * and applied once the views exist.
 */
package com.sybelio.arithmetic.keyboard;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

public class KeyBoardFragment extends Fragment {

	protected KeyBoardListener listener;

	protected View deleteButton;

	protected TextView submitButton;

	protected boolean enabled;

	protected String buttonText;

	/**
	 * 设置键盘回调
	 */
	public void setListener(KeyBoardListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置按钮文本
	 */
	public void setButtonText(String text) {
		this.buttonText = text;
		// Before the views exist, only the field is stored, and NumKeyBoardFragment.onViewCreated
		// applies it later.
		if (submitButton != null) {
			submitButton.setText(text);
		}
	}

	/**
	 * 设置按钮是否可以点击
	 */
	public void setButtonEnabled(boolean enabled) {
		this.enabled = enabled;
		if (submitButton != null) {
			submitButton.setEnabled(enabled);
		}
	}
}
