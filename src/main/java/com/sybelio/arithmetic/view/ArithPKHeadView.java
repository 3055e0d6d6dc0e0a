/*
 * Shows one player in a head-to-head round: a downloaded avatar, a background image, a score text
 * and a right or wrong mark. Children are looked up in onFinishInflate, so every setter needs the
 * view inflated from a layout holding those ids; only setIconUrl checks for a missing child.
 * setResult shows a mark, and setScore clears it when the total is written.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class ArithPKHeadView extends RelativeLayout {

	private AutoDownloadImgView iconView;

	private TextView scoreText;

	private ImageView playerBg;

	private ImageView resultIcon;
	
	private Context context;

	public ArithPKHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public ArithPKHeadView(Context context) {
		super(context);
		setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (AutoDownloadImgView) findViewById(R.id.arith_pk_head_icon);
		scoreText = (TextView) findViewById(R.id.arith_pk_score_state);
		playerBg = (ImageView) findViewById(R.id.arith_pk_player_bg);
		resultIcon = (ImageView) findViewById(R.id.arith_score_right_wrong);
	}
	
	public void setIconUrl(String url) {
		if (iconView != null) {
			iconView.setUrl(url);
		}
	}

	public void setPlayerBackground(int resource) {
		playerBg.setImageResource(resource);
	}

	public void setScoreTextColor(int color) {
		scoreText.setTextColor(color);
	}

	public void setScore(int score) {
		// Writes the score as decimal text and clears the backgrounds of both the score and the
		// mark; resource id 0 removes a background.
		scoreText.setText("" + score);
		scoreText.setBackgroundResource(0);
		resultIcon.setBackgroundResource(0);
	}

	public void setResult(boolean correct) {
		// The mark is set as a background, which is what setScore clears.
		if (correct) {
			resultIcon.setBackgroundResource(R.drawable.arith_pk_right);
		} else {
			resultIcon.setBackgroundResource(R.drawable.arith_pk_wrong);
		}
	}

}
