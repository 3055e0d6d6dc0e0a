/*
 * A RelativeLayout with the two standard constructors and a private enabled flag that starts
 * false; it adds no drawing or behavior.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PrimaryEyeProtectTipView extends RelativeLayout {

	private boolean enabled = false;

	public PrimaryEyeProtectTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrimaryEyeProtectTipView(Context context) {
		super(context);
	}
}
