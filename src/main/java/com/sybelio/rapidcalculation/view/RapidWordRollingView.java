/*
 * Rolls through a list of words using two stacked text views, with IconCycler animating one view
 * out and the other in. Each time a switch animation ends, the view at the index IconCycler
 * reports gets the next word, taken as rollCount modulo the list size. Rolling stops and notifies
 * the listener once maxRounds switches have completed, unless maxRounds is 0. The child views are
 * found in onFinishInflate, and setWords, setMaxRounds and setSwitchDuration take effect at the
 * next start.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.view.IconCycler;
import com.sybelio.rapidcalculation.R;

import java.util.ArrayList;
import java.util.List;

public class RapidWordRollingView extends RelativeLayout {
    private Context context;
    private RollingListener listener;

    private RapidCustomTextView topText;
    private RapidCustomTextView bottomText;
    private RelativeLayout textLayout;
    private IconCycler animController;

    private List<String> words = new ArrayList<String>();

    /**
     * Counts completed switches since the last start, and also serves as the index into words.
     */
    int rollCount = 0;
    /**
     * 0 keeps IconCycler's own interval.
     */
    private int switchDuration = 0;
    /**
     * 0 means roll without limit.
     */
    private long maxRounds = 0;

    public RapidWordRollingView(Context context) {
        super(context);
        this.context = context;
    }

    public RapidWordRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topText = (RapidCustomTextView) this.findViewById(R.id.rapid_word_text_top);
        bottomText = (RapidCustomTextView) this.findViewById(R.id.rapid_word_text_bottom);
        textLayout = (RelativeLayout) this.findViewById(R.id.rapid_word_text_layout);

        final View[] views = {topText, bottomText};
        animController = new IconCycler(context, views, R.anim.rapid_competition_search_text_in_from_bottom, R.anim.rapid_competition_search_text_out_from_top);
        animController.setAnimationEndListener(new IconCycler.AnimationEndListener() {
            @Override
            public void onAnimationEnd(int ix) {
                // With maxRounds 3, the first three ends raise rollCount to 1, 2 and 3; at the
                // fourth end 3 < 3 fails, so rolling stops and the listener fires.
                if (0 == maxRounds || rollCount < maxRounds) {
                    ++rollCount;
                    if (words.size() > 0) {
                        // With words a, b, c: rollCount 1 picks b and rollCount 3 wraps to a.
                        int c = rollCount % words.size();
                        String word = words.get(c);
                        ((RapidCustomTextView) views[ix]).setText(word);
                    }
                } else {
                    stop();
                    if (null != listener) {
                        listener.onRollingFinished();
                    }
                }
            }
        });
    }

    public void start() {
        // Resetting the count makes a restart begin again from the first word with the full round
        // budget.
        rollCount = 0;
        if (switchDuration != 0) {
            animController.setInterval(switchDuration);
        }
        // The first word is placed on the visible view before cycling starts, so it shows at once.
        if (animController.getCurrentView() != null) {
            if (words != null && words.size() > 0) {
                ((RapidCustomTextView) animController.getCurrentView()).setText(words.get(0));
            }
        }
        animController.start();
    }

    public void stop() {
        animController.stop();
    }

    public void setBackgroundRes(int res) {
        // Non-positive resource ids are ignored.
        if (res > 0) {
            textLayout.setBackgroundResource(res);
        }
    }

    public void setWords(List<String> words) {
        // A null or empty list is ignored and the previous words are kept.
        if (null != words && words.size() > 0) {
            this.words.clear();
            this.words.addAll(words);
        }
    }

    public void setMaxRounds(long maxRounds) {
        this.maxRounds = maxRounds;
    }

    public void setSwitchDuration(int switchDuration) {
        this.switchDuration = switchDuration;
    }

    public void setTextColorRes(int res) {
        // res must be a color resource id.
        bottomText.setTextColor(context.getResources().getColor(res));
        topText.setTextColor(context.getResources().getColor(res));
    }

    public interface RollingListener {
        public void onRollingFinished();
    }

    public void setListener(RollingListener listener) {
        this.listener = listener;
    }
}
