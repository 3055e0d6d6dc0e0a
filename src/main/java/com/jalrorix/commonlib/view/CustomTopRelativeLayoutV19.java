/*
 * Relative layout that, on Android 4.4 and older, sets the top system-window inset to zero before
 * the default handling, so no space is reserved for the status bar.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *
 * 在4.4及以下系统上忽略顶部状态栏留白
 *
 */
public class CustomTopRelativeLayoutV19 extends RelativeLayout{


    public CustomTopRelativeLayoutV19(Context context) {
        super(context);
    }

    public CustomTopRelativeLayoutV19(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTopRelativeLayoutV19(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // On newer versions the insets are passed on unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            new StringBuilder("fitSystemWindows top:").append(insets.top);
            insets.top = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
