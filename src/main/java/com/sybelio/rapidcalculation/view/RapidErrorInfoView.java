/*
 * Shows a status panel made of an icon, an info text, a loading spinner and two buttons, all found
 * in onFinishInflate, so the setters need the view inflated from its layout. applyState is the
 * central switch. HIDE and SUCCESS hide the whole panel, LOADING disables the panel and shows the
 * spinner with a loading text, and ERROR shows the icon, the text and the action button. The
 * combined setters call applyState first and then adjust text, icon or colour on top of it. The
 * last state and an actionEnabled flag are kept for callers to read back.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;
import com.sybelio.utils.CommonUtils;

public class RapidErrorInfoView extends LinearLayout {

    public static enum ErrorInfoState {
        SUCCESS, ERROR, LOADING, HIDE;
    }

    private ImageView iconView;
    private TextView infoText;
    private RapidLoadingView loadingView;
    private TextView actionButton;
    private TextView topButton;
    /**
     * Null until applyState first runs; getState returns it as stored.
     */
    private ErrorInfoState state = null;
    /**
     * Written by setActionEnabled and by the LOADING case; it changes no view flag and is read
     * only through isActionEnabled.
     */
    private boolean actionEnabled = true;

    public RapidErrorInfoView(Context context) {
        super(context);
    }

    public RapidErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.rapid_error_info_icon);
        infoText = (TextView) findViewById(R.id.rapid_error_info_info);
        loadingView = (RapidLoadingView) findViewById(R.id.rapid_error_info_loading);
        actionButton = (TextView) findViewById(R.id.rapid_error_info_btn);
        topButton = (TextView) findViewById(R.id.rapid_error_info_top_btn);
    }

    /**
     * 设置error info的描述文字
     *
     * @param info
     */
    public void setInfo(String info) {
        // Text that CommonUtils.isEmpty rejects hides the info line instead of setting it.
        if (!CommonUtils.isEmpty(info)) {
            infoText.setText(info);
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态
     *
     * @param state
     */
    public void setState(ErrorInfoState state) {
        applyState(state, null);
    }

    /**
     * 设置view的背景色
     *
     * @param colorRes
     */
    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 设置状态及文字
     *
     * @param state
     * @param info
     * @param errorMsg
     */
    public void setStateWithTexts(ErrorInfoState state, String info, String errorMsg) {
        // The state is applied first so the info below can override it: in ERROR, errorMsg is
        // written, then replaced by a non-empty info.
        applyState(state, errorMsg);
        // Empty info also hides the icon, even in ERROR, where applyState has just shown it.
        if (CommonUtils.isEmpty(info)) {
            iconView.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
        }
    }

    /**
     * 设置状态及自定义样式
     *
     * @param state       状态
     * @param showAction  是否显示info文字
     * @param actionText  错误时显示的info文字
     * @param infoTxtClr  info文字颜色
     * @param loadingIcon 图标资源
     */
    public void setStateStyled(ErrorInfoState state, boolean showAction, String actionText, int infoTxtClr, int loadingIcon) {
        // actionText goes in as errorMsg, so in ERROR it becomes the info text, not the button
        // label.
        applyState(state, actionText);
        // Overrides the info visibility chosen by applyState, for example hiding the loading text
        // in LOADING.
        if (showAction) {
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
        setIconResource(loadingIcon);
        infoText.setTextColor(infoTxtClr);

    }

    /**
     * 设置icon
     *
     * @param iconRes
     */
    public void setIconResource(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */
    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * 设置info的文字颜色
     *
     * @param color
     */
    public void setInfoColor(int color) {
        infoText.setTextColor(color);
    }

    /**
     * 设置info文字颜色
     *
     * @param infoTxtClr
     */
    public void setInfoTextColor(int infoTxtClr) {
        infoText.setTextColor(infoTxtClr);
    }

    /**
     * 设置info文字
     *
     * @param infoTxt
     */
    public void setInfoText(String infoTxt) {
        infoText.setText(infoTxt);
    }

    /**
     * 设置状态
     *
     * @param state
     * @param errorMsg
     */
    public void applyState(ErrorInfoState state, String errorMsg) {
        this.state = state;
        // Switching on an enum calls ordinal(), so a null state throws a NullPointerException
        // after the field has already been set.
        switch (state) {
            case HIDE:
            case SUCCESS:
                // Re-enables panel clicks that LOADING turned off, then hides the panel.
                setEnabled(true);
                setVisibility(View.GONE);
                break;
            case LOADING:
                // A disabled view does not perform clicks, so the listener from setClickListener
                // stays silent while loading.
                setEnabled(false);
                // Entering LOADING resets the flag, undoing an earlier setActionEnabled(false).
                actionEnabled = true;
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                infoText.setText("正在加载中...");
                infoText.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                break;
            case ERROR:
                setEnabled(true);
                setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);

                // A null errorMsg keeps the previous text, but clears the loading text. topButton is
                // not touched here and keeps its earlier visibility.
                if (errorMsg != null) {
                    infoText.setText(errorMsg);
                } else if ("正在加载中...".contentEquals(infoText.getText())) {
                    infoText.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示上面的按钮，隐藏action按钮
     */
    public void showTopButton() {
        // Only swaps which button is visible; a later LOADING hides topButton again.
        actionButton.setVisibility(View.GONE);
        topButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置上面按钮的显示文字
     */
    public void setTopButtonText(String text) {
        topButton.setText(text);
    }

    /**
     * 设置action按钮的text
     *
     * @param text
     */
    public void setActionText(String text) {
        actionButton.setText(text);
    }

    /**
     * 设置是否点击action
     *
     * @param enabled
     * @param disableTips
     */
    public void setActionEnabled(boolean enabled, String disableTips) {
        actionEnabled = enabled;
        // Enabling only stores the flag; the label and visibility set while disabled stay until
        // another call changes them.
        if (!actionEnabled) {
            // Without tips the button turns INVISIBLE and keeps its space in the layout; with tips
            // it shows them as its label.
            if (CommonUtils.isEmpty(disableTips)) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                actionButton.setText(disableTips);
                actionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * action按钮是否可点击
     *
     * @return
     */
    public boolean isActionEnabled() {
        return actionEnabled;
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    public ErrorInfoState getState() {
        return this.state;
    }
}
