package com.brirafen.view.view.text;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text box for messages with expressions (emoji). Emoji are kept as their Unicode text, which the
 * platform draws, so typed and inserted expressions edit and delete like any other characters.
 */
public class ExpressionEditText extends AppCompatEditText {

    private int maxLimit = Integer.MAX_VALUE;

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    /** The most characters the box takes; longer input is cut. */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLimit)});
    }
}
