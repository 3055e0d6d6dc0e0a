/*
 * Shrinks an ImageView to a 1x1 box at the given top and left margins with a 700 ms ChangeBounds
 * transition, then removes it from group and notifies the QuitListener. The delayed transition is
 * begun on the view's parent before the layout params change, so the old bounds are captured as
 * the start and the new params give the end.
 */
package app.book.helper;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

final class ShrinkRunnable implements Runnable {
    final ImageView view;
    final ViewGroup group;
    final ImageShrinkHelper.QuitListener listener;
    final ImageShrinkHelper helper;
    final int topMargin;
    final int leftMargin;

    ShrinkRunnable(ImageShrinkHelper helper, ImageView view, ViewGroup group, ImageShrinkHelper.QuitListener listener, int topMargin, int leftMargin) {
        this.helper = helper;
        this.view = view;
        this.group = group;
        this.listener = listener;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void run() {
        final TransitionSet set = new TransitionSet();
        final ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(700).addTarget(view).addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener is called without a null check, so it must be non-null.
                group.removeView(view);
                listener.onQuitEnd();
            }
        });
        set.addTransition(changeBounds);
        // This must come before setLayoutParams; reversed, the bounds change would apply instantly
        // with nothing to animate.
        TransitionManager.beginDelayedTransition((ViewGroup)view.getParent(), set);
        final ViewGroup.LayoutParams lps = view.getLayoutParams();
        // The cast requires the view's params to be FrameLayout params, or it throws
        // ClassCastException.
        final FrameLayout.LayoutParams frameLps = (FrameLayout.LayoutParams)lps;
        frameLps.width = 1;
        frameLps.height = 1;
        frameLps.topMargin = topMargin;
        frameLps.leftMargin = leftMargin;
        view.setLayoutParams(frameLps);
    }
}
