/*
 * A loading and error overlay whose children are bound in onFinishInflate. setState and
 * setStateWithHint choose which of the progress bar, error icon, error title and hint text are
 * visible, or hide the whole view for SUCCESS and HIDE. The progress bar is started once at
 * inflation and later only shown or hidden. The other setters adjust the icon, title and text
 * after a state is set, so a later setState can override the visibility they chose.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.utils.StringUtils;

/**
 * 自定义错误处理加载视图
 * 
 */
public class CustomErrorInfoView extends RelativeLayout {
	// 状态
	public enum ViewState {
		SUCCESS, // 设置成功
		ERROR, // 错误
		LOADING, // 加载中
		HIDE, // 隐藏
		ONLY_HINT, // 只显示提示文字
	}

	/** 动画列表 **/
	private CustomAnimationList animationList;
	private CustomProgressBar loadingBar;
	private ImageView titleIcon;
	private ImageView errorIcon;
	private TextView errorTitle;
	private TextView errorInfo;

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
		titleIcon = (ImageView) findViewById(R.id.custom_title_first_view);

		loadingBar = (CustomProgressBar) findViewById(R.id.custom_error_info_loading);
		loadingBar.setIndeterminateDrawable(loadingBar.getIndeterminateDrawable());
		loadingBar.start();

		errorIcon = (ImageView) findViewById(R.id.custom_error_info_icon);

		errorTitle = (TextView) findViewById(R.id.custom_error_info_title);

		errorInfo = (TextView) findViewById(R.id.custom_error_info_info);
	}

	private void resetLayout() {

	}

	// 设置点击事件监听
	public void setClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	public void hideTitleIcon(boolean isHide) {
		titleIcon.setVisibility(View.GONE);
	}

	// 设置状态
	public void setState(ViewState status) {
		// A null hint means ERROR and ONLY_HINT keep whatever text errorInfo already shows.
		setStateWithHint(status, null);
	}

	// 设置状态并显示提示语
	public void setStateWithHint(ViewState status, String hint) {
		// SUCCESS and HIDE hide only this view with GONE and leave the children as they were. Each
		// visible state therefore sets every child's visibility again, and each one hides
		// titleIcon.
		switch (status) {
		case SUCCESS:
		case HIDE:
			setVisibility(View.GONE);
			break;
		case LOADING:
			setVisibility(View.VISIBLE);

			loadingBar.setVisibility(View.VISIBLE);
			errorIcon.setVisibility(View.GONE);
			errorTitle.setVisibility(View.GONE);
			errorInfo.setVisibility(View.GONE);
			titleIcon.setVisibility(View.GONE);
			break;
		case ERROR:
			setVisibility(View.VISIBLE);

			loadingBar.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
			errorInfo.setVisibility(View.VISIBLE);
			errorTitle.setVisibility(View.VISIBLE);
			titleIcon.setVisibility(View.GONE);

			// A null hint keeps the previous text, while an empty string replaces it with nothing.
			if (hint != null) {
				errorInfo.setText(hint);
			}
			break;
		// Shows only the hint text, with no bar, icon or title.
		case ONLY_HINT:
			setVisibility(View.VISIBLE);

			loadingBar.setVisibility(View.GONE);
			errorIcon.setVisibility(View.GONE);
			errorTitle.setVisibility(View.GONE);
			errorInfo.setVisibility(View.VISIBLE);
			titleIcon.setVisibility(View.GONE);

			if (hint != null) {
				errorInfo.setText(hint);
			}
			break;
		default:
			break;
		}
	}

	// 设置错误icon, 同时隐藏title
	public void setErrorIconHidingTitle(int resourceId) {
		// A resourceId of 0 is ignored and leaves both icon and title unchanged. The drawable is
		// set as the icon's background, not its image source.
		if (resourceId != 0) {
			errorIcon.setBackgroundResource(resourceId);
			errorTitle.setVisibility(View.GONE);
			errorIcon.setVisibility(View.VISIBLE);
		}
	}

	// 设置错误icon
	public void setErrorIcon(int resourceId) {
		if (resourceId != 0) {
			errorIcon.setBackgroundResource(resourceId);
			errorIcon.setVisibility(View.VISIBLE);
		}
	}

	// 设置icon和解释title的visibility
	public void setIconAndTitleVisibility(int visibility) {
		// Changes only the icon and title; the loading bar and hint text keep their visibility.
		errorIcon.setVisibility(visibility);
		errorTitle.setVisibility(visibility);
	}

	// 设置错误信息
	public void setErrorInfo(String info) {
		// Text that StringUtils.isEmpty rejects leaves the current message in place, whereas
		// setStateWithHint sets any non-null hint.
		if (!StringUtils.isEmpty(info)) {
			errorInfo.setText(info);
		}
	}
}
