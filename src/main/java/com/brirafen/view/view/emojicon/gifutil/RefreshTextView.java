/*
 * Keeps a text view redrawing about every 100 ms: each constructor starts a loop that requests a
 * redraw and then schedules the same step again.
 */
package com.brirafen.view.view.emojicon.gifutil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RefreshTextView extends AppCompatTextView {

	public RefreshTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scheduleInvalidate();
	}

	public RefreshTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scheduleInvalidate();
	}

	public RefreshTextView(Context context) {
		super(context);
		scheduleInvalidate();
	}

	private void scheduleInvalidate() {
		postInvalidate();
		// Each delayed run calls scheduleInvalidate again, so the cycle repeats as long as the
		// view's queue keeps running it.
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scheduleInvalidate();
			}
		}, 100L);
	}
}
