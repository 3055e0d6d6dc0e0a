/*
 * Implements a panel that shows one of four states. LOADING shows a spinning image, ERROR shows an
 * icon, an info line and a title, and SUCCESS and HIDE collapse the whole view. Children are
 * looked up in onFinishInflate, so the panel must be inflated from XML before any setter is
 * called. setStateWithInfo does the state switch; setState, setStateWithTitle and
 * setStateWithImage call it first and then adjust the title or icon, so their changes win. Retry
 * is a click listener on the whole view, and loading disables the view so the listener does not
 * fire then.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.utils.StringUtils;

public class MiddleCustomErrorInfoView extends LinearLayout {

	public enum ViewState {
		SUCCESS, ERROR, LOADING, HIDE
	}

	public enum ErrorKind {
		NET_ERROE, EMPTY_ERROR
	}

	private Context context;
	private ImageView icon;
	private TextView titleView;
	private TextView infoView;
	private TextView loadingInfoView;
	private View errorLayout;
	private FrameLayout loadingLayout;
	private ImageView loadingImage;

	private Animation rotateAnimation;
	/**
	 * Every LOADING transition resets this to true; only setRetryEnabled sets it false, and
	 * callers read it through isRetryEnabled.
	 */
	private boolean retryEnabled = true;
	/**
	 * This stays null until the first setState* call, so getState can return null.
	 */
	private ViewState state = null;

	public MiddleCustomErrorInfoView(Context context) {
		super(context);
		this.context = context;
	}

	public MiddleCustomErrorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.middle_custom_error_info_loading_anim);
		// Showing the loading layout at inflation means a new panel shows the loading area until a
		// state is set.
		loadingLayout.setVisibility(View.VISIBLE);
		icon = (ImageView) findViewById(R.id.middle_custom_error_info_icon);
		titleView = (TextView) findViewById(R.id.middle_custom_error_info_title);
		infoView = (TextView) findViewById(R.id.middle_custom_error_info_info);
		loadingInfoView = (TextView) findViewById(R.id.middle_custom_loading_info_info);
		errorLayout = (View) findViewById(R.id.middle_custom_error_loading_layout);
		loadingImage = (ImageView) findViewById(R.id.middle_loading_anim);
		// The animation is built once here and reused by each LOADING transition.
		initRotateAnimation();
	}

	public void setErrorLayoutBackground(int res) {
		errorLayout.setBackgroundResource(res);
	}

	public void setLoadingInfoColor(int color) {
		loadingInfoView.setTextColor(color);
	}

	/**
	 * An empty info string hides the loading text instead of showing a blank line.
	 */
	public void setLoadingInfo(String info) {
		if (!StringUtils.isEmpty(info)) {
			loadingInfoView.setText(info);
			loadingInfoView.setVisibility(View.VISIBLE);
		} else {
			loadingInfoView.setVisibility(View.GONE);
		}
	}

	public void setState(ViewState state) {
		setStateWithInfo(state, null);
	}

	public void setBackgroundColorRes(int resId) {
		setBackgroundColor(getResources().getColor(resId));
	}

	/**
	 * The state is applied first; an empty title then hides both the icon and the title, even in
	 * ERROR, where the icon was just shown.
	 */
	public void setStateWithTitle(ViewState state, String title, String info) {
		setStateWithInfo(state, info);

		if (StringUtils.isEmpty(title)) {
			icon.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	/**
	 * imageVisible controls the title view, not the icon. imageRes then replaces whatever icon
	 * setStateWithInfo set, such as the error drawable in ERROR.
	 */
	public void setStateWithImage(ViewState state, boolean imageVisible,
			String info, int imageRes) {
		setStateWithInfo(state, info);
		if (imageVisible) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		setIconResource(imageRes);
	}

	public void setIconResource(int res) {
		icon.setImageResource(res);
	}

	/**
	 * The whole panel is the retry target, and it is disabled while in LOADING.
	 */
	public void setRetryListener(OnClickListener listener) {
		this.setOnClickListener(listener);
	}

	public void setTitleBackground(int res) {
		titleView.setBackgroundResource(res);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setInfoColor(int color) {
		infoView.setTextColor(color);
	}

	public void setInfoText(String text) {
		infoView.setText(text);
	}

	/**
	 * Switching on a null state throws NullPointerException, so callers must pass one of the four
	 * values.
	 */
	public void setStateWithInfo(ViewState state, String info) {
		this.state = state;
		switch (state) {
		case ERROR:
			this.setEnabled(true);
			this.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.middle_error_net);
			infoView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			loadingInfoView.setVisibility(View.GONE);
			// A null info keeps the previous info text.
			if (info != null) {
				infoView.setText(info);
			}
			CommonServerResponseManager.getInstance().setViewEnable(this, titleView);
			break;
		// HIDE and SUCCESS collapse the view and re-enable it but leave the children's visibility
		// as it was; the next ERROR or LOADING sets the children again.
		case HIDE:
		case SUCCESS:
			this.setEnabled(true);
			this.setVisibility(View.GONE);
			loadingInfoView.setVisibility(View.GONE);
			break;
		case LOADING:
			// A disabled view performs no click, so the retry listener cannot fire while loading.
			this.setEnabled(false);
			retryEnabled = true;
			// The title is hidden below, but its text is set in advance so that a later ERROR
			// shows it as the retry prompt.
			titleView.setText("点击重新加载");
			this.setVisibility(View.VISIBLE);
			startLoadingAnimation();
			loadingLayout.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * Passing true only updates the flag. Passing false shows errorString in the title, or hides
	 * the title when errorString is empty.
	 */
	public void setRetryEnabled(boolean enabled, String errorString) {
		retryEnabled = enabled;
		if (!enabled) {
			if (StringUtils.isEmpty(errorString)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(errorString);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isRetryEnabled() {
		return retryEnabled;
	}

	public ViewState getState() {
		return state;
	}

	/**
	 * The image turns a full circle around its own center every 1000 ms at a constant rate and
	 * restarts endlessly.
	 */
	private void initRotateAnimation() {
		rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	private void startLoadingAnimation() {
		loadingImage.startAnimation(rotateAnimation);
	}
}
