/*
 * Plays a three-step countdown by showing each image in COUNT_IMAGES in turn with a scale
 * animation. startCountdown shows the image at currentIndex and starts the animation. When it
 * ends, onAnimationEnd either advances the index and posts nextRunnable 100 ms later, or, after
 * the last image, notifies the listener and hides the whole view. onFinishInflate must run first,
 * since it finds countImage.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.rapidcalculation.R;

/**
 * 倒计时动画控件
 */
public class RapidCountdownAnimView extends RelativeLayout implements Animation.AnimationListener {

    public interface CountdownFinishListener {
        void onCountdownFinished();
    }

    private ImageView countImage;
    private int currentIndex = 0;
    private Animation scaleAnimation;
    /**
     * Last valid index into COUNT_IMAGES: the images at indexes 0, 1 and 2 each play once.
     */
    private static final int MAX_STEP = 2;
    private static final int[] COUNT_IMAGES = new int[] { R.drawable.rapid_count_down_3,
            R.drawable.rapid_count_down_2, R.drawable.rapid_count_down_1 };

    /**
     * Static, so every instance shares it.
     */
    private static Handler handler = new Handler();
    private CountdownFinishListener listener;

    /**
     * Re-enters startCountdown with the stored listener, which then shows the image at the already
     * advanced currentIndex.
     */
    private Runnable nextRunnable = new Runnable() {

        @Override
        public void run() {
            startCountdown(listener);
        }
    };

    public RapidCountdownAnimView(Context context) {
        super(context);
    }

    public RapidCountdownAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countImage = (ImageView) findViewById(R.id.rapid_count_down_img);
        countImage.setImageResource(COUNT_IMAGES[currentIndex]);
    }

    /**
     * 开始倒计时动画
     */
    public void startCountdown(CountdownFinishListener listener) {
        countImage.setImageResource(COUNT_IMAGES[currentIndex]);
        countImage.setVisibility(View.VISIBLE);

        this.listener = listener;
        // Loaded anew on each step with this view as its listener, so every end of the animation
        // comes back to onAnimationEnd.
        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rapid_count_down_scale);
        scaleAnimation.setAnimationListener(this);
        countImage.startAnimation(scaleAnimation);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: when image 1 ends, currentIndex becomes 2 and one more step runs; when image 2
        // ends, the else branch finishes.
        if (currentIndex < MAX_STEP) {
            currentIndex++;
            // The image stays hidden during the 100 ms gap; startCountdown makes it visible again.
            countImage.setVisibility(View.GONE);

            handler.postDelayed(nextRunnable, 100);
        } else {
            if (listener != null) {
                listener.onCountdownFinished();
            }
            handler.removeCallbacks(nextRunnable);
            countImage.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
