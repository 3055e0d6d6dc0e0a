/*
 * Pull-to-refresh header that lazily builds two bottom-aligned image views, a full-width one and a
 * centered square one playing an animated GIF, and removes them again. onMoving drives it: each
 * drag update makes sure the views exist, shifts both by offset minus height so they follow the
 * pull, and detaches them once the offset is back to 0. showLoadingImg creates or removes the same
 * views on demand. The two ImageView fields are the shared state, with null meaning not built.
 */
package com.jalrorix.commonlib.view.headers;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrorix.tools.GlideUtil;
import com.jalrorix.util.Utils;

import diyi.book.R;

import dy.com.scwang.smartrefresh.layout.a.g;
import dy.com.scwang.smartrefresh.layout.a.j;
import dy.com.scwang.smartrefresh.layout.c.b_2;
import dy.com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class JalrorixHeader extends InternalAbstract implements g {
    /**
     * Its null state is what initView checks before building both views.
     */
    private ImageView loadingImg;
    private ImageView loadingImg2;

    public JalrorixHeader(Context context) {
        this(context, null);
    }

    public JalrorixHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalrorixHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds and attaches both views only while loadingImg is null, so onMoving can call it on
     * every frame without adding duplicates.
     */
    private void initView(Context context) {
        if (loadingImg == null) {
            setBackgroundColor(Color.WHITE);
            loadingImg = new ImageView(context);
            loadingImg2 = new ImageView(context);
            loadingImg.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The GIF side is 120 dp on tablets and 90 dp otherwise; at density 2.0 that is 240 or
            // 180 px.
            if (Utils.isTablet(context)) {
                rlParams2.width = rlParams2.height = dip2px(context, 120);
            } else {
                rlParams2.width = rlParams2.height = dip2px(context, 90);
            }
            rlParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(loadingImg, rlParams);
            addView(loadingImg2, rlParams2);
            setMinimumHeight(b_2.a(100.0f));
            // Only the centered view gets content here; loadingImg is added with no image set.
            GlideUtil.loadGif(context, R.drawable.ic_refresh_loading_anim, loadingImg2);
        }
    }

    /**
     * Each view is detached and its field cleared only if it has a parent, so a repeated call does
     * nothing and the next initView rebuilds.
     */
    private void removeLoadingImg() {
        if (loadingImg != null && loadingImg.getParent() != null) {
            removeView(loadingImg);
            loadingImg = null;
        }
        if (loadingImg2 != null && loadingImg2.getParent() != null) {
            removeView(loadingImg2);
            loadingImg2 = null;
        }
    }

    public void showLoadingImg(boolean show) {
        if (show) {
            initView(getContext());
        } else {
            removeLoadingImg();
        }
    }

    @Override
    public dy.com.scwang.smartrefresh.layout.constant.b_2 getSpinnerStyle() {
        return dy.com.scwang.smartrefresh.layout.constant.b_2.c;
    }

    @Override
    public int onFinish(j refreshLayout, boolean success) {
        return 300;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            invalidate();
        }
        initView(getContext());
        // With height 300 and offset 120 both views move up 180 px; at offset 300 they sit where
        // layout placed them.
        loadingImg.setTranslationY(offset - height);
        loadingImg2.setTranslationY(offset - height);
        if (offset == 0) {
            removeLoadingImg();
        }
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 90 dp at density 2.75 is 247.5, plus 0.5
     * gives 248.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
