/*
 * Shows the two players of a head-to-head round side by side and plays the score fly-out for
 * player 1. showPlayer1Result and showPlayer2Result store the new totals and mark each head right
 * or wrong, but the heads' score text changes only when the shared ArithScoreAnimView reports that
 * its animation has ended; then both totals are written and the finish listener fires. So
 * setScoreAnimView must come before showPlayer1Result, and without it the totals are never shown
 * and finish never fires.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

public class ArithPKBothSideView extends RelativeLayout implements
		ArithScoreAnimView.AnimationEndListener {
	
	private ArithPKHeadView leftHead;
	
	private ArithPKHeadView rightHead;
	
	private ArithScoreAnimView scoreAnimView;
	
	private FinishListener finishListener;
	
	private int player1Score = 0;
	
	private int player2Score = 0;
	
	public ArithPKBothSideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArithPKBothSideView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftHead = (ArithPKHeadView) findViewById(R.id.arith_play_1_info);
		rightHead = (ArithPKHeadView) findViewById(R.id.arith_play_2_info);
	}
	
	public void setScoreAnimView(ArithScoreAnimView scoreAnimView) {
		this.scoreAnimView = scoreAnimView;
	}
	
	public void setOnFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}
	
	/**
	 * 方法说明:设置玩家头像地址
	 */
	public void setPlayerNames(String name1, String name2) {
		// Both arguments are passed to the heads' icons as image URLs.
		leftHead.setIconUrl(name1);
		rightHead.setIconUrl(name2);
	}
	
	/**
	 * 方法说明:设置玩家背景图片
	 */
	public void setPlayerBackgrounds(int left, int right) {
		leftHead.setPlayerBackground(left);
		rightHead.setPlayerBackground(right);
	}
	
	/**
	 * 方法说明:展示玩家1结果
	 */
	public void showPlayer1Result(int player1Score, int lastPlayer1Score, boolean correct) {
		this.player1Score = player1Score;
		leftHead.setResult(correct);
		
		// 获取具体动画位置
		int[] location = new int[2];
		leftHead.getLocationOnScreen(location);
		int playerViewX = location[0] + leftHead.getWidth() / 2;
		// The target point, in screen pixels, is the horizontal centre of the left head and 30 dp
		// above its bottom edge.
		int playerViewY = location[1] + leftHead.getHeight() - StringUtils.dp2px(30);
		
		rightHead.getLocationOnScreen(location);
		int opPlayerViewX = location[0];
		int opPlayerViewY = location[1] + rightHead.getHeight();
		
		if (scoreAnimView != null) {
			scoreAnimView.setAnimationEndListener(this);
			// The offsets run from the anim view's centre to the target: with an anim view 1080 px
			// wide and a target x of 270, deltaX is 540 - 270 = 270, so toX is -270. A negative
			// score starts no animation, so the totals are not written.
			if (lastPlayer1Score > 0) {
				int deltaX = scoreAnimView.getWidth() / 2 - playerViewX;
				scoreAnimView.showScoreAnimation("+" + lastPlayer1Score, 
						0 - deltaX, 
						0 - (scoreAnimView.getHeight() / 2 - playerViewY));
			} else if (lastPlayer1Score == 0) {
				// A zero score still runs the animation with its text hidden, so the end callback
				// still writes the totals.
				int deltaX = scoreAnimView.getWidth() / 2 - playerViewX;
				scoreAnimView.showScoreAnimation("", 0 - deltaX, 0 - (scoreAnimView.getHeight() / 2 - playerViewY));
			}
		}
	}
	
	/**
	 * 方法说明:展示玩家2的结果
	 */
	public void showPlayer2Result(int player2Score, int player2ScoreLast, boolean correct) {
		this.player2Score = player2Score;
		rightHead.setResult(correct);
	}

	@Override
	public void onAnimationEnd2() {
		// setScore also clears each head's right or wrong mark, so the marks last only until this
		// callback.
		leftHead.setScore(player1Score);
		rightHead.setScore(player2Score);
		if (finishListener != null) {
			finishListener.onFinish();
		}
	}
	
	public interface FinishListener {
		public void onFinish();
	}

}
