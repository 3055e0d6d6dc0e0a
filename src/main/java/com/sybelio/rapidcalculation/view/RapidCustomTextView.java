/*
 * Subclass of AlwaysMarqueeTextView that only passes the two usual view constructors to its
 * parent.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sybelio.library.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class RapidCustomTextView extends AlwaysMarqueeTextView {

	/**
	 * Static map shared by every instance, from string keys to Typeface objects.
	 */
	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public RapidCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RapidCustomTextView(Context context) {
		super(context);
	}

}
