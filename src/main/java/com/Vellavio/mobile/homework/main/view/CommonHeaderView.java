/*
 * A header bar with left, right and centre text views, plus an optional animation button, all
 * found by id in the inflated layout. onFinishInflate looks the children up and routes their
 * clicks to onClick, which maps each id to one of the int codes and passes it to the single
 * OnClickBackListener. The other methods restyle or return the children: drawables, text, colours,
 * enabled state, visibility and backgrounds. The configure methods also replace the buttons'
 * layout parameters to pin them to a parent edge. Every setter needs onFinishInflate to have run,
 * so the view must be inflated from a layout holding these ids before any setter is used.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.Utils;

public class CommonHeaderView extends LinearLayout implements OnClickListener{

    /**
     * Receives one of the int codes below, identifying which child was tapped.
     */
    public interface OnClickBackListener {
        void onHeaderClick(int type);
    }
    
    /**
     * Codes passed to onHeaderClick to tell the listener which header child was tapped.
     */
    public static final int LEFT_BUTTON = 0;
    public static final int RIGHT_BUTTON = 1;
    public static final int CENTER_TITLE = 2;
    public static final int EXTRA_BUTTON = 3;
    public static final int ANIMATION_BUTTON = 4;

    private TextView leftView;
    private TextView rightView;
    private TextView centerView;
    private TextView animationView;
    private RelativeLayout titleLayout;
    
    
    /**
     * Only one listener is kept: setting a new one replaces the old, and null turns click dispatch
     * off.
     */
    private OnClickBackListener clickBackListener;
    
    public void setOnClickBackListener(OnClickBackListener listener) {
        clickBackListener = listener;
    }

    public CommonHeaderView(Context context) {
        // Passes null attributes; child fields are filled only by onFinishInflate, which Android
        // calls after XML inflation, so a view built with this constructor has null children.
        super(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title layout and the left, right and centre ids must exist in the layout, or the
        // listener calls below throw; the animation button is optional.
        titleLayout = (RelativeLayout) this.findViewById(
                R.id.main_common_header_title_layout);
        leftView = (TextView) this.findViewById(R.id.main_common_header_left_button);
        rightView = (TextView) findViewById(R.id.main_common_header_right_button);
        centerView = (TextView) findViewById(R.id.main_common_header_center_title);
        animationView = (TextView) findViewById(R.id.main_common_header_animation_button);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        centerView.setOnClickListener(this);

        // A layout may lack the animation button, so it is wired only when found; methods that
        // touch it need a layout that has it.
        if (animationView != null) {
            animationView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; ids matching none of the four views are ignored
        // too.
        if (clickBackListener != null) {
            int id = v.getId();
            if (id == R.id.main_common_header_left_button) {
                clickBackListener.onHeaderClick(LEFT_BUTTON);
            } else if (id == R.id.main_common_header_right_button) {
                clickBackListener.onHeaderClick(RIGHT_BUTTON);
            } else if (id == R.id.main_common_header_center_title) {
                clickBackListener.onHeaderClick(CENTER_TITLE);
            }else if (id == R.id.main_common_header_animation_button) {
                clickBackListener.onHeaderClick(ANIMATION_BUTTON);
            }
        }
    }
    
    /**
     * 设置头部文字
     * @param centerTx
     */
    public void setCenterText(String centerTx){
    	centerView.setText(centerTx);
    }
    /**
     * 设置 leftImageButton
     */
    public void setLeftImageResource(int resId) {
        // A resId of 0 clears the drawable; any other id is drawn to the left of the text at its
        // intrinsic size.
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources()
                .getDrawable(resId), null, null, null);

    }
    /**
     * 配置右侧文字按钮
     * @param bg
     * @param text
     */
    public void configureRightButton(int bg,String text) {
    	// Replaces the layout params to pin the button to the parent's right edge, centred
    	// vertically; the margin of 15 and the padding are raw pixels and the compound drawables
    	// are removed, while text colour and visibility are left as they were.
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  params.rightMargin = 15;
		  
		  params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		  params.addRule(RelativeLayout.CENTER_VERTICAL); 
		  params.alignWithParent = true;
		  rightView.setLayoutParams(params);
		  rightView.setGravity(Gravity.CENTER);
          rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          rightView.setBackgroundResource(bg);
          rightView.setText(text);
          rightView.setTextSize(17);
          rightView.setPadding(20, 5, 20, 5);
    }

    /**
     * 配置左侧文字按钮
     * @param bg
     * @param text
     * @param textColor
     */
    public void configureLeftButton(int bg,String text,int textColor) {
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		  // The left margin is 12dp converted to pixels, unlike the raw-pixel padding; this
		  // variant also sets the text colour.
		  params.leftMargin = Utils.dip2px(getContext(), 12) ;
		  
		  params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		  params.addRule(RelativeLayout.CENTER_VERTICAL); 
		  params.alignWithParent = true;
		  leftView.setLayoutParams(params);
		  leftView.setGravity(Gravity.CENTER);
          leftView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          leftView.setBackgroundResource(bg);
          leftView.setText(text);
          leftView.setTextColor(textColor);
          leftView.setTextSize(17);
          leftView.setPadding(20, 5, 20, 5);
    }

    /**
     * 配置右侧文字按钮，文字为空时隐藏
     * @param bg
     * @param text
     * @param textColor
     */
    public void configureRightButtonIfText(int bg,String text,int textColor) {
        // Empty text hides the button and leaves its other properties unchanged; otherwise the
        // button is shown and styled as in configureRightButton, but with a 12dp margin and the
        // given text colour.
        if(Utils.isStringEmpty(text)){
            rightView.setVisibility(GONE);
        }else{
            rightView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utils.dip2px(getContext(), 12) ;

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.alignWithParent = true;
            rightView.setLayoutParams(params);
            rightView.setGravity(Gravity.CENTER);
            rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rightView.setBackgroundResource(bg);
            rightView.setText(text);
            rightView.setTextColor(textColor);
            rightView.setTextSize(17);
            rightView.setPadding(20, 5, 20, 5);
        }

    }
    public void setRightImageResource(int resId) {
        // Same rule as setLeftImageResource: 0 clears the drawable, and any other id goes to the
        // left of the right button's text.
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources()
                .getDrawable(resId), null, null, null);
    }

    public void setCenterImageResource(int resId) {
        // Here the drawable goes in the third slot, to the right of the title text; 0 clears it.
        centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, resId == 0 ? null : getResources()
                .getDrawable(resId), null);
    }


    public void setAnimationImageResource(int resId) {
        animationView.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources()
                .getDrawable(resId), null, null, null);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }
    public void setIsCloud(boolean isCloud){
        leftView.setPadding(0, 0, 0, 0) ;
    }
    public void setRightText(String text){
    	rightView.setText(text);
    }
    
    public String getAnimationText() {
    	return animationView.getText().toString();
    }
    
    public void setAnimationText(String text) {
    	animationView.setText(text);
    }
    
    public String getRightText(){
    	return rightView.getText().toString();
    }
    
    public void setAnimationTextEnable(boolean enable) {
    	animationView.setEnabled(enable);
    }
    
    public void setLeftTextEnable(boolean enable) {
    	leftView.setEnabled(enable);
    }
    
    public void setRightTextEnable(boolean enable) {
    	rightView.setEnabled(enable);
    }

    /**
     * Each argument is a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setButtonsVisibility(int leftButtonVisibility, int rightButtonVisibility) {
        leftView.setVisibility(leftButtonVisibility);
        rightView.setVisibility(rightButtonVisibility);
    }

    /**
     * 设置左右按钮背景资源
     */
    public void setButtonBackgroundResource(int res) {
        // The same drawable resource is applied to both side buttons.
        leftView.setBackgroundResource(res);
        rightView.setBackgroundResource(res);
    }

    /**
     * 设置标题栏背景颜色
     * 
     */
    public void setTitleBackgroundColorLayout(int color){
        // Expects a colour resource id, looked up through resources, whereas
        // setCenterTextColor(int) takes the colour value itself.
        titleLayout.setBackgroundColor(this.getResources().getColor(color));
    }
    /**
     * 设置标题栏背景资源
     * 
     */
    public void setTitleBackgroundResourceLayout(int res){
        titleLayout.setBackgroundResource(res);
    }

    /**
     * 设置中部文字颜色
     */
    public void setCenterTextColor(int color){
        centerView.setTextColor(color);
    }

    /**
     * 中部文字加粗
     */
    public void setCenterTitleBold(){
        // Uses the default typeface in bold, which replaces any custom typeface set on the title.
        Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
        centerView.setTypeface(font);
    }

    /**
     * 设置中部文字颜色
     */
    public void setCenterTextColor(ColorStateList color){
        centerView.setTextColor(color);
    }

    /**
     * 获得动画按钮view
     * @return
     */
    public View getHeaderAnimationView(){
        // Returns null when the layout has no animation button.
        return animationView;
    }

    /**
     * 获得右侧按钮view
     * @return
     */
    public View getHeaderRightView(){
        return rightView;
    }
    /**
     * 获得中部标题view
     * @return
     */
    public View getHeaderCenterView(){
        return centerView;
    }
    /**
     * 获得标题栏布局view
     * @return
     */
    public View getHeaderLinlayoutView(){
        return titleLayout;
    }
}
