/*
 * An overlay that switches among hidden, loading and error looks. applyState sets the visibility
 * of the icon, message, loading spinner and the custom and top buttons for the chosen
 * ErrorViewState, and records that state. In the error look, whichever button is visible, top or
 * custom, is passed with this view to CommonServerResponseManager.setViewEnable. The other setters
 * adjust the message, colours and icon alongside a state change, and showErrorView combines the
 * error state with an optional top button.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

public class CustomErrorInfoView extends LinearLayout {

    public enum ErrorViewState {
        SUCCESS, ERROR, LOADING, HIDE
    }

    private ImageView icon;
    private TextView infoText;
    private TextView customButton;
    private TextView topButton;
    private PrimaryStudentLoadingView loadingView;
    /**
     * Each LOADING resets this to true; only setCustomBtnEnabled sets it false.
     */
    private boolean customBtnEnabled = true;
    /**
     * The state stays null until the first state change, so getState can return null.
     */
    private ErrorViewState state = null;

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
        icon = (ImageView) findViewById(R.id.primary_custom_error_info_icon);
        infoText = (TextView) findViewById(R.id.primary_custom_error_info_info);
        loadingView = (PrimaryStudentLoadingView) findViewById(R.id.primary_student_error_info_loading);
        customButton = (TextView) findViewById(R.id.primary_custom_error_info_btn);
        topButton = (TextView) findViewById(R.id.primary_custom_error_info_top_btn);
    }

    public void setLoadingText(String text) {
        // An empty message, as judged by Utils.isStringEmpty, hides the message line instead of
        // showing it blank.
        if (!Utils.isStringEmpty(text)) {
            infoText.setText(text);
            infoText.setVisibility(VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
    }

    public void setState(ErrorViewState state) {
        applyState(state, null);
    }

    public void setChangeBackGroud(int id) {
        setBackgroundColor(getResources().getColor(id));
    }

    public void setStateWithInfo(ErrorViewState state, String text, String errorBtn) {
        applyState(state, errorBtn);
        // This runs after applyState, so a non-empty text replaces the errorBtn message that
        // applyState set. An empty one hides both the icon and the message, even in ERROR.
        if (Utils.isStringEmpty(text)) {
            icon.setVisibility(GONE);
            infoText.setVisibility(GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(text);
        }
    }

    public void setStateWithInfoAndColor(ErrorViewState state, boolean isShowInfo, String text, int id, int iconId) {
        // text goes in as applyState's message, so in ERROR it becomes the info text. id and
        // iconId are a colour value and a drawable resource.
        applyState(state, text);
        if (isShowInfo) {
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
        setErrorImageView(iconId);
        // setTextColor takes a colour value here, not a resource id.
        infoText.setTextColor(id);
    }


    public void setErrorImageView(int id) {
        icon.setImageResource(id);
    }

    public void setErrorClick(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public void setErrorInfoTextColor(int id) {
        infoText.setTextColor(id);
    }

    public void setErrorInfoText(String text) {
        infoText.setText(text);
    }

    public void applyState(ErrorViewState state, String errorBtn) {
        this.state = state;
        // state must not be null, because a switch on a null enum throws NullPointerException.
        switch (state) {
            case SUCCESS:
            case HIDE:
                // SUCCESS and HIDE hide the whole view and its spinner but leave the other
                // children as they are, so the next visible state has to set them.
                setEnabled(true);
                loadingView.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            case ERROR:
                setEnabled(true);
                setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                customButton.setVisibility(View.VISIBLE);
                // errorBtn carries the message text, not a button label.
                if (errorBtn != null) {
                    infoText.setText(errorBtn);
                } else if ("正在加载中...".contentEquals(infoText.getText())) {
                    // Without a message the loading text is cleared, as it is no error message.
                    infoText.setText("");
                }
                // Whichever button is showing is the one handed over. LOADING hides the top
                // button, so after it this is the custom button unless showTopButton runs.
                if (topButton.getVisibility() == View.VISIBLE) {
                    CommonServerResponseManager.getInstance().setViewEnable(this, topButton);
                } else {
                    CommonServerResponseManager.getInstance().setViewEnable(this, customButton);
                }
                break;
            case LOADING:
                // A disabled view does not run its click listener, so the handler from
                // setErrorClick waits until a later state enables the view.
                setEnabled(false);
                customBtnEnabled = true;
                setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                infoText.setText("正在加载中...");
                infoText.setVisibility(View.VISIBLE);
                // LOADING always hides the top button, so a server error has to call showTopButton
                // again.
                topButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                customButton.setVisibility(View.GONE);
                break;
        }
    }

    public void showTopButton() {
        // Swaps the custom button for the top one and hands the top one to the manager, as
        // applyState does when the top button is already visible.
        customButton.setVisibility(View.GONE);
        topButton.setVisibility(View.VISIBLE);
        CommonServerResponseManager.getInstance().setViewEnable(this, topButton);
    }

    // 设置上部自定义
    public void setTopCustomErrorBtnText(String customErrrInfoText) {
        topButton.setText(customErrrInfoText);
    }

    /**
     * 设置自定义文字
     *
     * @param customErrrInfoText
     */
    public void setCustomErrorBtnText(String customErrrInfoText) {
        customButton.setText(customErrrInfoText);
    }

    public void setCustomBtnEnabled(boolean customBtnEnabled, String customErrrInfoText) {
        this.customBtnEnabled = customBtnEnabled;
        if (!customBtnEnabled) {
            //当customErrrInfoText 为空时界面不显示 按钮，否则显示错误提示文本
            if (Utils.isStringEmpty(customErrrInfoText)) {
                // INVISIBLE rather than GONE keeps the button's space in the layout. Enabling only
                // changes the flag and leaves the button as it is.
                customButton.setVisibility(View.INVISIBLE);
            } else {
                customButton.setText(customErrrInfoText);
                customButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isCustomBtnEnabled() {
        return customBtnEnabled;
    }

    public ErrorViewState getState() {
        return state;
    }

    /**
     * ERROR with errorInfo as the message; a server error shows the top button, which
     * CommonServerResponseManager then handles.
     */
    public void showErrorView(boolean isServerError, String errorInfo) {
        // The order matters: applyState first shows the custom button and hands it over, then
        // showTopButton replaces it for server errors.
        applyState(ErrorViewState.ERROR, errorInfo);
        if (isServerError) {
            showTopButton();
        }
    }

    public boolean isErrorViewShown() {
        // A view still showing LOADING returns false, and so does an ERROR view that was later
        // hidden.
        return getVisibility() == View.VISIBLE && state == ErrorViewState.ERROR;
    }
}
