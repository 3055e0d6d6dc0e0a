/*
 * Hosts a pull-to-refresh web view that loads a URL taken from the fragment arguments, and turns
 * page, chrome and header events into native UI changes. onCreate reads the arguments, and
 * onViewCreated binds the views and registers this fragment as the listener. It then posts the
 * first loadPage call. loadPage clears pageLoaded and shows the loading state; onPageFinished sets
 * pageLoaded again and shows success, and onPageLoadFailed shows a retry error instead. pageLoaded
 * decides whether callJs reaches the page. openNewPage stacks a new fragment over this one, and
 * showCustomView and hideCustomView swap the web view with a fullscreen view inside the same
 * parent.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.LibraryConstants;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.helper.WebUrlHelper;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsFunction;
import com.Vellavio.mobile.homework.library.webkit.NativeCallJsHelper;
import com.Vellavio.mobile.homework.library.webkit.WebChromeCallback;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PullToRefreshCommonWebView;
import com.Vellavio.mobile.homework.primary.view.ConfirmDialog;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryCommonJsCallNativeInterface;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page, chrome and header callbacks that this class implements are each registered on their
 * sources in onViewCreated.
 */
public class PrimaryCommonWebViewFragment extends PrimaryAbstractWebViewFragment implements CommonWebView.PageListener,
		WebChromeCallback, CommonHeaderView.HeaderListener {

	/**
	 * Taken from pullRefreshWebView in onViewCreated and destroyed in onDestroyView; the callbacks
	 * guard their use of it with isAdded or a null check.
	 */
	protected CommonWebView commonWebView;
	public View headerTitleLayout;
	/**
	 * Hidden until webViewGoBack makes it visible; clicking it clears the web view history and
	 * closes the page.
	 */
	private TextView leftCloseText;
	private AutoDownloadImgView closeImageView;
	// 用来记录要加载的URL
	protected String loadUrl = "";
	// webview界面标题
	protected String loadTitle = "";

	/**
	 * Read from "show_close_bt"; when true, onViewCreated hides the whole title header.
	 */
	protected boolean showCloseButton = false;
	// 是否全屏显示
	protected boolean fullScreen = false;

	// 下拉刷新控件
	protected PullToRefreshCommonWebView pullRefreshWebView;
	// 是否使用H5页面的title
	protected boolean updateTitleFromPage = true;
	// 缓存各个页面的title
	private Map<String, String> titleByUrl = new HashMap<String, String>();

	public boolean hasPendingLoad = false;

	/**
	 * Shows the loading, success or error state for the current load; its retry button calls
	 * loadPage again.
	 */
	public CustomErrorInfoView errorInfoView;

	public RelativeLayout recordLayout;
	public RelativeLayout parentWebViewLayout;
	public ConfirmDialog modalHolder;
	/**
	 * modalView covers the page while a modal recording runs; its empty click listener absorbs
	 * taps so they do not reach the page underneath.
	 */
	public ImageView modalView, closeButton;

	// 全屏播放
	private View customView = null;
	/**
	 * A non-null customView means a fullscreen view has taken the web view's place; handleBack
	 * checks it first, and the callback is told when that view is hidden.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback = null;

	// 加载url时的头。json字串
	private String loadUrlHeader = "";

	private static final int INVALID_VALUE = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only load_url has a default of ""; the other string keys give null when missing, and
		// that null replaces the field's "" initialiser.
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			loadUrl = getArguments().getString("load_url", "");
			fullScreen = getArguments().getBoolean("full_screen");
			loadTitle = getArguments().getString("load_title");
			showCloseButton = getArguments().getBoolean("show_close_bt");
			loadUrlHeader = getArguments().getString("load_url_header");
		}

		if (AppConfig.isSystemKernel()) {
			MessageToast.makeText("系统内核").show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.primary_home_work_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// The header starts with an empty title and a dark title colour; a non-empty loadTitle
		// replaces the empty title below.
		titleHeader = (CommonHeaderView) view.findViewById(R.id.primary_commom_title_header);
		titleHeader.setButtonVisibility(0, View.GONE);
		titleHeader.setTitle("");
		titleHeader.setTitleColor(0xff4b4b4b);
		titleHeader.setDividerVisible(false);
		headerTitleLayout = view.findViewById(R.id.primary_common_header_title_layout);

		closeButton = (ImageView) view.findViewById(R.id.primary_close_btn);
		closeImageView = (AutoDownloadImgView) view.findViewById(R.id.priamry_close_img_new);

		// A white background with dark icons is the same look updateTitleStyle picks for exactly
		// 0xffffffff.
		headerTitleLayout.setBackgroundColor(Color.WHITE);
		titleHeader.setLeftImage(R.drawable.primary_my_return_icon_text_selector);
		titleHeader.setRightBackground(R.drawable.primary_homework_header_right_btn_bg);
		leftCloseText = (TextView) view.findViewById(R.id.primary_common_header_left_close);

		if (!StringUtils.isEmpty(loadTitle)) {
			titleHeader.setTitle(loadTitle);
		}

		// closeButton ends up GONE in both branches; the flag only decides whether the title
		// header is shown.
		if (!showCloseButton) {
			// 不显示关闭的情况
			titleHeader.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
		} else {
			// 显示关闭的情况
			titleHeader.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		}

		handWriteView = (LinePathView) view.findViewById(R.id.primary_hand_write_view);
		handWriteView.setWriteListener(this);
		handWriteView.setPenColor(0xff6bd5ff);

		// Pull-to-refresh starts DISABLED, and only setPullRefreshEnabled turns it on. A pull
		// reloads the page, and onPageFinished stops the refresh animation.
		pullRefreshWebView = (PullToRefreshCommonWebView) view.findViewById(R.id.primary_webview);
		pullRefreshWebView.setOnRefreshListener(new PullToRefreshCommonWebView.RefreshListener() {
			@Override
			public void onRefresh(CommonWebView refreshView) {
				if (commonWebView != null) {
					commonWebView.reload();
				}
			}
		});
		commonWebView = (CommonWebView) pullRefreshWebView.getRefreshableView();
		pullRefreshWebView.setMode(Mode.DISABLED);
		// openNewPage, reloadPage, updateTitle and the other public update methods post their UI
		// work through runOnUiThread, so they can be called from a thread that is not the UI
		// thread.
		commonWebView.setJsInterface(new PrimaryCommonJsCallNativeInterface(this));
		commonWebView.setPageListener((CommonWebView.PageListener) this);
		commonWebView.setWebChromeCallback((WebChromeCallback) this);

		WebUrlHelper.prepare(getActivity(), loadUrl);

		errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.primary_error_info_layout);
		recordLayout = (RelativeLayout) view.findViewById(R.id.primary_record_layout);
		modalView = (ImageView) view.findViewById(R.id.primary_modal_view);
		parentWebViewLayout = (RelativeLayout) view.findViewById(R.id.primary_parent_webview);

		errorInfoView.setBackgroundColor(Color.WHITE);
		errorInfoView.setContentBackgroundColor(Color.WHITE);
		errorInfoView.setInfoTextColor(0xff333333);
		// loadUrl already carries any BASE_URL prefix added by loadPage, so retrying reloads the
		// full address.
		errorInfoView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击加载，显示loading状态
				errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
				if (!StringUtils.isEmpty(loadUrl)) {
					// 重新加载链接
					loadPage(loadUrl);
				}
			}
		});

		titleHeader.setHeaderListener(this);

		setupFullScreen(contentLayout, closeImageView, fullScreen);

		// 加载当前的URL
		loadCurrentUrl();

		com.Vellavio.mobile.homework.primary.helper.ActivityInitHelper.init(getActivity());

		modalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 空点击事件
			}
		});

		// In fullscreen, every touch reapplies the same system UI flags that onResume sets;
		// returning false lets the web view still handle the touch.
		commonWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (fullScreen) {
					commonWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
				}

				return false;
			}
		});
	}

	/**
	 * 这里可以加载其他的url，例如本地url，可重写
	 */
	protected void loadCurrentUrl() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadPage(loadUrl);
			}
		});
	}

	@Override
	public void onHeaderClick(int code) {
		// Code 0 goes back and code 1 is the right button; any other code is ignored. The right
		// button's action depends on the inherited isRecording flag.
		switch (code) {
		case 0:
			handleBack();
			break;
		case 1:
			if (isRecording) {
				onRightClickWhileRecording();
			} else {
				onRightClick();
			}
			break;
		}
	}

	@Override
	public void handleBack() {
		// Back first leaves fullscreen playback; only when no custom view is showing does the base
		// back handling run.
		if (customView != null) {
			hideCustomView();
		} else {
			super.handleBack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming reapplies the fullscreen flags and resumes the web view; onPause pauses the web
		// view before super.onPause.
		if (fullScreen) {
			commonWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		commonWebView.onResume();
	}

	@Override
	public void onPause() {
		commonWebView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Teardown runs before super.onDestroyView: the view is detached, stopped, paused and then
		// destroyed.
		if (commonWebView != null) {
			parentWebViewLayout.removeView(commonWebView);
			// 需要先从父布局删除该WebView，然后再destroy
			commonWebView.removeAllViews();
			commonWebView.stopLoading();
			commonWebView.onPause();
			commonWebView.destroy();
		}
		super.onDestroyView();
	}

	@Override
	protected void callJs(JsFunction status, Object[] messages) {
		// The call is dropped, not queued, unless the fragment is attached and pageLoaded is true.
		// loadPage clears that flag and onPageFinished sets it, so calls made during a load are
		// lost.
		if (isAdded() && pageLoaded && commonWebView != null) {
			NativeCallJsHelper.callJs(commonWebView, status, messages);
		}
	}

	@Override
	public void openNewPage(final String json) {
		super.openNewPage(json);

		// Parses the JSON into arguments for a new fragment, adds it to primary_fragment_group,
		// hides this fragment and pushes the change on the back stack under the page name, so
		// popping it shows this page again. Any parse error is swallowed after jsNavigating has
		// been set.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					jsNavigating = true;

					JSONObject jsonObj = new JSONObject(json);
					String url = jsonObj.optString("url");
					String hybrid_name = jsonObj.optString("name");
					String initParams = jsonObj.optString("initParams");
					String orientation = jsonObj.optString("orientation");
					String new_core = jsonObj.optString("useNewCore");
					// This local shadows the field. Either it or "orientation" equal to
					// "landscape" sets full_screen; for example
					// {"url":"a","orientation":"landscape"} opens fullscreen.
					boolean fullScreen = jsonObj.optBoolean("fullScreen", false);
					boolean closeHelp = jsonObj.optBoolean("closeHelp", true);
					String headers = jsonObj.optString("headers");
					String quitMsg = jsonObj.optString("quitMsg");
					String closeBtn = jsonObj.optString("closeBtn");

					Bundle arguments = new Bundle();
					arguments.putString("load_url", url);
					arguments.putString("load_params", initParams);
					// 把语音的倍速也带过去
					arguments.putFloat("key_voice_rate", voiceRate);
					arguments.putBoolean("closeHelp", closeHelp);

					// Any name starting with "fairyland_app" makes the new page hide its title
					// header, as onViewCreated shows.
					if (hybrid_name.startsWith("fairyland_app")) {
						arguments.putBoolean("show_close_bt", true);
					}

					if (StringUtils.equals(orientation, "landscape") || fullScreen) {
						arguments.putBoolean("full_screen", true);
					}

					arguments.putString("orientation", orientation);
					arguments.putString("quitMsg", quitMsg);
					arguments.putString("load_url_header", headers);
					arguments.putString("key_close_btn", closeBtn);

					Fragment fragment = createFragment(new_core);
					fragment.setArguments(arguments);

					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.add(R.id.primary_fragment_group, fragment, hybrid_name).show(fragment);

					ft.hide(PrimaryCommonWebViewFragment.this);

					ft.addToBackStack(hybrid_name);
					// commitAllowingStateLoss lets the transaction commit even after the activity
					// has saved its state.
					ft.commitAllowingStateLoss();
					applyOrientation(orientation);
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 根据传入的参数创建一个新的fragment,当某一个业务需要特殊需求时重载此方法
	 * 
	 * @return 新页面的fragment
	 */
	protected Fragment createFragment(String new_core) {
		// A missing "useNewCore" gives "" from optString, so the plain fragment is used. The
		// CrossWalk fragment is chosen only when the value is exactly "crossWalk" and the homework
		// module is enabled.
		return AppLifecycleHelper.isModuleEnabled(getActivity(), "homework")
				&& StringUtils.equals(new_core, "crossWalk") ? new PrimaryCrossWalkViewFragment()
				: new PrimaryCommonWebViewFragment();
	}

	@Override
	public void reloadPage(final String json) {
		super.reloadPage(json);

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (commonWebView != null) {
					errorInfoView.setBackgroundColor(Color.TRANSPARENT);
					try {
						// An empty json reloads the current page as it is. Otherwise the new url
						// goes through loadPage, so a relative url gets the BASE_URL prefix, and
						// initParams is replaced.
						if (!StringUtils.isEmpty(json)) {
							JSONObject jsonObj = new JSONObject(json);
							String url = jsonObj.optString("url");
							initParams = jsonObj.optString("initParams");
							// 显示loading状态
							errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
							// 重新加载链接
							loadPage(url);
						} else {
							commonWebView.reload();
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void updateTitle(final String title) {
		// isAdded is checked only before posting; the posted Runnable does not check it again.
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleHeader.setTitle(title);
			}
		});
	}

	@Override
	public void updateTitleStyle(final String title, final int titleTextColor, final int titleButtonBgColor) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(title)) {
					titleHeader.setTitle(title);
				}

				titleHeader.setTitleColor(titleTextColor);
				headerTitleLayout.setBackgroundColor(titleButtonBgColor);

				// Only opaque white (0xffffffff) keeps the dark icons and blue close text. Any
				// other colour, even 0xfffffffe, switches to the white icon set.
				if (titleButtonBgColor == 0xffffffff) {
					titleHeader.setLeftImage(R.drawable.primary_my_return_icon_text_selector);
					titleHeader.setRightBackground(R.drawable.primary_homework_header_right_btn_bg);
					leftCloseText.setTextColor(0xff218fdf);
				} else {
					titleHeader.setLeftImage(R.drawable.primary_my_return_icon_white_selector);
					titleHeader.setRightBackground(R.drawable.primary_homework_header_right_btn_white_bg);
					leftCloseText.setTextColor(0xffffffff);
				}
			}
		});
	}

	@Override
	public void showRecordFragment(HomeWorkRecordingFragment recordFragment, PrimaryFromJSVoiceItem voiceItem) {
		// The recorder goes into the child fragment manager under the "record" back-stack entry.
		// The overlay is shown only when voiceItem.isModal() is true.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.add(R.id.primary_record_layout, recordFragment, "record").show(recordFragment);
		ft.addToBackStack("record");
		ft.commitAllowingStateLoss();
		if (voiceItem.isModal()) {
			modalView.setVisibility(View.VISIBLE);
		} else {
			modalView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRecordStop() {
		// 隐藏遮盖界面
		modalView.setVisibility(View.GONE);
		// Clearing focus from whichever child of the web view container holds it takes focus away
		// from the page once recording ends.
		if (parentWebViewLayout.getFocusedChild() != null) {
			parentWebViewLayout.getFocusedChild().clearFocus();
		}
	}

	@Override
	protected boolean canWebViewGoBack() {
		return commonWebView.canGoBack();
	}

	@Override
	protected void webViewGoBack() {

		commonWebView.goBack();
		// The close text is shown and its listener is set again on every back step; both calls can
		// be repeated without harm.
		leftCloseText.setVisibility(View.VISIBLE);

		leftCloseText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commonWebView.clearHistory();
				closePage();
			}
		});

	}

	@Override
	protected void loadPage(String url) {
		if (isAdded() && commonWebView != null) {
			loadUrl = url;
			if (!loadUrl.toLowerCase().startsWith("https") && !loadUrl.toLowerCase().startsWith("http")) {
				loadUrl = LibraryConstants.BASE_URL + loadUrl;
			}

			errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
			// 记录当前加载页面的时间戳
			loadStartTime = System.currentTimeMillis();

			// 当前没有发出js初始化完成的通知
			pageLoaded = false;

			// History is cleared on each load, so back navigation starts fresh from the new page.
			commonWebView.clearHistory();

			if (!StringUtils.isEmpty(loadUrlHeader)) {
				try {
					// The header JSON is parsed into a map; if parsing or the load fails, the page
					// loads again without headers.
					Map<String, String> map = GsonUtils.getGson().fromJson(loadUrlHeader, Map.class);
					commonWebView.loadUrl(ThirdPartyLauncher.buildUrl(loadUrl), map);
				} catch (Exception ex) {
					ex.printStackTrace();
					commonWebView.loadUrl(ThirdPartyLauncher.buildUrl(loadUrl));
				}
			} else {
				commonWebView.loadUrl(ThirdPartyLauncher.buildUrl(loadUrl));
			}

		}
	}

	@Override
	protected void setCloseImageVisible(boolean needDisPlay) {
		closeImageView.setVisibility(needDisPlay ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageFinished(String loadingUrl) {
		if (!isAdded()) {
			return;
		}
		// Restores any title that onReceivedTitle cached under this URL before the load finished.
		String title = titleByUrl.get(loadingUrl);
		if (!StringUtils.isEmpty(title)) {
			titleHeader.setTitle(title);
		}

		// 页面加载完成才记为true
		pageLoaded = true;

		// Zero means no load is running; loadPage sets the start time again.
		loadStartTime = 0;
		// 停止下拉的loading加载动画
		if (pullRefreshWebView != null) {
			pullRefreshWebView.onRefreshComplete();
		}
		// 隐藏错误提示
		errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
	}

	@Override
	public void onPageLoadFailed(String failingUrl) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					// The duration is the time since loadPage started, stored as a string; a start
					// at 1000 ms and a failure at 16000 ms log "15000".
					object.put("duration", "" + (System.currentTimeMillis() - loadStartTime));

					LogWriter.log("homework_time", "page_loading_failure",
							object.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				loadStartTime = 0;
				// 显示加载超时，点击重新加载
				errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
			}
		});
	}

	@Override
	protected void checkVolume() {
		if (!volumeWarned) {
			int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int streamNowVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Float division avoids an integer result of 0. With a maximum of 15, volume 4 gives
			// 0.267 and warns once, while 5 gives 0.333 and does not.
			if (((float) streamNowVolume / (float) streamMaxVolume) < 0.3) {
				volumeWarned = true;
				MessageToast.makeText("手机音量过小").show();
			}
		}
	}

	@Override
	public void onOpenFileChooser(ValueCallback<Uri> fileUploadCallbackFirst, String message) {
		// While a callback is stored, later chooser requests are ignored; onShowFileChooser below
		// follows the same rule for its own field.
		if (filePathCallback == null) {
			filePathCallback = fileUploadCallbackFirst;
			openFileChooser();
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> fileUploadCallbackFirst) {
		if (filePathCallbacks == null) {
			filePathCallbacks = fileUploadCallbackFirst;
			openFileChooser();
		}
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		// Each title is cached under the web view's current URL for onPageFinished to use; an
		// empty title falls back to loadTitle.
		if (isAdded() && updateTitleFromPage) {
			if (!StringUtils.isEmpty(commonWebView.getUrl())) {
				titleByUrl.put(commonWebView.getUrl(), title);
			}

			if (!TextUtils.isEmpty(title)) {
				titleHeader.setTitle(title);
			} else {
				titleHeader.setTitle(loadTitle);
			}
		}
	}

	@Override
	public void updatePageId(String pageId) {
		super.updatePageId(pageId);
	}

	@Override
	public void setPullRefreshEnabled(final boolean enabled) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread; true allows pulling from the top, and false turns pulling
				// off.
				pullRefreshWebView.setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
			}
		});
	}

	@Override
	public void hideCustomView() {
		try {
			// Tells the page the fullscreen view has closed, then puts the web view back into the
			// same parent in place of the custom view.
			if (customView != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}

				ViewGroup vp = (ViewGroup) customView.getParent();
				vp.removeView(customView);
				vp.addView(commonWebView);
				customView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showCustomView(View view, WebChromeClient.CustomViewCallback xWalkCustomViewCallback) {
		try {
			// If a callback is already held, it is only told the view was hidden and is cleared,
			// with no swap. Otherwise the web view is replaced by the given view in its parent,
			// and both are kept for hideCustomView.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			} else {

				ViewGroup vp = (ViewGroup) commonWebView.getParent();
				vp.removeView(commonWebView);
				vp.addView(view);
				customView = view;
				customViewCallback = xWalkCustomViewCallback;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
