/*
 * Hosts one web page in a Crosswalk web view and handles its load state, header and file uploads.
 * The fragment arguments choose the URL and behaviour, and onViewCreated posts
 * reportRecordSuccess, which either shows a one-time recording notice first or calls openPage
 * directly. openPage shows the loading state, clears history and loads the URL; for homework
 * pages, timeoutRunnable turns the view into a retry error unless onPageLoadStarted has set
 * pageVisible first. For O2O pages, load errors and JS events on short-link or app hosts raise a
 * dialog offering to open the link in a browser. openNewPage stacks a child fragment of this
 * class, and file-chooser requests are answered in onActivityResult.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.HomeworkUrlConfig;
import com.Vellavio.mobile.homework.library.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.crosswalk.XWalkCommonWebView;
import com.Vellavio.mobile.homework.library.crosswalk.CrossWalkPageListener;
import com.Vellavio.mobile.homework.library.helper.ImageCaptureHelper;
import com.Vellavio.mobile.homework.library.helper.WebCookieSync;
import com.Vellavio.mobile.homework.library.statistics.EventTracker;
import com.Vellavio.mobile.homework.library.statistics.PageLoadReporter;
import com.Vellavio.mobile.homework.library.url.UrlBuilder;
import com.Vellavio.mobile.homework.library.view.ToastMessage;
import com.Vellavio.mobile.homework.library.webkit.CrossWalkJsCaller;
import com.Vellavio.mobile.homework.library.webkit.JsCallRequest;
import com.Vellavio.mobile.homework.middle.MiddleUrlConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleUserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogBase;
import com.Vellavio.mobile.homework.middle.view.MiddleDialogFactory;
import com.Vellavio.mobile.homework.middle.webkit.MiddleXWalkJsCallNativeInterface;
import com.sybelio.library.dialogs.listener.ConfirmListener;
import com.sybelio.network.NetworkStatus;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonParser;
import com.sybelio.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

/**
 * Serves as its own click, web view, page and header listener, so every callback below reads and
 * writes the same fields.
 */
public class MiddleHomeworkCrossWalkFragment extends MiddleAbstractWebViewFragment
        implements View.OnClickListener, XWalkCommonWebView.WebViewListener, CrossWalkPageListener,
            MiddleCommonHeaderView.HeaderActionListener {

    /**
     * Bundle key from which onCreate restores the last URL, taking priority over the argument URL.
     */
    private static final String SAVE_CURRENT_URL_KEY = "save_current_url";
    protected static final String PAGE_CATEGORY_KEY = "pageCategory";

    protected String currentUrl = "";
    protected String title = "";
    protected String pendingParams = "";
    protected boolean fromHomework;

    protected String homeworkId = "";
    private boolean isRecord = false;
    /**
     * Load timeout in milliseconds (15000 by default), replaced by the "key_load_timeout" argument
     * and raised back to 15000 in notifyScoreComplete if set lower.
     */
    private long loadTimeout = 15 * 1000;
    /**
     * Set when timeoutRunnable fires and cleared by openPage; while set, onPageLoadStarted no
     * longer reveals the page over the timeout error.
     */
    private boolean timedOut = false;
    private AudioManager audioManager;

    /**
     * Stays at 1 and is only handed on to child fragments in openNewPage.
     */
    private float voiceRate2 = 1f;

    private boolean isO2o = false;
    /**
     * Becomes true after the low-volume toast is shown once, so onPlayStarted warns at most once
     * per fragment.
     */
    private boolean volumeWarned = false;

    /**
     * Header colours that updateHeader treats as light backgrounds, getting the dark back icon and
     * the help-colour text; any other colour gets white ones.
     */
    private int headerBgColor = 0xfff2f2f2;
    private int headerWhiteColor = 0xffffffff;
    private Drawable headerBackground;
    /**
     * Together with headerBackground, holds the header state captured on entering fullscreen so
     * leaving fullscreen can put it back.
     */
    private int rightVisibility;

    private MiddleDialog permissionDialog;
    private MiddleCustomErrorInfoView errorView;
    /**
     * Callback of the pending file-chooser request; non-null means a request is open, and it is
     * answered and cleared on dialog cancel or in onActivityResult.
     */
    private ValueCallback<Uri> fileCallback;
    private MiddleDialogBase urlDialog;
    private String postParams;
    private String pageCategory;
    private RelativeLayout webViewParent;
    protected XWalkCommonWebView webView;
    /**
     * Set by handleLoadError and cleared by openPage; updateTitle reads it to choose a fallback
     * title.
     */
    private boolean loadFailed;
    /**
     * Page titles keyed by the web view URL they were reported for, so notifyJsEvent can restore
     * the title of a page when it reports that URL again.
     */
    private Map<String, String> titleByUrl = new HashMap<String, String>();

    private LinearLayout homeworkSetLayout;
    private boolean showFeedbackIcon = false;
    private LinearLayout feedbackIcon;
    private LinearLayout refreshIcon;

    /**
     * Posted by notifyScoreComplete for homework pages; fires after loadTimeout and acts only if
     * no page callback has made the page visible by then.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pageVisible) {
                timedOut = true;
                if (webView != null) {
                    // Loading a blank page ends the slow load, so a late response cannot draw over
                    // the timeout error shown next.
                    webView.loadUrl("about:blank");
                }
                errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.ERROR, "页面加载超时，请点击重新加载");
                // Tapping the error retries with the current URL through openPage, which resets
                // timedOut and starts a fresh timeout.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(currentUrl);
                    }
                });
                PageLoadReporter.reportTimeout(currentUrl);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every option comes from the fragment arguments; when there are none, currentUrl stays
        // empty and reportRecordSuccess later shows the empty-address error.
        if (getArguments() != null) {
            String url = getArguments().getString("load_url");
            title = getArguments().getString("key_title");
            isO2o = getArguments().getBoolean("key_is_o2o", false);
            homeworkId = getArguments().getString("key_homework_id", "");
            isRecord = getArguments().getBoolean("key_is_record", false);
            loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000);
            fromHomework = getArguments().getBoolean("key_from_homework", false);
            pageCategory = getArguments().getString(PAGE_CATEGORY_KEY, "");
            postParams = getArguments().getString("key_post_params");
            showFeedbackIcon = getArguments().getBoolean("show_feedback_icon");

            if (!StringUtils.isEmpty(url)) {
                currentUrl = url;
            }

            if (!(currentUrl.toLowerCase().startsWith("http") ||
                    currentUrl.toLowerCase().startsWith("https"))) {
                currentUrl = HomeworkUrlConfig.BASE_URL + currentUrl;
            }
        }

        // A URL saved in the instance state wins over the argument, so a recreated fragment
        // reopens the page it last had.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString(SAVE_CURRENT_URL_KEY, currentUrl);
        }

        EventTracker.logEvent("global","op_load_webview", "crosswalk");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.middle_base_crosswalk_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerView = (MiddleCommonHeaderView) view.findViewById(R.id.middle_common_header_title);
        webView = (XWalkCommonWebView) view.findViewById(R.id.middle_common_webview);
        errorView = (MiddleCustomErrorInfoView) view.findViewById(R.id.middle_common_error_view);
        webViewParent = (RelativeLayout) view.findViewById(R.id.middle_common_webview_parent);
        homeworkSetLayout = (LinearLayout) view.findViewById(R.id.middle_homework_set_layot);
        feedbackIcon = (LinearLayout) view.findViewById(R.id.middle_feedback_icon);
        refreshIcon = (LinearLayout) view.findViewById(R.id.middle_refresh_icon);
        feedbackIcon.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);

        errorView.setLoadingText(getString(R.string.middle_common_load_text));
        errorView.setLoadingTextColor(0xff000000);

        // The help button on the right is shown for homework pages, for the "homework" page
        // category or when the feedback icon is requested; otherwise only the back button.
        if (fromHomework || StringUtils.isEqual("homework", pageCategory) || showFeedbackIcon) {
            headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
            headerView.setRightButton(R.color.base_background_transparent,
                    getString(R.string.middle_homework_help),
                    getResources().getColor(R.color.middle_homework_help_text_color));
        } else {
            headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        }
        headerView.setTitleText(title);
        headerView.initHeaderStyle();
        headerView.setHeaderActionListener(this);

        audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        // JS calls from the page are routed to this fragment through the native interface, and
        // page events come back through the listener set two lines below.
        webView.setJsCallNativeInterface(new MiddleXWalkJsCallNativeInterface(this));
        errorView.setBackgroundResource(android.R.color.transparent);
        webView.setWebViewListener(this);

        // Cookies for the URL are synced here, before the first load, which only starts later from
        // the posted runnable.
        WebCookieSync.syncCookie(getActivity(), currentUrl);

        if (!TextUtils.isEmpty(title)) {
            headerView.setTitleText(title);
        }

        // Posting defers the first load until after onViewCreated returns, so the view setup above
        // is complete when openPage or the notice dialog runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportRecordSuccess();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onHide in onPause.
        webView.onShow();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onHide();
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The web view is detached from its parent before release; any exception here, including
        // from hiding the keyboard, is swallowed so super.onDestroyView still runs.
        try {
            if (webView != null) {
                webViewParent.removeView(webView);
                webView.removeAllViews();
                webView.onHide();
                webView.release();
            }

            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        } catch (Exception e) {

        }

        // Drops a pending timeout so timeoutRunnable cannot touch the views after they are gone.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroyView();
    }

    @Override
    protected void openPage(String url) {
        // Calls that arrive after detach or before the view exists are ignored.
        if (!isAdded() || webView == null) {
            return;
        }

        // Each load starts hidden with flags reset; the page is shown again only by
        // showLoadResult(true) from onPageLoadStarted or notifyJsEvent.
        webView.setVisibility(View.GONE);
        pageVisible = false;
        timedOut =false;
        loadFailed = false;
        errorView.setBackgroundColor(0xffffffff);
        errorView.setLoadingBackground(0);
        errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.LOADING);

        // Clearing history on each open means back navigation never walks through earlier pages;
        // canGoBackInPage also returns false.
        XWalkNavigationHistory navigationHistory = webView.getNavigationHistory();
        if (navigationHistory != null) {
            navigationHistory.clear();
        }

        // The timeout is armed before the load starts; without a network no load is tried and the
        // error path runs at once.
        if (NetworkStatus.isNetworkAvailable()) {
            notifyScoreComplete(url);
            loadUrlWithParams(webView, url, postParams);
        } else {
            handleLoadError(url);
        }
    }

    @Override
    protected void callJsFunction(JsCallRequest jsCallRequest, Object[] args) {
        CrossWalkJsCaller.callJs(webView, jsCallRequest, args);
    }

    @Override
    protected boolean canGoBackInPage() {
        // Back always goes to handleBack in the parent class rather than to the web history.
        return false;
    }

    @Override
    protected JSONObject uploadParams() {
        // Upload parameters carry only the homework id; the parent's parameters are used only if
        // building the JSON throws.
        try {
            JSONObject object = new JSONObject();
            object.put("homework_id", homeworkId);
            return object;
        } catch (Exception e) {

        }

        return super.uploadParams();
    }

    @Override
    protected void onPlayStarted() {
        if (!volumeWarned) {
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The check compares the music stream against its maximum; for example 4 of 15 gives
            // 0.27, below 0.3, so the warning is shown.
            if ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / streamMaxVolume < 0.3) {
                volumeWarned = true;
                ToastMessage.makeText(R.drawable.middle_voice_icon, "音量过小，请调整音量大小。", Toast.LENGTH_SHORT, true)
                        .show();
            }
        }
    }

    @Override
    public void handleLoadError(final String url) {
        if (!isAdded()) {
            return;
        }

        // Setting the flag first lets updateTitle pick the fallback title for the failed page.
        loadFailed = true;

        if (isO2o && (url.startsWith("http://dwz.cn") || url.startsWith(
                "http://dwz.cn".replace("http", "https")) ||
                url.startsWith("http://url.cn") || url.startsWith(
                "http://url.cn".replace("http", "https")) ||
                url.startsWith("http://t.cn") || url.startsWith(
                "http://t.cn".replace("http", "https")) ||
                url.startsWith("http://163.am") || url.startsWith(
                "http://163.am".replace("http", "https")) ||
                url.startsWith(MiddleUrlConfig.SECONDARY_URL) || url.startsWith(
                MiddleUrlConfig.SECONDARY_URL.replace("http", "https"))
                || url.startsWith(MiddleUrlConfig.BASE_URL) || url.startsWith(
                MiddleUrlConfig.BASE_URL.replace("http", "https")))) {
            notifyPlaybackComplete(url);
        } else {
            // The error screen is drawn on the UI thread, and its message depends on whether a
            // network is available at that moment.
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
    public void updateTitle(XWalkView view, String title) {
        if (!isAdded()) {
            return;
        }

        // The title is cached under the URL the web view is showing now, even when it is empty.
        if (!StringUtils.isEmpty(webView.getUrl())) {
            titleByUrl.put(webView.getUrl(), title);
        }

        if (!TextUtils.isEmpty(title)) {
            headerView.setTitleText(title);
        } else {
            // With no page title, the fixed fallback text is used only when the fragment has no
            // title of its own and the load failed; otherwise the fragment title is kept.
            if (StringUtils.isEmpty(this.title) && loadFailed) {
                headerView.setTitleText("详情");
            } else {
                headerView.setTitleText(this.title);
            }
        }
    }

    @Override
    public void updateHeader(final String title, final int textColor,
                                 final int bgColor) {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment may detach between
                // posting and running.
                if (!MiddleHomeworkCrossWalkFragment.this.isAdded()) {
                    return;
                }

                // The new title also replaces the fragment title, so updateTitle falls back to it
                // for pages without one.
                MiddleHomeworkCrossWalkFragment.this.title = title;
                headerView.setTitleText(title);
                headerView.setTitleTextColor(textColor);
                headerView.setBackgroundColor(bgColor);

                // Light backgrounds get the dark back icon and help-colour text; any other colour
                // gets white ones.
                if (bgColor == headerBgColor || bgColor == headerWhiteColor) {
                    headerView.setBackButtonResource(R.drawable.middle_class_back_selector);
                    headerView.setRightButton(R.color.base_background_transparent,
                            getString(R.string.middle_homework_help),
                            getResources().getColor(R.color.middle_homework_help_text_color));
                } else {
                    headerView.setBackButtonResource(R.drawable.middle_class_back_white_selector);
                    headerView.setRightButton(R.color.base_background_transparent,
                            getString(R.string.middle_homework_help),
                            getResources().getColor(R.color.base_white));
                }
            }
        });
    }

    @Override
    public void notifyJsEvent(String url) {
        if (!isAdded()) {
            return;
        }

        // Same host test as handleLoadError, so O2O links to these hosts reach the browser dialog
        // on either path.
        if (isO2o && (url.startsWith("http://dwz.cn") || url.startsWith("http://dwz.cn".replace(
                "http", "https")) ||
                url.startsWith("http://url.cn") || url.startsWith("http://url.cn".replace("http",
                        "https"))
                || url.startsWith("http://t.cn") || url.startsWith("http://t.cn".replace("http",
                "https")) ||
                url.startsWith("http://163.am") || url.startsWith("http://163.am".replace("http",
                        "https"))
                || url.startsWith(MiddleUrlConfig.SECONDARY_URL) || url.startsWith(
                MiddleUrlConfig.SECONDARY_URL.replace("http", "https"))
                || url.startsWith(MiddleUrlConfig.BASE_URL) || url.startsWith(
                MiddleUrlConfig.BASE_URL.replace("http", "https")))) {
            notifyPlaybackComplete(url);
        } else if(!fromHomework){
            // Outside homework flows this event reveals the page; homework pages are revealed by
            // onPageLoadStarted instead.
            pageVisible = true;
            showLoadResult(true, "");
            String title = titleByUrl.get(url);
            if (!StringUtils.isEmpty(title)) {
                headerView.setTitleText(title);
            }
        }
    }

    @Override
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uriValueCallback, String s,
                                String s1) {
        // While a request is pending, a new one is ignored and its callback is not answered.
        if (fileCallback == null) {
            fileCallback = uriValueCallback;
            showPhotoChooser();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.middle_feedback_icon){
            openFeedback();
            homeworkSetLayout.setVisibility(View.GONE);
            EventTracker.logEvent("homework", "job_feedback");
        }else if (v.getId() == R.id.middle_refresh_icon){
            openPage(currentUrl);
            homeworkSetLayout.setVisibility(View.GONE);
            EventTracker.logEvent("homework", "refresh_button");
        }
    }

    @Override
    public void handleBack() {
        // Back first leaves fullscreen video; only outside fullscreen does it reach the normal
        // back handling.
        if (webView.hasEnteredFullscreen()) {
            webView.leaveFullscreen();
        } else {
            super.handleBack();
        }
    }

    @Override
    public void onHeaderAction(int type) {
        // Type 0 is the back button and type 1 the right button; other values do nothing.
        if (type == 0) {
            handleBack();
        } else if (type == 1) {
            // When a next-action URL is set, the right button opens it in a new web view activity;
            // otherwise it toggles the feedback/refresh panel.
            if (!StringUtils.isEmpty(nextAction)) {
                Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                intent.putExtra("load_url", nextAction);
                intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
                startActivity(intent);
            }else {
                if (homeworkSetLayout.isShown()){
                    homeworkSetLayout.setVisibility(View.GONE);
                }else {
                    homeworkSetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 向反馈页传递信息
     */
    private void openFeedback() {
        // Hands the exit info held by the parent class to the feedback screen.
        Intent intent = new Intent(getActivity(), MiddleUserOpinionForHomeworkActivity.class);
        intent.putExtra("opinion_info", homeworkExitInfo);
        startActivity(intent);
    }

    @Override
    public void onPageLoadStarted() {
        if (!isAdded()) {
            return;
        }

        // Once timed out, a late start callback changes nothing, so the timeout error stays until
        // the user retries.
        if (!timedOut) {
            pageVisible = true;
        }

        // timedOut is read again on the UI thread because the timeout may fire between the first
        // check and this runnable.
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
    public void onFullscreenChanged(XWalkView view, boolean fullscreen) {
        // Entering fullscreen hides the header buttons and divider on black. Leaving restores the
        // right button and the background as they were.
        if (fullscreen) {
            rightVisibility = headerView.getRightButton().getVisibility();
            headerView.setButtonVisibility(View.GONE, View.GONE);
            headerView.setDividerVisibility(View.GONE);
            headerBackground = headerView.getBackground();
            headerView.setBackgroundDrawable(new ColorDrawable(0xff000000));
        } else {
            // Leaving fullscreen without having entered it restores VISIBLE (the int default 0)
            // for the right button and a null background.
            headerView.setButtonVisibility(View.VISIBLE, rightVisibility);
            headerView.setDividerVisibility(View.VISIBLE);
            headerView.setBackgroundDrawable(headerBackground);
        }
    }

    @Override
    public void openNewPage(final String json) {
        // The parent handles the request first; then a child fragment is built from the same JSON
        // on the UI thread.
        super.openNewPage(json);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    String url = object.optString("url");
                    String name = object.optString("name");
                    String initParams = object.optString("initParams");
                    String pageCategory = object.optString(PAGE_CATEGORY_KEY);
                    // The JSON key "isRead" sets the child's recording flag, and missing string
                    // keys come back as empty strings from optString.
                    boolean isRecord = object.optBoolean("isRead", false);
                    String header = object.optString("headers");

                    // The child gets the merged parameters and inherits homework id, timeout,
                    // voice rate and the homework flag from this fragment.
                    initParams = mergeParams(initParams);
                    MiddleHomeworkCrossWalkFragment fragment = new MiddleHomeworkCrossWalkFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("key_params", initParams);
                    bundle.putString("key_homework_id", homeworkId);
                    bundle.putBoolean("key_is_record", isRecord);
                    bundle.putBoolean("key_from_homework", fromHomework);
                    bundle.putString(PAGE_CATEGORY_KEY, pageCategory);
                    bundle.putBoolean("key_need_self", needSelfPlayer);
                    bundle.putFloat("key_voice_rate", voiceRate2);
                    bundle.putLong("key_load_timeout", loadTimeout);
                    bundle.putString("load_url_header", header);
                    fragment.setArguments(bundle);

                    // The child is added to the fragment group and this fragment is hidden, and
                    // the entry goes on the back stack under the JSON "name", so popping shows
                    // this page again.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.middle_fragment_group, fragment, name).show(fragment);
                    transaction.hide(MiddleHomeworkCrossWalkFragment.this);
                    transaction.addToBackStack(name);
                    // Committing with state loss allowed avoids an exception when the request
                    // arrives after the activity state was saved; malformed JSON is swallowed and
                    // opens nothing.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void reloadWithParams(final String json) {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Styles the loading view as a transparent overlay with white text on a
                    // rounded background over the current page.
                    errorView.setBackgroundColor(0);
                    errorView.setLoadingText(getString(R.string.middle_common_load_text));
                    errorView.setLoadingTextColor(0xffffffff);
                    errorView.setLoadingBackground(R.drawable.middle_loading_round_corner_bg);
                    errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.LOADING);
                    try {
                        String url = "";
                        if (!StringUtils.isEmpty(json)) {
                            JSONObject object = new JSONObject(json);
                            url = object.optString("url");
                            String initParams = object.optString("initParams");

                            // With JSON, the merged parameters and new URL become current and
                            // openPage reloads; openPage restyles the error view to its white
                            // full-page loading look, so the overlay style stays only in the
                            // plain-reload branch.
                            currentParams = mergeParams(initParams);
                            currentUrl = url;

                            openPage(url);
                        } else {
                            // Without JSON, the current URL is reloaded as is, keeping history and
                            // not arming the timeout.
                            webView.loadUrl(currentUrl);
                        }
                    } catch (Exception e) {
                        showLoadResult(false, "页面加载失败,请重试。");
                    }
                }
            }
        });
    }

    // 加载照片
    private void showPhotoChooser() {
        // Without mounted external storage a toast is shown and no chooser appears.
        if (!showNetworkDialog()) {
            return;
        }

        String[] cameraType =
                {"拍照", "上传图片"};

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                setItems(cameraType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        }).create();

        // Cancelling answers the web view with null and clears the callback so the next upload
        // request is accepted.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        });
        dialog.show();
    }

    /**
     * 判断SD卡是否存在
     */
    public boolean showNetworkDialog() {

        boolean mSdCardExist = Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED);

        if (!mSdCardExist) {
            ToastMessage.makeText(R.string.middle_no_sd_card).show();
        }

        return mSdCardExist;
    }

    // 拍照
    private void takePhoto() {
        ImageCaptureHelper.getInstance().takePhoto(this);
    }

    // 选择文件
    private void pickImage() {
        ImageCaptureHelper.getInstance().selectPicture(this);
    }

    // A picked image comes back as the result's data, a photo in the helper's camera file; the
    // chooser's callback is answered either way and cleared, so the next request is taken.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileCallback != null) {
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                // A result with a data URI, as from the gallery, is used directly; otherwise the
                // helper's camera file path is turned into a file URI.
                result = data != null && data.getData() != null ? data.getData()
                        : Uri.fromFile(new File(ImageCaptureHelper.getInstance().getCameraPath()));
            }
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        }
    }

    /**
     * Success shows the web view over a transparent error view; failure hides it and makes the
     * white error screen a retry button for currentUrl.
     */
    private void showLoadResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
            errorView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setBackgroundColor(0xffffffff);
            errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.ERROR, msg);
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

    private void notifyPlaybackComplete(final String url) {
        // Only one link dialog is kept; a new one replaces any that is showing.
        if (urlDialog != null && urlDialog.isShowing()) {
            urlDialog.dismiss();
        }

        urlDialog = MiddleDialogFactory.createCustomDialog(getActivity(),
                getString(R.string.middle_sacnn_url_no_relate) + "\n" + url, "",
                new ConfirmListener() {
            @Override
            public void onButtonClick() {
                Intent intent  = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The confirm button hands the URL to any app that can view it and closes the
                // activity; if none is found a toast is shown and the activity stays.
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    ToastMessage.makeText("打开失败！无法找到浏览器").show();
                }
            }
        },
                new ConfirmListener() {
                    @Override
                    public void onButtonClick() {
                        // The other button closes the dialog and the activity, so the page is not
                        // shown either way.
                        urlDialog.dismiss();
                        getActivity().finish();
                    }
                }, false, "打开链接");
        urlDialog.show();

    }

    protected void reportRecordSuccess() {
        // An empty URL goes straight to the error path and is never loaded.
        if (StringUtils.isEmpty(currentUrl)) {
            ToastMessage.makeText("加载的地址为空！").show();
            handleLoadError(currentUrl);
            errorView.setState(MiddleCustomErrorInfoView.ErrorInfoState.ERROR);
            return;
        }

        // Recording pages first show the one-time notice, which calls openPage itself once
        // confirmed.
        if (isRecord) {
            showRecordPermissionTip();
        } else {
            openPage(currentUrl);
        }
    }

    private void notifyScoreComplete(String url) {
        // Only homework pages get a timeout; for example 8000 is raised to 15000 before posting.
        if (fromHomework) {
            // 如果设置时间小于15秒，重置，最少15秒
            if (loadTimeout < 15 * 1000) {
                loadTimeout = 15 * 1000;
            }

            // Removing first keeps at most one timeout pending, even when openPage runs again for
            // a retry.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, loadTimeout);
        }
    }

    protected void loadUrlWithParams(XWalkCommonWebView webView, String url, String postParams) {
        // Extra request headers come from the JSON header string parsed with Gson; if parsing
        // fails the URL is loaded without headers.
        if (!StringUtils.isEmpty(loadUrlHeader)) {
            try {
                Map<String, String> headerMap = JsonParser.getGson().fromJson(loadUrlHeader,
                        Map.class);
                webView.loadUrl(UrlBuilder.buildUrl(url), headerMap);
            } catch (Exception e) {
                e.printStackTrace();
                webView.loadUrl(UrlBuilder.buildUrl(url));
            }
        } else {
            webView.loadUrl(UrlBuilder.buildUrl(url));
        }
    }

    protected void showRecordPermissionTip() {
        // The notice is shown only while the stored preference is still true, which is the
        // default, so it appears until confirmed once.
        if (PreferenceUtils.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = MiddleDialogFactory.createDialog(getActivity(),
                    getString(R.string.middle_voice_title), getString(R.string.middle_voice_msg),
                    new ConfirmListener() {
                        @Override
                        public void onButtonClick() {
                            // Confirming stores false so later recording pages skip the notice,
                            // stops the spoken notice and only then loads the page.
                            PreferenceUtils.putBoolean("shared_preferences_set",
                                    "record_permission_tip", false);

                            AudioPlayer.getInstance().stop();
                            openPage(currentUrl);
                        }
                    }, null, false);
            permissionDialog.show();

            Drawable hasDoStar = getResources().getDrawable(R.drawable.middle_recorder_right);
            hasDoStar.setBounds(0, 0, hasDoStar.getMinimumWidth(), hasDoStar.getMinimumHeight());
            TextView sub =  permissionDialog.getSubTextView();
            sub.setVisibility(View.VISIBLE);
            sub.setCompoundDrawables(null, null, null, hasDoStar);
            // The spoken notice plays from the app assets while the dialog is open.
            AudioPlayer.getInstance().play("file:///android_asset/play_audio_work_notice.mp3");
        } else {
            openPage(currentUrl);
        }
    }
}
