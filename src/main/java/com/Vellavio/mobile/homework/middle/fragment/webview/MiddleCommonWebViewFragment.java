/*
 * Shows a web page in a fragment with a header bar, a loading and error overlay, a hand-writing
 * panel and a small menu holding feedback and refresh buttons. onViewCreated connects the header,
 * the web view's JS bridge and its callbacks, then posts showVoiceError, which starts the first
 * load. loadUrl resets the load flags, shows the loading state, starts a timeout and passes the
 * request to loadUrlWithParams. Results come back through the WebViewCallback and
 * ChromeEventListener methods, which set the title, swap full-screen custom views in and out, hold
 * file-chooser callbacks and switch the overlay through showLoadState. Most of the state used
 * here, such as loadUrl, title, fullScreen, params and handler, is inherited from
 * MiddleAbstractWebViewFragment and shared with it.
 */
package com.Vellavio.mobile.homework.middle.fragment.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.cookie.CookieHelper;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsInvokeHandler;
import com.Vellavio.mobile.homework.library.webkit.WebViewCallback;
import com.Vellavio.mobile.homework.library.webkit.WebJsInvoker;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, header clicks, web view chrome events, scroll state
 * and page callbacks, so every web view event ends up in one of the methods below.
 */
public class MiddleCommonWebViewFragment extends MiddleAbstractWebViewFragment implements View.OnClickListener,
        CommonWebView.ChromeEventListener, CommonWebView.ScrollStateListener, WebViewCallback,
        MiddleCommonHeaderView.HeaderClickListener {
    /**
     * These three are protected so subclasses can reach the header, web view and overlay. They
     * stay null until onViewCreated runs.
     */
    protected MiddleCommonHeaderView headerView;
    protected CommonWebView webView;
    protected MiddleCustomErrorInfoView errorInfoView;
    private AutoDownloadImgView closeImgView;
    private LinearLayout homeworkSetLayout;
    private RelativeLayout webViewParent;
    private LinearLayout feedbackIcon;
    private LinearLayout refreshIcon;

    /**
     * customView is non-null only while a full-screen custom view has taken the web view's place
     * in the layout. handleBack checks it to decide whether back should close that view first.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Android clears SYSTEM_UI_FLAG_FULLSCREEN when the user brings the system bars back,
            // so full-screen pages apply the flags again on resume. The touch listener below does
            // the same on every touch.
            if (fullScreen) {
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id that onViewCreated looks up. If one is
        // missing, findViewById returns null and the listener calls that follow throw.
        View view = inflater.inflate(R.layout.middle_base_webview_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        headerView = (MiddleCommonHeaderView) v.findViewById(R.id.middle_common_header_title);
        webView = (CommonWebView) v.findViewById(R.id.middle_common_webview);
        closeImgView = (AutoDownloadImgView) v.findViewById(R.id.middle_close_img_new);
        errorInfoView = (MiddleCustomErrorInfoView) v.findViewById(R.id.middle_common_error_view);
        webViewParent = (RelativeLayout) v.findViewById(R.id.middle_common_webview_parent);
        homeworkSetLayout = (LinearLayout) v.findViewById(R.id.middle_homework_set_layot);
        feedbackIcon = (LinearLayout) v.findViewById(R.id.middle_feedback_icon);
        refreshIcon = (LinearLayout) v.findViewById(R.id.middle_refresh_icon);

        feedbackIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);

        errorInfoView.setLoadingInfo(getString(R.string.middle_common_load_text));
        errorInfoView.setLoadingInfoColor(Color.BLACK);

        // The right header button, labelled as help, is shown for homework launched with
        // closeHelp, for pages in the "homework" category, or when showFeedbackIcon is set. In
        // every other case only the back button is visible.
        if ((fromHomework && closeHelp) || StringUtils.isEqual("homework", pageCategory)
                || showFeedbackIcon) {
            headerView.setLeftAndRightVisibility(View.VISIBLE, View.VISIBLE);
            headerView.setRightButtonStyled(R.color.base_background_transparent, getString(R.string.middle_homework_help),
                    getResources().getColor(R.color.middle_homework_help_text_color));
        } else {
            headerView.setLeftAndRightVisibility(View.VISIBLE, View.GONE);
        }

        // The header is hidden when showCloseBt is set. In that case setCloseButton places
        // closeImgView at closeBtnPos to act as the close control.
        if (!showCloseBt) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        headerView.setCenterTitle(title);
        headerView.setCenterTitleBold();
        headerView.setClickListener(this);

        // handWritePanel is inherited. This fragment registers itself for the panel's
        // draw-finished events.
        handWritePanel = (LinePathView) v.findViewById(R.id.middle_hand_write_view);
        handWritePanel.setOnDrawFinishListener(this);
        handWritePanel.setPenColor(0xff6bd5ff);

        webView.setJsCallNativeInterface(new CommonJsCallNativeInterface(this));
        webView.setWebViewCallback((WebViewCallback) this);
        webView.setIsO2o(isO2o);
        if (isO2o) {
            // The scroll listener is only attached when isO2o is true. In all other cases no
            // scroll-state events reach this fragment.
            webView.setScrollStateListener((CommonWebView.ScrollStateListener) this);
        }
        setCloseButton(closeBtnPos, closeImgView);
        CookieHelper.syncCookie(getActivity(), loadUrl);
        errorInfoView.setBackgroundResource(android.R.color.transparent);

        webView.setChromeEventListener((CommonWebView.ChromeEventListener) this);
        CookieHelper.syncCookie(getActivity(), loadUrl);
        if (!TextUtils.isEmpty(title)) {
            headerView.setCenterTitle(title);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fullScreen) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                // Returning false leaves the touch unconsumed, so the web view still scrolls and
                // handles clicks after the flags are reset.
                return false;
            }
        });
        // The first load is posted to the handler rather than called directly, so it runs on a
        // later pass of the message queue, after onViewCreated has returned.
        handler.post(new Runnable() {

            @Override
            public void run() {
                showVoiceError();
            }
        });
        if (ApiConfig.useSystemKernel()) {
            MessageToast.makeText("系统内核").show();
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is detached from its parent before destroy, and any exception is swallowed
        // so that super.onDestroyView is always reached.
        try {
            if (webView != null) {
                webViewParent.removeView(webView);
                webView.removeAllViews();
                webView.onPause();
                webView.destroy();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    /**
     * Picks the first action once the view exists. An empty loadUrl shows a toast, goes through
     * loadPageUrl and puts the overlay into ERROR. A non-record page loads normally. A record page
     * shows the record tip instead of loading.
     */
    private void showVoiceError() {
        if (StringUtils.isEmpty(loadUrl)) {
            MessageToast.makeText("加载的地址为空！").show();
            loadPageUrl(loadUrl);
            errorInfoView.setState(MiddleCustomErrorInfoView.ViewState.ERROR);
        } else if (!isRecord) {
            this.loadUrl(loadUrl);
        } else {
            showRecordTip();
        }
    }

    @Override
    protected void setVisible(boolean isVisible) {
        // Only the floating close image is toggled; the header keeps its own visibility.
        closeImgView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHeaderClick(int id) {
        // An id of 0 comes from the left (back) button and an id of 1 from the right button. Any
        // other id is ignored.
        if (id == 0) {
            handleBack();
        } else if (id == 1) {
            // needCallBack wins over ruleUrl: the page is sent the top bar info through JS. A
            // ruleUrl on its own opens in a new MiddleCommonWebViewActivity. With neither set, the
            // button shows or hides homeworkSetLayout.
            if (!StringUtils.isEmpty(ruleUrl) || needCallBack) {
                if (needCallBack) {
                    // 调用js
                    sendTopBarInfo();
                } else {
                    // 调用帮助
                    Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                    intent.putExtra("load_url", ruleUrl);
                    intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
                    startActivity(intent);
                }
            } else {
                if (homeworkSetLayout.isShown()) {
                    homeworkSetLayout.setVisibility(View.GONE);
                } else {
                    homeworkSetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both menu actions hide homeworkSetLayout after running and log an event under
        // "homework". The refresh action reloads the current loadUrl through the full loadUrl
        // path.
        if (v.getId() == R.id.middle_feedback_icon) {
            openOpinion();
            homeworkSetLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "job_feedback");
        } else if (v.getId() == R.id.middle_refresh_icon) {
            loadUrl(loadUrl);
            homeworkSetLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "refresh_button");
        }
    }

    /**
     * The request type is chosen in a fixed order. Non-empty params are sent as a POST body,
     * encoded with the platform default charset. Otherwise loadUrlHeader, if present, is parsed as
     * JSON into extra request headers; for example {"k":"v"} sends header k: v. If parsing or
     * loading throws, the request falls back to a plain GET. Every branch passes the URL through
     * ThirdPartyLauncher.buildUrl first.
     */
    protected void loadUrlWithParams(WebView wv, String url, String params) {
        if (!StringUtils.isEmpty(params)) {
            //通过params决定是否使用
            wv.postUrl(ThirdPartyLauncher.buildUrl(url), params.getBytes());
        } else if (!StringUtils.isEmpty(loadUrlHeader)) {
            //Header头
            try {
                Map header = JsonUtils.getGson().fromJson(loadUrlHeader, Map.class);
                wv.loadUrl(ThirdPartyLauncher.buildUrl(url), header);
            } catch (Exception e) {
                e.printStackTrace();
                wv.loadUrl(ThirdPartyLauncher.buildUrl(url));
            }
        } else {
            wv.loadUrl(ThirdPartyLauncher.buildUrl(url));
        }
    }

    @Override
    public void handleBack() {
        // An open custom view takes the first back press. Only after it is closed does back reach
        // the superclass handling.
        if (customView != null) {
            hideCustomView();
        } else {
            super.handleBack();
        }
    }

    @Override
    protected void onSpecialPageClose() {
        // Used when isSpecialPage is true: instead of closing, back steps one entry back in the
        // web view's history.
        webView.goBack();
    }

    @Override
    protected boolean isSpecialPage() {
        // Pages opened from "homework" or "fairland" never count as special, so back always goes
        // to the superclass. For other pages it depends on whether the web view has history to go
        // back to.
        if (StringUtils.isEqual(fromWhere, "homework") //练习作业流程不处理回退逻辑
                || StringUtils.isEqual(fromWhere, "fairland")) {
            return false;
        } else {
            return webView.canGoBack();
        }
    }

    @Override
    public void openPageUrl(String url) {
        super.openPageUrl(url);
    }

    @Override
    public void loadPageUrl(String url) {
        super.loadPageUrl(url);
    }

    @Override
    public void openUrl(String url, boolean isClearHead) {
        super.openUrl(url, isClearHead);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Only the first request is accepted while fileCallback is null. A second request that
        // arrives while one is pending is dropped, and its uploadMsg is never answered.
        if (fileCallback == null) {
            fileCallback = uploadMsg;
            showPhotoChooser();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The isAdded check guards against the callback arriving after the fragment has detached,
        // when getString and header updates would no longer be usable.
        if (isAdded()) {
            if (!StringUtils.isEmpty(webView.getUrl())) {
                urlHeaders.put(webView.getUrl(), url);
            }
            if (!TextUtils.isEmpty(url)) {
                headerView.setCenterTitle(url);
            } else {
                // With no title from the page, "详情" is used only when no title was set and the
                // load failed. Otherwise the stored title is shown.
                if (StringUtils.isEmpty(title) && pageFailed) {
                    headerView.setCenterTitle("详情");
                } else {
                    headerView.setCenterTitle(title);
                }
            }
        }
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        try {
            // If a callback is already held, this call only reports it as hidden and clears it.
            // Only when no callback is held is the web view removed from its parent and replaced
            // by the given view, with both stored for hideCustomView.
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
            // Reverses showCustomView: the custom view's parent receives the web view back, and
            // the stored callback is told the view is hidden. Clearing customView here returns
            // handleBack to its normal path.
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
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Same rule as openFileChooser, for the array callback: while one request is pending, any
        // new one is ignored.
        if (fileCallbackArray == null) {
            fileCallbackArray = filePathCallback;
            showPhotoChooser();
        }
    }

    @Override
    public void updateTitle2(final String title2, final int fontColor, final int backgroundColor) {
        // This can be called off the main thread, so the work moves to the UI thread. isAdded is
        // checked again inside because the fragment may detach before the runnable runs.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // Storing title2 means later fallbacks in onPageFinished and onViewCreated
                        // show this title.
                        title = title2;
                        headerView.setCenterTitle(title2);
                        headerView.setCenterTitleColor(fontColor);
                        headerView.setBackgroundColor(backgroundColor);
                        // If the new background equals the stored backgroundColor or textColor
                        // field, the dark back icon and help-coloured text are used. Any other
                        // colour gets the white back icon and white text.
                        if (backgroundColor == MiddleCommonWebViewFragment.this.backgroundColor
                                || backgroundColor == MiddleCommonWebViewFragment.this.textColor) {
                            headerView.setLeftButtonIcon(R.drawable.middle_class_back_selector);
                            headerView.setRightButtonStyled(R.color.base_background_transparent,
                                    getString(R.string.middle_homework_help), getResources()
                                            .getColor(R.color.middle_homework_help_text_color));
                        } else {
                            headerView.setLeftButtonIcon(R.drawable.middle_class_back_white_selector);
                            headerView.setRightButtonStyled(R.color.base_background_transparent,
                                    getString(R.string.middle_homework_help), getResources().getColor(R.color.base_white));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void showLoadState(boolean isLoaded, String errorMessage) {
        // On success the overlay turns transparent and stops taking clicks. On failure the web
        // view is hidden behind a white overlay that retries loadUrl when tapped, as long as
        // loadUrl is not empty.
        if (isLoaded) {
            errorInfoView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
            errorInfoView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorInfoView.setBackgroundColor(Color.WHITE);
            errorInfoView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, errorMessage);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(loadUrl)) {
                        loadUrl(loadUrl);
                    }
                }
            });
        }
    }

    @Override
    public void pageQueueRefresh2(final String params) {
        if (isAdded()) {
            // params is a JSON object with "url" and "initParams". For example,
            // {"url":"a.html","initParams":"x"} sets this.params to mergeParams("x"), sets loadUrl
            // to "a.html" and loads it. Keys that are missing read as empty strings through
            // optString.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        errorInfoView.setBackgroundColor(Color.TRANSPARENT);
                        errorInfoView.setLoadingInfo(getString(R.string.middle_common_load_text));
                        errorInfoView.setLoadingInfoColor(Color.WHITE);
                        errorInfoView.setErrorLayoutBackground(R.drawable.middle_loading_round_corner_bg);
                        errorInfoView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                        try {
                            if (!StringUtils.isEmpty(params)) {
                                JSONObject jsonObject = new JSONObject(params);
                                String url = jsonObject.optString("url");
                                String initParams = jsonObject.optString("initParams");
                                MiddleCommonWebViewFragment.this.params = mergeParams(initParams);
                                loadUrl = url;
                                loadUrl(url);
                            } else {
                                // With no params the current loadUrl is reloaded directly on the
                                // web view, which skips the flag reset, timeout and POST handling
                                // done in loadUrl.
                                webView.loadUrl(loadUrl);
                            }
                        } catch (Exception e) {
                            // 异常捕获。
                            showLoadState(false, "页面加载失败,请重试。");
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void setHeaderTitle(String title2) {
        headerView.setCenterTitle(title2);
    }

    @Override
    protected void invokeJs(final JsInvokeHandler callback, final Object[] params) {
        // JS calls are skipped while the fragment is not added, so the web view receives no
        // invocations after detach.
        if (isAdded()) {
            WebJsInvoker.invoke(webView, callback, params);
        }
    }

    @Override
    protected void loadUrl(String url) {
        if (isAdded() && webView != null) {
            // The three flags are cleared before startTimeout, so a timeout or failure from the
            // previous load cannot mark this one.
            pageLoaded = false;
            timedOut = false;
            pageFailed = false;
            errorInfoView.setBackgroundColor(Color.WHITE);
            errorInfoView.setErrorLayoutBackground(0);
            errorInfoView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
            // Offline loads go through loadPageUrl without a timeout. Online loads clear the back
            // history and then pick the request type through loadUrlWithParams, using postParams
            // as the POST body.
            if (NetworkUtil.isNetworkAvailable()) {
                startTimeout(url);
                webView.clearHistory();
                this.loadUrlWithParams(webView, url, postParams);
            } else {
                loadPageUrl(url);
            }
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.middle_fragment_group;
    }

    @Override
    protected MiddleCommonHeaderView getHeaderView() {
        return headerView;
    }
}
