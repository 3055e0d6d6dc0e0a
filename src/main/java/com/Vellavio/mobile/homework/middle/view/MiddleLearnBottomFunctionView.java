package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * One function button at the bottom of the Learn page (learning record, mistakes notebook,
 * ...): the server's icon, its name and a small tip (a count or "查看") above it. The page
 * builds it in code.
 */
public class MiddleLearnBottomFunctionView extends LinearLayout {

    private final TextView tipView;

    private final AutoDownloadImgView imageView;

    private final TextView nameView;

    public MiddleLearnBottomFunctionView(Context context) {
        this(context, null);
    }

    public MiddleLearnBottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        tipView.setVisibility(View.GONE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView = new AutoDownloadImgView(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFunctionName(String name) {
        nameView.setText(name);
    }

    /** Loads the icon from the server's address; the default function icon shows until then. */
    public void setFunctionImage(String url) {
        imageView.setUrl(url, R.drawable.middle_tabbar_meicon_pressed);
    }

    public void setTipVisibility(int visibility) {
        tipView.setVisibility(visibility);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }
}
