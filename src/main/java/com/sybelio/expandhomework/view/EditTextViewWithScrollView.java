/*
 * An EditText meant to sit inside a scrolling parent. While its own text can scroll, it asks the
 * parent not to intercept touches, and once its scroll reaches the top or bottom it hands the
 * gesture back. canScroll is refreshed on every measure and layout pass, and that check also sets
 * scrollRange. scrollEdgeReached stays set from an edge hit until the next ACTION_DOWN.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextViewWithScrollView extends EditText {

    private int scrollRange;

    private boolean canScroll;

    private boolean scrollEdgeReached = false;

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
        canScroll = isScrollable();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        canScroll = isScrollable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture clears the edge flag so the text can take touches again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollEdgeReached = false;
        }
        // Once an edge has been hit, the rest of the gesture is rewritten as ACTION_CANCEL, which
        // ends the text's own scrolling while the parent scrolls.
        if (scrollEdgeReached) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean superResult = super.onTouchEvent(motionEvent);
        // Claims the gesture only while there is room to scroll and no edge has been hit. Text
        // that cannot scroll always lets the parent intercept.
        if (canScroll) {
            if (!scrollEdgeReached) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return superResult;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // A vert of 0 is the top and scrollRange is the bottom, and either one releases the
        // parent.
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrollEdgeReached = true;
        }
    }

    /**
     * scrollRange is the height of the text layout minus the visible text area. Example: a 500 px
     * layout in a 300 px view with compound paddings of 20 and 20 gives 500 - 260 = 240. Text
     * shorter than the box gives a negative range such as -100; offset 0 then fails both tests, so
     * the text counts as not scrollable.
     */
    private boolean isScrollable() {
        boolean scrollable = false;
        if (getText() == null || getText().toString().length() == 0) {
            return scrollable;
        }
        int offset = getScrollY();
        int height = getLayout().getHeight();
        height -= getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        scrollRange = height;
        if (scrollRange == 0) {
            return scrollable;
        }
        scrollable = offset > 0 || offset < scrollRange - 1;

        return scrollable;
    }
}
