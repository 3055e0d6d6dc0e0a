package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Edit text with a clear icon on the right while it has focus and text. Tapping the icon empties
 * the field and tells the clear listener; every text change is handed to the change listener.
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /** Told when the user empties the field with the clear icon. */
    public interface OnClearEditTextLinsenter {
        void clear();
    }

    /** Told the new text after each change. */
    public interface OnTextChangeLinsenter {
        void onChange(String text);
    }

    /** Told when the field gains or loses focus. */
    public interface OnTextFocusLinsenter {
        void onFocusChange(Boolean hasFocus);
    }

    private Drawable clearIcon;

    private boolean focused;

    private OnClearEditTextLinsenter clearListener;

    private OnTextChangeLinsenter textChangeListener;

    private OnTextFocusLinsenter focusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * Uses the right compound drawable from XML if one is set, otherwise the platform's clear
     * icon.
     */
    private void initClearIcon() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnClearEditTextLinsenter(OnClearEditTextLinsenter listener) {
        this.clearListener = listener;
    }

    public void setOnTextChangeLinsenter(OnTextChangeLinsenter listener) {
        this.textChangeListener = listener;
    }

    public void setOnTextFocusLinsenter(OnTextFocusLinsenter listener) {
        this.focusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable clear = getCompoundDrawables()[2];
            if (clear != null) {
                // Only a tap on the icon area (between the total and the plain right padding)
                // clears the text; while the icon is hidden taps do nothing.
                boolean available = (event.getX() > getWidth() - getTotalPaddingRight())
                        && (event.getX() < getWidth() - getPaddingRight());
                if (available) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.clear();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        setClearIconVisible(focused && getText().length() > 0);
        if (focusListener != null) {
            focusListener.onFocusChange(hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        if (textChangeListener != null) {
            textChangeListener.onChange(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
