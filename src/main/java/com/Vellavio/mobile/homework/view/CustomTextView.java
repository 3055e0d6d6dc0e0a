/*
 * A TextView that loads its font from assets when it is built from XML. The first attribute of the
 * CustomTextview styleable picks the bold or the normal font file, and each file becomes a
 * Typeface once and is kept in a static map that all instances share. The Context-only constructor
 * sets no font.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.R;
import com.sybelio.log.LogUtils;
import com.sybelio.views.AlwaysMarqueeTextView;

import java.util.HashMap;

public class CustomTextView extends AlwaysMarqueeTextView {

    /**
     * Keyed by asset path and never cleared; a load that throws stores nothing, so the next
     * instance tries again.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    private static final String BOLD_FONT_PATH = "font/font_family_bold.ttf";
    private static final String NORMAL_FONT_PATH = "font/font_family_normal.ttf";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextview);
        // Index 0 is the first attribute of the CustomTextview styleable; it defaults to false,
        // which selects the normal font.
        boolean isBold = a.getBoolean(0, false);
        a.recycle();
        AssetManager assets = context.getAssets();
        String fontPath = NORMAL_FONT_PATH;
        if (isBold) {
            fontPath = BOLD_FONT_PATH;
        }
        try {
            if (!typefaceCache.containsKey(fontPath)) {

                Typeface typeface = Typeface.createFromAsset(assets, fontPath);
                typefaceCache.put(fontPath, typeface);
            }
            setTypeface(typefaceCache.get(fontPath));
        } catch (Exception ife) {
            LogUtils.error("CustomTextView", "asset 文件夹下缺少字体库");
            ife.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
