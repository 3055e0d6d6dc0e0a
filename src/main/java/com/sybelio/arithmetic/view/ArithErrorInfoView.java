/*
 * Shows one of four display states for a content area: a spinner with text while loading, an icon
 * with a message and an action button on error, or nothing on success or hide. Child widgets are
 * looked up once in onFinishInflate, so every setter that touches them needs the view inflated
 * from a layout holding all five ids. All setState overloads go through the two-argument form,
 * which sets visibility and enabled state; the wider overloads then adjust the message, icon and
 * colour. The last state passed is kept for getState.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

/**
 * 数据加载提示view
 */
public class ArithErrorInfoView extends LinearLayout {

	public static enum ViewState {
		SUCCESS, ERROR, LOADING, HIDE
	}

	private ImageView iconView;

	private TextView infoText;

	private ArithLoadingView loadingView;

	private TextView actionButton;

	private TextView topButton;

	/**
	 * Starts true, is set back to true on each LOADING, and is otherwise changed only by
	 * setRetryButton; it is read only through getButtonVisible.
	 */
	private boolean buttonVisible = true;

	/**
	 * Null until setState is first called.
	 */
	private ViewState state = null;

	public ArithErrorInfoView(Context context) {
		super(context);
	}

	public ArithErrorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.arith_error_info_icon);
		infoText = (TextView) findViewById(R.id.arith_error_info_info);
		loadingView = (ArithLoadingView) findViewById(R.id.arith_error_info_loading);
		actionButton = (TextView) findViewById(R.id.arith_error_info_btn);
		topButton = (TextView) findViewById(R.id.arith_error_info_top_btn);
	}

	public void setInfoText(String text) {
		// Null or empty text hides the message row entirely rather than leaving a blank line.
		if (!StringUtils.isEmpty(text)) {
			infoText.setText(text);
			infoText.setVisibility(View.VISIBLE);
		} else {
			infoText.setVisibility(View.GONE);
		}
	}

	public void setState(ViewState state) {
		setState(state, null);
	}

	public void setBackgroundColorRes(int resid) {
		setBackgroundColor(getResources().getColor(resid));
	}

	/**
	 * Applies the state first, passing buttonText through, and then overrides the message: an
	 * empty title hides both icon and message, so in ERROR the text just set from buttonText is
	 * hidden again; otherwise the title replaces it.
	 */
	public void setState(ViewState state, String title, String buttonText) {
		setState(state, buttonText);
		if (StringUtils.isEmpty(title)) {
			iconView.setVisibility(View.GONE);
			infoText.setVisibility(GONE);
		} else {
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(title);
		}
	}

	/**
	 * Passes title as the second argument, so in ERROR the title becomes the message text;
	 * isTitleEnable then decides message visibility whatever the state, and the icon and colour
	 * are applied even when the state hides the whole view.
	 */
	public void setState(ViewState state, boolean isTitleEnable, String title, int titleColor, int drawableInt) {
		setState(state, title);
		if (isTitleEnable) {
			infoText.setVisibility(VISIBLE);
		} else {
			infoText.setVisibility(GONE);
		}
		setIconRes(drawableInt);
		infoText.setTextColor(titleColor);
	}

	public void setIconRes(int resId) {
		iconView.setImageResource(resId);
	}

	public void setOnClickAction(OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void setInfoTextColor(int color) {
		infoText.setTextColor(color);
	}

	public void setInfoTextColorCompat(int color) {
		infoText.setTextColor(color);
	}

	public void setInfoPlainText(String info) {
		infoText.setText(info);
	}

	public void setState(ViewState state, String buttonText) {
		this.state = state;
		switch (state) {
		case LOADING:
			// A disabled view does not deliver clicks, so a listener set through setOnClickAction
			// stays silent while loading.
			setEnabled(false);
			this.buttonVisible = true;
			setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
			infoText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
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
			// In ERROR, buttonText replaces the info text, not the button label. With null, the
			// previous info text stays, but the loading text is cleared.
			if (buttonText != null) {
				infoText.setText(buttonText);
			} else if ("\u6b63\u5728\u52a0\u8f7d\u4e2d...".contentEquals(infoText.getText())) {
				infoText.setText("");
			}
			break;

		case SUCCESS:
		// Only the container is hidden; child visibilities are left as they were until a later
		// LOADING or ERROR call sets them.
		case HIDE:
			setEnabled(true);
			setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * A later setState(LOADING) hides the top button again, while ERROR leaves it as it is.
	 */
	public void showTopButton() {
		actionButton.setVisibility(GONE);
		topButton.setVisibility(VISIBLE);
	}

	public void setTopButtonText(String text) {
		topButton.setText(text);
	}

	public void setButtonText(String text) {
		actionButton.setText(text);
	}

	/**
	 * Only the hidden case changes widgets: with no text the button goes INVISIBLE and keeps its
	 * space, and with text it stays visible showing that text; passing true only records the flag.
	 */
	public void setRetryButton(boolean visible, String text) {
		this.buttonVisible = visible;
		if (!visible) {
			if (StringUtils.isEmpty(text)) {
				actionButton.setVisibility(View.INVISIBLE);
			} else {
				actionButton.setText(text);
				actionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean getButtonVisible() {
		return buttonVisible;
	}

	public ViewState getState() {
		return state;
	}

}
