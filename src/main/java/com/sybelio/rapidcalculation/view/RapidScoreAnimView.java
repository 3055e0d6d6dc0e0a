/*
 * A layout that shows a score in an inflated child text view, slides it by the given pixel offsets
 * over 800 ms, hides it and then notifies an optional listener. The child is looked up in
 * onFinishInflate, so showScore works only after inflation.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;
import com.sybelio.utils.CommonUtils;

public class RapidScoreAnimView extends RelativeLayout {
    private Context context;
    private TextView scoreText;
    /**
     * Optional; when it is null, the animation ends without a callback.
     */
    private ScoreAnimListener listener;

    public RapidScoreAnimView(Context context) {
        super(context);
        setContext(context);
    }

    public RapidScoreAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scoreText = (TextView) this.findViewById(R.id.rapid_pk_question_score_text);
    }

    /**
     * toXDelta and toYDelta are absolute pixel offsets from the text's current position.
     */
    public void showScore(String text, int toXDelta, int toYDelta) {
        // Empty text hides the label, but the animation still runs and the listener is still
        // notified when it ends.
        if (CommonUtils.isStringEmpty(text)) {
            scoreText.setText("");
            scoreText.setVisibility(View.GONE);
        } else {
            scoreText.setText("" + text);
            scoreText.setVisibility(View.VISIBLE);
        }

        TranslateAnimation scoreAnim = new TranslateAnimation(0, toXDelta, 0, toYDelta);

        scoreAnim.setDuration(800);
        scoreAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // fillAfter is not set, so the view would snap back to where it started; hiding it
                // at the end keeps that jump from showing.
                scoreText.setVisibility(View.GONE);
                if (null != listener) {
                    listener.onAnimationDone();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scoreText.startAnimation(scoreAnim);
    }

    public void setScoreListener(ScoreAnimListener listener) {
        this.listener = listener;
    }

    public interface ScoreAnimListener {
        public void onAnimationDone();
    }
}
