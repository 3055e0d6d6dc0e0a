/*
 * Plays the More menu's entrance effect: the tab view, each setting panel and the tools list grow
 * from a reduced size to full scale together. It reads the helper's view fields when run, so those
 * must be assigned before it is posted.
 */
package app.book.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

public final class ScaleAnimRunnable implements Runnable {

    final ComponentMoreHelper helper;

    public ScaleAnimRunnable(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {

        AnimatorSet set = new AnimatorSet();

        // The tab view starts at 80% scale on both axes, a larger jump than the 90% used for the
        // panels below.
        ObjectAnimator topToolsScaleRight = ObjectAnimator.ofFloat(helper.tabView, "scaleX", 0.8f, 1f);
        ObjectAnimator topToolsScaleLeft = ObjectAnimator.ofFloat(helper.tabView, "scaleY", 0.8f, 1f);

        ObjectAnimator clickReadFocusAP = ObjectAnimator.ofFloat(helper.focusPanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickReadFocusRA = ObjectAnimator.ofFloat(helper.focusPanel, "scaleY", 0.9f, 1f);

        ObjectAnimator clickReadVoiceAP = ObjectAnimator.ofFloat(helper.voicePanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickReadVoiceRA = ObjectAnimator.ofFloat(helper.voicePanel, "scaleY", 0.9f, 1f);

        ObjectAnimator clickReadEyeShieldAP = ObjectAnimator.ofFloat(helper.eyeShieldPanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickReadEyeShieldRA = ObjectAnimator.ofFloat(helper.eyeShieldPanel, "scaleY", 0.9f, 1f);

        ObjectAnimator clickReadTranslateAP = ObjectAnimator.ofFloat(helper.translatePanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickReadTranslateRA = ObjectAnimator.ofFloat(helper.translatePanel, "scaleY", 0.9f, 1f);

        ObjectAnimator clickAreaPanelAP = ObjectAnimator.ofFloat(helper.clickAreaPanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickAreaPanelRA = ObjectAnimator.ofFloat(helper.clickAreaPanel, "scaleY", 0.9f, 1f);

        ObjectAnimator clickReadPanelAPX = ObjectAnimator.ofFloat(helper.clickReadPanel, "scaleX", 0.9f, 1f);
        ObjectAnimator clickReadPanelRAY = ObjectAnimator.ofFloat(helper.clickReadPanel, "scaleY", 0.9f, 1f);

        ObjectAnimator menuToolsScaleLeft = ObjectAnimator.ofFloat(helper.toolsRecycler, "scaleX", 0.9f, 1f);
        ObjectAnimator menuToolsScaleRight = ObjectAnimator.ofFloat(helper.toolsRecycler, "scaleY", 0.9f, 1f);

        // The 300 ms duration and the decelerating interpolator are set on the set, so they apply
        // to every child animator.
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        // All sixteen animators are chained with with(), so the X and Y scaling of every view
        // starts at the same moment rather than one after another.
        set.play(topToolsScaleRight).with(topToolsScaleLeft).with(clickReadFocusAP)
                .with(clickReadFocusRA).with(clickReadVoiceAP).with(clickReadVoiceRA)
                .with(clickReadTranslateAP).with(clickReadTranslateRA).with(clickAreaPanelAP)
                .with(clickAreaPanelRA).with(clickReadEyeShieldAP).with(clickReadEyeShieldRA)
                .with(clickReadPanelAPX).with(clickReadPanelRAY).with(menuToolsScaleLeft)
                .with(menuToolsScaleRight);
        // The set is only a local variable, so nothing else holds it to cancel it once started.
        set.start();
    }
}
