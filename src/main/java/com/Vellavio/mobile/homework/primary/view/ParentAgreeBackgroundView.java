/*
 * A RelativeLayout whose only added behavior is setting its background, from either constructor,
 * to the primary_parent_agree_bg drawable through BitmapUtils.setViewBackgroud.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.BitmapUtils;

public class ParentAgreeBackgroundView extends RelativeLayout {

    public ParentAgreeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public ParentAgreeBackgroundView(Context context) {
        super(context);
        initBackground();
    }

    private void initBackground() {
        BitmapUtils.setViewBackgroud(this, getResources(), R.drawable.primary_parent_agree_bg);
    }
}
