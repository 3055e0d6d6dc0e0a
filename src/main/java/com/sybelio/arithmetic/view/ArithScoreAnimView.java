/*
 * Plays a short score fly-out: the score text slides from its laid-out position by the given
 * offsets, then hides and notifies one listener. ArithPKBothSideView sets itself as that listener
 * and writes the round's totals in the callback, so the callback fires even when the score is
 * empty and the text is hidden.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

/**
 * 名称说明:显示得分动画（一个独立的view）
 */
public class ArithScoreAnimView extends RelativeLayout {
	
	private TextView scoreText;
	
	private Context context;
	
	private AnimationEndListener listener;
	
	public ArithScoreAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}
	
	public ArithScoreAnimView(Context context) {
		super(context);
		setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scoreText = (TextView) findViewById(R.id.arith_pk_question_score_text);
	}
	
	/**
	 * 方法说明:显示得分动画
	 */
	public void showScoreAnimation(String score, int toX, int toY) {
		// A null or empty score hides the text but still runs the animation, so the end callback
		// still happens.
		if (StringUtils.isEmpty(score)) {
			scoreText.setText("");
			scoreText.setVisibility(View.GONE);
		} else {
			scoreText.setText("" + score);
			scoreText.setVisibility(View.VISIBLE);
		}
		// Offsets are pixels relative to the text's own position, not screen coordinates; the 800
		// ms animation does not fill after, and the end handler hides the text.
		TranslateAnimation translate = new TranslateAnimation(0, toX, 0, toY);
		translate.setDuration(800);
		translate.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				scoreText.setVisibility(View.GONE);
				if (listener != null) {
					listener.onAnimationEnd2();
				}
			}
		});
		scoreText.startAnimation(translate);
	}
	
	/**
	 * Only one listener is kept; a new one replaces the old, and the field is read when the
	 * animation ends.
	 */
	public void setAnimationEndListener(AnimationEndListener listener) {
		this.listener = listener;
	}
	
	public interface AnimationEndListener {
		public void onAnimationEnd2();
	}

}
