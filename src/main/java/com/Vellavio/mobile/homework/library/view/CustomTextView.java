/*
 * Adds the plain and XML-inflation constructors to the always-marquee text view, and declares a
 * static String-to-Typeface map and two font asset names shared by every instance.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sybelio.library.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class CustomTextView extends AlwaysMarqueeTextView {

    private static HashMap<String, Typeface> sTypeFaceMap = new HashMap<String, Typeface>();
    private static final String FONT_REGULAR_PATH = "17zuoye_Regular.ttf";
    private static final String FONT_BOLD_PATH = "17zuoye_Bold.ttf";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
