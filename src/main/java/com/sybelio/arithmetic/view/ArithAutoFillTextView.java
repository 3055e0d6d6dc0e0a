/*
 * Text view that shrinks its font one pixel at a time until the text fits the width inside the
 * padding, stopping at a floor of 8 px. It refits whenever the text or the width changes. Each fit
 * starts again from the size captured at construction, so a shorter text can grow back to that
 * size.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ArithAutoFillTextView extends TextView {

	private static float MIN_TEXT_SIZE = 8;

	private static float DEFAULT_TEXT_SIZE = 16;

	private Paint paint;

	private float textSize;

	private float minTextSize;

	public ArithAutoFillTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		paint = new Paint();
		paint.set(this.getPaint());

		textSize = this.getTextSize();
		// A starting size of 8 px or less is replaced by 16 px so the loop has room to shrink.
		if (textSize <= MIN_TEXT_SIZE) {
			textSize = DEFAULT_TEXT_SIZE;
		}
		minTextSize = MIN_TEXT_SIZE;
	}

	// 逐步缩小字号，直到文本能放进可用宽度或达到最小字号
	private void fitText(String text, int textWidth) {
		// A view not yet laid out has width 0, so text set before layout is fitted later in
		// onSizeChanged.
		if (textWidth <= 0)
			return;

		int targetWidth = textWidth - this.getPaddingLeft()
				- this.getPaddingRight();
		float threshold = minTextSize;
		float size = textSize;
		paint.setTextSize(size);
		// Example: starting at 40 px, if the text first fits at 31 px the loop stops there; if it
		// never fits, size is clamped to 8 px.
		while (size > threshold && paint.measureText(text) > targetWidth) {
			--size;
			if (size <= threshold) {
				size = threshold;
				break;
			}
			paint.setTextSize(size);
		}
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitText(this.getText().toString(), w);
		}
	}
}
