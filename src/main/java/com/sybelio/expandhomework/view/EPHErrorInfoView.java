/*
 * A LinearLayout that switches a page between loading, error, empty and hidden looks, driven by
 * ErrorViewState. It finds its children in onFinishInflate, so it must be inflated from XML that
 * contains those ids before any setter is used. applyState records the state and sets the
 * visibility of the icon, title, message, loading text and Lottie animation. The other setters
 * change single children afterwards. The animation is cancelled on SUCCESS, ERROR, EMPTY and on
 * detach.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

/*
* 加载错误提示
* */
public class EPHErrorInfoView extends LinearLayout {

    private Context context;

    // 错误图标
    private ImageView errorIcon;

    // 错误标题
    private TextView customErrorTitle;

    // 错误信息
    private TextView customErrorInfo;

    //加载文本
    private TextView loadingInfo;

    //加载动画图标
    private LottieAnimationView loadingLottie;

    //错误view背景
    private View errorBg;

    /**
     * Stays null until applyState is first called.
     */
    private ErrorViewState state = null;

    /**
     * Neither constructor binds children; binding waits for onFinishInflate.
     */
    public EPHErrorInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public EPHErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        errorIcon = findViewById(R.id.custom_error_info_icon);
        customErrorTitle = findViewById(R.id.custom_error_info_title);
        customErrorInfo = findViewById(R.id.custom_error_info_info);
        loadingInfo = findViewById(R.id.custom_loading_info);
        loadingLottie = findViewById(R.id.loading_lottie);
        errorBg = findViewById(R.id.custom_error_info_bg);
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException for
     * one it cannot parse.
     */
    public void setCustomErrorBg(String color) {
        errorBg.setBackgroundColor(Color.parseColor(color));
    }

    public void setState(ErrorViewState state) {
        applyState(state, null);
    }

    /**
     * applyState runs first, so the title visibility set here overrides the state's. For example,
     * ERROR with an empty title ends with the title hidden.
     */
    public void setStateWithTitle(ErrorViewState state, String title, String msg) {
        applyState(state, msg);
        if (Utils.isStringEmpty(title)) {
            customErrorTitle.setVisibility(GONE);
        } else {
            customErrorTitle.setVisibility(VISIBLE);
            customErrorTitle.setText(title);
        }
    }

    public void applyState(ErrorViewState state, String msg) {
        this.state = state;

        // Switching on a null state throws NullPointerException, so a state is required.
        switch (state) {
            case SUCCESS:
                // SUCCESS hides the whole view, leaves it enabled and stops any running animation.
                setEnabled(true);
                setVisibility(GONE);
                if (loadingLottie.isAnimating()) {
                    loadingLottie.cancelAnimation();
                }
                break;
            case LOADING:
                setVisibility(VISIBLE);
                // Disabled while loading, so a listener set through setErrorClick does not fire.
                setEnabled(false);
                errorIcon.setVisibility(GONE);
                // The icon stays hidden, but its background is reset to the default fail image for
                // a later ERROR or EMPTY.
                errorIcon.setBackgroundResource(R.drawable.expand_load_fail_img);
                customErrorTitle.setVisibility(GONE);
                customErrorInfo.setVisibility(GONE);
                loadingInfo.setVisibility(VISIBLE);
                loadingLottie.setVisibility(VISIBLE);
                loadingLottie.playAnimation();
                break;
            case ERROR:
                setVisibility(VISIBLE);
                setEnabled(true);
                errorIcon.setVisibility(VISIBLE);
                customErrorInfo.setVisibility(VISIBLE);
                customErrorTitle.setVisibility(VISIBLE);
                loadingInfo.setVisibility(GONE);
                // A null msg keeps the previous message text.
                if (msg != null) {
                    customErrorInfo.setText(msg);
                }
                loadingLottie.setVisibility(GONE);
                if (loadingLottie.isAnimating()) {
                    loadingLottie.cancelAnimation();
                }
                break;
            // EMPTY does not touch the enabled flag, so it keeps whatever the previous state left.
            case EMPTY:
                setVisibility(VISIBLE);
                errorIcon.setVisibility(VISIBLE);
                customErrorInfo.setVisibility(VISIBLE);
                customErrorTitle.setVisibility(GONE);
                loadingInfo.setVisibility(GONE);
                if (msg != null) {
                    customErrorInfo.setText(msg);
                }
                loadingLottie.setVisibility(GONE);
                if (loadingLottie.isAnimating()) {
                    loadingLottie.cancelAnimation();
                }
                break;
        }
    }

    /**
     * Acts only when showCustomTitle is false. With true it changes nothing.
     */
    public void updateErrorTitle(boolean showCustomTitle, String title) {
        if (!showCustomTitle) {
            if (Utils.isStringEmpty(title)) {
                customErrorTitle.setVisibility(GONE);
            } else {
                customErrorTitle.setText(title);
                customErrorTitle.setVisibility(VISIBLE);
            }
        }
    }

    public void setShowErrorIcon(boolean showErrorIcon) {
        if (showErrorIcon) {
            errorIcon.setVisibility(VISIBLE);
        } else {
            errorIcon.setVisibility(GONE);
        }
    }

    /**
     * A resId of 0 is ignored. Any other value replaces the icon, shows it and hides the title.
     */
    public void setShowErrorNullIcon(int resId) {
        if (resId != 0) {
            errorIcon.setBackgroundResource(resId);
            customErrorTitle.setVisibility(GONE);
            errorIcon.setVisibility(VISIBLE);
        }
    }

    public void setErrorIcon(int resId) {
        errorIcon.setBackgroundResource(resId);
    }

    public ErrorViewState getState() {
        return state;
    }

    public void setErrorClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setCustomErrorTitleListener(OnClickListener listener) {
        customErrorTitle.setOnClickListener(listener);
    }

    public void setLoadingTextColor(int color) {
        loadingInfo.setTextColor(color);
    }

    public void setLoadingText(String msg) {
        if (!Utils.isStringEmpty(msg)) {
            loadingInfo.setText(msg);
            loadingInfo.setVisibility(VISIBLE);
        } else {
            loadingInfo.setVisibility(GONE);
        }
    }

    public TextView getCustomErrorTitle() {
        return customErrorTitle;
    }

    public TextView getCustomErrorInfo() {
        return customErrorInfo;
    }

    /**
     * Writes to the loading text, not the error info, and an empty msg hides that text.
     */
    public void setErrorMessage(String msg) {
        setLoadingText(msg);
    }

    /**
     * An empty info string keeps the current text.
     */
    public void setErrorInfo(String info) {
        if (!Utils.isStringEmpty(info)) {
            customErrorInfo.setText(info);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The animation is cancelled so it does not keep running once the view is off screen.
        if (loadingLottie.isAnimating()) {
            loadingLottie.cancelAnimation();
        }
    }

    public enum ErrorViewState {
        SUCCESS, ERROR, LOADING, EMPTY
    }
}
