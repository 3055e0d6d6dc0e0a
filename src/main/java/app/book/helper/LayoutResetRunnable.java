/*
 * Runnable posted on the container that returns the animator to its pre-entry state and captures
 * the VIP bubble's full size. Every item is lifted above its slot and the container is shown. A
 * visible bubble is then measured and collapsed to one pixel wide. The measured width and height
 * are written into the animator's fields, and startVipAnimation later restores them to expand the
 * bubble again.
 */
package app.book.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutResetRunnable implements Runnable {
    final VipViewAnimator animator;

    public LayoutResetRunnable(VipViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        for (View view : animator.viewList) {
            // This is the same lifted start that the drop-in animation begins from, so items don't
            // jump when their turn comes.
            view.setY(-animator.translationOffset);
        }

        animator.container.setVisibility(View.VISIBLE);

        if (animator.vipView.getVisibility() == View.VISIBLE) {
            try {
                // Sizes are read here, before the bubble is narrowed, because they are the
                // expanded size that startVipAnimation puts back; a bubble that isn't visible
                // leaves the stored sizes as they were.
                animator.vipWidth = animator.vipView.getWidth();
                animator.vipHeight = animator.vipView.getHeight();
                animator.iconWidth = animator.vipIcon.getWidth();
                animator.iconHeight = animator.vipIcon.getHeight();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animator.vipView.getLayoutParams();
                // The width is 1 rather than 0, because 0 in ConstraintLayout params means match
                // constraints and would not collapse the bubble.
                layoutParams.width = 1;
                layoutParams.height = animator.vipHeight;
                animator.vipView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams iconParams = animator.vipIcon.getLayoutParams();
                // Icon and text are fixed at their current pixel sizes so the narrowing bubble
                // doesn't shrink or rewrap them.
                iconParams.width = animator.iconWidth;
                iconParams.height = animator.iconHeight;
                animator.vipIcon.setLayoutParams(iconParams);

                ViewGroup.LayoutParams textParams = animator.vipText.getLayoutParams();
                textParams.width = animator.vipText.getWidth();
                textParams.height = animator.vipText.getHeight();
                animator.vipText.setLayoutParams(textParams);

            } catch (Exception e) {
                // Any failure, such as the bubble lacking ConstraintLayout params, is only
                // printed; the items stay lifted and the container stays visible.
                e.printStackTrace();
            }
        }
    }
}
