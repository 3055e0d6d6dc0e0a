/*
 * Hosts a web page inside a fragment and acts as the native side of that page's JavaScript bridge.
 * The page calls the NativeCallListener methods, which mostly move to the UI thread and then start
 * activities, drive the shared AudioPlayer or the Recorder, read and write key-value storage, or
 * push and pop more fragments of this same class on the back stack. Results go back to the page
 * through JsBridge.invoke with JsCallbacks names, and many also go through
 * JsTimerManager.dispatch. Loading runs onCreate (arguments and saved state), then onViewCreated
 * (views, listeners, first load posted), then loadPage; the pageLoaded and timedOut flags and a
 * delayed loadTimeoutTask decide whether the page or the error view is shown. Most callbacks to
 * the page are dropped until pageLoaded is true. Listeners registered in onCreate are removed in
 * onDestroy, and the WebView, recorder and timers are torn down in onDestroyView.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.HomeworkUrlConfig;
import com.Vellavio.mobile.homework.library.api.JsApiRequest;
import com.Vellavio.mobile.homework.library.api.JsApiRequester;
import com.Vellavio.mobile.homework.library.api.JsApiResponse;
import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.audio.AudioState;
import com.Vellavio.mobile.homework.library.audio.RecordIdManager;
import com.Vellavio.mobile.homework.library.audio.RecordState;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.checknetwork.NetworkChecker;
import com.Vellavio.mobile.homework.library.config.ServiceConfig;
import com.Vellavio.mobile.homework.library.constant.UrlPaths;
import com.Vellavio.mobile.homework.library.datacollect.CollectResult;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectManager;
import com.Vellavio.mobile.homework.library.datacollect.DataCollector;
import com.Vellavio.mobile.homework.library.helper.CameraScanHelper;
import com.Vellavio.mobile.homework.library.helper.ImageCaptureHelper;
import com.Vellavio.mobile.homework.library.helper.JsTimerManager;
import com.Vellavio.mobile.homework.library.helper.WebCookieSync;
import com.Vellavio.mobile.homework.library.init.LibraryInitializer;
import com.Vellavio.mobile.homework.library.recorder.RecordListener;
import com.Vellavio.mobile.homework.library.recorder.RecordRequest;
import com.Vellavio.mobile.homework.library.recorder.Recorder;
import com.Vellavio.mobile.homework.library.recorder.RecorderFactory;
import com.Vellavio.mobile.homework.library.recorder.RecorderManager;
import com.Vellavio.mobile.homework.library.share.ShareHelper;
import com.Vellavio.mobile.homework.library.statistics.EventTracker;
import com.Vellavio.mobile.homework.library.statistics.PageLoadReporter;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageEvent;
import com.Vellavio.mobile.homework.library.tools.OpinionInfoCache;
import com.Vellavio.mobile.homework.library.tools.UrlBuilder;
import com.Vellavio.mobile.homework.library.view.ProgressDialogFactory;
import com.Vellavio.mobile.homework.library.view.ToastMessage;
import com.Vellavio.mobile.homework.library.webkit.ChromeClientListener;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsBridge;
import com.Vellavio.mobile.homework.library.webkit.JsCallRequest;
import com.Vellavio.mobile.homework.middle.MiddleUrlConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleUserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleGetImageByHtmlActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleFromJSPicItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleH5Data;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSPicture;
import com.Vellavio.mobile.homework.middle.bean.MiddleUploadPicReturnData;
import com.Vellavio.mobile.homework.middle.bean.PreviewPicsFromJS;
import com.Vellavio.mobile.homework.middle.bean.RecognitionResultItem;
import com.Vellavio.mobile.homework.middle.helper.MiddleHomeworkHelper;
import com.Vellavio.mobile.homework.middle.helper.RecordErrorDialogHelper;
import com.Vellavio.mobile.homework.middle.jscall.JsCallbacks;
import com.Vellavio.mobile.homework.middle.storage.MiddleLocalStorage;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogBase;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogFactory;
import com.Vellavio.mobile.homework.middle.view.MiddleShareData;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.google.gson.Gson;
import com.sybelio.download.FileDownloader;
import com.sybelio.event.EventCenter;
import com.sybelio.library.dialogs.listener.DialogClickListener;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkStatus;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.ResponseData;
import com.sybelio.network.http.HttpMethod;
import com.sybelio.zalrerex.library.activity.LiveNativeActivity;
import com.sybelio.zalrerex.library.activity.PlaybackNativeActivity;
import com.sybelio.utils.Base64Utils;
import com.sybelio.utils.ContextHolder;
import com.sybelio.utils.JsonParser;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for the audio player, recorder, data collector, share helper, web
 * view, chrome client, JS interface and EventCenter, so every callback from them lands on the
 * fields below. onCreate and onViewCreated register this instance with each of them.
 */
public class BaseWebViewFragment extends Fragment implements View.OnClickListener, AudioPlayListener, DataCollector.Listener,
	JsTimerManager.Callback, RecordListener, ShareHelper.ShareListener, CommonWebView.WebViewListener, CommonWebView
	.UrlOverrideListener, ChromeClientListener, CommonJsCallNativeInterface.NativeCallListener, EventCenter.EventListener {

	protected CommonWebView webView;
	public MiddleCustomErrorInfoView errorInfoView;
	/**
	 * Holds the pending file-chooser request from the page. While it is non-null,
	 * onShowFileChooser does not store a new request. The cancel listener, RESULT_CANCELED and the
	 * crop result each deliver a value to it and then null it.
	 */
	protected ValueCallback<Uri[]> filePathCallback;
	protected MiddleCommonHeaderView headerView;
	/**
	 * When arguments are present and the url does not start with "http" (checked in lower case,
	 * which also covers https), onCreate prefixes BASE_URL. For example, "hw/index.html" becomes
	 * BASE_URL + "hw/index.html", and an absent url also gets the prefix.
	 */
	protected String loadUrl = "";
	protected String pageTitle = "";

	private LinearLayout feedbackIcon;
	private LinearLayout refreshIcon;
	private LinearLayout homeworkSetLayout;

	protected String pendingParams = "";
	/**
	 * Holds a JSON object string. mergeParams folds new keys into it, getRequestUrl returns it
	 * encoded for the page, and onSaveInstanceState keeps it.
	 */
	protected String params = ""; // 页面参数
	private String postParams;

	protected String homeworkId = "";
	private boolean isRecord = false;
	/**
	 * Value is in milliseconds. startLoadTimeout raises anything below 15000 to 15000 before it
	 * schedules loadTimeoutTask.
	 */
	private long loadTimeout = 15000;
	/**
	 * Set only by loadTimeoutTask. While it is true, onLoadSuccess neither marks the page loaded
	 * nor shows it; loadPage resets it.
	 */
	private boolean timedOut = false;
	/**
	 * onAudioState and onPlayProgress drop events for any other id, because the shared AudioPlayer
	 * reports to every registered listener.
	 */
	private String currentAudioId = "";
	/**
	 * Gates most calls into the page: notifyPlay*, sendRecordResult, callJs, refreshPageData and
	 * others return early while it is false. loadPage clears it; onLoadSuccess, or onPageFinished
	 * for pages not from homework, sets it.
	 */
	protected boolean pageLoaded = false;
	/**
	 * Maps a recording id to the local file url. onRecordStop fills it, and playRecord and
	 * playRecordById look ids up in it, so a recording can only be replayed after it has stopped
	 * successfully.
	 */
	protected Map<String, String> audioUrlMap = new HashMap<String, String>();
	private Map<String, RecognitionResultItem> recognitionResults = new HashMap<>();
	protected boolean fromHomework;// 是否是作业过来的
	protected boolean isStopped = false;
	private String opinionInfo = "";
	private boolean urlLoadStarted = false;
	private float voiceRate = 1.0f;
	private boolean isO2o = false;
	private boolean needSelfRecord = false;
	private String photoId = "";
	/**
	 * Ensures the low-volume toast in onAudioState appears at most once per fragment instance.
	 */
	private boolean volumeWarned = false;
	/**
	 * updateTitleBar keeps the dark back icon and help color only for these two bar colors; any
	 * other bar color switches to white.
	 */
	private int defaultBarColor = 0xfff2f2f2;
	private int whiteColor = 0xffffffff;
	/**
	 * When true, handleBackPressed shows the exit dialog instead of navigating. handleConfirm and
	 * setQuitConfirm set it, and the dialog's confirm button clears it.
	 */
	public boolean confirmOnQuit = false;
	/**
	 * Takes priority over page history and confirmOnQuit in handleBackPressed: a back press simply
	 * finishes the activity.
	 */
	private boolean quitAllPage = false;
	private String quitMessage= "";
	/**
	 * Maps a url to the title last received for it, so onPageFinished can restore the header title
	 * when it returns to a url.
	 */
	private Map<String, String> urlTitles = new HashMap<>();
	/**
	 * showRecordErrorDialog uses this to choose how to report -105 on close: through
	 * notifyScoreComplete while true, otherwise through sendRecordResult.
	 */
	private boolean isRecording = false;
	/**
	 * When non-empty and needCallBack is false, the header's right button opens this url in a new
	 * MiddleCommonWebViewActivity.
	 */
	protected String ruleUrl = "";
	/**
	 * Holds a full-screen view from the chrome client that takes the web view's place in its
	 * parent. While it is non-null, back presses restore the web view first.
	 */
	private View customView = null;
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	private ValueCallback<Uri> fileUploadCallback;
	private boolean showFeedbackIcon = false;
	/**
	 * Prevents overlapping recordings. startRecord ignores requests while this is true, and only
	 * onRecordStop or onRecordError clear it.
	 */
	private boolean recordPending = false;
	private MiddleDialogBase linkDialog;
	private MiddleDialog voicePermissionDialog;
	/**
	 * Holds a JSON object of extra HTTP headers. loadUrlWithParams uses it only when there is no
	 * POST body.
	 */
	private String loadUrlHeaders = "";
	private Dialog infoDialog;

	/**
	 * Page-facing playback state strings passed to notifyPlayState and notifyPlayEvent.
	 */
	private static final String statePlaying = "playing";
	private static final String statePaused = "paused";
	private static final String stateEnded = "ended";
	private static final String stateLoading = "loading";
	private static final String stateLoaded = "loaded";
	private static final String playNoticeAudioUrl = "file:///android_asset/play_audio_work_notice.mp3";
	private static final String confirmValue = "confirm";
	/**
	 * Bundle keys used by onSaveInstanceState and read back in onCreate.
	 */
	private static final String photoIdStateKey = "save_photo_id";
	private static final String paramsStateKey = "save_current_params";
	private static final String urlStateKey = "save_current_url";
	/**
	 * Keys read from JSON messages sent by the page. pageCategoryKey is also the bundle key that
	 * pushPage writes and onCreate reads.
	 */
	protected static final String urlKey = "url";
	protected static final String nameKey = "name";
	protected static final String stepKey = "step";
	protected static final String indexKey = "index";
	protected static final String initParamsKey = "initParams";
	protected static final String isReadKey = "isRead";
	protected static final String pageCategoryKey = "pageCategory";
	protected static final String headersKey = "headers";
	private String pageCategory;

	private RelativeLayout webViewParent;
	private AudioManager audioManager;
	private MiddleConfirmDialog exitDialog;
	private ShareHelper shareHelper;
	private MiddleDialog tipDialog;
	/**
	 * 是否需要通过JS监听点击事件
	 */
	protected boolean needCallBack = false;

	/**
	 * Static, so it is shared by every instance. Each instance posts its own loadTimeoutTask, so
	 * removeCallbacks only cancels that instance's timeout.
	 */
	private static Handler mainHandler = new Handler();

	/**
	 * Holds the JsTimerManager. It runs the timers the page starts and stops, and it dispatches
	 * named callbacks such as "playcallBack" and "refreshData" alongside JsBridge.invoke.
	 * onDestroyView clears it.
	 */
	private JsTimerManager jsBridge;
	/**
	 * Holds the Recorder that both records and plays recordings back. onCreate picks it, and
	 * onDestroyView stops and releases it.
	 */
	private Recorder audioPlayer;

	/**
	 * Reads launch arguments first, then lets saved state override photoId, params and loadUrl, so
	 * a recreated fragment returns to the page and parameters it last had rather than the original
	 * ones.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LibraryInitializer.ensureInit();

		if (getArguments() != null) {
			String url = getArguments().getString("load_url");
			pageTitle = getArguments().getString("key_title");
			voiceRate = getArguments().getFloat("key_voice_rate", 1.0f);
			isO2o = getArguments().getBoolean("key_is_o2o", false);
			homeworkId = getArguments().getString("key_homework_id", "");
			isRecord = getArguments().getBoolean("key_is_record", false);
			loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000);
			fromHomework = getArguments().getBoolean("key_from_homework", false);
			pageCategory = getArguments().getString(pageCategoryKey, "");
			params = getArguments().getString("key_params");
			postParams = getArguments().getString("key_post_params");
			showFeedbackIcon = getArguments().getBoolean("show_feedback_icon");
			needSelfRecord = getArguments().getBoolean("key_need_self", false);
			// An empty or absent url keeps the default "", and the prefix check below still runs
			// on it.
			if (!StringUtils.isEmpty(url)) {
				loadUrl = url;
			}
			if (!loadUrl.toLowerCase().startsWith("http") && !loadUrl.toLowerCase().startsWith("https")) {
				loadUrl = HomeworkUrlConfig.BASE_URL + loadUrl;
			}
			loadUrlHeaders = getArguments().getString("load_url_header");
		}
		// Restoring loadUrl matters after navigateBack or reloadPage has replaced it. Without
		// this, recreation would reload the url from the arguments.
		if (savedInstanceState != null) {
			photoId = savedInstanceState.getString(photoIdStateKey, photoId);
			params = savedInstanceState.getString(paramsStateKey, params);
			loadUrl = savedInstanceState.getString(urlStateKey, loadUrl);
		}

		shareHelper = new ShareHelper(getActivity());
		shareHelper.setShareListener(this);
		// Each of these registrations is undone in onDestroy. onEventReceived handles the three
		// event ids registered here.
		AudioPlayer.getInstance().addListener(this);
		EventCenter.register(5001, this);
		EventCenter.register(3003, this);
		EventCenter.register(5003, this);
		// 录音
		if (needSelfRecord) {
			// When key_need_self is set, the recorder is always the "Self" type. Otherwise
			// RecorderManager either picks a named factory type or builds the recorder itself.
			this.audioPlayer = RecorderFactory.create(getActivity(), "Self", this);
		} else {
			if (RecorderManager.getInstance().useUnisound()) {
				this.audioPlayer = RecorderFactory.create(getActivity(), "Unisound", this);
			} else {
				this.audioPlayer = RecorderManager.getInstance().createRecorder(getActivity(), this);
			}
		}

		jsBridge = new JsTimerManager();

		MiddleHomeworkHelper.getInstance().init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.middle_base_webview_fragment, container, false);
	}

	/**
	 * Binds the views and wires this fragment as listener. The first load is posted to the handler
	 * so it runs after the view setup finishes.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		headerView = (MiddleCommonHeaderView) view.findViewById(R.id.middle_common_header_title);
		webView = (CommonWebView) view.findViewById(R.id.middle_common_webview);
		errorInfoView = (MiddleCustomErrorInfoView) view.findViewById(R.id.middle_common_error_view);
		webViewParent = (RelativeLayout) view.findViewById(R.id.middle_common_webview_parent);

		homeworkSetLayout = (LinearLayout) view.findViewById(R.id.middle_homework_set_layot);
		feedbackIcon = (LinearLayout) view.findViewById(R.id.middle_feedback_icon);
		refreshIcon = (LinearLayout) view.findViewById(R.id.middle_refresh_icon);
		feedbackIcon.setOnClickListener(this);
		refreshIcon.setOnClickListener(this);

		errorInfoView.setLoadingText(getString(R.string.middle_common_load_text));
		errorInfoView.setLoadingTextColor(0xff000000);
		// Shows the help button for homework pages, the "homework" category, or when the feedback
		// flag is set.
		if (fromHomework || StringUtils.isEqual("homework", pageCategory) || showFeedbackIcon) {
			headerView.setButtonVisibility(0, View.VISIBLE);
			headerView.setRightButton(R.color.base_background_transparent, getString(R.string.middle_homework_help), getResources().getColor(R.color
				.middle_homework_help_text_color));
		} else {
			headerView.setButtonVisibility(0, View.GONE);
		}
		headerView.setTitle(pageTitle);
		headerView.updateLayout();
		headerView.setHeaderActionListener(new MiddleCommonHeaderView.HeaderActionListener() {
			@Override
			public void onHeaderAction(int actionId) {
				// Action 0 is the back button. Action 1 is the right button: with needCallBack it
				// calls the page, with no ruleUrl it toggles the feedback/refresh panel, and
				// otherwise it opens ruleUrl.
				if (actionId == 0) {
					handleBackPressed();
				} else if (actionId == 1) {
					if (StringUtils.isEmpty(ruleUrl) || needCallBack) {
						if (needCallBack) {
							notifyNeedCallBack();
						} else {
							if (homeworkSetLayout.isShown()) {
								homeworkSetLayout.setVisibility(View.GONE);
							} else {
								homeworkSetLayout.setVisibility(View.VISIBLE);
							}
						}
					} else {
						Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
						intent.putExtra("load_url", ruleUrl);
						intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
						startActivity(intent);
					}
				}
			}
		});

		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// The JS interface receives this fragment as its call listener, so each page-side call
		// ends up in one of the overridden methods below.
		webView.addJsInterface(new CommonJsCallNativeInterface(this));
		webView.setChromeClientListener((ChromeClientListener) this);
		webView.setO2oMode(isO2o);
		if (isO2o) {
			// The url override listener is attached only in isO2o mode.
			webView.setUrlOverrideListener((CommonWebView.UrlOverrideListener) this);
		}
		// Cookies are synced for loadUrl before any load starts, so the first request carries
		// them.
		WebCookieSync.sync(getActivity(), loadUrl);
		errorInfoView.setBackgroundResource(android.R.color.transparent);
		webView.setWebViewListener((CommonWebView.WebViewListener) this);

		if (!TextUtils.isEmpty(pageTitle)) {
			headerView.setTitle(pageTitle);
		}

		// An empty url goes straight to the error state. A record page (isRecord) goes through
		// requestRecordPermission, which loads the page itself, either immediately or after the
		// dialog is confirmed.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (StringUtils.isEmpty(loadUrl)) {
					ToastMessage.makeText("加载的地址为空！").show();
					onLoadFailed(loadUrl);
					errorInfoView.setState(MiddleCustomErrorInfoView.ErrorInfoState.ERROR);
				} else if (!isRecord) {
					loadPage(loadUrl, false);
				} else {
					requestRecordPermission();
				}
			}
		});
	}

	private void openFeedbackActivity() {
		Intent intent = new Intent(getActivity(), MiddleUserOpinionForHomeworkActivity.class);
		intent.putExtra("opinion_info", opinionInfo);
		startActivity(intent);
	}

	/**
	 * Resets the load flags and shows the loading state. If connected, it arms the timeout and
	 * loads; offline, it goes directly to onLoadFailed, which shows the no-network message.
	 * Nothing happens once the fragment is detached or before the view exists.
	 */
	protected void loadPage(String url, boolean loadFromNet) {
		if (!isAdded() || webView == null) {
			return;
		}
		webView.setVisibility(View.GONE);
		pageLoaded = false;
		timedOut = false;
		urlLoadStarted = false;
		errorInfoView.setBackgroundColor(Color.WHITE);
		errorInfoView.setLoadingBackground(0);
		errorInfoView.setState(MiddleCustomErrorInfoView.ErrorInfoState.LOADING);

		if (NetworkStatus.isConnected()) { // 联网方式正常
			startLoadTimeout(url);
			// Clears the navigation history before the new load so that back navigation in
			// handleBackPressed starts from this load.
			webView.clearHistory();
			loadUrlWithParams(webView, url, postParams);
		} else {
			onLoadFailed(url);
		}
	}

	/**
	 * Chooses one request form in this order: a POST body from postParams, then GET with headers
	 * parsed from loadUrlHeaders, then a plain GET. If the header JSON cannot be parsed, it falls
	 * back to the plain load.
	 */
	protected void loadUrlWithParams(WebView webView, String url, String postParams) {
		if (!StringUtils.isEmpty(postParams)) {
			webView.postUrl(UrlBuilder.build(url), postParams.getBytes());
		} else if (!StringUtils.isEmpty(loadUrlHeaders)) {
			try {
				// Parses loadUrlHeaders as a JSON object of header name to value.
				Map<String, String> header = JsonParser.getInstance().fromJson(loadUrlHeaders, Map.class);
				webView.loadUrl(UrlBuilder.build(url), header);
			} catch (Exception e) {
				e.printStackTrace();
				webView.loadUrl(UrlBuilder.build(url));
			}
		} else {
			webView.loadUrl(UrlBuilder.build(url));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && NetworkStatus.isConnected()) { // 页面重新显示且联网时刷新数据
			refreshPageData();
		}
		notifyPauseState(hidden);
	}

	@Override
	public void playAudio(final String audioId) {
		if (!isAdded() || !pageLoaded) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Once the fragment is stopped, playback is not started and the page is told the
				// audio ended, so its controls do not wait forever.
				if (isStopped && pageLoaded) { // 如果页面已经不可操作，就不再处理
					// 直接告诉页面播放结束
					notifyPlayEvent(audioId, stateEnded, 0, 0);
					return;
				}

				boolean audioPlaying;
				audioPlayer.cancel(false);
				currentAudioId = audioId;
				audioPlaying = AudioPlayer.getInstance().play(currentAudioId);
				if (!audioPlaying) {
					notifyPlayEvent(audioId, "30303", 0, 0);
				}
			}
		});
	}

	@Override
	public void stopAudio(final String audioId) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String real = audioId;
				// An empty id stops whatever audio this fragment last started.
				if (StringUtils.isEmpty(real)) {
					real = currentAudioId;
				}

				AudioPlayer.getInstance().stop(real);
			}
		});
	}

	@Override
	public void onRecordBegin(String hostPath, String url, boolean saveLocal) {
		if (!isAdded()) {
			return;
		}
		isRecording = false;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void stopRecord(final String id) {
		if (!isAdded()) {
			return;
		}
		isRecording = false;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.error("Record", "stopRecord---id====" + id);
				RecordIdManager.getInstance().clearActiveId(id);
				audioPlayer.stop();
			}
		});
	}

	@Override
	public void playRecord(final String id) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		isRecording = false;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isStopped && pageLoaded) {
					// 不允许播放
					sendRecordResult("", "-105");
				}
				String audioUrl = audioUrlMap.get(id);
				if (!StringUtils.isEmpty(audioUrl)) {
					audioPlayer.play(audioUrl);
				} else {
					ToastMessage.makeText("播放录音不存在！").show();
					sendRecordResult("", "-105");
				}
			}
		});
	}

	@Override
	public void onPageClose(final boolean canQuit, boolean fromNotification) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (canQuit) {
					getActivity().finish();
				}
			}
		});
	}

	@Override
	public void updateTitleBar(final String title, final int titleButtonType, final int barColor) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					pageTitle = title;
					headerView.setTitle(title);
					headerView.setTitleButtonType(titleButtonType);
					headerView.setBackgroundColor(barColor);
					if (!(barColor == defaultBarColor || barColor == whiteColor)) {
						headerView.setBackButtonImage(R.drawable.middle_class_back_white_selector);
						headerView.setRightButton(R.color.base_background_transparent, getString(R.string.middle_homework_help), getResources().getColor(R
							.color.base_white));
					} else {
						headerView.setBackButtonImage(R.drawable.middle_class_back_selector);
						headerView.setRightButton(R.color.base_background_transparent, getString(R.string.middle_homework_help), getResources().getColor(R
							.color.middle_homework_help_text_color));
					}
				}
			}
		});
	}

	@Override
	public void reportEvent(String type, String info) {
		EventTracker.track(info);
	}

	@Override
	public void applyHeaderConfig(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String storeUrl = object.optString("ruleUrl");
					String title = object.optString("title");
					if (!StringUtils.isEmpty(storeUrl)) {
						ruleUrl = storeUrl;
						headerView.setRightText(getString(R.string.middle_mall_detail_text));
						headerView.setRightTextColor(0xff999999);
						headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
					} else {
						headerView.setButtonVisibility(View.VISIBLE, View.GONE);
					}
					if (!StringUtils.isEmpty(title)) {
						headerView.setTitle(title);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void startDataCollection() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataCollector.start(getActivity(), BaseWebViewFragment.this);
			}
		});
	}

	@Override
	public void openImageUpload(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(json)) {
					try {
						JSONObject object = new JSONObject(json);
						String uploadUrl = object.optString("uploadUrlPath");
						boolean needAlbum = object.optBoolean("NeedAlbum");
						boolean needCamera = object.optBoolean("NeedCamera");
						JSONObject params = object.optJSONObject("uploadPara");
						Intent intent = new Intent(getActivity(), MiddleGetImageByHtmlActivity.class);
						intent.putExtra("upload_request_url", uploadUrl);
						intent.putExtra("need_album", needAlbum);
						intent.putExtra("need_camera", needCamera);
						intent.putExtra("upload_request_parameter", params != null ? params.toString() : "{}");
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			}
		});
	}

	@Override
	public void checkNetwork() {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				(new NetworkChecker(getActivity())).check();
			}
		});
	}

	@Override
	public void dismissInfoDialog(String info) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (infoDialog != null && infoDialog.isShowing()) {
					infoDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void handleStartFlow(final String parameters) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsTimerManager.TimerRequest request = JsonParser.getInstance().fromJson(parameters,
					JsTimerManager.TimerRequest.class);
				jsBridge.start(request.id, request.interval);
			}
		});
	}

	@Override
	public void handleStopFlow(final String parameters) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsTimerManager.TimerRequest request = JsonParser.getInstance().fromJson(parameters,
					JsTimerManager.TimerRequest.class);
				jsBridge.stop(request.id, request.interval);
			}
		});
	}

	@Override
	public void showToast(final String message) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastMessage.makeText(message).show();
			}
		});
	}

	@Override
	public void openCameraScan(String callbackType) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CameraScanHelper.open(getActivity());
			}
		});
	}

	@Override
	public void pauseAudio(final String id) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.debug("PlayState", "Pause from JS");
				AudioPlayer.getInstance().pause(id);
			}
		});
	}

	@Override
	public void seekAudio(final String id, final int position) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AudioPlayer.getInstance().seekTo(id, position * 1000);
			}
		});
	}

	@Override
	public void downloadFile(final String url) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FileDownloader.getInstance().download(null, url);
			}
		});
	}

	@Override
	public void requestHttp(String parameters) {
		final JsApiRequest request = JsApiRequester.parse(parameters);
		final String orgId = request.callbackId;
		JsApiRequester.request(request.url, request.params, new RequestListener() {
			@Override
			public void onError(int e) {
				sendCallbackError(request.errorCallback, orgId, "" + e, JsApiRequester.getErrorMessage(e));
			}

			@Override
			public void onSuccess(ResponseData data) {
				if (data instanceof JsApiResponse) {
					String content = ((JsApiResponse) data).getContent();
					notifyCallbackOk(request.successCallback, orgId, content, "" + data.getStatusCode());
				}
			}
		}, StringUtils.isEqual(request.method, "GET") ? HttpMethod.HTTP_METHOD_GET : HttpMethod.HTTP_METHOD_POST, StringUtils.isEqual
			(request.contentType, "application/x-www-form-urlencoded"));
	}

	/**
	 * Calls the page function named by successCallback with an object of callbackId, the body
	 * Base64-encoded from UTF-8 bytes, and the HTTP status as a string. Any failure is swallowed,
	 * so the page gets no reply.
	 */
	private void notifyCallbackOk(String name, String orgId, String content, String status) {
		try {
			JsCallRequest request = new JsCallRequest(name, "");
			JSONObject object = new JSONObject();
			object.put("callbackId", orgId);
			object.put("data", Base64Utils.encodeToString(content.getBytes("utf-8"), 0));
			object.put("status", status);
			JsBridge.invoke(webView, request, new Object[]{object});
		} catch (Exception e) {
		}
	}

	@Override
	public void setVoiceRate(String id, float rate) {
		if (!isAdded()) {
			return;
		}
		AudioPlayer.getInstance().setRate(id, rate);
	}

	@Override
	public void playLocalAudio(String id, boolean online, boolean shouldPause, float rate) {
		if (!isAdded()) {
			return;
		}
		currentAudioId = id;
		if (online) {
			AudioPlayer.getInstance().playOnline(id, shouldPause, rate);
		} else {
			AudioPlayer.getInstance().playLocal(id, shouldPause, rate);
		}
	}

	@Override
	public void openMediaPlayer(String path) {
		if (getActivity().isFinishing() || !isAdded()) {
			return;
		}

		openPageFromJson(getActivity(), path);
	}

	@Override
	public void finishActivity() {
		if (getActivity().isFinishing() || !isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getActivity().finish();
			}
		});
	}

	/**
	 * Static and usable from any Activity context; the context is cast to Activity, so it must be
	 * one. An empty message or an empty "url" does nothing. With page_close true, the caller
	 * finishes without a transition before the new web page activity starts.
	 */
	public static void openPageFromJson(final Context context, final String pathContent) {
		if (context == null) {
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtils.isEmpty(pathContent)) {
					try {
						JSONObject object = new JSONObject(pathContent);
						String url = object.optString(urlKey);
						boolean destory = object.optBoolean("page_close", false);
						if (!StringUtils.isEmpty(url)) {
							final String headers = object.optString(headersKey);
							Intent intent = new Intent(context, MiddleCommonWebViewActivity.class);
							intent.putExtra("load_url_header", headers);
							intent.putExtra("load_url", url);
							if (destory) {
								((Activity) context).finish();
								((Activity) context).overridePendingTransition(0, 0);
							}
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 通知请求失败
	 */
	private void sendCallbackError(String name, String orgId, String status, String errorMessage) {
		// Calls the page's errorCallback with callbackId, errorMsg and the status, mirroring
		// notifyCallbackOk but without a data field. Failures are swallowed.
		try {
			JsCallRequest request = new JsCallRequest(name, "");
			JSONObject object = new JSONObject();
			object.put("callbackId", orgId);
			object.put("errorMsg", errorMessage);
			object.put("status", status);
			JsBridge.invoke(webView, request, new Object[]{object});
		} catch (Exception e) {
		}
	}

	/**
	 * 语音播放时通知页面
	 *
	 * @param id
	 * @param state
	 * @param curPosition 毫秒
	 * @param duration    毫秒
	 */
	private void notifyPlayState(final String id, final String state, final int curPosition, final int duration) {
		// Converts millisecond positions to seconds as float strings, so 1500 and 60000 become
		// "1.5" and "60.0". PLAY_STATE carries loading, loaded and buffer-error codes, and the
		// same array is also dispatched as "playcallBack".
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.debug("PlayState", (float) curPosition / 1000 + "========" + (float) duration / 1000);
				String[] params = new String[]{id, state, "" + (float) curPosition / 1000, "" + (float) duration / 1000};

				JsBridge.invoke(webView, JsCallbacks.PLAY_STATE, params);
				jsBridge.dispatch("playcallBack", params, BaseWebViewFragment.this);
			}
		});
	}

	/**
	 * 通知页面播放事件及播放进度
	 */
	private void notifyPlayEvent(final String id, final String state, final int curPosition, final int duration) {
		// Used for playing, paused, ended, progress and play-error codes. It formats values the
		// same way as notifyPlayState but sends them to PLAY_EVENT.
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.debug("PlayState", (float) curPosition / 1000 + "========" + (float) duration / 1000);
				String[] params = new String[]{id, state, "" + (float) curPosition / 1000, "" + (float) duration / 1000};
				JsBridge.invoke(webView, JsCallbacks.PLAY_EVENT, params);
				jsBridge.dispatch("playcallBack", params, BaseWebViewFragment.this);
			}
		});
	}

	/**
	 * 上传照片后通知刷新页面
	 */
	private void notifyUploadPhoto(final String photoData) {
		// Sends the uploaded-picture JSON built by handleUploadResult. Like the other notify
		// methods, it is dropped until the page has loaded.
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.UPLOAD_PHOTO, new String[]{photoData});
				jsBridge.dispatch("uploadPhotoCallback", new String[]{photoData}, BaseWebViewFragment.this);
			}
		});

	}

	/**
	 * 上传操作完成后通知调用者
	 */
	private void notifyUploadDone(final String callBackJson) {
		// Unlike most notifications, this one is not gated on pageLoaded, so the upload-done JSON
		// from event 5003 reaches the page even while it is reloading.
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.UPLOAD_DONE, new String[]{callBackJson});
			}
		});
	}

	@Override
	public void onWebViewReady() {

	}

	@Override
	public void saveValue(String key, String value) {

	}

	@Override
	public void saveItemValue(String id, String key, String value) {

	}

	@Override
	public void doTest() {
		Logger.error("CommomWebView", "doTest");
		getActivity().finish();
	}

	@Override
	public void openHomeworkService(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(getActivity(), MiddleWebViewForServiceActivity.class);
					intent.putExtra("key_post_params", json);
					intent.putExtra("load_url", ServiceConfig.getServiceUrl());
					startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Translates player states into page codes for currentAudioId only. Play sends "loaded" and
	 * then "playing"; Pause sends "paused"; Stop and Complete both send "ended"; buffer errors go
	 * through notifyBufferError; play errors send "30301" or "30302"; Buffer sends "loading".
	 */
	@Override
	public void onAudioState(String id, AudioState state) {
		// 语音相关状态更新到页面
		if (StringUtils.isEmpty(id) || !StringUtils.isEqual(id, currentAudioId)) {
			return;
		}

		switch (state) {
			case Play:
				notifyPlayState(id, stateLoaded, 0, 0);
				// Warns once when the music stream is under 30% of its maximum. For example,
				// volume 4 of 15 gives 0.267 and shows the toast, while 5 of 15 gives 0.333 and
				// does not.
				if (!volumeWarned) {// 获取系统音量
					int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float percent = (float) current / (float) max;
					if (percent < 0.3) {
						volumeWarned = true;
						ToastMessage.makeIconText(R.drawable.middle_voice_icon, "音量过小，请调整音量大小。", 0, true).show();
					}
				}
				notifyPlayEvent(id, "playing", 0, 0);
				break;
			case Pause:
				Logger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
				notifyPlayEvent(id, "paused", 0, 0);
				break;
			case Stop:
			case Complete:
				Logger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
				notifyPlayEvent(id, "ended", 0, 0);
				break;
			case BufferError:
				notifyBufferError(id, 2006);
				break;
			case BufferErrorFileNoFind:
				notifyBufferError(id, 2004);
				break;
			case BufferErrorInStream:
				notifyBufferError(id, 2005);
				break;
			case BufferErrorLockFile:
				notifyBufferError(id, 2011);
				break;
			case BufferErrorSaveError:
				notifyBufferError(id, 2008);
				break;
			case BufferErrorSpaceNoEnough:
				notifyBufferError(id, 2002);
				break;
			case PlayError:
				notifyPlayEvent(id, "30301", 0, 0);
				break;
			case PlayErrorNoFile:
				notifyPlayEvent(id, "30302", 0, 0);
				break;
			case Buffer:
				notifyPlayState(id, stateLoading, 0, 0);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPlayProgress(String id, int curPosition, int duration) {
		if (StringUtils.isEmpty(id) || !StringUtils.isEqual(id, currentAudioId)) {
			return;
		}
		notifyPlayEvent(id, statePlaying, curPosition, duration);
	}

	@Override
	public void onBufferProgress(String s, int i) {

	}

	@Override
	public void onPause() {
		super.onPause();
		notifyPauseState(true);
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onShareResult(final boolean result, final String channel) {

		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject object = new JSONObject();
				try {
					object.put("result", result);
					object.put("channel", channel);
					jsBridge.dispatch("shareResultCallBack", new Object[]{object}, BaseWebViewFragment.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onStop() {
		super.onStop();
		// While this flag is set, playAudio answers with "ended" and playRecordById takes the
		// startPlayRecord path instead of playing. onStart clears it.
		isStopped = true;
		AudioPlayer.getInstance().stopAll(); // 停止音频播放
		audioPlayer.cancel(false); // 取消播放录音
	}

	@Override
	public void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyPauseState(false);
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onDestroy() { // 注销多媒体及事件监听
		super.onDestroy();
		AudioPlayer.getInstance().removeListener(this);
		EventCenter.unregister(5001, this);
		EventCenter.unregister(3003, this);
		EventCenter.unregister(5003, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (!StringUtils.isEmpty(photoId)) {
			outState.putString(photoIdStateKey, photoId);
		}
		if (!StringUtils.isEmpty(params)) {
			outState.putString(paramsStateKey, params);
		}
		if (!StringUtils.isEmpty(loadUrl)) {
			outState.putString(urlStateKey, loadUrl);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// Keeps only the first request. A request arriving while one is pending is not stored, and
		// it gets no value from this fragment.
		if (fileUploadCallback == null) {
			fileUploadCallback = uploadMsg;
			showUploadChooser();
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
		if (this.filePathCallback == null) {
			this.filePathCallback = filePathCallback;
			showUploadChooser();
		}
	}

	/**
	 * Requires external storage to be mounted. It offers camera or gallery, and cancelling the
	 * dialog delivers null to whichever callback is pending, so the page's file input is released.
	 */
	private void showUploadChooser() {
		if (!checkSdCardMounted()) {
			return;
		}
		String[] choices = new String[2];
		choices[0] = "拍照";
		choices[1] = "上传图片";

		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setItems(choices, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:// 拍照
						pickFromCamera();
						break;
					case 1:// 上传图片
						pickFromGallery();
						break;
					default:
						break;
				}
			}
		}).create();

		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (fileUploadCallback != null) {
					fileUploadCallback.onReceiveValue(null);
					fileUploadCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		});

		alertDialog.show();
	}

	/**
	 * Shows the no-SD-card toast when external storage is not mounted and returns the result.
	 */
	public boolean checkSdCardMounted() {
		boolean result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!result) {
			ToastMessage.makeTextRes(R.string.middle_no_sd_card).show();
		}
		return result;
	}

	private void pickFromCamera() {
		ImageCaptureHelper.getInstance().takePhoto(this);
	}

	private void pickFromGallery() {
		ImageCaptureHelper.getInstance().pickPhoto(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		shareHelper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				ImageCaptureHelper.getInstance().startCrop(this, ImageCaptureHelper.getInstance().getCameraPath(), 0);
			} else if (requestCode == 101) {
				if (data != null) {
					// A gallery result without data cannot be cropped, so the pending callback
					// gets null instead.
					ImageCaptureHelper.getInstance().startCrop(this, StringUtils.getPathFromUri(getActivity(), data.getData()), 0);
				} else {
					if (fileUploadCallback != null) {
						fileUploadCallback.onReceiveValue(null);
						fileUploadCallback = null;
					} else if (filePathCallback != null) {
						filePathCallback.onReceiveValue(null);
						filePathCallback = null;
					}
				}
			} else if (requestCode == 102) {
				// Only one callback can receive the cropped Uri: the older single-Uri one first,
				// otherwise the array form with one element.
				Uri result = Uri.fromFile(new File(ImageCaptureHelper.getInstance().getCropPath()));
				if (result == null) {
					return;
				}

				if (fileUploadCallback != null) {
					fileUploadCallback.onReceiveValue(result);
					fileUploadCallback = null;
				} else if (filePathCallback != null) {
					filePathCallback.onReceiveValue(new Uri[]{result});
					filePathCallback = null;
				}
			} else if (requestCode == 300) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if (requestCode == 303) {
				// Request 303 is the one openPhotoTake starts. Its result carries the same upload
				// JSON that event 5001 delivers.
				if (data != null) {
					String content = data.getStringExtra("upload_success_return_data");
					handleUploadResult(content);
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// Any cancelled activity result releases a pending file chooser, even when the
			// cancelled request came from another feature.
			if (fileUploadCallback != null) {
				fileUploadCallback.onReceiveValue(null);
				fileUploadCallback = null;
			} else if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		}
	}

	/**
	 * Turns the upload JSON into the picture list the page expects, tags it with photoId, sends it
	 * through notifyUploadPhoto and then posts event 5000. When the parsed data has no file
	 * section, nothing is sent.
	 */
	private void handleUploadResult(String content) {
		MiddleUploadPicReturnData returnData = JsonParser.getInstance().fromJson(content, MiddleUploadPicReturnData.class);
		MiddleUploadPicReturnData.LoadFile fileInfo = returnData.getFile();
		if (fileInfo != null) {
			List<MiddleJSPicture> pictures = new ArrayList<MiddleJSPicture>();
			for (MiddleUploadPicReturnData.LoadPicture pic : fileInfo.getImageList()) {
				pictures.add(new MiddleJSPicture(pic.getId(), pic.getUrl(), pic.getThumbUrl()));
			}
			MiddleCallBackJSItem callBackJSItem = new MiddleCallBackJSItem(photoId, pictures);
			notifyUploadPhoto(JsonParser.getInstance().toJson(callBackJSItem));

			// 通知页面刷新数据
			EventCenter.post(new EventCenter.Event(5000));
		}
	}

	@Override
	public void openHomework(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String homeworkId = object.optString("homework_id");
					boolean returnFlag = true;
					try {
						returnFlag = object.getBoolean("page_viewable");
					} catch (Exception e) {
					}
					String categoryType = object.optString("hw_card_variety");
					String headers = object.optString(headersKey);
					Intent intent = new Intent(getActivity(), MiddleHomeworkActivity.class);
					intent.putExtra("key_homework_id", homeworkId);
					intent.putExtra("which_go_api", categoryType);
					intent.putExtra("support_flag", 1);
					intent.putExtra("load_url_header", headers);
					if (!returnFlag) {
						getActivity().finish();
						getActivity().overridePendingTransition(0, 0);
					}
					getActivity().startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void handleConfirm(final String value) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pageLoaded && StringUtils.isEqual(value, confirmValue)) {
					confirmOnQuit = true;
				}
			}
		});
	}

	@Override
	public String getRequestUrl() {
		return UrlBuilder.encodeParams(params);
	}

	@Override
	public void onLoadSuccess() {
		if (!isAdded()) {
			return;
		}
		if (!timedOut) {
			pageLoaded = true;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!timedOut) {
					showLoadResult(true, "");
				}
			}
		});
	}

	@Override
	public void onEmptyCallback(String callbackId, String type, String key, String value) {

	}

	@Override
	public void onEmptyAction() {

	}

	@Override
	public void openPhotoTake(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MiddleFromJSPicItem picItem = JsonParser.getInstance().fromJson(json, MiddleFromJSPicItem.class);
				boolean isShow = picItem.isShow();
				try {
					if (isShow) {
						// 是否显示为True则表示可以拍照
						photoId = picItem.getPhotoId();
						Intent intent = new Intent(getActivity(), MiddleHomeWorkTakeImageActivity.class);
						intent.putExtra("image_max_count", picItem.getPhotoNum());
						if (StringUtils.isEmpty(picItem.getUploadUrl())) {
							intent.putExtra("upload_request_url", "zx/mstudent/homework/upload");
						} else {
							intent.putExtra("upload_request_url", picItem.getUploadUrl());
						}
						intent.putExtra("photo_id", photoId);
						JSONObject extraParam = new JSONObject();
						extraParam.put("homework_id", homeworkId);
						intent.putExtra("upload_request_parameter", extraParam.toString());
						getActivity().startActivityFromFragment(BaseWebViewFragment.this, intent, 303);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void saveOpinion(String opinionInfo) {
		this.opinionInfo = opinionInfo;
		OpinionInfoCache.save(opinionInfo);
	}

	@Override
	public void finishWithResult() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
	}

	@Override
	public String saveLocalData(String data) {
		if (!isAdded()) {
			return "";
		}

		String error = "";
		String errorMsg = "";
		String value = "";
		boolean result = false;
		MiddleH5Data middleH5Data = JsonParser.getInstance().fromJson(data, MiddleH5Data.class);

		if (middleH5Data != null) {
			String key = middleH5Data.getCategory() + "_" + middleH5Data.getKey();
			value = middleH5Data.getValue();
			result = MiddleLocalStorage.getInstance(1).save(key, value);
		}
		if (!result) {
			error = "30400";
			errorMsg = "保存数据失败";
		}
		return buildResponse("", result, error, errorMsg, "");
	}

	@Override
	public String readLocalData(String data) {
		if (!isAdded()) {
			return "";
		}

		String error = "";
		String errorMsg = "";
		boolean success = true;
		String result = "";
		MiddleH5Data middleH5Data = JsonParser.getInstance().fromJson(data, MiddleH5Data.class);
		if (middleH5Data != null) {
			String key = middleH5Data.getCategory() + "_" + middleH5Data.getKey();
			result = MiddleLocalStorage.getInstance(1).read(key);
		}

		if (StringUtils.isEqual(result, "null")) {
			result = "";
			success = false;
			error = "30400";
			errorMsg = "读取数据失败";
		}
		return buildResponse("", success, error, errorMsg, result);
	}

	@Override
	public String clearLocalData(String data) {
		if (!isAdded()) {
			return "";
		}

		String category = "";
		String error = "";
		String errorMsg = "";
		boolean result = false;
		MiddleH5Data middleH5Data = JsonParser.getInstance().fromJson(data, MiddleH5Data.class);

		if (middleH5Data != null) {
			category = middleH5Data.getCategory();
			result = MiddleLocalStorage.getInstance(1).clearCategory(category);
		}
		if (!result) {
			error = "30400";
			errorMsg = "清除数据失败";
		}

		return buildResponse("", result, error, errorMsg, "");
	}

	@Override
	public String deleteLocalData(String data) {
		if (!isAdded()) {
			return "";
		}

		String key = "";
		String error = "";
		String errorMsg = "";
		boolean result = false;
		MiddleH5Data middleH5Data = JsonParser.getInstance().fromJson(data, MiddleH5Data.class);

		if (middleH5Data != null) {
			key = middleH5Data.getCategory() + "_" + middleH5Data.getKey();
			result = MiddleLocalStorage.getInstance(1).delete(key);
		}
		if (!result) {
			error = "30400";
			errorMsg = "删除数据失败";
		}
		return buildResponse("", result, error, errorMsg, "");
	}

	@Override
	public void navigateBack(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String targetUrl = object.optString(urlKey);
					String flowName = object.optString(nameKey);
					String pathParams = object.optString(initParamsKey);
					int index = -1;
					try {
						index = object.getInt(indexKey);
					} catch (Exception e) {

					}
					// A missing step reads as 0. With no name and no index, the index becomes size
					// - 1, the current entry, so this page itself reloads with the target url.
					int steps = object.optInt(stepKey);
					int size = getFragmentManager().getBackStackEntryCount();
					if (!StringUtils.isEmpty(flowName)) { // 仅name传入，直接通过name跳回
						getFragmentManager().popBackStack(flowName, 0);
					} else if (index >= 0) { // 仅index的直接跳回
						getFragmentManager().popBackStack(index, 0);
					} else if (steps >= 0) { // 仅step，先计算index，再跳回
						// Converts steps back into an index. For example, 4 entries and step 1
						// give index 2.
						index = size - steps - 1;
						getFragmentManager().popBackStack(index, 0);
					}
					if (size > 0) {
						if (index < size - 1) {// 跳回的不是上一层页面
							String entryName = getFragmentManager().getBackStackEntryAt(index).getName();
							// pushPage uses the same name as both the back-stack name and the
							// fragment tag, which is why the entry name can find the fragment
							// here.
							Fragment fragment = getFragmentManager().findFragmentByTag(entryName);
							if (fragment instanceof BaseWebViewFragment) {
								String params = pathParams;
								if (!StringUtils.isEmpty(pathParams)) {
									params = mergeParams(pathParams);
								}
								((BaseWebViewFragment) fragment).reloadWithParams(targetUrl, params);
							}
						} else if (index == size - 1) {
							// Here the load starts before params are merged, so params are only
							// updated after loadPage has begun.
							loadUrl = targetUrl;
							loadPage(targetUrl, false);
							params = mergeParams(pathParams);
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * An empty url sets loadUrl to "" without loading anything. Params are replaced only when
	 * initParams is non-empty.
	 */
	public void reloadWithParams(String url, String initParams) {
		loadUrl = url;
		if(!StringUtils.isEmpty(url)) {
			loadPage(loadUrl, false);
		}
		if (!StringUtils.isEmpty(initParams)) {
			params = initParams;
		}
	}

	@Override
	public void pushPage(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String url = object.optString(urlKey);
					String name = object.optString(nameKey);
					String initParams = object.optString(initParamsKey);
					String pathCategory = object.optString(pageCategoryKey);
					boolean isRead = object.optBoolean(isReadKey, false);
					String headers = object.optString(headersKey);
					// mergeParams starts from this fragment's params, so the child page gets the
					// parent's parameters with initParams keys overriding them.
					String fullParams = mergeParams(initParams);
					BaseWebViewFragment fragment = new BaseWebViewFragment();
					Bundle bundle = new Bundle();
					bundle.putString("load_url", url);
					bundle.putString("key_params", fullParams);
					bundle.putString("key_homework_id", homeworkId);
					bundle.putBoolean("key_is_record", isRead);
					bundle.putBoolean("key_from_homework", fromHomework);
					bundle.putString("pageCategory", pathCategory);
					bundle.putBoolean("key_need_self", needSelfRecord);
					bundle.putFloat("key_voice_rate", voiceRate);
					bundle.putLong("key_load_timeout", loadTimeout);
					bundle.putString("load_url_header", headers);
					fragment.setArguments(bundle);
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.add(R.id.middle_fragment_group, fragment, name).show(fragment);
					transaction.hide(BaseWebViewFragment.this);
					transaction.addToBackStack(name);
					// This commit still works after onSaveInstanceState has run, so a push near a
					// pause does not throw. The transaction can then be lost on restore.
					transaction.commitAllowingStateLoss();
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void showAlertDialog(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					boolean shouldShow = object.optBoolean("show", false);
					if (shouldShow) {
						String content = object.optString("content");
						if (infoDialog != null && infoDialog.isShowing()) {
							infoDialog.dismiss();
						}
						infoDialog = ProgressDialogFactory.create(getActivity(), content);
						infoDialog.show();
					} else if (infoDialog != null && infoDialog.isShowing()) {
						infoDialog.dismiss();
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void finishCurrent() {
		if (!isAdded()) {
			return;
		}

		getActivity().finish();
	}

	@Override
	public void reloadPage(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					errorInfoView.setBackgroundColor(Color.TRANSPARENT);
					errorInfoView.setLoadingText(getString(R.string.middle_common_load_text));
					errorInfoView.setLoadingTextColor(0xffffffff);
					errorInfoView.setLoadingBackground(R.drawable.middle_loading_round_corner_bg);
					errorInfoView.setState(MiddleCustomErrorInfoView.ErrorInfoState.LOADING);
					try {
						if (!StringUtils.isEmpty(json)) {
							JSONObject object = new JSONObject(json);
							String url = object.optString(urlKey);
							String initParams = object.optString(initParamsKey);
							params = mergeParams(initParams);
							loadUrl = url;
							loadPage(url, false);
						} else {
							webView.reload();
						}
					} catch (Exception e) {
						showLoadResult(false, "页面加载失败,请重试。");
					}
				}
			}
		});

	}

	@Override
	public void previewPics(final String json) {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					PreviewPicsFromJS previewPicsFromJS = JsonParser.getInstance().fromJson(json, PreviewPicsFromJS.class);
					ArrayList<ImageActivity.ImagePagerItem> pagerItems = new ArrayList<ImageActivity.ImagePagerItem>();
					// Each picture's single url is used as thumbnail, preview and original, so the
					// viewer gets no smaller versions.
					for (PreviewPicsFromJS.PreviewPic pic : previewPicsFromJS.getPics()) {
						ImageActivity.ImagePagerItem pagerItem = new ImageActivity.ImagePagerItem();
						pagerItem.thumbnailUrl = pic.getUrl();
						pagerItem.previewUrl = pic.getUrl();
						pagerItem.originalUrl = pic.getUrl();
						pagerItem.title = pic.getTitle();
						pagerItem.description = pic.getDesc();
						pagerItems.add(pagerItem);
					}

					Intent intent = new Intent(getActivity(), ImageActivity.class);
					intent.putExtra("key_intent_data", pagerItems);
					intent.putExtra("smblog.extra.begin_postion", previewPicsFromJS.getIndex());
					getActivity().startActivity(intent);
				} catch (Exception e) {

				}
			}
		});

	}

	@Override
	public void startPlayRecord(final String json) {
		if (!isAdded()) {
			return;
		}
		isRecording = true;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String audioId = object.optString("id");
					RecordIdManager.getInstance().setActiveId(audioId);
					audioPlayer.cancel(true);
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void startRecord(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		isRecording = true;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!recordPending) {
					RecordRequest recordItem = JsonParser.getInstance().fromJson(json, RecordRequest.class);
					recordItem.rate = String.valueOf(voiceRate);
					RecordIdManager.getInstance().setActiveId(recordItem.id);
					recordPending = true;
					audioPlayer.start(recordItem);
				}
			}
		});
	}

	@Override
	public void cancelRecord(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		isRecording = true;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String audioId = object.optString("id");
					RecordIdManager.getInstance().clearActiveId(audioId);
					audioPlayer.stop();
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void playRecordById(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		isRecording = true;
		// On a stopped fragment this takes the startPlayRecord path instead of starting playback.
		if (isStopped && pageLoaded) {
			startPlayRecord(json);
		} else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject object = new JSONObject(json);
						String audioId = object.optString("id");
						String audioUrl = audioUrlMap.get(audioId);
						if (!StringUtils.isEmpty(audioUrl)) {
							RecordIdManager.getInstance().setActiveId(audioId);
							audioPlayer.play(audioUrl);
						} else {
							ToastMessage.makeText("播放录音不存在！").show();
						}
					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * 语音识别处理
	 *
	 * @param recognitionResultItem
	 */
	private void handleRecognitionResult(final RecognitionResultItem recognitionResultItem) {
		// For a stopped recording with at least one line, sends the built result to the page. For
		// errors -1001 and -1003 it shows the error dialog instead of sending the code, because
		// the dialog's close sends -105 itself. Other errors are sent directly, and every outcome
		// is also reported to EventTracker.
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String error = "";
					switch (recognitionResultItem.getRecordStatus()) {
						case RecordStop:
							if (recognitionResultItem.getLineItems().size() > 0) {
								String result = recognitionResultItem.build().toString();
								sendRecordResult(result, "");
							}
							break;
						case RecordError:
							if (recognitionResultItem.getErrorCode() == -1001 || recognitionResultItem
								.getErrorCode() == -1003) {
								showRecordErrorDialog();
							}
							error = String.valueOf(recognitionResultItem.getErrorCode());
							String.valueOf(recognitionResultItem.getErrorCode());
							break;
						default:
							break;
					}

					if (!StringUtils.isEmpty(error)) {
						if (recognitionResultItem.getErrorCode() != -1001 && recognitionResultItem.getErrorCode
							() != -1003) {
							sendRecordResult("", error);
						}
						reportRecordError(error);
					} else {
						reportRecordSuccess();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 发送录音结果
	 *
	 * @param content
	 * @param error
	 */
	private void sendRecordResult(String content, String error) {
		// Sends [recordId, content, error] to RECORD_RESULT, using the id RecordIdManager holds,
		// not the one passed in by the page.
		if (!isAdded() || !pageLoaded) {
			return;
		}
		String recognitionId = RecordIdManager.getInstance().getRecordId();
		JsBridge.invoke(webView, JsCallbacks.RECORD_RESULT, new String[]{recognitionId, content, error});
	}

	protected void refreshPageData() {
		// Uses both the JsBridge callback and the "refreshData" dispatch, so page code listening
		// on either side is refreshed.
		if (!isAdded() || !pageLoaded) {
			return;
		}
		JsBridge.invoke(webView, JsCallbacks.REFRESH_DATA, new String[]{""});
		jsBridge.dispatch("refreshData", new String[]{""}, BaseWebViewFragment.this);
	}

	/**
	 * 将缓冲错误码转换为页面使用的错误码
	 */
	private void notifyBufferError(String id, int errorCode) {
		// Maps buffer error codes to page codes. 2005 and 2011 both become "30102", and any code
		// not listed, such as 2006, becomes "30103".
		if (errorCode == 2002) {
			notifyPlayState(id, "30100", 0, 0);
		} else if (errorCode == 2004) {
			notifyPlayState(id, "30101", 0, 0);
		} else if (errorCode == 2005) {
			notifyPlayState(id, "30102", 0, 0);
		} else if (errorCode == 2011) {
			notifyPlayState(id, "30102", 0, 0);
		} else if (errorCode == 2008) {
			notifyPlayState(id, "30104", 0, 0);
		} else {
			notifyPlayState(id, "30103", 0, 0);
		}
	}

	@Override
	public void onLoadFailed(String url) {
		if (!isAdded()) {
			return;
		}
		// Once a load has failed, onReceivedTitle may use its fallback title when neither the page
		// nor the arguments give one.
		urlLoadStarted = true;
		if (isO2o && (url.startsWith("http://dwz.cn") || url.startsWith("http://dwz.cn".replace("http", "https")) || url
			.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http", "https")) || url.startsWith
			("http://t.cn") || url.startsWith("http://t.cn".replace("http", "https")) || url.startsWith("http://163.am")
			|| url.startsWith("http://163.am".replace("http", "https")) ||
			url.startsWith(MiddleUrlConfig.EXTERNAL_HOST) || url.startsWith(MiddleUrlConfig.EXTERNAL_HOST.replace("http", "https")) || url
			.startsWith(MiddleUrlConfig.BASE_URL) || url.startsWith(MiddleUrlConfig.BASE_URL.replace("http", "https")))) {
			showOpenLinkDialog(url);
		} else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (NetworkStatus.isConnected()) {
						showLoadResult(false, "页面加载失败,请重试。");
					} else {
						showLoadResult(false, getString(R.string.middle_error_no_network));
					}
				}
			});
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!isAdded()) {
			return;
		}
		// Title precedence: the page's own title, then the fallback title after a failure when no
		// title was given, then pageTitle from the arguments.
		if (!StringUtils.isEmpty(webView.getUrl())) {
			urlTitles.put(webView.getUrl(), title);
		}
		if (!TextUtils.isEmpty(title)) {
			headerView.setTitle(title);
		} else if (StringUtils.isEmpty(pageTitle) && urlLoadStarted) {
			headerView.setTitle("详情");
		} else {
			headerView.setTitle(pageTitle);
		}
	}

	@Override
	public void onPageFinished(String url) {
		if (!isAdded()) {
			return;
		}
		// Uses the same prefix list as onLoadFailed, so in isO2o mode a finished load on those
		// hosts is also handed to the open-link dialog.
		if (isO2o && (url.startsWith("http://dwz.cn") || url.startsWith("http://dwz.cn".replace("http", "https")) || url
			.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http", "https")) || url.startsWith
			("http://t.cn") || url.startsWith("http://t.cn".replace("http", "https")) || url.startsWith("http://163.am")
			|| url.startsWith("http://163.am".replace("http", "https")) ||
			url.startsWith(MiddleUrlConfig.EXTERNAL_HOST) || url.startsWith(MiddleUrlConfig.EXTERNAL_HOST.replace("http", "https")) || url
			.startsWith(MiddleUrlConfig.BASE_URL) || url.startsWith(MiddleUrlConfig.BASE_URL.replace("http", "https")))) {
			showOpenLinkDialog(url);
		} else if (!fromHomework) { // 隐藏错误信息
			// Only pages not opened from homework count as loaded here; homework pages wait for
			// onLoadSuccess from the page.
			pageLoaded = true;
			showLoadResult(true, "");
			String title = urlTitles.get(url);
			if (!StringUtils.isEmpty(title)) {
				headerView.setTitle(title);
			}
		}
	}


	@Override
	public void onDestroyView() {
		// 页面销毁的时候关闭webview
		try {
			// The WebView is removed from its parent and paused before destroy so it no longer
			// draws or runs while it is torn down. Errors from the keyboard call afterwards are
			// swallowed.
			if (webView != null) {
				webViewParent.removeView(webView);
				webView.removeAllViews();
				webView.onPause();
				webView.destroy();
			}
			InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
		} catch (Exception e) {

		}
		// Cancels a pending timeout so loadTimeoutTask cannot touch the error view after the view
		// is gone.
		mainHandler.removeCallbacks(loadTimeoutTask);

		// 停止当前录音
		audioPlayer.stop();
		// The recorder is released here. The fragment itself can live on, and onStop would call
		// cancel on this recorder again.
		audioPlayer.release();
		jsBridge.clear(); // 清除计时器
		AudioPlayer.getInstance().stopAll();// 停止所有播放

		// 统计用户退出页面时数据
		if (!StringUtils.isEmpty(opinionInfo)) {
			EventTracker.trackEventInfo("homework", "homework_exit_save_info", "" + opinionInfo);
		}
		super.onDestroyView();
	}

	/**
	 * 显示加载成功界面或者错误信息界面
	 *
	 * @param loadSuccess 是否加载成功
	 * @param message     错误提示内容
	 */
	private void showLoadResult(boolean loadSuccess, String message) {
		// On success, removes the reload click and shows the WebView. On failure, hides it and
		// makes the error view reload loadUrl on tap, if loadUrl is set.
		if (loadSuccess) {
			errorInfoView.setState(MiddleCustomErrorInfoView.ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
			errorInfoView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.GONE);
			errorInfoView.setBackgroundColor(Color.WHITE);
			errorInfoView.setStateWithMessage(MiddleCustomErrorInfoView.ErrorInfoState.ERROR, message);
			// 点击重新加载页面
			errorInfoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!StringUtils.isEmpty(loadUrl)) {
						loadPage(loadUrl, true);
					}
				}
			});
		}
	}

	/**
	 * Json回调结果
	 *
	 * @param id      外部透传的（可选）
	 * @param success 处理结果
	 * @param errCode 错误码
	 * @param errMsg  错误信息
	 * @param value   返回值
	 * @return
	 */
	protected String buildResponse(String id, boolean success, String errCode, String errMsg, String value) {
		// Builds the synchronous reply for the storage methods. For example, a failed save gives
		// {"success":false,"errCode":"30400","errMsg":…,"value":""}. "id" is added only when
		// non-empty.
		JSONObject object = new JSONObject();
		try {
			object.put("success", success);
			object.put("errCode", errCode);
			object.put("errMsg", errMsg);
			object.put("value", value);
			if (!StringUtils.isEmpty(id)) {
				object.put("id", id);
			}
		} catch (Exception e) {

		}
		return object.toString();
	}

	/**
	 * Overlays the incoming JSON keys onto this fragment's params, turning every value into a
	 * string. For example, params {"a":"1"} and input {"a":"3","b":"x"} give {"a":"3","b":"x"}. If
	 * either side fails to parse, the input is returned unchanged.
	 */
	protected String mergeParams(String params) {
		try {
			Map<String, Object> paramsMap = JsonParser.getInstance().fromJson(params, Map.class);
			JSONObject object;
			if (StringUtils.isEmpty(this.params)) {
				object = new JSONObject();
			} else {
				object = new JSONObject(this.params);
			}
			// If the parser yields null, for example for an empty input, the current params are
			// returned as they are.
			if (paramsMap != null) {
				for (String key : paramsMap.keySet()) {
					object.put(key, StringUtils.toStringValue(paramsMap.get(key)));
				}
			}
			return object.toString();
		} catch (Exception e) {

		}

		return params;
	}

	@Override
	public void openLink(final String url, boolean openInEmbeddedWebView) {
		// Only acts when the link is not meant for an embedded WebView. Site links replace loadUrl
		// and load here. Others go to an external ACTION_VIEW activity and this activity finishes,
		// or a toast appears if none can handle the link.
		if (!openInEmbeddedWebView) {
			// 站内链接在本页加载，其他链接交给系统浏览器
			this.loadUrl = url;
			if (isSiteLink(loadUrl)) {
				loadPage(loadUrl, false);
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
					getActivity().finish();
				} catch (Exception e) {
					ToastMessage.makeText("打开失败！无法找到浏览器").show();
				}
			}
		}
	}

	private static boolean isSiteLink(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.toLowerCase().endsWith(".homework.example");
	}

	private void showOpenLinkDialog(final String url) {
		// Keeps at most one link dialog. Confirm opens the url outside and finishes the activity;
		// the other button dismisses the dialog and finishes too.
		if (linkDialog != null && linkDialog.isShowing()) {
			linkDialog.dismiss();
		}
		linkDialog = MiddleDialogFactory.createSingleActionDialog(getActivity(), getString(R.string.middle_sacnn_url_no_relate) + "\n" + url, "", new
			DialogClickListener() {
				@Override
				public void onClick() {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						startActivity(intent);
						getActivity().finish();
					} catch (Exception e) {
						ToastMessage.makeText("打开失败！无法找到浏览器").show();
					}
				}
			}, new DialogClickListener() {
			@Override
			public void onClick() {
				linkDialog.dismiss();
				getActivity().finish();
			}
		}, false, "打开链接");
		linkDialog.show();
	}

	private void requestRecordPermission() {
		// The tip is shown only while the preference is still at its default of true. Confirming
		// stores false, stops the notice audio and loads the page, so later record pages load at
		// once.
		if (PreferenceUtils.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
			if (voicePermissionDialog != null && voicePermissionDialog.isShowing()) {
				voicePermissionDialog.dismiss();
			}
			voicePermissionDialog = MiddleDialogFactory.createAlertDialog(getActivity(), getString(R.string.middle_voice_title), getString(R.string
				.middle_voice_msg), new DialogClickListener() {
				@Override
				public void onClick() {
					PreferenceUtils.putBoolean("shared_preferences_set", "record_permission_tip", false);
					AudioPlayer.getInstance().stopAll();
					loadPage(loadUrl, false);
				}
			}, null, false);
			voicePermissionDialog.show();
			Drawable drawable = getResources().getDrawable(R.drawable.middle_recorder_right);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			TextView describeView = voicePermissionDialog.getDescriptionView();
			describeView.setVisibility(View.VISIBLE);
			describeView.setCompoundDrawables(null, null, null, drawable);
			// Plays the bundled notice audio while the tip dialog is up. Confirming stops it
			// through stopAll.
			AudioPlayer.getInstance().playNotice(playNoticeAudioUrl);
		} else {
			loadPage(loadUrl, false);
		}
	}

	/**
	 * 加载超时之后显示错误信息
	 */
	private Runnable loadTimeoutTask = new Runnable() {
		@Override
		public void run() {
			// The page-loaded flag wins: a page that finished before the delay keeps its state.
			// Setting timedOut makes a late onLoadSuccess ignored, and tapping the error view
			// reloads, which resets the flag.
			if (pageLoaded) {
				return;
			}

			timedOut = true;
			errorInfoView.setStateWithMessage(MiddleCustomErrorInfoView.ErrorInfoState.ERROR, "页面加载超时，请点击重新加载");
			errorInfoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadPage(loadUrl, false);
				}
			});

			PageLoadReporter.report(loadUrl);
		}
	};

	/**
	 * 录音出错时显示弹窗
	 */
	private void showRecordErrorDialog() {
		// Help opens the record help page. Close dismisses the dialog and reports -105 either as a
		// score result while isRecording or as a record result otherwise, so the page is never
		// left waiting.
		tipDialog = RecordErrorDialogHelper.create(getActivity(), new RecordErrorDialogHelper.Listener() {
			@Override
			public void onHelpClick() {
				Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
				intent.putExtra("load_url", MiddleUrlConfig.BASE_URL + UrlPaths.RECORD_HELP);
				getActivity().startActivity(intent);
			}

			@Override
			public void onCloseClick() {
				if (tipDialog != null && tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
				if (isRecording) {
					String recordingId = RecordIdManager.getInstance().getRecordId();
					notifyScoreComplete(buildResultJson(recordingId, false, String.valueOf(-105), "", new JSONObject()));
				} else {
					sendRecordResult("", String.valueOf(-105));
				}
			}
		});
		tipDialog.show();
	}

	/**
	 * 开启加载超时检查
	 *
	 * @param url
	 */
	private void startLoadTimeout(String url) {
		// Any earlier timeout is always cancelled, but a new one is armed only for pages opened
		// from homework. Values under 15000 ms are raised, so 5000 becomes 15000 and 20000 stays
		// as it is.
		mainHandler.removeCallbacks(loadTimeoutTask);
		// 非作业页面不做加载超时检查
		if (!fromHomework) {
			return;
		}
		if(loadTimeout < 15 *1000) {
			loadTimeout = 15 * 1000;
		}
		mainHandler.postDelayed(loadTimeoutTask, loadTimeout);
	}

	@Override
	public void onEventReceived(EventCenter.Event event) {
		if (event == null) {
			return;
		}
		// 3003 refreshes the page when online. 5001 is accepted only when its photoId matches the
		// last openPhotoTake request. 5003 forwards only events of type TYPE_UPLOAD_DONE.
		switch (event.id) {
			case 3003:
				if (isAdded() && NetworkStatus.isConnected()) {
					refreshPageData();
				}
				break;
			case 5001:
				if (event.data instanceof TakeImageEvent) {
					TakeImageEvent updateInfo = (TakeImageEvent) event.data;
					if (StringUtils.isEqual(photoId, updateInfo.getPhotoId())) {
						handleUploadResult(updateInfo.getData());
					}
				}
				break;
			case 5003:
				if (event.data instanceof TakeImageEvent) {
					TakeImageEvent updateInfo = (TakeImageEvent) event.data;
					if (StringUtils.isEqual(updateInfo.getType(), TakeImageEvent.TYPE_UPLOAD_DONE)) {
						notifyUploadDone(updateInfo.getData());
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void closeActivity() {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getActivity().finish();
			}
		});
	}

	/**
	 * Back handling goes in this order: close the custom view, then quit everything, then page
	 * history, then the fragment back stack (finishing when one entry is left), and only with
	 * confirmOnQuit the exit dialog. Any exception finishes the activity.
	 */
	public void handleBackPressed() {
		try {
			if (customView != null) {
				hideCustomView();
			} else if (quitAllPage) {
				getActivity().finish();
			} else if (!confirmOnQuit) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if (getFragmentManager().getBackStackEntryCount() == 1) {
						getActivity().finish();
					} else {
						getFragmentManager().popBackStackImmediate();
					}
				}
			} else {
				showExitDialog();
			}
		} catch (Exception e) {
			getActivity().finish();
		}
	}

	protected void showExitDialog() {
		// Built once and reused. Confirm clears confirmOnQuit and runs back handling again, so
		// this time it navigates instead of asking. quitMessage, when set, replaces the default
		// text.
		if (exitDialog == null) {
			exitDialog = MiddleDialogFactory.createConfirmDialog(getActivity(), getActivity().getString(R.string.middle_exit_title), getActivity().getString(R
					.string.middle_exit_homework_content), new DialogClickListener() {
				@Override
				public void onClick() {
					confirmOnQuit = false;
					handleBackPressed();
				}
			}, new DialogClickListener() {
				@Override
				public void onClick() {
				}
			}, false, "确定", "取消");
		}
		if(!StringUtils.isEmpty(quitMessage)) {
			exitDialog.setMessage(quitMessage);
		}
		exitDialog.setCancelableOutside(true);
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	@Override
	public void setQuitConfirm(final String content) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(content);
					// Missing keys reset the settings: optBoolean yields false and optString "",
					// so a message with only {"confirmOnQuit":true} also turns quitAllPage off.
					confirmOnQuit = object.optBoolean("confirmOnQuit");
					quitMessage = object.optString("confirmOnQuitMsg");
					quitAllPage = object.optBoolean("quitAllPage");
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void showToastMessage(final String message) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastMessage.makeText(message).show();
			}
		});
	}

	@Override
	public void showShareDialog(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject(json);
					String title = object.optString("title");
					String content = object.optString("content");
					String url = object.optString("url");
					String image = object.optString("icon");
					MiddleShareData shareData = new MiddleShareData(getActivity(), title, content, image, url, true);
					shareHelper.share(shareData, true);
				} catch (Exception e) {

				}

			}
		});
	}

	@Override
	public void reportDataCollectC() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataCollectManager.getInstance().collect(getActivity(), DataCollectConfig.getInstance().secondType);
			}
		});
	}

	@Override
	public void reportDataCollectB() {
		if (!isAdded()) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataCollectManager.getInstance().collect(getActivity(), DataCollectConfig.getInstance().firstType);
			}
		});
	}


	private void notifyPauseState(final boolean paused) {
		if (!isAdded() || !pageLoaded) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The paused flag goes to the page as the string "true" or "false" through both
				// channels.
				JsBridge.invoke(webView, JsCallbacks.PAUSE_ACTIVITY, new String[]{"" + paused});
				jsBridge.dispatch("pauseActivity", new Object[]{"" + paused}, BaseWebViewFragment.this);
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.middle_feedback_icon) {
			openFeedbackActivity();
			homeworkSetLayout.setVisibility(View.GONE);
			EventTracker.trackEvent("homework", "job_feedback");
		} else if (view.getId() == R.id.middle_refresh_icon) {
			loadPage(loadUrl, false);
			homeworkSetLayout.setVisibility(View.GONE);
			EventTracker.trackEvent("homework", "refresh_button");
		}
	}

	@Override
	public void startTimeoutTimer(String path, final int time) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainHandler.removeCallbacks(loadTimeoutTask);
				mainHandler.postDelayed(loadTimeoutTask, time);
			}
		});
	}

	@Override
	public void showLoadErrorInfo(String path, final String message) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainHandler.removeCallbacks(loadTimeoutTask);
				errorInfoView.setStateWithMessage(MiddleCustomErrorInfoView.ErrorInfoState.ERROR, message);
			}
		});
	}

	@Override
	public void reportPageEvent(String pathContent) {
		try {
			JSONObject object = new JSONObject(pathContent);
			String type = object.optString("type");
			String page = object.optString("pageId");
			String productId = object.optString("productId");
			String etc = object.optString("etc");
			// Type "0" is tracked as a page view and "1" as a click; any other type is ignored.
			if (StringUtils.isEqual(type, "0")) {
				EventTracker.trackPageView(productId, page, etc);
			} else if (StringUtils.isEqual(type, "1")) {
				EventTracker.trackPageClick(productId, page, etc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifyPlaybackComplete(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.PLAYBACK_COMPLETE, new String[]{"" + json});
				jsBridge.dispatch("onPlaybackComplete", new String[]{json}, BaseWebViewFragment.this);
			}
		});
	}

	private void notifyScoreComplete(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.SCORE_COMPLETE, new String[]{"" + json});
				jsBridge.dispatch("onScoreComplete", new String[]{json}, BaseWebViewFragment.this);
			}
		});
	}

	private void notifyRecordEvent(final String json) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.RECORD_EVENT, new String[]{"" + json});
			}
		});
	}

	/**
	 * Like buildResponse, but "result" holds a nested JSON object rather than a string value.
	 * onRecordStop uses it to send the score with the file url included.
	 */
	private String buildResultJson(String id, boolean success, String errCode, String errMsg, JSONObject result) {
		JSONObject object = new JSONObject();
		try {
			object.put("success", success);
			object.put("errCode", errCode);
			object.put("errMsg", errMsg);
			object.put("result", result);
			if (!StringUtils.isEmpty(id)) {
				object.put("id", id);
			}
		} catch (Exception e) {

		}
		return object.toString();
	}

	/**
	 * Both reports send the same fixed SDK version string with the event.
	 */
	private void reportRecordSuccess() {
		try {
			JSONObject object = new JSONObject();
			object.put("sdk_version", "3.6.28");
			object.put("record_id", RecordIdManager.getInstance().getRecordId());
			EventTracker.trackEventInfo("record", "success", object.toString());
		} catch (Exception e) {

		}
	}

	private void reportRecordError(String error) {
		try {
			JSONObject object = new JSONObject();
			object.put("ResultCode", error);
			object.put("sdk_version", "3.6.28");
			EventTracker.trackError("voice", "record_error", object.toString());
		} catch (Exception e) {

		}
	}



	@Override
	public void onDataCollectEvent(CollectResult event) {
		// Serializes the collection result with Gson and sends it to DATA_COLLECT_RESULT.
		sendJsCallback(new Gson().toJson(event));
	}

	@Override
	public void onPermissionResult(int permission) {
		try {
			JSONObject object = new JSONObject();
			// Permission result 12 is reported as errorCode 1 and also shows the location dialog;
			// any other value is errorCode 2.
			if (permission == 12) {
				object.put("errorCode", 1);
				showLocationPermissionDialog();
			} else {
				object.put("errorCode", 2);
			}
			sendJsCallback(object.toString());
		} catch (JSONException e) {
			// ignore
		}
	}

	private void sendJsCallback(final String json) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JsBridge.invoke(webView, JsCallbacks.DATA_COLLECT_RESULT, new String[]{json});
			}
		});
	}

	private void showLocationPermissionDialog() {
		EventTracker.trackEvent("positioning_authority", "no_authority_popup");
		tipDialog = MiddleDialogFactory.createAlertDialog(getActivity(), getString(R.string.student_location_dialog_title), getString(R.string
			.student_location_dialog_text), new DialogClickListener() {
			@Override
			public void onClick() {
				if (tipDialog != null && tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
			}
		}, null, false);
		tipDialog.show();
	}

	@Override
	public void onRecordStart(String url) {
		try {
			jsBridge.dispatch("onRecordStart", new Object[]{}, BaseWebViewFragment.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecordError(String localUrl, RecordState state, int errorCode) {
		recordPending = false;
		String recordingId = RecordIdManager.getInstance().getRecordId();
		if (errorCode == -1001 || errorCode == -1003
			|| (needSelfRecord && errorCode == 30403)
			|| (needSelfRecord && errorCode == 14)) {
			showRecordErrorDialog();
		}
		notifyScoreComplete(buildResponse(recordingId, false, "" + errorCode, localUrl, ""));
		reportRecordError("" + errorCode);
	}

	@Override
	public void onRecordStop(String url, String duration, String content, RecordState status) {
		recordPending = false;
		String currentRecordingId = RecordIdManager.getInstance().getActiveId();
		String recordingId = RecordIdManager.getInstance().getRecordId();
		// If the active id no longer equals the recorded id, the recording is reported as failed
		// with -105 instead of being scored.
		if (!StringUtils.isEqual(currentRecordingId, recordingId)) { // 已经取消的录音，直接报错
			notifyScoreComplete(buildResponse(recordingId, false, String.valueOf(-105), "", ""));
		} else {
			switch (status) {
				case RecordStop:
					// Stores the file url before scoring, so playRecord can find this recording
					// afterwards.
					audioUrlMap.put(RecordIdManager.getInstance().getRecordId(), url);
					try {
						JSONObject object = new JSONObject(content);
						// Adds the file url into the recorder's score JSON so the page gets both
						// in one object.
						object.put("url", url);
						notifyScoreComplete(buildResultJson(recordingId, true, "", "", object));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			// Success is tracked whenever the ids match, whatever the status.
			reportRecordSuccess();
		}
	}

	@Override
	public void onVolumeChange(int value) {
		try {
			JSONObject object = new JSONObject();
			object.put("volume", value);
			jsBridge.dispatch("onVolume", new Object[]{object}, BaseWebViewFragment.this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onRecordDone(String localUrl) {
		// An empty localUrl means success. Otherwise the value goes into the errCode field of a
		// failed reply.
		if (StringUtils.isEmpty(localUrl)) {
			notifyPlaybackComplete(buildResponse(RecordIdManager.getInstance().getRecordId(), true, "", "", ""));
		} else {
			notifyPlaybackComplete(buildResponse(RecordIdManager.getInstance().getRecordId(), false, "" + localUrl, "", ""));
		}
	}

	@Override
	public void setParams(String params) {
		this.params = params;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		try {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			} else {
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
				parent.addView(view);
				customView = view;
				customViewCallback = callback;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideCustomView() {
		try {
			if (customView != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				ViewGroup parent = (ViewGroup) customView.getParent();
				parent.removeView(customView);
				parent.addView(webView);
				customView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String checkPermission(String per) {
		try {
			if (getActivity() != null && !StringUtils.isEmpty(per)) {
				return "" + StringUtils.hasPermission(ContextHolder.getContext(), per);
			}
		} catch (Exception ex) {
			// ignore
		}
		return "false";
	}

	@Override
	public void playVideo(final String args) {
		if (!isAdded()) {
			return;
		}
		if (!StringUtils.isEmpty(args)) {
			try {
				JSONObject object = new JSONObject(args);
				JSONArray urlArray = new JSONArray(object.optString("urlList"));
				String videoUrl = "";
				if (null != urlArray && urlArray.length() != 0) {
					videoUrl = urlArray.get(0).toString();
				}
				String videoTitle = object.optString("title");
				object.optString("placeholderImageUrl");
				object.optBoolean("isFullScreen");
				object.optInt("width");
				object.optInt("height");
				object.optInt("position_x");
				object.optInt("position_y");
				Intent intent = new Intent(getActivity(), StudentMediaPlayerActivity.class);
				intent.putExtra(StudentMediaPlayerActivity.EXTRA_TITLE, videoTitle);
				intent.putExtra(StudentMediaPlayerActivity.EXTRA_URL, videoUrl);
				intent.putExtra(StudentMediaPlayerActivity.EXTRA_PARAMS, "");
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setHeaderFromJs(String json) {
		if (!isAdded() || StringUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject object = new JSONObject(json);
			boolean isShow = true;
			if (object.has("show")) {
				isShow = object.optBoolean("show");
			}
			final String text = object.optString("rightText");
			final String color = object.optString("rightTextColor");
			final String nextAction = object.optString("nextAction");
			final String rightImage = object.optString("rightImage");
			needCallBack = object.optBoolean("needCallBack");
			final boolean a = isShow;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (headerView != null) {
						headerView.setVisibility(a ? View.VISIBLE : View.GONE);
					}
					if (a) {
						if (!StringUtils.isEmpty(rightImage)) {
							headerView.setRightImage(rightImage);
							headerView.setRightVisibility(View.VISIBLE);
							headerView.setRightText("");
						} else {
							headerView.setRightText(text);
							headerView.setRightVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(color) && !StringUtils.isEqual(color, "undefine")) {
								try {
									// Adds full opacity to a 6-digit hex color, so "#3a3a3a"
									// becomes 0xff3a3a3a. An 8-digit value such as "80ff0000" is
									// above Integer.MAX_VALUE, throws and leaves the color
									// unchanged.
									int colorvalue = Integer.valueOf(color.startsWith("#") ? color.substring(1) : color, 16) | 0xff000000;
									headerView.setRightTextColor(colorvalue);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
						// ruleUrl takes nextAction even when it is empty, which makes the right
						// button toggle the panel instead of opening a page.
						ruleUrl = nextAction;
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the header's right button while needCallBack is set. Like every callJs, it does
	 * nothing before the page has loaded.
	 */
	public void notifyNeedCallBack() {
		if (needCallBack) {
			callJs(JsCallbacks.HEADER_RIGHT_CLICK, new String[]{""});
		}
	}

	@Override
	public void openZalrerexLive(final String pathContent) {
		if (getActivity() == null || StringUtils.isEmpty(pathContent)) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject object = new JSONObject(pathContent);
					String type = object.optString("type");
					object.optString("protocol");
					int play_mode = object.optInt("play_mode");
					final String access_key = object.optString("access_key");
					final String course_id = object.optString("course_id");
					final String class_name = object.optString("class_name");
					final String class_pay_url = object.optString("class_pay_url");

					if (StringUtils.isEqual(type, "live_zalrerex")) {
						if (play_mode == 1 || play_mode == 2) {
							if (!StringUtils.isEmpty(access_key)) {
								Intent intent = new Intent();
								intent.putExtra("live_zalrerex_access_key", access_key);
								intent.putExtra("live_zalrerex_class_name", class_name);
								intent.putExtra("live_zalrerex_class_pay_url", class_pay_url);
								intent.putExtra("live_zalrerex_course_id", course_id);
								if (play_mode == 1) {
									intent.setClass(getActivity(), LiveNativeActivity.class);
								} else if (play_mode == 2) {
									intent.setClass(getActivity(), PlaybackNativeActivity.class);
								}
								getActivity().startActivity(intent);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 按回调名调用JS方法
	 *
	 * @param name
	 * @param callbackName
	 * @param params
	 */
	@Override
	public void callJsWithName(String name, String callbackName, Object[] params) {
		// Builds the request from callbackName and sends it through callJs, so it is dropped until
		// the page has loaded.
		JsCallRequest jsCallRequest = new JsCallRequest(callbackName, "");
		callJs(jsCallRequest, params);
	}

	/**
	 * Shared entry point for page calls that need the page to be ready: it returns without calling
	 * while detached or before pageLoaded.
	 */
	protected void callJs(JsCallRequest jsCallRequest, Object[] params) {
		if (!isAdded() || !pageLoaded) {
			return;
		}
		JsBridge.invoke(webView, jsCallRequest, params);
	}
}
