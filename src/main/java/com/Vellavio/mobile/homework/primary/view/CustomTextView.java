/*
 * Applies a normal or a bold font from the app's assets, chosen by a styleable boolean, and caches
 * each loaded Typeface in a static map keyed by asset path so instances share one Typeface per
 * font.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.log.Logger;
import com.sybelio.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class CustomTextView extends AlwaysMarqueeTextView {
	
	/**
	 * Shared by all instances, so each font file is read once; a failed load stores nothing, and
	 * the next view tries again.
	 */
	private static HashMap<String,Typeface> typefaceCache = new HashMap<String,Typeface>();
	
	private static final String NORMAL_FONT_PATH = "font/font_family_normal.ttf";
	private static final String BOLD_FONT_PATH = "font/font_family_bold.ttf";

	/**
	 * Views built from code skip the font setup and keep the default typeface.
	 */
	public CustomTextView(Context context) {
		super(context);

	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextview);
		// Index 0 is the first attribute of the CustomTextview styleable; when absent it is false
		// and the normal font is used.
		boolean isBoldText = a.getBoolean(0,
				false);
		a.recycle();
		AssetManager assets = context.getAssets();
		String fontPath = NORMAL_FONT_PATH;
		if (isBoldText) {
			fontPath = BOLD_FONT_PATH;
		}
		// A missing or unreadable font is logged and the view keeps its default typeface instead
		// of failing inflation.
		try {
			if(!typefaceCache.containsKey(fontPath)) {
				Typeface font = Typeface.createFromAsset(assets, fontPath);
				typefaceCache.put(fontPath, font);
			}
			
			setTypeface(typefaceCache.get(fontPath));
		} catch (Exception e) {
			Logger.error("CustomTextView", "asset 文件夹下缺少字体库");
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
