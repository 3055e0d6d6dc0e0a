package com.sybelio.library.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that plays the frame animation (animation-list) it shows as its image or, when
 * it has none, as its background. The start and stop calls of the different screens all start
 * or stop that animation; stopping returns to the first frame.
 */
public class CustomAnimationList extends ImageView {

    public CustomAnimationList(Context context) {
        super(context);
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnimationList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AnimationDrawable animation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            return (AnimationDrawable) drawable;
        }
        Drawable background = getBackground();
        return background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
    }

    public void start() {
        AnimationDrawable animation = animation();
        if (animation != null) {
            animation.setVisible(true, true);
            animation.start();
        }
    }

    public void stop() {
        AnimationDrawable animation = animation();
        if (animation != null) {
            animation.stop();
            animation.selectDrawable(0);
        }
    }

    public boolean isRunning() {
        AnimationDrawable animation = animation();
        return animation != null && animation.isRunning();
    }

    public void startAnimation() {
        start();
    }

    public void stopAnimation() {
        stop();
    }

    public void startAnim() {
        start();
    }

    public void stopAnim() {
        stop();
    }

    public void playAnimation() {
        start();
    }

    /** Starts the animation (short name used by the list adapters). */
    public void a() {
        start();
    }

    /** Stops the animation (short name used by the list adapters). */
    public void b() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
