/*
 * Builds the PK screen background in code. It sets a full-screen drawable and adds a header image
 * pinned to the top and a footer image pinned to the bottom. Both images span the full width, and
 * their heights are fixed fractions of the screen width, so they scale with the device. Both
 * constructors do this setup.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.rapidcalculation.R;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.ViewBackgroundUtils;

public class RapidPKBackgroundView extends RelativeLayout {

    private Context context;

    public RapidPKBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Runs in the constructor, so these images come before any children inflated from XML and
        // are drawn beneath them.
        initBackground();
    }

    public RapidPKBackgroundView(Context context) {
        super(context);
        this.context = context;

        initBackground();
    }

    private void initBackground() {
        ViewBackgroundUtils.setBackground(this, getResources(), R.drawable.rapid_competition_pk_bg);

        ImageView headBg = new ImageView(context);
        headBg.setBackgroundResource(R.drawable.rapid_competition_pk_bg_title);
        RelativeLayout.LayoutParams headRp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headRp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 207/720 of the screen width: on a 1080-pixel-wide screen, 310.5 truncates to 310 pixels.
        int headBgHeight = (int) (ScreenUtils.getScreenWidth() * 207.0F / 720.0F);
        // These width and height values replace the WRAP_CONTENT passed to the constructor.
        headRp.width = LayoutParams.MATCH_PARENT;
        headRp.height = headBgHeight;
        headBg.setLayoutParams(headRp);
        addView(headBg);

        ImageView bottomBg = new ImageView(context);
        bottomBg.setBackgroundResource(R.drawable.rapid_competition_pk_bg_bottom);
        RelativeLayout.LayoutParams bottomRp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 355/720 of the screen width: 532 pixels on a 1080-pixel-wide screen.
        int bottomBgHeight = (int) (ScreenUtils.getScreenWidth() * 355.0F / 720.0F);
        bottomRp.width = LayoutParams.MATCH_PARENT;
        bottomRp.height = bottomBgHeight;
        bottomRp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBg.setLayoutParams(bottomRp);
        addView(bottomBg);
    }
}
