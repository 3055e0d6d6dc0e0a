/*
 * Sets the top margin of the popup's topSpace view when run; helper.popupView must already hold
 * that view, and topSpace must sit in a ConstraintLayout.
 */
package app.book.helper;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import diyi.book.R;

public final class TopSpaceMarginRunnable implements Runnable {
    final ReciteSuccessHelper helper;
    final int margin;

    public TopSpaceMarginRunnable(ReciteSuccessHelper helper, int margin) {
        this.helper = helper;
        this.margin = margin;
    }

    @Override
    public void run() {
        View topSpace = helper.popupView.findViewById(R.id.topSpace);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topSpace.getLayoutParams();
        // The margin is in pixels; setLayoutParams below makes the view lay out again with it.
        layoutParams.topMargin = margin;
        topSpace.setLayoutParams(layoutParams);
    }
}
