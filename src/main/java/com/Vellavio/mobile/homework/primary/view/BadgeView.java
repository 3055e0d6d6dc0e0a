/*
 * A TextView styled in code as a rounded red label with white 10sp text. It starts GONE, and
 * setting a count does not change visibility, so the caller must show it. setTargetView moves the
 * badge into a FrameLayout beside its target, and setBadgeGravity then repositions it inside that
 * frame.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round count (a red dot with a number) shown over the corner of another view. setTargetView
 * puts the target into a frame, at the target's place in its parent, and this badge on top of it;
 * setBadgeGravity picks the corner.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default corner is top right. Gravity stored here only takes effect while the badge's
        // parent is a FrameLayout.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // For example, at density 2, 4dp gives 8px of side padding and 16dp gives a 32px minimum
        // size. The 8dp corner radius is half the minimum height, so a one-digit badge draws as a
        // circle.
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip2px(16));
        setMinHeight(dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2px(8));
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        setBadgeCountString(String.valueOf(count));
    }

    public void setBadgeCountString(String count) {
        setText(count);
    }

    public void setBadgeGravity(int gravity) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only FrameLayout params carry gravity. Under any other params the call does nothing.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            setLayoutParams(params);
        }
    }

    /**
     * Shows this badge over target. Calling it again with the same target keeps the badge where it
     * is.
     */
    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        ViewParent badgeParent = getParent();
        // The badge already shares a FrameLayout with the target, so returning here avoids
        // wrapping the target in a second frame.
        if (badgeParent instanceof FrameLayout && target.getParent() == badgeParent) {
            return;
        }
        // A view can have only one parent, so the badge must leave its old one before addView
        // below; otherwise addView throws IllegalStateException.
        if (badgeParent instanceof ViewGroup) {
            ((ViewGroup) badgeParent).removeView(this);
        }
        ViewParent parent = target.getParent();
        // When the target has no parent at all, neither branch runs and the badge is left
        // detached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            // The index is taken before removal so the new frame takes the target's exact slot and
            // sibling order.
            int index = parentGroup.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentGroup.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            // The frame inherits the target's old params, so the parent lays it out where the
            // target was. The target itself becomes wrap-content inside the frame, and the badge,
            // added after it, draws on top.
            frame.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(target);
            frame.addView(this);
            parentGroup.addView(frame, index);
        }
    }

    private int dip2px(float dip) {
        // Rounds to the nearest pixel: 4dp at density 1.5 gives 6 + 0.5, which is cut to 6.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
