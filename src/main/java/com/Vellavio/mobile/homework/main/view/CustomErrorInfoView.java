/*
 * An overlay that shows either a loading animation or an error panel, driven by ErrorViewState.
 * The error panel holds an icon, an info text and a title used as a retry label. applyState alone
 * maps a state to child visibility and records the current state. setState, setStateAndTitle and
 * setStateWithStyle call it first and then adjust the title, icon and colours. A clickEnabled flag
 * is kept beside the state; this class only stores and returns it and does not consult it when a
 * click arrives.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.Utils;

public class CustomErrorInfoView extends LinearLayout{
    
    public enum ErrorViewState {
        SUCCESS, ERROR, LOADING, HIDE
    }
    
    private ImageView errorImageView;
    private TextView errorInfoView;
    private CustomTextView errorTitleView;
    private FrameLayout loadingAnimView;
    private TextView loadingInfoView;
    /**
     * Set back to true on entering LOADING; apart from that, only setClickEnabledWithText changes
     * it.
     */
    private boolean clickEnabled = true;
    
    /**
     * Null until the first applyState call, so getState can return null.
     */
    private ErrorViewState state = null;

    public CustomErrorInfoView(Context context) {
        super(context);  
    }
    
    public CustomErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Runs from onFinishInflate, so the view must come from a layout with these ids; the loading
     * animation starts out visible.
     */
    private void findViews() {
        loadingAnimView = (FrameLayout) findViewById(R.id.main_custom_error_info_loading_anim);
        loadingAnimView.setVisibility(VISIBLE);
        errorImageView = (ImageView) findViewById(R.id.main_custom_error_info_icon);
        errorTitleView = (CustomTextView) findViewById(R.id.custom_error_info_title);
        errorInfoView = (TextView) findViewById(R.id.main_custom_error_info_info);
        loadingInfoView = (TextView) findViewById(R.id.main_custom_loading_info_info);
        setupViews();
    }
    
    public void setLoadingText(String text) {
        // Empty text, as judged by Utils.isStringEmpty, hides the loading caption instead of
        // showing a blank line.
        if (!Utils.isStringEmpty(text)) {
            loadingInfoView.setText(text);
            loadingInfoView.setVisibility(View.VISIBLE);
        } else {
            loadingInfoView.setVisibility(View.GONE);
        }
    }

    public void setState(ErrorViewState state) {
        applyState(state, null);
    }

    public void setChangeBackGroud(int resId){
        // Takes a colour resource id and resolves it to a colour before applying it.
        setBackgroundColor(getResources().getColor(resId));
    }

    public void setStateAndTitle(ErrorViewState state, String title,String info) {
        applyState(state, info);
        // An empty title hides both the icon and the title; a non-empty one shows the title but
        // leaves the icon as applyState set it.
        if(Utils.isStringEmpty(title)){
            errorImageView.setVisibility(View.GONE);
            errorTitleView.setVisibility(View.GONE);
        }else{
            errorTitleView.setVisibility(View.VISIBLE);
            errorTitleView.setText(title);
        }
    }


    /**
     * 设置状态，并指定标题显隐、提示文字颜色和图标
     * @param state
     * @param haveTitle
     * @param info
     * @param infoColor
     * @param iconresID
     */
    public void setStateWithStyle(ErrorViewState state, boolean haveTitle, String info,int infoColor,int iconresID) {
        // The title visibility set here overrides what applyState chose; for example ERROR with
        // haveTitle false shows the icon and info but no retry label.
        applyState(state, info);
        if(haveTitle){
            errorTitleView.setVisibility(View.VISIBLE);
        }else{
            errorTitleView.setVisibility(View.GONE);
        }
        setErrorImageView(iconresID);
        errorInfoView.setTextColor(infoColor);
    }

    /**
     * 设置iconimageview
     * @param resid
     */
    public void setErrorImageView(int resid){
        errorImageView.setImageResource(resid);
    }
    /**
     * 设置点击监听
     * @param lis
     */
    public void setErrorClick(OnClickListener lis){
        setOnClickListener(lis);
    }

    /**
     * 设置标题按钮背景
     * @param bg
     */
    public void setErrorClickBg(int bg){
        errorTitleView.setBackgroundResource(bg);
    }

    /**
     * 设置标题文字颜色
     * @param tit
     */
    public void setErrorTitleTextColor(int tit){
        errorTitleView.setTextColor(tit);
    }
    /**
     * 设置提示文字颜色
     * @param info
     */
    public void setErrorInfoTextColor(int info){
        errorInfoView.setTextColor(info);
    }
    /**
     * 设置提示文字
     * @param info
     */
    public void setErroInfoText(String info){
        errorInfoView.setText(info);
    }
    
    public void applyState(ErrorViewState state, String info) {
        this.state = state;
        // Switching on a null enum throws, so callers must pass a state.
        switch (state) {
        case SUCCESS:
        case HIDE:
            // SUCCESS and HIDE both hide the whole view; of the children, only the loading caption
            // is changed, and the others keep their visibility.
            setVisibility(View.GONE);
            loadingInfoView.setVisibility(View.GONE);
            break;
        case LOADING:
            // LOADING re-enables clicks and preloads the retry label text while hiding it, so a
            // later ERROR shows that label unless it is changed; the loading caption's visibility
            // is left to setLoadingText.
            clickEnabled = true;
            errorTitleView.setText("点击重新加载");
            setVisibility(VISIBLE);
            errorInfoView.setVisibility(View.GONE);
            errorImageView.setVisibility(View.GONE);
            errorTitleView.setVisibility(View.GONE);
            loadingAnimView.setVisibility(VISIBLE);
            break;
        case ERROR:
            setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
            errorInfoView.setVisibility(View.VISIBLE);
            errorTitleView.setVisibility(View.VISIBLE);
            loadingInfoView.setVisibility(View.GONE);
            loadingAnimView.setVisibility(View.GONE);
            // A null info keeps the previous message, so setState(ERROR) shows the last text
            // again.
            if (info != null) {
                errorInfoView.setText(info);
            }
            break;
        }
        
    }

    public void setCustomErrorBtnText(String text) {
        errorTitleView.setText(text);
    }

    private void setupViews() {}

    public void setClickEnabledWithText(boolean clickEnabled, String alternateError) {
        this.clickEnabled = clickEnabled;
        // Passing true only updates the flag and leaves the title alone; false hides the title
        // when the text is empty, or else shows the given text in its place.
        if (!clickEnabled) {
            if (Utils.isStringEmpty(alternateError)) {
                errorTitleView.setVisibility(View.GONE);
            } else {
                errorTitleView.setText(alternateError);
                errorTitleView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public ErrorViewState getState() {
        return state;
    }
    


}
