/*
 * Hosts a Crosswalk web page in a fragment, with a header bar, a loading and error overlay, a
 * popup settings panel and a handwriting panel. onViewCreated wires the views and registers the
 * fragment as the page's JS interface target, bridge handler and page listener, then posts
 * reportRecordSuccess to start the first load. Each load goes through loadUrl, which resets the
 * load flags, shows the overlay and clears history; the page callbacks then set the title,
 * fullscreen state and overlay. Calls from JavaScript such as updateTitle2 and pageQueueRefresh2
 * hop to the UI thread and recheck isAdded before touching views.
 */
package com.Vellavio.mobile.homework.middle.fragment.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.webkit.XWalkCommonWebView;
import com.Vellavio.mobile.homework.library.crosswalk.BridgeHandler;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.JsCallDispatcher;
import com.Vellavio.mobile.homework.library.webkit.JsInvokeHandler;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView.ViewState;
import com.Vellavio.mobile.homework.middle.webkit.MiddleXWalkJsCallNativeInterface;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

/**
 * Receives header clicks, popup clicks, page-state and URL callbacks, and bridge calls. All of
 * them act on the single webView created from the layout.
 */
public class MiddleCommonCrossWalkFragment extends MiddleAbstractWebViewFragment implements View.OnClickListener,
		XWalkCommonWebView.PageStateListener, XWalkCommonWebView.UrlLoadListener,BridgeHandler,MiddleCommonHeaderView.HeaderClickListener {

	/**
	 * Popup panel with the feedback and refresh entries. The right header button shows or hides
	 * it, and either entry hides it after use.
	 */
	private LinearLayout homeworkSetLayout;

	private XWalkCommonWebView webView;

	private RelativeLayout webViewContainer;

	private MiddleCustomErrorInfoView errorView;

	private MiddleCommonHeaderView headerView;

	private LinearLayout feedbackIcon;

	private LinearLayout refreshIcon;

	private AutoDownloadImgView closeImage;

	/**
	 * Header background saved when the page enters fullscreen and put back when it leaves. It
	 * stays null until the first entry into fullscreen.
	 */
	private Drawable headerBackground;

	/**
	 * Right button visibility captured before fullscreen hides it. Its default of 0 equals
	 * View.VISIBLE.
	 */
	private int rightVisibility;

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the web view, paired with onHide in onPause. The fullscreen flags are applied
		// again on every resume and every touch, so the layout stays fullscreen after the app
		// returns to the front.
		webView.onShow();
		if(fullScreen){
			int desiredUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN;
			webView.setSystemUiVisibility(desiredUiVisibility);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onHide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.middle_base_crosswalk_fragment, container, false);
		return root;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		headerView = (MiddleCommonHeaderView) view
				.findViewById(R.id.middle_common_header_title);
		webView = (XWalkCommonWebView) view
				.findViewById(R.id.middle_common_webview);
		closeImage = (AutoDownloadImgView) view.findViewById(R.id.middle_close_img_new);
		errorView = (MiddleCustomErrorInfoView) view
				.findViewById(R.id.middle_common_error_view);
		webViewContainer = (RelativeLayout) view
				.findViewById(R.id.middle_common_webview_parent);
		homeworkSetLayout=(LinearLayout) view
				.findViewById(R.id.middle_homework_set_layot);
		feedbackIcon=(LinearLayout) view
				.findViewById(R.id.middle_feedback_icon);
		refreshIcon=(LinearLayout) view
				.findViewById(R.id.middle_refresh_icon);
		feedbackIcon.setOnClickListener(this);
		refreshIcon.setOnClickListener(this);

		errorView.setLoadingInfo(getString(R.string.middle_common_load_text));
		errorView.setLoadingInfoColor(Color.BLACK);
		// The right button appears only for homework pages opened with closeHelp, for pages whose
		// category is homework, or when the feedback icon is requested. Otherwise only the left
		// button shows.
		if ((fromHomework && closeHelp)
				|| StringUtils.isEqual("homework", pageCategory)||showFeedbackIcon) {
			headerView.setLeftAndRightVisibility(View.VISIBLE, View.VISIBLE);

			headerView
					.setLeftButton(
							R.color.base_background_transparent,
							getString(R.string.middle_homework_help),
							getResources()
									.getColor(
											R.color.middle_homework_help_text_color));
		} else {
			headerView
					.setLeftAndRightVisibility(View.VISIBLE, View.GONE);
		}
		// The header bar and the floating close button are exclusive: showCloseBt hides the
		// header.
		if (!showCloseBt) {
			headerView.setVisibility(View.VISIBLE);
		}else{
			headerView.setVisibility(View.GONE);
		}
		headerView.setCenterTitle(title);
		headerView.setCenterTitleBold();
		headerView.setClickListener(this);
		
		handWritePanel = (LinePathView) view.findViewById(R.id.middle_hand_write_view);
		handWritePanel.setOnDrawFinishListener(this);
		handWritePanel.setPenColor(0xff6bd5ff);

		webView.addJsInterface(new MiddleXWalkJsCallNativeInterface(this));
		webView.setBridgeHandler(this);
		// URL filtering and the URL listener are turned on together, and only when isO2o is set.
		webView.setUrlFilterEnabled(isO2o);
		if (isO2o) {
			webView.setUrlListener(this);
		}
		setCloseButton(closeBtnPos, closeImage);
		WebPageHelper.prepare(getActivity(), loadUrl);
		errorView.setBackgroundResource(android.R.color.transparent);
		webView.setPageListener(this);
		WebPageHelper.prepareForActivity(getActivity(), loadUrl);
		if (!TextUtils.isEmpty(title)) {
			headerView.setCenterTitle(title);
		}
		// Returning false lets the web view still handle the touch, so the listener only refreshes
		// the fullscreen flags.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(fullScreen){
					int desiredUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_FULLSCREEN;
					webView.setSystemUiVisibility(desiredUiVisibility);
				}
				return false;
			}
		});

		// Posting the first load to the handler lets it run after onViewCreated returns, once
		// every listener above is set.
		handler.post(new Runnable() {
			@Override
			public void run() {
				reportRecordSuccess();
			}
		});
		if (ApiConfig.isDebug()) {
			MessageToast.makeText("新内核").show();
		}
	}

	@Override
	public void onDestroyView() {
		// The view is detached from its container before destroy, and the keyboard is hidden
		// through its window token. Any exception is swallowed, so super.onDestroyView is always
		// reached.
		try {
			if (webView != null) {
				webViewContainer.removeView(webView);
				webView.removeAllViews();
				webView.stopLoading();
				webView.destroy();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
			}
		} catch (Exception e) {
			// errors while tearing down the web view are ignored
		}
		super.onDestroyView();
	}

	@Override
	protected void onSpecialPageClose() {
		// For a special page, back steps one entry back in Crosswalk history instead of closing
		// the page.
		XWalkNavigationHistory history = webView.getNavigationHistory();
		if (history != null) {
			history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
		}
	}

	@Override
	protected boolean isSpecialPage() {
		boolean canGoBack = false;
		// Pages opened from homework or fairland never count as special, so back closes them
		// directly. Other pages are special whenever the history can go back.
		if (!(StringUtils.isEqual(fromWhere, "homework") || StringUtils
				.isEqual(fromWhere, "fairland"))) {
			XWalkNavigationHistory history = webView.getNavigationHistory();
			if (history != null) {
				canGoBack = history.canGoBack();
			}
		}
		return canGoBack;
	}

	private void reportRecordSuccess() {
		// With an empty address the fragment shows a toast, still passes the empty value to
		// loadPageUrl, and forces the overlay into the error state. When isRecord is set, the
		// record tip is shown instead of loading.
		if (StringUtils.isEmpty(loadUrl)) {
			MessageToast.makeText("加载的地址为空！").show();
			loadPageUrl(loadUrl);
			errorView.setState(ViewState.ERROR);
		} else {
			if (!isRecord) {
				loadUrl(loadUrl);
			} else {
				showRecordTip();
			}
		}
	}

	@Override
	protected void setVisible(boolean visibility) {
		closeImage.setVisibility(visibility?View.VISIBLE:View.GONE);
	}

	@Override
	public void onHeaderClick(int leftOrRight) {
		// 0 is the left button and 1 the right; any other value does nothing.
		if (leftOrRight == 0) {
			handleBack();
		} else if(leftOrRight == 1){
			// needCallBack takes priority and sends the top bar info to the page. A non-empty
			// ruleUrl opens in a new web view activity with a fixed title. With neither set, the
			// click toggles the popup panel.
			if (StringUtils.isEmpty(ruleUrl) && !needCallBack) {
				if(homeworkSetLayout.isShown()){
					homeworkSetLayout.setVisibility(View.GONE);
				}else{
					homeworkSetLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (needCallBack) {
					sendTopBarInfo();
				} else {
					Intent intent = new Intent(getActivity(),MiddleCommonWebViewActivity.class);
					intent.putExtra("load_url", ruleUrl);
					intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Both popup entries close the panel and log a homework event. Refresh reloads the
		// original loadUrl, not the current page.
		if(v.getId()==R.id.middle_feedback_icon){
			openOpinion();
			homeworkSetLayout.setVisibility(View.GONE);
			LogWriter.logEvent("homework", "job_feedback");		
		}else if(v.getId()==R.id.middle_refresh_icon){
			loadUrl(loadUrl);
			homeworkSetLayout.setVisibility(View.GONE);
			LogWriter.logEvent("homework", "refresh_button");
		}

	}

	protected void loadUrlWithParams(XWalkCommonWebView webView, String url,
			String params) {
		// loadUrlHeader holds a JSON object whose entries become request headers, so {"k":"v"}
		// sends header k with value v. If parsing or loading with headers throws, the same URL
		// loads again without headers.
		if (!StringUtils.isEmpty(loadUrlHeader)) {
			try {
				Map<String, String> maps = JsonUtils.getGson().fromJson(loadUrlHeader, Map.class);
				webView.loadUrl(ThirdPartyLauncher.buildUrl(url), maps);
			} catch (Exception e) {
				e.printStackTrace();
				webView.loadUrl(ThirdPartyLauncher.buildUrl(url));
			}
		} else {
			webView.loadUrl(ThirdPartyLauncher.buildUrl(url));
		}

	}

	@Override
	public void handleBack() {
		// While the page is fullscreen, back only leaves fullscreen and does not navigate.
		if(webView.hasEnteredFullscreen()){
			webView.leaveFullscreen();
		}else{
			super.handleBack();
		}
	}

	@Override
	public void openPageUrl(final String json) {
		super.openPageUrl(json);
	}

	@Override
	public void loadPageUrl(String url) {
		super.loadPageUrl(url);
	}

	@Override
	public void openUrl(final String url, final boolean postParams) {
		super.openUrl(url, postParams);
	}

	@Override
	public void onShowFileChooser(XWalkView view,
			ValueCallback<Uri> filePathCallback, String acceptType,
			String capture) {
		// Only one chooser request is kept at a time. A request that arrives while
		// fileCallback is still set is ignored, and its callback is never invoked here.
		if (fileCallback == null) {
			fileCallback = filePathCallback;
			showPhotoChooser();
		}
	}

	@Override
	public void onTitleReceived(final XWalkView view, final String title) {
		if(isAdded()){
			// Each received title is cached under the current URL in urlHeaders. The header then
			// shows the page title; if that is empty, it shows a fixed fallback label when the
			// page failed and no configured title exists, else the configured title.
			if (!StringUtils.isEmpty(webView.getUrl())) {
				urlHeaders.put(webView.getUrl(), title);
			}
			if (!TextUtils.isEmpty(title)) {
				headerView.setCenterTitle(title);
			} else if (StringUtils.isEmpty(this.title) && pageFailed) {
				headerView.setCenterTitle("详情");
			} else {
				headerView.setCenterTitle(this.title);
			}
		}
	}

	@Override
	public void onFullscreenChanged(XWalkView view, boolean enterFullscreen) {
		if(enterFullscreen){
			// The right button state must be read before both buttons are hidden. In fullscreen
			// the header turns solid black with no buttons or title.
			rightVisibility = headerView.getRightButton().getVisibility();
			headerView.setLeftAndRightVisibility(View.GONE, View.GONE);
			headerView.setCenterTitleVisibility(View.GONE);
			headerBackground = headerView.getBackground();
			headerView.setBackgroundDrawable(new ColorDrawable(0xFF000000));
		}else{
			// On leaving fullscreen the left button is always shown, whatever its state was
			// before, while the right button gets its saved visibility back.
			headerView.setLeftAndRightVisibility(View.VISIBLE, rightVisibility);
			headerView.setCenterTitleVisibility(View.VISIBLE);
			headerView.setBackgroundDrawable(headerBackground);
		}
	}

	@Override
	public void updateTitle2(final String title, final int textColor,
			final int backgroundColor) {
		// isAdded is checked again inside the runnable because the fragment can detach before the
		// UI thread runs it.
		if (this.isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(MiddleCommonCrossWalkFragment.this.isAdded()){
						// Storing the title makes onTitleReceived fall back to it later when a
						// page sends an empty title.
						MiddleCommonCrossWalkFragment.this.title = title;
						headerView.setCenterTitle(title);
						headerView.setCenterTitleColor(textColor);
						headerView.setBackgroundColor(backgroundColor);
						// If the new background equals the fragment's backgroundColor or textColor
						// field, the header gets the dark back icon and help-colored text. Any
						// other color gets the white icon and white text.
						if (backgroundColor == MiddleCommonCrossWalkFragment.this.backgroundColor
								|| backgroundColor == MiddleCommonCrossWalkFragment.this.textColor) {
							headerView
									.setLeftButtonIcon(R.drawable.middle_class_back_selector);
							headerView
									.setLeftButton(
											R.color.base_background_transparent,
											getString(R.string.middle_homework_help),
											getResources()
													.getColor(
															R.color.middle_homework_help_text_color));
						} else {
							headerView
									.setLeftButtonIcon(R.drawable.middle_class_back_white_selector);
							headerView
									.setLeftButton(
											R.color.base_background_transparent,
											getString(R.string.middle_homework_help),
											getResources()
													.getColor(R.color.base_white));
						}
					}
				}
			});
		}
	}

	@Override
	protected void showLoadState(boolean success, String errorMessage) {
		// On failure the web view is hidden and a tap on the white error overlay retries loadUrl,
		// if it is non-empty. On success the tap listener is removed so taps no longer retry.
		if (!success) {
			webView.setVisibility(View.GONE);
			errorView.setBackgroundColor(Color.WHITE);
			errorView.setStateWithInfo(ViewState.ERROR, errorMessage);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!StringUtils.isEmpty(loadUrl)) {
						loadUrl(loadUrl);
					}
				}
			});
		} else {
			errorView.setState(ViewState.SUCCESS);
			errorView.setOnClickListener(null);
			errorView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void pageQueueRefresh2(final String json) {
		if (this.isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The overlay here is a rounded, transparent loading box with white text,
					// unlike the full white overlay that loadUrl uses.
					if (webView != null) {
						errorView.setBackgroundColor(Color.TRANSPARENT);
						errorView.setLoadingInfo(getString(R.string.middle_common_load_text));
						 errorView.setLoadingInfoColor(Color.WHITE);
						 errorView.setErrorLayoutBackground(R.drawable.middle_loading_round_corner_bg);
						 errorView.setState(ViewState.LOADING);
						try {
							// A JSON object such as {"url": u, "initParams": p} merges p into
							// params and makes u the new loadUrl before loading it. An empty
							// string only reloads the current page, and a malformed one shows the
							// failure state.
							if (!StringUtils.isEmpty(json)) {
								final JSONObject jsonObject = new JSONObject(json);
								final String urlValue = jsonObject.optString("url");
								final String initParams = jsonObject.optString("initParams");
								params = mergeParams(initParams);
								loadUrl = urlValue;
								loadUrl(loadUrl);
							} else {
								webView.reload(1);
							}
						} catch (Exception e) {
							showLoadState(false, "页面加载失败,请重试。");
						}
					}
				}
			});
		}

	}

	@Override
	protected void setHeaderTitle(String title) {
		headerView.setCenterTitle(title);
	}

	@Override
	protected void invokeJs(JsInvokeHandler jsCall, Object[] args) {
		// Calls into JavaScript are dropped while the fragment is not attached.
		if(this.isAdded()){
			JsCallDispatcher.dispatch(webView, jsCall, args);
		}
	}

	@Override
	protected void loadUrl(String url) {
		// The pageLoaded, timedOut and pageFailed flags are reset so that results from an earlier
		// load don't affect this one.
		if(this.isAdded() && webView != null){
			pageLoaded = false;
			timedOut = false;
			pageFailed = false;
			errorView.setBackgroundColor(Color.WHITE);
			 errorView.setErrorLayoutBackground(0);
			errorView.setState(com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView.ViewState.LOADING);
			// Clearing history makes each loaded URL the first entry, so isSpecialPage reports no
			// back step until the page navigates again.
			XWalkNavigationHistory history = webView.getNavigationHistory();
			if (history != null) {
				history.clear();
			}
			// The timeout runs only for a real network load. With no network, the URL goes to
			// loadPageUrl instead.
			if (NetworkUtil.isNetworkAvailable()) {
				startTimeout(url);
				loadUrlWithParams(webView, url, postParams);
			} else {
				loadPageUrl(url);
			}
		}
	}

	@Override
	protected MiddleCommonHeaderView getHeaderView() {
		return headerView;
	}

	@Override
	protected int getContainerId() {
		return R.id.middle_fragment_group;
	}

}
