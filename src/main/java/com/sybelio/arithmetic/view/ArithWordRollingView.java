/*
 * Rolls a line of text through a word list by handing two inflated text views to an IconCycler
 * with an enter and an exit animation. Callers set the words, an optional roll limit and a start
 * position, then call startRolling. At each animation end the listener either stops rolling and
 * notifies the finish listener, or writes the next word into the view the cycler reports.
 * rollCount is the state that both picks the next word and enforces the limit.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.R;

import java.util.ArrayList;
import java.util.List;

public class ArithWordRollingView extends RelativeLayout {

	private Context context;
	private RelativeLayout textLayout;
	private ArithCustomTextView topTextView;
	private ArithCustomTextView bottomTextView;
	private List<String> words = new ArrayList<String>();
	private IconCycler rollAnimator;
	private OnRollingFinishListener finishListener;
	// 滚动次数
	int rollCount = 0;
	private int startPosition = 0;
	/**
	 * Number of completed rolls after which rolling stops; 0 means roll without limit.
	 */
	private long rollLimit = 0;

	public interface OnRollingFinishListener {
		void onRollingFinished();
	}

	public ArithWordRollingView(Context context) {
		super(context);
		this.context = context;
	}

	public ArithWordRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topTextView = (ArithCustomTextView) findViewById(R.id.arith_word_text_top);
		bottomTextView = (ArithCustomTextView) findViewById(R.id.arith_word_text_bottom);
		textLayout = (RelativeLayout) findViewById(R.id.arith_word_text_layout);
		final View[] viewgroup = new View[]{topTextView, bottomTextView};
		rollAnimator = new IconCycler(context, viewgroup, R.anim.arith_competition_search_text_in_from_bottom,
				R.anim.arith_competition_search_text_out_from_top);
		rollAnimator.setAnimationEndListener(new IconCycler.AnimationEndListener() {

			@Override
			public void onAnimationEnd(final int position) {
				// With rollLimit 3, rollCount becomes 1, 2 and 3 on the first three ends, and the
				// fourth end stops rolling and fires the listener.
				if (0 != rollLimit && rollCount >= rollLimit) {
					stopRolling();
					if (null != finishListener) {
						finishListener.onRollingFinished();
					}
				} else {
					rollCount++;
					if (words.size() > 0) {
						// Wraps the count over the list: with three words, rollCount 4 picks
						// words[1]. The reported position indexes the two-view array.
						int position2 = (rollCount % words.size());
						String text = words.get(position2);
						((ArithCustomTextView) (viewgroup[position])).setText(text);
					}
				}
			}
		});
	}

	public void startRolling() {
		// Position 0 is left to the cycler's default; only a nonzero start is pushed to it.
		if (startPosition != 0) {
			rollAnimator.setPosition(startPosition);
		}
		// When words are set, the current view opens on the first word, whatever the start
		// position.
		if (null != rollAnimator.getCurrentView() && null != words && words.size() > 0) {
			((ArithCustomTextView) rollAnimator.getCurrentView()).setText(words.get(0));
		}
		rollAnimator.start();
	}

	public void stopRolling() {
		rollAnimator.stop();
	}

	public void setLayoutBackground(int resId) {
		// Non-positive ids are ignored and the current background stays.
		if (resId > 0) {
			textLayout.setBackgroundResource(resId);
		}
	}

	public void setWords(List<String> words) {
		// A null or empty list is ignored, so the previous words stay; otherwise the contents are
		// copied into this view's own list.
		if (null != words && words.size() > 0) {
			this.words.clear();
			this.words.addAll(words);
		}
	}

	public void setRollLimit(long limit) {
		rollLimit = limit;
	}

	public void setStartPosition(int position) {
		startPosition = position;
	}

	/**
	 * Takes a color resource id and resolves it through the context, not a ready color value.
	 */
	public void setTextColor(int colorRes) {
		bottomTextView.setTextColor(context.getResources().getColor(colorRes));
		topTextView.setTextColor(context.getResources().getColor(colorRes));
	}

	public void setOnRollingFinishListener(OnRollingFinishListener listener) {
		finishListener = listener;
	}

}
