/*
 * A title bar bound to an inflated layout. onFinishInflate looks up the left, left-close, right,
 * centre, right-image and second-right children by id and registers this view as their click
 * listener. onClick turns each click into one of the ACTION_ constants and passes it to the single
 * HeaderActionListener given to setListener; with no listener, clicks are dropped. The other
 * setters change text, icons, colours, visibility and layout of those children, so they must only
 * be called after inflation has bound the fields, which are null before then.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * 通用实现的标题栏view
 * 
 * 
 */
public class CommonHeaderView extends LinearLayout implements View.OnClickListener {

	/** 左侧按钮动作 **/
	public static final int ACTION_LEFT = 0;

	/** 右侧按钮动作 **/
	public static final int ACTION_RIGHT = 1;

	/** 中间按钮动作 **/
	public static final int ACTION_CENTER = 2;

	/** 左侧关闭按钮动作 **/
	public static final int ACTION_LEFT_CLOSE = 3;
	
	public static final int ACTION_UNUSED = 4;

	/** 右侧图片动作 **/
	public static final int ACTION_IMAGE = 5;

	/** 右侧第2按钮动作 **/
	public static final int ACTION_RIGHT_SEC = 6;

	/** 动作监听器 **/
	private HeaderActionListener listener;
	private TextView leftButton;
	private TextView leftCloseText;
	private TextView rightButton;
	private TextView centerTitle;
	private AutoDownloadImgView rightImage;
	private RelativeLayout titleLayout;
	private ImageView rightSecButton;
	private View bottomLine;

	/**
	 * Replaces any earlier listener; passing null makes onClick ignore every click.
	 */
	public void setListener(HeaderActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The children are looked up only in onFinishInflate, so a header built in code with this
	 * constructor has no bound children until that runs.
	 */
	public CommonHeaderView(Context context) {
		super(context, null);
	}

	public CommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The results are cast and used without null checks, so the layout must contain the six
		// clickable ids or the setOnClickListener calls below throw.
		titleLayout = (RelativeLayout) findViewById(R.id.common_header_title_layout);
		leftButton = (TextView) findViewById(R.id.common_header_left_button);
		leftCloseText = (TextView) findViewById(R.id.common_header_left_colse_text);
		rightButton = (TextView) findViewById(R.id.common_header_right_button);
		centerTitle = (TextView) findViewById(R.id.common_header_center_title);
		bottomLine = (View)findViewById(R.id.common_header_bottom_line);
		rightImage = (AutoDownloadImgView) findViewById(R.id.middle_common_header_right_image);
		rightSecButton = (ImageView) findViewById(R.id.common_header_right_sec_button);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);
		leftCloseText.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		rightSecButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (this.listener != null) {
			// Dispatch compares view ids rather than the bound fields, so a click from a view with
			// any other id is ignored.
			int vid = v.getId();
			if (vid == R.id.common_header_left_button) {
				this.listener.onAction(ACTION_LEFT);
			} else if (vid == R.id.common_header_right_button) {
				this.listener.onAction(ACTION_RIGHT);
			} else if (vid == R.id.common_header_center_title) {
				this.listener.onAction(ACTION_CENTER);
			} else if (vid == R.id.common_header_left_colse_text) {
				this.listener.onAction(ACTION_LEFT_CLOSE);
			} else if (vid == R.id.common_header_right_sec_button) {
				this.listener.onAction(ACTION_RIGHT_SEC);
			} else if (vid == R.id.middle_common_header_right_image) {
				this.listener.onAction(ACTION_IMAGE);
			}
		}
	}

	public void setCenterTitle(String title) {
		this.centerTitle.setText(title);
	}

	/**
	 * A resid of 0 passes a null drawable and clears the icon. Otherwise the drawable goes into
	 * the left slot, and the top, right and bottom slots are cleared.
	 */
	public void setLeftIcon(int resid) {
		Drawable drawable = null;
		if (resid != 0) {
			drawable = this.getResources().getDrawable(resid);
		}
		this.leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 设置右侧图片显示
	 * 
	 */
	public void setRightImage(String imgUrl) {
		// The image is made visible on every call, and nothing in this class hides it again.
		if (rightImage != null) {
			rightImage.setImageUrl(imgUrl);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	public void setRightButton(int resid, String text) {

		// Replaces the button's layout params: wrap-content size, a 15 px right margin, aligned to
		// the parent's right edge and centred vertically. alignWithParent makes anchor rules fall
		// back to the parent when the anchor view is gone.
		RelativeLayout.LayoutParams src = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		src.rightMargin = 15;
		src.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		src.addRule(RelativeLayout.CENTER_VERTICAL);
		src.alignWithParent = true;
		rightButton.setLayoutParams(src);
		rightButton.setGravity(Gravity.CENTER);
		// Clears any icon set earlier by setRightIcon, so call setRightIcon after this if both are
		// wanted.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setBackgroundResource(resid);
		rightButton.setText(text);
		// Overrides an earlier setRightTextColor, so call that afterwards to change the colour.
		// Text size 17 is in sp, and the padding is in raw pixels.
		rightButton.setTextColor(getResources().getColor(R.color.parent_common_new_main_base_color));
		rightButton.setTextSize(17);
		rightButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * As with setLeftIcon, 0 clears the icon. The icon sits to the left of the right button's
	 * text.
	 */
	public void setRightIcon(int resid) {
		Drawable drawable = null;
		if (resid != 0) {
			drawable = this.getResources().getDrawable(resid);
		}
		this.rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * The centre icon goes in the right slot, after the title text, and 0 clears it.
	 */
	public void setCenterIcon(int resid) {
		Drawable drawable = null;
		if (resid != 0) {
			drawable = this.getResources().getDrawable(resid);
		}
		centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public void setLeftText(String text) {
		this.leftButton.setText(text);
	}

	public void setLeftCloseText(String text) {
		this.leftCloseText.setText(text);
	}

	public void setLeftCloseVisibility(int visibilty) {
		this.leftCloseText.setVisibility(visibilty);
	}

	public void setRightText(String text) {
		this.rightButton.setText(text);
	}

	public void setRightTextColor(int color) {
		this.rightButton.setTextColor(color);
	}

	public void setRightTextSize(float size) {
		this.rightButton.setTextSize(size);
	}

	public void setLeftEnabled(boolean enabled) {
		this.leftButton.setEnabled(enabled);
	}

	public void setRightEnabled(boolean enabled) {
		this.rightButton.setEnabled(enabled);
	}

	public void setLeftVisibility(int visibilty) {
		this.leftButton.setVisibility(visibilty);
	}
	public void setBottomLineVisibility(int visibilty ) {
		this.bottomLine.setVisibility(visibilty);
	}

	public void setRightVisibility(int visibilty) {
		this.rightButton.setVisibility(visibilty);
	}

	public void setLeftAndRightVisibility(int leftVisibilty, int rightVisibilty) {
		this.leftButton.setVisibility(leftVisibilty);
		this.rightButton.setVisibility(rightVisibilty);
	}

	/**
	 * 设置标题栏背景色
	 * 
	 */
	public void setTitleLayoutColor(int resId) {
		// Takes a colour resource id and resolves it through getResources().getColor.
		titleLayout.setBackgroundColor(this.getResources().getColor(resId));
	}

	/**
	 * 设置标题栏标题颜色
	 * 
	 */
	public void setCenterTitleColor(int resId) {
		// The argument is passed straight to setTextColor as the colour value itself; it is not
		// resolved as a resource, unlike setTitleLayoutColor.
		centerTitle.setTextColor(resId);
	}

	/**
	 * 获取标题栏布局
	 * 
	 */
	public View getTitleLayout() {
		return titleLayout;
	}

	/**
	 * 设置右侧第2按钮图标
	 */
	public void setRightSecIcon(int resid) {
		rightSecButton.setImageResource(resid);
	}

	/**
	 * 设置右侧第2按钮的visibility
	 */
	public void setRightSecVisibility(int visibility) {
		rightSecButton.setVisibility(visibility);
	}

	/**
	 * onAction receives one of the six ACTION_ constants that onClick sends.
	 */
	public interface HeaderActionListener {

		public void onAction(int action);
	}
}
