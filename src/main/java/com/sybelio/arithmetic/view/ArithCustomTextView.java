/*
 * Subclass of AlwaysMarqueeTextView that adds a static typeface map keyed by string, shared by all
 * instances, and otherwise only forwards its constructors.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sybelio.library.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class ArithCustomTextView extends AlwaysMarqueeTextView {

	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public ArithCustomTextView(Context context) {
		super(context);
	}

	public ArithCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
