/*
 * EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties the text when the icon is tapped. The view registers itself as its own focus
 * listener and text watcher. Focus changes and text edits both recompute whether the icon is
 * shown.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.R;

/**
 * 一个带清空文字按钮的EditText
 * 
 */
public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Drawable clearDrawable;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearDrawable();
	}

	private void initClearDrawable() {
		// Index 2 is the right drawable; one set in XML is reused, otherwise the default icon is
		// loaded.
		clearDrawable = getCompoundDrawables()[2];
		
		if(clearDrawable == null){
			clearDrawable = getResources().getDrawable(R.drawable.icon_dele);
		}
	

		// setCompoundDrawables uses the drawable's bounds as given, so they are set here to its
		// intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());

		setClearIconVisible(false);

		// Because the view registers itself, a later outside setOnFocusChangeListener call
		// replaces this listener and the icon stops tracking focus.
		setOnFocusChangeListener(this);

		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Acts only while the icon is shown. The tap must land between the start of the total
			// right padding and the inner right padding, which is the icon's strip.
			if (getCompoundDrawables()[2] != null) {

				boolean clearClicked = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));

				if (clearClicked) {
					// Clearing fires onTextChanged, which hides the icon.
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}
	
	protected void setClearIconVisible(boolean visible) {

		Drawable d = visible ? clearDrawable : null;

		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], d,
				getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text that changes while the field is unfocused leaves the icon hidden.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}


}
