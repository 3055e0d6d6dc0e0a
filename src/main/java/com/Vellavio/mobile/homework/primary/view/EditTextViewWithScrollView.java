/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent and hands the drag back
 * to the parent once the text reaches its top or bottom. onMeasure decides whether the text can
 * scroll, and onTouchEvent then asks the parent not to intercept. onScrollChanged sets
 * scrollHandled at either end, after which dispatchTouchEvent turns the rest of that gesture into
 * cancel events until the next ACTION_DOWN clears the flag.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextViewWithScrollView extends EditText {

    private int scrollRange;
    private boolean scrollable;
    /**
     * True from the moment the text hits an end until the next ACTION_DOWN.
     */
    private boolean scrollHandled = false;

    public EditTextViewWithScrollView(Context context) {
        super(context);
        init();
    }

    public EditTextViewWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextViewWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = hasScrollableText();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            scrollHandled = false;
        }
        if (scrollHandled) {
            // Rewrites the action on the event object itself, so the rest of this gesture reaches
            // the EditText as cancels.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = super.onTouchEvent(event);
        if (scrollable) {
            if (!scrollHandled) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        int vScrollY = vert;
        int verticalRange = scrollRange;

        // 0 is the top; scrollRange is the bottom as computed during the last measure.
        if (vScrollY == verticalRange || vScrollY == 0) {

            getParent().requestDisallowInterceptTouchEvent(false);

            scrollHandled = true;
        }
    }

    private boolean hasScrollableText() {

        Editable text = getText();
        if (text == null || getText().toString().length() == 0) {
            return false;

        }

        int vScrollY = getScrollY();
        // The scroll range is the laid-out text height minus the visible text area. Example: a 500
        // px layout in a 300 px view with 20 px compound padding at top and bottom gives 500 - 260
        // = 240.
        int contentHeight = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        scrollRange = contentHeight;
        // A zero range means the text fits exactly. A negative range, from text shorter than the
        // box, also yields false while scrollY is 0.
        if (scrollRange == 0)
            return false;

        return (vScrollY > 0 || vScrollY < scrollRange - 1);

    }

}
