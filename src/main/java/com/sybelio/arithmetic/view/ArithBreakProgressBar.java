/*
 * Horizontal progress bar assembled from an inflated layout: a fill image sized in proportion to
 * progress over total, a track image whose measured width is the full length, and a progress/total
 * label. The full length starts as the screen width minus 60 dp. Every measure pass replaces it
 * with the track image's measured width.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.ScreenMetrics;

public class ArithBreakProgressBar extends RelativeLayout {

	private int screenWidth;

	private int barWidth;

	private float density;

	private int total;

	private TextView progressText;

	private ImageView progressImage;

	private ImageView layoutImage;

	public ArithBreakProgressBar(Context context) {
		super(context);

		init();
	}

	public ArithBreakProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		density = ScreenMetrics.getDensity();
		screenWidth = ScreenMetrics.getScreenWidth();
		barWidth = screenWidth - (int) (60 * density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		progressText = (TextView) findViewById(R.id.arith_break_progress_text);
		progressImage = (ImageView) findViewById(R.id.arith_break_progress);
		layoutImage = (ImageView) findViewById(R.id.arith_break_progress_layout);

		ViewGroup.LayoutParams params = progressImage.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The fill starts at zero width, so nothing shows before the first setProgress.
		params.width = 0;
		progressImage.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		barWidth = layoutImage.getMeasuredWidth();
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setProgress(int progress) {
		// A total of zero or less makes the call do nothing, which also avoids dividing by zero.
		if (total > 0) {
			// Multiplying before dividing keeps small ratios from truncating to 0. For example,
			// barWidth 300, progress 2 and total 7 give 600 / 7 = 85 px.
			int width = barWidth * progress / total;
			ViewGroup.LayoutParams params = progressImage.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = width;
			progressImage.setLayoutParams(params);
			progressText.setText(progress + "/" + total);
		}
	}
}
