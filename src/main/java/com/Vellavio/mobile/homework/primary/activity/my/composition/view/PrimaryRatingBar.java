/*
 * A horizontal, vertically centred LinearLayout that adds five grey star ImageViews when it is
 * built. setSelectedNumber then repaints every child, so what is shown depends only on the last
 * call.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.primary.R;

/**
 * A row of five stars for a rating: setSelectedNumber lights the first stars (yellow) and leaves
 * the others grey.
 */
public class PrimaryRatingBar extends LinearLayout {

    /**
     * The constructor adds this many stars, but setSelectedNumber loops over getChildCount and
     * casts each child to ImageView. It therefore expects the stars to be the only children.
     */
    private static final int STAR_COUNT = 5;

    public PrimaryRatingBar(Context context) {
        this(context, null);
    }

    public PrimaryRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.primary_listen_homework_star_grey);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Stars whose index is below number turn yellow, so 3 lights indices 0 to 2. A value of 0 or
     * less leaves all five grey, and anything above 5 lights all five.
     */
    public void setSelectedNumber(int number) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < number
                    ? R.drawable.primary_listen_homework_star_yellow
                    : R.drawable.primary_listen_homework_star_grey);
        }
    }
}
