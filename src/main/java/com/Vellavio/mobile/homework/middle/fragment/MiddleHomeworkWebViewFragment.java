/*
 * Shows a web page inside a fragment. onCreate works out the target URL from the arguments, adding
 * a base URL when the value has no http scheme, and lets a saved URL take its place. onViewCreated
 * wires the header, the error view and the web view listeners, then posts loadInitialUrl, which
 * either opens the page at once or first shows a recording-permission dialog. openPage hides the
 * web view behind a loading state, may arm a timeout, and then loads by POST, with JSON headers,
 * or plainly. The web client callbacks then switch between a success state (web view shown) and an
 * error state (tap to retry), using the shared flags pageVisible, timedOut and loadFailed so that
 * a late success after a timeout does not reveal the page. Bridge calls can also stack a child
 * fragment, reload, restyle the header, ask for a file, or swap in a fullscreen view.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.HomeworkUrlConfig;
import com.Vellavio.mobile.homework.library.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.helper.ImageCaptureHelper;
import com.Vellavio.mobile.homework.library.helper.WebCookieSync;
import com.Vellavio.mobile.homework.library.statistics.EventTracker;
import com.Vellavio.mobile.homework.library.statistics.PageLoadReporter;
import com.Vellavio.mobile.homework.library.url.UrlBuilder;
import com.Vellavio.mobile.homework.library.view.ToastMessage;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsBridge;
import com.Vellavio.mobile.homework.library.webkit.JsCallRequest;
import com.Vellavio.mobile.homework.library.webkit.WebViewClientListener;
import com.Vellavio.mobile.homework.middle.MiddleUrlConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleUserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView.ErrorInfoState;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogBase;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogFactory;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.sybelio.library.dialog.listener.ConfirmListener;
import com.sybelio.network.NetworkStatus;
import com.sybelio.utils.JsonParser;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the click, chrome-client, URL-loading, web-client and header listener interfaces
 * itself, so this one instance receives every callback that onViewCreated registers on its views.
 */
public class MiddleHomeworkWebViewFragment extends MiddleAbstractWebViewFragment
        implements View.OnClickListener, CommonWebView.ChromeClientListener, CommonWebView.UrlLoadingListener,
        WebViewClientListener, MiddleCommonHeaderView.HeaderActionListener {

    /**
     * Bundle key that onCreate reads to restore currentUrl; when present, its value replaces the
     * URL taken from the arguments.
     */
    private static final String SAVED_URL_KEY = "save_current_url";
    private LinearLayout feedbackIcon;
    protected CommonWebView webView;
    private RelativeLayout webViewParent;

    /**
     * Address of the current page. It starts empty and is set from the arguments, saved state,
     * shouldOverrideUrl or reloadPage, and every retry listener reopens it.
     */
    protected String currentUrl = "";
    protected String title = "";
    private ValueCallback<Uri> fileChooserCallback;
    protected ValueCallback<Uri[]> fileChooserCallbackLollipop;
    private MiddleCustomErrorInfoView errorView;
    private MiddleDialogBase relateUrlDialog;

    protected String loadingTag = "";
    protected String homeworkId = "";
    // 用来标记页面是不是从record进来的
    private boolean isRecord = false;
    /**
     * Milliseconds before timeoutRunnable fires. Defaults to 15000 and can be overridden by the
     * key_load_timeout argument, but notifyScoreComplete raises any smaller value back to 15000;
     * for example, an argument of 5000 still waits 15000 ms.
     */
    private long loadTimeout = 15 * 1000;
    /**
     * Set by timeoutRunnable and cleared by openPage. onWebError checks it so that the about:blank
     * page loaded after a timeout is never revealed as a success.
     */
    private boolean timedOut = false;
    /**
     * Set whenever handleUrlLoad runs and cleared by openPage. onReceivedTitle uses it to pick a
     * fallback title.
     */
    private boolean loadFailed = false;

    private AudioManager audioManager;

    private float voiceRate3 = 1.0F;

    protected static final String PAGE_CATEGORY_KEY = "pageCategory";
    private boolean isO2o = false;
    protected boolean fromHomework;
    /**
     * Keeps the low-volume toast in onPlayStarted to at most one showing per fragment instance.
     */
    private boolean volumeWarned = false;
    /**
     * The light grey and white backgrounds are the only two header colours that keep the dark back
     * icon in setHeaderStyle; every other colour switches the icon and help text to white.
     */
    private int headerColor = 0xFFF2F2F2;
    private int whiteColor = 0xFFFFFFFF;

    // 保存url对应的标题
    private Map<String, String> urlTitleCache = new HashMap<String, String>();

    private String postParams;
    private String pageCategory;
    private LinearLayout refreshIcon;
    private LinearLayout homeworkSetLayout;
    private boolean showFeedbackIcon = false;
    /**
     * Non-null only while a fullscreen view replaces the web view; handleBack checks it to leave
     * fullscreen instead of the page.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional. Without them currentUrl stays empty unless saved state supplies
        // a value.
        if (getArguments() != null) {
            String loadUrl = getArguments().getString("load_url");
            title = getArguments().getString("key_title");
            isO2o = getArguments().getBoolean("key_is_o2o", false);
            homeworkId = getArguments().getString("key_homework_id", "");
            isRecord = getArguments().getBoolean("key_is_record", false);
            loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000);
            fromHomework = getArguments().getBoolean("key_from_homework", false);
            pageCategory = getArguments().getString(PAGE_CATEGORY_KEY, "");
            postParams = getArguments().getString("key_post_params");
            showFeedbackIcon = getArguments().getBoolean("show_feedback_icon");
            // An absent or empty load_url leaves currentUrl as "", and the check below still
            // prepends the base URL to it, so currentUrl becomes HomeworkUrlConfig.BASE_URL rather
            // than staying empty.
            if (!StringUtils.isEmpty(loadUrl)) {
                currentUrl = loadUrl;
            }
            // The lower-cased value is tested for an http prefix, which also covers https, so such
            // URLs are kept unchanged; anything else, for example "a/b.html", becomes
            // HomeworkUrlConfig.BASE_URL + "a/b.html".
            if (!currentUrl.toLowerCase()
                    .startsWith("http")
                    && !currentUrl.toLowerCase()
                    .startsWith("https")) {
                currentUrl = HomeworkUrlConfig.BASE_URL
                        + currentUrl;
            }
        }

        // A saved URL wins over the argument-derived one; when the key is missing, getString
        // returns the current value unchanged.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString(SAVED_URL_KEY, currentUrl);
        }

        EventTracker.onEvent("global",
                "op_load_webview", new String[]{"system"});
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.middle_base_webview_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        headerView = (MiddleCommonHeaderView) view.findViewById(R.id.middle_common_header_title);
        webView = (CommonWebView) view.findViewById(R.id.middle_common_webview);
        errorView = (MiddleCustomErrorInfoView) view.findViewById(R.id.middle_common_error_view);
        webViewParent = (RelativeLayout) view.findViewById(R.id.middle_common_webview_parent);
        homeworkSetLayout = (LinearLayout) view.findViewById(R.id.middle_homework_set_layot);
        feedbackIcon = (LinearLayout) view.findViewById(R.id.middle_feedback_icon);
        refreshIcon = (LinearLayout) view.findViewById(R.id.middle_refresh_icon);
        feedbackIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);

        errorView.setLoadingText(getString(R.string.middle_common_load_text));
        errorView.setTextColor(Color.BLACK);
        if (fromHomework || StringUtils.isEquals("homework", pageCategory) || showFeedbackIcon) {
            // 如果是从作业的web页面进入,需要显示帮助按钮
            headerView.setButtonVisibility(0, View.VISIBLE);
            headerView.setRightButton(R.color.base_background_transparent, getString(R.string.middle_homework_help), getResources()
                    .getColor(R.color.middle_homework_help_text_color));
        } else {
            headerView.setButtonVisibility(0, View.GONE);
        }
        headerView.setTitle(title);
        headerView.initStyle();
        headerView.setHeaderActionListener(this);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // All listeners are registered before the first load is posted below, so the first page's
        // callbacks already reach this fragment.
        webView.setJsCallNativeInterface(new CommonJsCallNativeInterface(this));
        webView.setWebViewClientListener((WebViewClientListener) this);
        webView.setO2o(isO2o);
        // URL-override callbacks (shouldOverrideUrl) are routed here only in o2o mode.
        if (isO2o) {
            webView.setUrlLoadingListener((CommonWebView.UrlLoadingListener) this);
        }
        errorView.setBackgroundResource(android.R.color.transparent);
        webView.setChromeClientListener((CommonWebView.ChromeClientListener) this);
        // Cookies are synced for the resolved currentUrl before the posted load runs.
        WebCookieSync.syncCookie(getActivity(), currentUrl);

        if (!TextUtils.isEmpty(title)) {
            headerView.setTitle(title);
        }
        // Posting to the inherited handler delays the first load until onViewCreated has returned
        // and the view is attached.
        handler.post(new Runnable() {

            public void run() {
                loadInitialUrl();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The web view is detached from its parent before it is paused and destroyed. Any
        // exception during this teardown is swallowed, so the timeout removal and
        // super.onDestroyView below still run.
        try {
            if (webView != null) {
                webViewParent.removeView(webView);
                webView.removeAllViews();
                webView.onPause();
                webView.destroy();
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Removing the pending timeout stops timeoutRunnable from touching errorView or webView
        // after the view is gone.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroyView();
    }

    @Override
    protected boolean canGoBackInPage() {
        return false;
    }

    /**
     * Runs loadTimeout ms after notifyScoreComplete armed it. If no success callback has set
     * pageVisible by then, it marks the load as timed out, shows a tap-to-retry error, blanks the
     * web view and reports the timeout; otherwise it does nothing.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            if (!pageVisible) {
                timedOut = true;
                errorView.setState(ErrorInfoState.ERROR, "页面加载超时，请点击重新加载");
                if (webView != null) {
                    // Loading about:blank stops the slow page. Because timedOut is already set,
                    // the onWebError that this load triggers does not reveal the blank page.
                    webView.loadUrl("about:blank");
                }
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(currentUrl);
                    }
                });
                PageLoadReporter.reportLoadTimeout(currentUrl);
            }
        }
    };

    @Override
    protected void openPage(String url) {
        // Does nothing when the fragment is detached or before onViewCreated has assigned webView.
        if (!isAdded() || webView == null) {
            return;
        }
        // Resets the per-load state. The web view stays hidden until a success callback calls
        // showLoadResult(true, ...), and the error view shows a white loading screen.
        webView.setVisibility(View.GONE);
        pageVisible = false;
        timedOut = false;
        loadFailed = false;
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setLoadingBackground(0);
        errorView.setState(ErrorInfoState.LOADING);
        // When offline no request is made: handleUrlLoad shows the no-network error, or the
        // open-link dialog for o2o URLs that match its prefixes.
        if (NetworkStatus.isNetworkAvailable()) {
            notifyScoreComplete(url);
            // The timer is armed before the load starts, and history is cleared so each openPage
            // starts from a fresh back stack.
            webView.clearHistory();
            loadUrlWithParams(webView, url, postParams);
        } else {
            handleUrlLoad(url);
        }
    }

    /**
     * Arms the load timeout only for pages opened from homework. Any earlier pending timeout is
     * removed first, so only the latest load is timed, and the delay has a floor of 15000 ms.
     */
    private void notifyScoreComplete(String url) {
        if (fromHomework) {
            if (loadTimeout < 15 * 1000) {
                loadTimeout = 15 * 1000;
            }
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, loadTimeout);
        }
    }

    // 加载页面
    protected void loadUrlWithParams(WebView webView, String url, String postParams) {
        // Three load modes. A non-empty postParams is sent as a POST body using getBytes with the
        // platform default charset. Otherwise the inherited loadUrlHeader JSON is parsed into a
        // header map for a GET, and any parse failure falls back to a plain GET. Every branch
        // passes the URL through UrlBuilder.buildUrl.
        if (!StringUtils.isEmpty(postParams)) {
            webView.postUrl(UrlBuilder.buildUrl(url), postParams.getBytes());
        } else {
            if (!StringUtils.isEmpty(loadUrlHeader)) {
                try {
                    Map<String, String> params = JsonParser.getInstance().fromJson(loadUrlHeader, Map.class);
                    webView.loadUrl(UrlBuilder.buildUrl(url), params);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.loadUrl(UrlBuilder.buildUrl(url));
                }
            } else {
                webView.loadUrl(UrlBuilder.buildUrl(url));
            }
        }

    }

    /**
     * 执行jsbridge回调步骤
     */
    @Override
    protected void invokeJsCallback(final JsCallRequest request, final Object[] result) {
        // Callbacks that arrive after the fragment is detached are dropped instead of being sent
        // to the web view.
        if (!isAdded()) {
            return;
        }
        JsBridge.invokeCallback(webView, request, result);
    }

    /**
     * Supplies {"homework_id": homeworkId} as the upload parameters; if building the object
     * throws, the parent's parameters are used instead.
     */
    @Override
    protected JSONObject uploadParams() {
        try {
            JSONObject params = new JSONObject();
            params.put("homework_id", homeworkId);
            return params;
        } catch (Exception e) {
            return super.uploadParams();
        }
    }

    // 检测当前手机音量是否过低，过低则提示
    @Override
    protected void onPlayStarted() {
        // Compares the music stream's current volume with its maximum. For example, 4 of 15 gives
        // 0.267, which is below 0.3, so the toast shows once and volumeWarned stops repeats; 5 of
        // 15 gives 0.333, so no toast, and the check runs again on the next playback.
        if (!volumeWarned) {
            int maxCurrentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float currentVolumePercent = 1.0f * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / maxCurrentVolume;
            if (currentVolumePercent < 0.3) {
                volumeWarned = true;
                ToastMessage.makeText(R.drawable.middle_voice_icon, "音量过小，请调整音量大小。", Toast.LENGTH_SHORT,
                        true).show();
            }
        }
    }

    // 页面加载出错
    @Override
    public void handleUrlLoad(final String url) {
        // Reached from failed loads, from openPage when offline, and from loadInitialUrl for an
        // empty address. Detached fragments ignore it.
        if (!isAdded()) {
            return;
        }

        // Lets onReceivedTitle fall back to "详情" when neither the page nor the arguments provide a
        // title.
        loadFailed = true;

        // In o2o mode, a URL that starts with any listed prefix, in its http form or in the https
        // form built by String.replace, gets the open-link dialog instead of the error screen.
        if (isO2o
                && (url.startsWith("http://dwz.cn") || url.startsWith("http://dwz.cn".replace("http", "https"))
                        || url.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http", "https"))
                        || url.startsWith("http://t.cn") || url.startsWith("http://t.cn".replace("http", "https"))
                        || url.startsWith("http://163.am") || url.startsWith("http://163.am".replace("http", "https"))
                        || url.startsWith(MiddleUrlConfig.HOST_URL) || url.startsWith(MiddleUrlConfig.HOST_URL.replace("http", "https"))
                        || url.startsWith(MiddleUrlConfig.BASE_URL) || url
                                .startsWith(MiddleUrlConfig.BASE_URL
                                        .replace("http", "https")))) {
            notifyPlaybackComplete(url);
        } else {
            // The error screen is built through runOnUiThread. Network availability is checked
            // again to choose between the retry message and the no-network string.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (NetworkStatus.isNetworkAvailable()) {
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

        // Titles are cached under the web view's current URL, and only when that URL is non-empty,
        // so onReceivedError can restore them later.
        boolean bIsLoadingEmpty = StringUtils.isEmpty(webView.getUrl());
        if (!bIsLoadingEmpty) {
            urlTitleCache.put(webView.getUrl(), title);
        }
        // With an empty page title, the fragment's own title is used, except that "详情" is shown
        // when that title is also empty and the last load failed.
        if (!TextUtils.isEmpty(title)) {
            headerView.setTitle(title);
        } else {
            // 网页标题为空时使用传入的标题
            if (StringUtils.isEmpty(this.title) && loadFailed) {
                headerView.setTitle("详情");
            } else {
                headerView.setTitle(this.title);
            }
        }
    }

    @Override
    public void setHeaderStyle(final String title, final int color, final int bgColor) {
        // Detached fragments ignore the call, and the check is repeated inside the runnable
        // because the fragment can be detached before it runs.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // Storing the title in the field makes later empty page titles in onReceivedTitle
                // fall back to this styled title.
                MiddleHomeworkWebViewFragment.this.title = title;
                headerView.setTitle(MiddleHomeworkWebViewFragment.this.title);
                headerView.setTitleColor(color);
                headerView.setBackgroundColor(bgColor);
                // bgColor equal to 0xFFF2F2F2 or 0xFFFFFFFF keeps the dark back icon and the
                // help-coloured text; any other value, for example 0xFF3366FF, switches to the
                // white back icon and white help text.
                if (bgColor != headerColor && bgColor != whiteColor) {
                    headerView.setBackImage(R.drawable.middle_class_back_white_selector);
                    headerView.setRightButton(R.color.base_background_transparent,
                            getString(R.string.middle_homework_help),
                            getResources().getColor(R.color.base_white));
                } else {
                    headerView.setBackImage(R.drawable.middle_class_back_selector);
                    headerView.setRightButton(R.color.base_background_transparent, getString(R.string.middle_homework_help), getResources()
                            .getColor(R.color.middle_homework_help_text_color));
                }
            }
        });
    }

    @Override
    public void onReceivedError(final String url) {
        if (!isAdded()) {
            return;
        }

        // In o2o mode, URLs matching this prefix list show the open-link dialog, as in
        // handleUrlLoad.
        if (isO2o
                && (url.startsWith("http://dwz.cn") || url.startsWith("http://dwz.cn".replace("http", "https"))
                        || url.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http", "https"))
                        || url.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http", "https"))
                        || url.startsWith("http://163.am") || url.startsWith("http://163.am".replace("http", "https"))
                        || url.startsWith(MiddleUrlConfig.HOST_URL) || url.startsWith(MiddleUrlConfig.HOST_URL.replace("http", "https"))
                        || url.startsWith(MiddleUrlConfig.BASE_URL) || url
                                .startsWith(MiddleUrlConfig.BASE_URL
                                        .replace("http", "https")))) {
            notifyPlaybackComplete(url);
        } else if (!fromHomework) {
            pageVisible = true;
            showLoadResult(true, "");
            String title = urlTitleCache.get(url);
            if (!StringUtils.isEmpty(title)) {
                headerView.setTitle(title);
            }
        }
    }

    /**
     * 打开Url
     *
     * @param url 跳转地址
     */
    @Override
    public void shouldOverrideUrl(String url, boolean isO2O) {
        // Navigations flagged as o2o are ignored here and left to the web view.
        if (isO2O) {
            return;
        }
        // currentUrl is updated before the host check, so it also holds URLs that are handed to
        // another app.
        currentUrl = url;
        if (isSchoolAppHost(currentUrl)) {
            openPage(currentUrl);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
                getActivity().finish();
            } catch (Exception e) {
                ToastMessage.makeText("打开失败！无法找到浏览器").show();
            }
        }

    }

    /**
     * Compares the lower-cased host with the fixed suffix. A URL without a host, such as
     * about:blank, gives false, and because the suffix starts with a dot, the bare domain without
     * a subdomain also gives false.
     */
    private static boolean isSchoolAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.endsWith(".schoolapp.example");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Only one pending request per callback type is taken; a request that arrives while an
        // earlier callback is still stored does not open another chooser.
        if (fileChooserCallback == null) {
            fileChooserCallback = uploadMsg;
            showImageChooser();
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallbackLollipop == null) {
            fileChooserCallbackLollipop = filePathCallback;
            showImageChooser();
        }
    }

    @Override
    public void onClick(View v) {
        // Both menu actions hide the settings layout after acting and record a tracking event.
        if (v.getId() == R.id.middle_feedback_icon) {
            // 反馈
            openFeedback();
            homeworkSetLayout.setVisibility(View.GONE);
            EventTracker.onEvent("homework",
                    "job_feedback");
        } else if (v.getId() == R.id.middle_refresh_icon) {
            openPage(currentUrl);
            homeworkSetLayout.setVisibility(View.GONE);
            EventTracker.onEvent("homework",
                    "refresh_button");
        }
    }

    @Override
    public void onHeaderButtonClick(int position) {
        if (position == 0) {// 左边响应
            handleBack();
        } else if (position == 1) {// 右边响应
            // The right button toggles the settings menu when there is neither a nextAction nor a
            // pending callback. needCallBack takes precedence over nextAction, and a nextAction
            // alone is opened in MiddleCommonWebViewActivity.
            if (StringUtils.isEmpty(nextAction) && !needCallBack) {
                if (homeworkSetLayout.isShown()) {
                    homeworkSetLayout.setVisibility(View.GONE);
                } else {
                    homeworkSetLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (needCallBack) {
                    notifyCallBackIfNeeded();
                } else {
                    Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                    intent.putExtra("load_url", nextAction);
                    intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void openNewPage(final String json) {
        // Stacks a new instance of this fragment in middle_fragment_group, hides this one and adds
        // the change to the back stack under "name", so going back returns here. Missing JSON
        // fields become "" through optString, and the child inherits homeworkId, fromHomework,
        // loadTimeout and the player settings. Any exception is ignored, so malformed JSON opens
        // nothing.
        super.openNewPage(json);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String url = jsonObj.optString("url");
                    String name = jsonObj.optString("name");
                    String initParams = jsonObj.optString("initParams");
                    String pageCategory = jsonObj.optString("pageCategory");
                    boolean isRead = jsonObj.optBoolean("isRead", false);
                    String headers = jsonObj.optString("headers");
                    String params = mergeParams(initParams);
                    MiddleHomeworkWebViewFragment homeworkWebViewFragment = new MiddleHomeworkWebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("load_url", url);
                    args.putString("key_params", params);
                    args.putString("key_homework_id", homeworkId);
                    args.putBoolean("key_is_record", isRead);
                    args.putBoolean("key_from_homework", fromHomework);
                    args.putString(PAGE_CATEGORY_KEY, pageCategory);
                    args.putBoolean("key_need_self", needSelfPlayer);
                    args.putFloat("key_voice_rate", voiceRate3);
                    args.putLong("key_load_timeout", loadTimeout);
                    args.putString("load_url_header", headers);
                    homeworkWebViewFragment.setArguments(args);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.middle_fragment_group, homeworkWebViewFragment, name)
                            .show(homeworkWebViewFragment);
                    transaction.hide(MiddleHomeworkWebViewFragment.this);
                    transaction.addToBackStack(name);
                    // commitAllowingStateLoss lets the transaction commit even after the activity
                    // has saved its state, at the cost that the change can be lost on restore.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {

                }
            }
        });
    }

    // 用于接口刷新页面
    @Override
    public void reloadPage(final String json) {
        // Detached fragments ignore the request; the work then runs on the UI thread and only when
        // webView exists.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Shows a transparent overlay-style loading state. On the URL path, openPage
                    // then resets the background to white and clears the loading background, so
                    // the overlay style lasts only for a plain reload.
                    errorView.setBackgroundColor(Color.TRANSPARENT);
                    errorView.setLoadingText(getString(R.string.middle_common_load_text));
                    errorView.setTextColor(Color.WHITE);
                    errorView.setLoadingBackground(R.drawable.middle_loading_round_corner_bg);
                    errorView.setState(ErrorInfoState.LOADING);
                    try {
                        // A non-empty JSON sets the merged currentParams and currentUrl before
                        // openPage, so later retries reload this new URL. Malformed JSON falls
                        // into the catch and shows the error screen.
                        if (StringUtils.isEmpty(json)) {
                            // 如果后台不传json代表直接刷新页面即可。
                            webView.reload();
                        } else {
                            JSONObject jsonObj = new JSONObject(json);
                            String url = jsonObj.optString("url");
                            String initParams = jsonObj.optString("initParams");
                            currentParams = mergeParams(initParams);
                            currentUrl = url;
                            openPage(url);
                        }
                    } catch (Exception e) {
                        showLoadResult(false, "页面加载失败,请重试。");
                    }

                }
            }
        });
    }

    @Override
    public void onWebError() {
        if (!isAdded()) {
            return;
        }
        if (!timedOut) {
            pageVisible = true;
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

    // 打开反馈页
    private void openFeedback() {
        // Passes the inherited homeworkExitInfo to the feedback screen under the key opinion_info.
        Intent intent = new Intent(getActivity(),
                MiddleUserOpinionForHomeworkActivity.class);
        intent.putExtra("opinion_info",
                homeworkExitInfo);
        startActivity(intent);
    }

    /**
     * 显示图片选择的对话框。
     */
    private void showImageChooser() {
        // The chooser opens only when external storage is mounted; otherwise reportRecordSuccess
        // shows a toast and no dialog appears.
        if (reportRecordSuccess()) {
            final String[] chooserItems = new String[]{"拍照", "上传图片"};
            AlertDialog photoChooser = new AlertDialog.Builder(getActivity())
                    .setItems(chooserItems, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item positions follow chooserItems: 0 takes a photo and 1 picks an
                            // existing image.
                            switch (which) {
                                case 0:
                                    takePhoto();
                                    break;
                                case 1:
                                    pickImage();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .create();
            // On cancel the pending callback gets null and is cleared, so openFileChooser or
            // onShowFileChooser will accept the next request. The older single-Uri callback is
            // checked first.
            photoChooser.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // 取消时返回一个空选择
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                        fileChooserCallback = null;
                    } else if (fileChooserCallbackLollipop != null) {
                        fileChooserCallbackLollipop.onReceiveValue(null);
                        fileChooserCallbackLollipop = null;
                    }
                }
            });
            photoChooser.show();
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; every other state, including read-only mounting, shows
     * the no-card toast and returns false.
     */
    public boolean reportRecordSuccess() {
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isSDCardExist) {
            ToastMessage.makeText(R.string.middle_no_sd_card).show();
        }
        return isSDCardExist;
    }

    /**
     * 直接通过照相获取图片。
     */
    private void takePhoto() {
        ImageCaptureHelper.getInstance().takePhoto(this);
    }

    /**
     * 打开系统图库中选择图片。
     */
    private void pickImage() {
        ImageCaptureHelper.getInstance().pickImage(this);
    }

    private void notifyPlaybackComplete(final String url) {
        // Keeps at most one open-link dialog: an earlier one still showing is dismissed before
        // being replaced.
        if (relateUrlDialog != null && relateUrlDialog.isShowing()) {
            relateUrlDialog.dismiss();
        }
        // The message is the string resource, a newline and the URL. The confirm action opens the
        // URL externally, and the other action dismisses the dialog; both end by finishing the
        // hosting activity, unless the external launch fails and only the toast shows.
        relateUrlDialog = MiddleDialogFactory.createDialog(getActivity(),
                getString(R.string.middle_sacnn_url_no_relate)
                        + "\n" + url,
                "", new ConfirmListener() {

                    @Override
                    public void onButtonClick() {
                        // 打开此链接
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            ToastMessage.makeText("打开失败！无法找到浏览器").show();
                        }

                    }
                }, new ConfirmListener() {

                    @Override
                    public void onButtonClick() {
                        relateUrlDialog.dismiss();
                        getActivity().finish();

                    }
                }, false, "打开链接");
        relateUrlDialog.show();
    }

    protected void loadInitialUrl() {
        // With arguments present, onCreate always prepends the base URL, so an empty address here
        // needs missing arguments or an empty saved value. It shows a toast, goes through
        // handleUrlLoad, and then forces the ERROR state.
        if (StringUtils.isEmpty(currentUrl)) {
            ToastMessage.makeText("加载的地址为空！").show();
            handleUrlLoad(currentUrl);
            errorView.setState(ErrorInfoState.ERROR);
        } else {
            // Pages opened as records must pass the recording-permission tip before loading.
            if (!isRecord) {
                openPage(currentUrl);
            } else {
                showRecordPermissionTip();
            }

        }
    }

    private MiddleDialog voicePermissionDialog;

    protected void showRecordPermissionTip() {
        // The preference defaults to true, so the first visit shows the dialog. Confirming writes
        // false, so later record pages open directly through this early return.
        if (!PreferenceUtils.getBoolean(
                "shared_preferences_set", "record_permission_tip", true)) {
            openPage(currentUrl);
            return;
        }
        if (voicePermissionDialog != null && voicePermissionDialog.isShowing()) {
            voicePermissionDialog.dismiss();
        }
        // The page loads only from the confirm action, which also stops the notice audio that
        // starts playing right after the dialog is shown.
        voicePermissionDialog = MiddleDialogFactory.createDialog(getActivity(), getString(R.string.middle_voice_title),
                getString(R.string.middle_voice_msg), new ConfirmListener() {
                    @Override
                    public void onButtonClick() {
                        PreferenceUtils.putBoolean(
                                "shared_preferences_set",
                                "record_permission_tip", false);
                        AudioPlayer.getInstance().stop();
                        openPage(currentUrl);
                    }
                }, null, false);
        voicePermissionDialog.show();
        Drawable rightDrawable = getResources().getDrawable(R.drawable.middle_recorder_right);
        // 这一步必须要做,否则不会显示.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        TextView contentView = voicePermissionDialog.getContentTextView();
        contentView.setVisibility(View.VISIBLE);
        contentView.setCompoundDrawables(null, null, null, rightDrawable);
        AudioPlayer.getInstance().play("file:///android_asset/play_audio_work_notice.mp3");
    }

    @Override
    public void handleBack() {
        // While a fullscreen view is shown, back restores the web view through showNetworkDialog
        // instead of leaving the page.
        if (customView != null) {
            // 全屏状态退出全屏,而不是退出网页
            showNetworkDialog();
        } else {
            super.handleBack();
        }
    }

    // 用自定义视图替换webview进入全屏
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback viewCallback) {
        // When a fullscreen callback is already stored, this call only notifies and clears it, and
        // the new view is not added. Otherwise the web view's parent swaps the web view for the
        // given view and records both for showNetworkDialog. Exceptions are only logged.
        try {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            } else {
                ViewGroup videoFullScreen = (ViewGroup) webView.getParent();
                videoFullScreen.removeView(webView);
                videoFullScreen.addView(view);
                customView = view;
                customViewCallback = viewCallback;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNetworkDialog() {
        // Leaves fullscreen: it notifies the stored callback, puts the web view back in place of
        // the custom view, and clears customView so handleBack returns to normal. It does nothing
        // when not in fullscreen.
        try {
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup videoFullScreen = (ViewGroup) customView.getParent();
                videoFullScreen.removeView(customView);
                videoFullScreen.addView(webView);
                customView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void showLoadResult(boolean bShow, String msg) {
        if (bShow) {
            errorView.setState(ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
            errorView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.setState(ErrorInfoState.ERROR, msg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(currentUrl)) {
                        openPage(currentUrl);
                    }
                }
            });
        }
    }
}
