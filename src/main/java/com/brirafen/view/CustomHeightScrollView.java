/*
 * A ScrollView whose height is capped at a fraction of the screen height. The fraction comes from
 * the height_percent XML attribute or setHeightPercent, and onMeasure recomputes the cap from the
 * current screen height on each pass and hands it to ScrollView as an AT_MOST limit, so shorter
 * content keeps its own height.
 */
package com.brirafen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ScrollView;

import diyi.book.R;

public class CustomHeightScrollView extends ScrollView {
    private Context context;
    private float heightPercent;
    private int maxHeight;

    public CustomHeightScrollView(Context context) {
        this(context, null);
    }

    public CustomHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeightScrollView);
            heightPercent = typedArray.getFloat(R.styleable.CustomHeightScrollView_height_percent, 0);
            // A missing attribute reads as 0 and falls back to 0.33; values of 1 or more are held
            // at 1, so the XML value never asks for more than the screen height.
            if (heightPercent <= 0) {
                heightPercent = 0.33f;
            } else if (heightPercent >= 1) {
                heightPercent = 1f;
            }
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maxHeight = (int) (getScreenHeight(context) * heightPercent);
    }

    public void setHeightPercent(float heightPercent) {
        // Stores the value as given, without the constructor's range check; requestLayout triggers
        // a new measure pass that applies it.
        this.heightPercent = heightPercent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced: on a 1920-pixel screen with 0.5 the content is
        // measured with at most 960 pixels, whatever the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.AT_MOST));
    }

    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private int getMaxHeight() {
        return (int) (getScreenHeight(context) * heightPercent);
    }
}
