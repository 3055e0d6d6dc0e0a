package com.Vellavio.mobile.homework.pointreadmodel.pointread.toast;

import android.view.View;

/**
 * The press feedback of the point-read buttons: a short shrink and back.
 */
public class ViewAnimator {

    private ViewAnimator() {
    }

    public static void animateClick(final View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }).start();
    }
}
