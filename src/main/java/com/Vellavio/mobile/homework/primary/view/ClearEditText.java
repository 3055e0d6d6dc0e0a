/*
 * An EditText that shows a clear icon on its right while it is focused and not empty, empties
 * itself when that icon is tapped, and rejects typed or pasted text that holds emoji. The view is
 * its own focus and text listener, so the focus flag set in onFocusChange decides whether text
 * edits may show the icon. beforeTextChanged saves the text and caret, which onTextChanged
 * restores when an insertion holds emoji. The ignoreChange flag keeps that restoring setText from
 * being checked a second time.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;

    private boolean focused;

    private String beforeText;

    private int beforeSelectionEnd;

    private boolean ignoreChange;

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

    private void initClearIcon() {
        // Index 2 of the compound drawables is the right one, so a drawableRight given in XML
        // takes the place of the default icon.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.drawable.primary_icon_dele);

        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // A later setOnFocusChangeListener call replaces this listener, and the icon would then no
        // longer follow focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable clear = getCompoundDrawables()[2];
            if (clear != null) {
                // The right drawable sits between width minus the total right padding and width
                // minus the plain right padding, so a release inside that band counts as a tap on
                // the icon.
                boolean available = (event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX() < getWidth() - getPaddingRight());
                // Clearing the text fires onTextChanged, which hides the icon again.
                if (available)
                    this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;

        if (focused)
            setClearIconVisible(getText().length() > 0);
        else
            setClearIconVisible(false);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
        if (!ignoreChange) {
            beforeSelectionEnd = this.getSelectionEnd();
            beforeText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused)
            this.setClearIconVisible(s.length() > 0);


        if (!ignoreChange) {
            // Only an advance of the caret is checked. With "ab" and the caret at 2, typing "x"
            // moves it to 3, and the slice 2..3, "x", is tested; deletions never reach the check.
            int currentSelectionEnd = this.getSelectionEnd();
            if (currentSelectionEnd > beforeSelectionEnd) {
                String changedText = s.subSequence(beforeSelectionEnd, this.getSelectionEnd()).toString();
                if (Utils.containsEmoji(changedText)) {
                    // This is set before setText because the restore fires the listeners again.
                    // beforeTextChanged then skips saving, and the nested onTextChanged takes the
                    // else branch and resets the flag.
                    ignoreChange = true;
                    YQZYToast.getCustomToast("不支持输入Emoji表情字符").show();
                    this.setText(beforeText);
                    CharSequence text = getText();
                    // After the restore the caret goes to the end of the text.
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            ignoreChange = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
