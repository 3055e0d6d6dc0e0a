/*
 * A SeekBar whose thumb changes with touch and play state: a pressed image while held, an animated
 * playing drawable, or static images otherwise. playing records whether playback is on and is read
 * when the finger lifts. animIsPlaying controls whether setThumb keeps the new thumb as the
 * AnimationDrawable that startAnim and stopAnim act on. setPlayingAnimated changes both flags and
 * the thumb together.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.Vellavio.mobile.homework.primary.R;

public class PlaySeekBar extends SeekBar {
    private Context context;
    private Drawable pressedDrawable = null;
    /**
     * Has to be true before setThumb for the new thumb to be captured; the thumb must then be an
     * AnimationDrawable or the cast fails.
     */
    private boolean animIsPlaying = false;
    private AnimationDrawable animDrawable = null;
    private boolean playing = false;

    public PlaySeekBar(Context context) {
        super(context);
        pressedDrawable = context.getResources()
                .getDrawable(R.drawable.primary_listen_homework_play_press);
        this.context = context;
    }

    public PlaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressedDrawable = context.getResources()
                .getDrawable(R.drawable.primary_listen_homework_play_press);
        this.context = context;
    }

    public PlaySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressedDrawable = context.getResources()
                .getDrawable(R.drawable.primary_listen_homework_play_press);
        this.context = context;
    }

    public void setAnimIsPlaying(boolean isPlaying) {
        animIsPlaying = isPlaying;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        if (animIsPlaying) {
            // While the flag is false the previous animDrawable stays referenced, so stopAnim
            // still acts on the last captured animation.
            animDrawable = (AnimationDrawable) thumb;
        }
    }

    /**
     * No-op until an animated thumb has been captured.
     */
    public void startAnim() {
        if (animDrawable == null) {
            return;
        }
        animDrawable.start();
    }

    public void stopAnim() {
        if (animDrawable == null) {
            return;
        }
        animDrawable.stop();
    }

    /**
     * Only records state for the next ACTION_UP; the thumb is unchanged.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayingAnimated(boolean playing) {
        // The flags are set before setThumb so the animated thumb is captured and can then be
        // started; when stopping, the animation stops before the static thumb replaces it.
        this.playing = playing;
        this.animIsPlaying = playing;
        if (playing) {
            setThumb(context.getResources().getDrawable(R.anim.primary_listen_homework_playing));
            startAnim();
        } else {
            stopAnim();
            setThumb(context.getResources().getDrawable(
                    R.drawable.primary_listen_homework_playgif3));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:

            // Cleared first so that setThumb does not cast the pressed image to AnimationDrawable.
            animIsPlaying = false;
            setThumb(pressedDrawable);
            break;

        case MotionEvent.ACTION_UP:
            if (playing) {
                animIsPlaying = true;
                setThumb(context.getResources().getDrawable(
                        R.anim.primary_listen_homework_playing));
                startAnim();

            } else {
                // Releasing while not playing shows playgif1, whereas setPlayingAnimated(false)
                // shows playgif3.
                animIsPlaying = false;
                setThumb(context.getResources().getDrawable(
                        R.drawable.primary_listen_homework_playgif1));

            }
            break;

        default:
            break;
        }
        // Thumb changes do not consume the event; the superclass still handles seeking.
        return super.onTouchEvent(event);
    }

}
