package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The self-downloading image view under the name the older screens use; it is
 * com.sybelio.library.views.AutoDownloadImgView.
 */
public class AutoDownloadImgView extends com.sybelio.library.views.AutoDownloadImgView {

    public AutoDownloadImgView(Context context) {
        super(context);
    }

    public AutoDownloadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
