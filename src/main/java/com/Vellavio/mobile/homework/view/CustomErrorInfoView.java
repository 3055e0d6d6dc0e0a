/*
 * A status panel for a screen that is loading or has failed. setStateInfo is the one place that
 * switches the panel between hidden, a loading animation and an error layout of icon, title and
 * info text, and it records the ViewState that getState returns. The ErrorState overloads map onto
 * it, and most other public methods are alternate names that forward to setState,
 * setOnClickListener, setIconRes or the text and color setters. clickToReload is only a flag read
 * through isClickToReload, and the view does not act on it when tapped. Child views are found in
 * onFinishInflate, so every method that touches them needs inflation to have finished.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.utils.StringUtils;

public class CustomErrorInfoView extends LinearLayout {

    private ImageView iconView;
    private CustomTextView titleView;
    private TextView loadingInfoView;
    private TextView infoView;
    private FrameLayout loadingAnimView;
    /**
     * Starts true; the LOADING and CLICK states set it back to true, and only setClickToReload can
     * clear it.
     */
    private boolean clickToReload = true;
    /**
     * Holds the last state passed to setStateInfo, and stays null until the first call.
     */
    private ViewState state = null;


    public enum ViewState {
        SUCCESS, ERROR, LOADING, HIDE
    }

    /** The states as most screens name them; CLICK is an error that is tapped to load again. */
    public enum ErrorState {
        SUCCESS, ERROR, LOADING, CLICK
    }

    public CustomErrorInfoView(Context context) {
        super(context);
    }


    public CustomErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        loadingAnimView = (FrameLayout) findViewById(R.id.custom_error_info_loading_anim);
        // The loading animation is visible as soon as the view inflates, before any state is set.
        loadingAnimView.setVisibility(View.VISIBLE);
        iconView = (ImageView) findViewById(R.id.custom_error_info_icon);
        titleView = (CustomTextView) findViewById(R.id.custom_error_info_title);
        infoView = (TextView) findViewById(R.id.custom_error_info_info);
        this.loadingInfoView = (TextView) findViewById(R.id.custom_loading_info_info);
        initDefaults();
    }

    public void setLoadingInfo(String text) {
        // Empty text hides the loading line rather than showing a blank one.
        if (!StringUtils.isEmpty(text)) {
            loadingInfoView.setText(text);
            loadingInfoView.setVisibility(VISIBLE);
        } else {
            loadingInfoView.setVisibility(GONE);
        }
    }

    public void setState(ViewState state) {
        setStateInfo(state, null);
    }

    public void setState(ErrorState state) {
        setState(state, null);
    }

    public void setState(ErrorState state, String info) {
        // CLICK and ERROR both show the error layout; CLICK also sets clickToReload to true, while
        // ERROR leaves the flag as it was.
        switch (state) {
            case SUCCESS:
                setStateInfo(ViewState.SUCCESS, info);
                break;
            case LOADING:
                setStateInfo(ViewState.LOADING, info);
                break;
            case CLICK:
                clickToReload = true;
                setStateInfo(ViewState.ERROR, info);
                break;
            default:
                setStateInfo(ViewState.ERROR, info);
                break;
        }
    }

    public void setStateWithMessage(ErrorState state, String message) {
        setState(state, message);
    }

    public void setStateWithText(ErrorState state, String text) {
        setState(state, text);
    }

    public void setErrorState(ErrorState state) {
        setState(state, null);
    }

    public void setErrorState(ErrorState state, String info) {
        setState(state, info);
    }

    public void setErrorInfo(ErrorState state, String info) {
        setState(state, info);
    }

    /** The listener is told when the view is tapped, e.g. to load again after an error. */
    public void setOnRetryClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setRetryListener(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setOnErrorClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    /** The title line, which asks to tap to load again. */
    public void setRetryText(String text) {
        setTitleText(text);
    }

    public void setErrorIcon(int res) {
        setIconRes(res);
    }

    public void setErrorImage(int res) {
        setIconRes(res);
    }

    public void setInfoIcon(int res) {
        setIconRes(res);
    }

    public void setErrorText(String text) {
        setInfoText(text);
    }

    public void setErrorTextColor(int color) {
        setInfoColor(color);
    }

    public void setInfoTextColor(int color) {
        setInfoColor(color);
    }

    public void setContentBackground(int res) {
        setBackgroundResource(res);
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        setBackgroundColor(getResources().getColor(backgroundColorRes));
    }

    public void setStateWithTitle(ViewState state, String title, String info) {
        // The state is applied first and the title second, so an empty title hides the icon and
        // title even after ERROR has shown them; a non-empty title is shown, and the icon's
        // visibility is left to the state.
        setStateInfo(state, info);
        if (StringUtils.isEmpty(title)) {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setStateWithStyle(ViewState state, boolean titleVisible, String title, int infoColorRes, int imageRes) {
        // The title argument goes to setStateInfo as its info text, so under ERROR it fills the
        // info line; titleVisible then decides whether the title line shows.
        setStateInfo(state, title);
        if (titleVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        setIconRes(imageRes);

        infoView.setTextColor(infoColorRes);
    }


    public void setIconRes(int res) {
        iconView.setImageResource(res);
    }

    public void setClickHandler(OnClickListener l) {
        setOnClickListener(l);
    }

    public void setTitleBackground(int imageRes) {
        titleView.setBackgroundResource(imageRes);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(colorRes);
    }

    /**
     * The value goes straight to setTextColor, so callers pass a color value such as 0xff333333.
     */
    public void setInfoColor(int colorRes) {
        infoView.setTextColor(colorRes);
    }

    public void setInfoText(String infoText) {
        infoView.setText(infoText);
    }

    public void setStateInfo(ViewState state, String info) {
        this.state = state;
        // HIDE and SUCCESS hide the whole panel and its loading text; the other children keep
        // their visibility, so the next visible state must set them again.
        switch (state) {
            case HIDE:
            case SUCCESS:
                setVisibility(View.GONE);
                loadingInfoView.setVisibility(View.GONE);
                break;
            case LOADING:
                // LOADING resets the title text to the tap-to-reload prompt and hides the icon,
                // title and info, leaving the animation and any loading text that setLoadingInfo
                // showed.
                clickToReload = true;
                titleView.setText("点击重新加载");
                setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
                iconView.setVisibility(GONE);
                titleView.setVisibility(GONE);
                loadingAnimView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                loadingInfoView.setVisibility(View.GONE);
                loadingAnimView.setVisibility(View.GONE);
                // A null info keeps the previous info text, so setState(ErrorState.ERROR) shows
                // the last message again.
                if (info != null) infoView.setText(info);

                break;
        }
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setClickToReload(boolean clickToReload, String info) {
        this.clickToReload = clickToReload;
        // Only turning reload off changes the title: empty info hides it, and other text replaces
        // it. Turning reload on changes only the flag.
        if (!this.clickToReload) {
            if (StringUtils.isEmpty(info)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(info);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isClickToReload() {
        return clickToReload;
    }

    public ViewState getState() {
        return state;
    }

    private void initDefaults() {
    }

}
