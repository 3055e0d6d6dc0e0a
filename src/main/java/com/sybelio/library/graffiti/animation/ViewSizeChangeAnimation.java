/*
 * Drives the resize through the view's LayoutParams on every frame and reads the start size when
 * the animation is initialized.
 */
package com.sybelio.library.graffiti.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Changes a view's layout height and width from their present values to the target ones over the
 * animation's duration.
 */
public class ViewSizeChangeAnimation extends Animation {

    private final View mView;
    private final int mTargetHeight;
    private final int mTargetWidth;
    private int mStartHeight;
    private int mStartWidth;

    public ViewSizeChangeAnimation(View view, int targetHeight, int targetWidth) {
        mView = view;
        mTargetHeight = targetHeight;
        mTargetWidth = targetWidth;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Read here rather than in the constructor, so the start is the size at the time the
        // animation begins.
        mStartHeight = mView.getHeight();
        mStartWidth = mView.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Linear between start and target. Example: start 100, target 300 and time 0.5 give 200;
        // the int cast truncates fractions.
        params.height = mStartHeight + (int) ((mTargetHeight - mStartHeight) * interpolatedTime);
        params.width = mStartWidth + (int) ((mTargetWidth - mStartWidth) * interpolatedTime);
        // Changing the params alone does not re-measure the view.
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
