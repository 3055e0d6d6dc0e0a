/*
 * Shows a row of an arrow, an icon and an info text, and slides sideways to hide or reveal the
 * text. Clicks on the three children go to onClick, which either reports a click type to the
 * registered listener or calls doExtendShrink. That animates this view's own right margin by the
 * text's width, and the animator listener flips mIsExtend and the arrow image only when the slide
 * ends. The parent must be a RelativeLayout, because the margin is written through
 * RelativeLayout.LayoutParams.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class ExtendView extends FrameLayout implements View.OnClickListener {

    private ImageView iv_view_extend_arrow;
    private AutoDownloadImgView iv_view_extend_icon;
    private RelativeLayout rl_view_extend_icon;
    private TextView tv_view_extend_info;

    /**
     * This is true while the text is shown. It starts true and is flipped only when a slide ends,
     * so during a slide it still holds the state being left.
     */
    private boolean mIsExtend = true;

    private OnExtendViewClickListener mOnExtendViewClickListener;

    /**
     * Length of each slide, in milliseconds, in either direction.
     */
    private static final long ANIMATOR_DURATION = 400l;

    public ExtendView(Context context) {
        this(context, null);
    }

    public ExtendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnExtendViewClickListener(OnExtendViewClickListener listener) {
        mOnExtendViewClickListener = listener;
    }

    /**
     * A null or empty url shows the local resource directly; otherwise the url and resId both go
     * to setUrl. The info text is set in both cases.
     */
    public void refresh(String url, int resId, String info) {
        if (url == null || url.equals("")) {
            iv_view_extend_icon.setImageResource(resId);
        } else {
            iv_view_extend_icon.setUrl(url, resId);
        }
        tv_view_extend_info.setText(info);
    }

    /**
     * 展开收起 view
     */
    private void doExtendShrink() {
        // Shrinking moves rightMargin from 0 to minus the text width, pushing the view past the
        // parent's right edge. With a 200 px text the margin runs from 0 to -200 over 400 ms. The
        // width is read now, so a text not yet laid out gives a 0 to 0 run. SHRINK is reported as
        // the slide starts, not when it ends.
        if (mIsExtend) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -tv_view_extend_info.getWidth());
            valueAnimator.setDuration(ANIMATOR_DURATION);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setTarget(tv_view_extend_info);
            valueAnimator.addUpdateListener(animatorUpdateListener);
            valueAnimator.addListener(animatorListener);
            valueAnimator.start();
            if (mOnExtendViewClickListener != null) {
                mOnExtendViewClickListener.onExtendViewClick(OnExtendViewClickListener.CLICK_TYPE_SHRINK);
            }
        } else {
            // Expanding runs the same range in reverse, from minus the current text width back to
            // 0, and reports EXTEND at the start.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(-tv_view_extend_info.getWidth(), 0);
            valueAnimator.setDuration(ANIMATOR_DURATION);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setTarget(tv_view_extend_info);
            valueAnimator.addUpdateListener(animatorUpdateListener);
            valueAnimator.addListener(animatorListener);
            valueAnimator.start();
            if (mOnExtendViewClickListener != null) {
                mOnExtendViewClickListener.onExtendViewClick(OnExtendViewClickListener.CLICK_TYPE_EXTEND);
            }
        }
    }

    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Calling setLayoutParams on each frame makes the new margin trigger a relayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.rightMargin = (Integer) animation.getAnimatedValue();
            setLayoutParams(layoutParams);
        }
    };

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Removing the click listeners keeps a second click from starting another slide on top
            // of this one.
            iv_view_extend_arrow.setOnClickListener(null);
            rl_view_extend_icon.setOnClickListener(null);
            tv_view_extend_info.setOnClickListener(null);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            iv_view_extend_arrow.setOnClickListener(ExtendView.this);
            rl_view_extend_icon.setOnClickListener(ExtendView.this);
            tv_view_extend_info.setOnClickListener(ExtendView.this);

            // The state toggles only once the margin has reached its end value, and then the arrow
            // drawable for the new state is picked.
            mIsExtend = !mIsExtend;
            if (mIsExtend) {
                iv_view_extend_arrow.setImageResource(R.drawable.ic_view_extend_arrow_shrink);
            } else {
                iv_view_extend_arrow.setImageResource(R.drawable.ic_view_extend_arrow_extend);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled slide still restores clicks and flips the state, even though the margin
            // stopped short.
            onAnimationEnd(animation);
        }
    };

    @Override
    public void onClick(View v) {
        // The arrow always toggles. The icon reports CONTENT when expanded and expands the view
        // when shrunk. The text reports CONTENT only when expanded and is otherwise ignored.
        if (v == iv_view_extend_arrow) {
            doExtendShrink();
        } else if (v == rl_view_extend_icon) {
            if (mIsExtend) {
                if (mOnExtendViewClickListener != null) {
                    mOnExtendViewClickListener.onExtendViewClick(OnExtendViewClickListener.CLICK_TYPE_CONTENT);
                }
            } else {
                doExtendShrink();
            }
        } else if (v == tv_view_extend_info) {
            if (mIsExtend) {
                if (mOnExtendViewClickListener != null) {
                    mOnExtendViewClickListener.onExtendViewClick(OnExtendViewClickListener.CLICK_TYPE_CONTENT);
                }
            }
        }
    }

    private void initView() {
        // Inflating with this view as parent but not attached builds the root's XML layout params
        // for a FrameLayout before addView adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_extend, this, false);
        iv_view_extend_arrow = (ImageView) view.findViewById(R.id.iv_view_extend_arrow);
        rl_view_extend_icon = (RelativeLayout) view.findViewById(R.id.rl_view_extend_icon);
        iv_view_extend_icon = (AutoDownloadImgView) view.findViewById(R.id.iv_view_extend_icon);
        tv_view_extend_info = (TextView) view.findViewById(R.id.tv_view_extend_info);

        iv_view_extend_arrow.setOnClickListener(this);
        rl_view_extend_icon.setOnClickListener(this);
        tv_view_extend_info.setOnClickListener(this);

        addView(view);
    }

    /**
     * CONTENT is a tap on the icon or text while expanded; EXTEND and SHRINK are sent as a slide
     * begins.
     */
    public static interface OnExtendViewClickListener {
        final static int CLICK_TYPE_CONTENT = 1;
        final static int CLICK_TYPE_EXTEND = 2;
        final static int CLICK_TYPE_SHRINK = 3;

        public void onExtendViewClick(int clickType);
    }

}
