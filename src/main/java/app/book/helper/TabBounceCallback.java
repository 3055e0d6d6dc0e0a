/*
 * Runs once the tab background has slid up. It bounces the background down by bounceDistance and
 * back over 300 ms, and when that ends it sends the first tab to the helper's handler, starting
 * the tab-by-tab bounce.
 */
package app.book.helper;

import android.animation.ObjectAnimator;

final class TabBounceCallback implements ClickReadTabHelper.AnimationEndCallback {
    final ClickReadTabHelper helper;

    TabBounceCallback(ClickReadTabHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFinished() {
        final ClickReadTabHelper helper = this.helper;
        final ClickReadTabHelper.AnimationEndCallback callback =
                new ClickReadTabHelper.AnimationEndCallback() {
                    @Override
                    public void onFinished() {
                        // get(0) throws if the container had no ClickReadTabView children.
                        helper.sendTabMessage(0, helper.tabViews.get(0));
                    }
                };
        ObjectAnimator animator = ObjectAnimator.ofFloat(helper.tabBg, "translationY", 0, helper.bounceDistance, 0);
        animator.setDuration(300);
        animator.start();
        // Adding the listener after start still catches the end, which is delivered later on the
        // same thread.
        animator.addListener(new BounceEndListener(helper, callback));
    }
}
