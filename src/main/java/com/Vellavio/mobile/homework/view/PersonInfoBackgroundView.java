/*
 * A RelativeLayout that sets its background to the person_info_bg drawable through
 * ViewBackgroundUtils as soon as it is built, whether from code or from XML.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.R;
import com.sybelio.utils.ViewBackgroundUtils;

public class PersonInfoBackgroundView extends RelativeLayout {
    public PersonInfoBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public PersonInfoBackgroundView(Context context) {
        super(context);
        applyBackground();
    }

    private void applyBackground() {
        ViewBackgroundUtils.setBackground(this, getResources(), R.drawable.person_info_bg);
    }
}
