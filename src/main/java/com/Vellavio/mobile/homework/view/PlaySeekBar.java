/*
 * A SeekBar whose thumb shows playback: setPlaying swaps in an animated thumb and starts it, or
 * stops it and shows a still one. Touching shows a pressed thumb, and on release the thumb goes
 * back to animated or still depending on resumeOnRelease, which setPlaying keeps in step with the
 * playing state.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.Vellavio.mobile.homework.R;

public class PlaySeekBar extends SeekBar {
	private AnimationDrawable playingThumb = null;
	private boolean animateThumb = false;
	private boolean resumeOnRelease = false;
	private Drawable pressedThumb;
	private Context context;
	
	public PlaySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pressedThumb = context.getResources().getDrawable(R.drawable.listen_homework_play_press);
		this.context = context;
	}

	public PlaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		pressedThumb = context.getResources().getDrawable(R.drawable.listen_homework_play_press);
		this.context = context;
	}

	public PlaySeekBar(Context context) {
		super(context);
		pressedThumb = context.getResources().getDrawable(R.drawable.listen_homework_play_press);
		this.context = context;
	}


	public void setAnimateThumb(boolean animate) {
		animateThumb = animate;
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		if (animateThumb) {
			// The thumb is kept for start and stop only when animateThumb is set, and it must then
			// be an AnimationDrawable or the cast fails.
			playingThumb = (AnimationDrawable) thumb;
		}
	}

	public void startThumbAnimation() {
		if (playingThumb != null) {
			playingThumb.start();
		}
	}

	public void stopThumbAnimation() {
		if (playingThumb != null) {
			playingThumb.stop();
		}
	}

	public void setResumeOnRelease(boolean resume) {
		resumeOnRelease = resume;
	}

	public void setPlaying(boolean playing) {
		resumeOnRelease = playing;
		// animateThumb is set before setThumb, so the animated drawable is captured and can be
		// started just after.
		animateThumb = playing;
		if (playing) {
			setThumb(context.getResources().getDrawable(R.anim.listen_homework_playing));
			startThumbAnimation();
		} else {
			stopThumbAnimation();
			setThumb(context.getResources().getDrawable(R.drawable.listen_homework_playgif3));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {			
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clearing animateThumb first keeps the pressed thumb from being recorded as the
			// animated one.
			animateThumb = false;
			setThumb(pressedThumb);
			break;

		case MotionEvent.ACTION_UP:
			if (resumeOnRelease) {
				animateThumb = true;
				setThumb(context.getResources().getDrawable(R.anim.listen_homework_playing));
				startThumbAnimation();
			} else {
				animateThumb = false;
				setThumb(context.getResources().getDrawable(R.drawable.listen_homework_playgif1));
			}
			break;
		}
		// The base SeekBar still handles the touch, so dragging keeps seeking.
		return super.onTouchEvent(event);
	}

}
