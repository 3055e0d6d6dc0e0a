/*
 * Shows a homework web page inside a Crosswalk web view, with a header, a loading and error
 * overlay, and a slot for a recording panel. onCreate reads the fragment arguments for the URL,
 * full-screen mode and close-button mode, and onViewCreated wires the views and posts the first
 * loadPage. Page JavaScript reaches this fragment through the JS interface and can open child
 * pages, refresh, change the header or attach a recorder. Load timing is shared state: loadPage
 * starts pageLoadStartTime, sendJsEventPlay clears it and shows success, and sendJsEventRecord
 * logs the elapsed time and shows the error state.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.AppConstants;
import com.Vellavio.mobile.homework.library.audio.AudioPlayerManager;
import com.Vellavio.mobile.homework.library.crosswalk.XWalkCommonWebView;
import com.Vellavio.mobile.homework.library.util.CrossWalkSupport;
import com.Vellavio.mobile.homework.library.util.WebViewHelper;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.url.PageParamsCodec;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.JsCallHelper;
import com.Vellavio.mobile.homework.library.webkit.JsCallbackInfo;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.webkit.XWalkJsCallNativeInterface;
import com.sybelio.utils.StringUtils;
import com.sybelio.ui.dialog.ConfirmDialog;
import com.sybelio.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

public class PrimaryCrossWalkViewFragment extends PrimaryAbstractWebViewFragment implements XWalkCommonWebView.WebViewListener, CommonHeaderView.HeaderClickListener {
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, the same value as Color.WHITE, so the info area gets
     * opaque white.
     */
    private static final int DEFAULT_VALUE = -1;

    public ImageView closeButton;
    public RelativeLayout recordLayout;
    public ImageView modalView;

    protected XWalkCommonWebView webView;
    public RelativeLayout parentWebView;

    public CommonHeaderView headerView;
    public View headerTitleLayout;

    public ConfirmDialog dialog;

    public CustomErrorInfoView errorInfoView;

    /**
     * Holds the last URL requested. onCreate makes relative paths absolute, loadPage overwrites
     * it, and the retry button reloads it.
     */
    protected String loadUrl = "";
    private boolean showCloseButton = false;
    protected boolean fullScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle, as
        // openNewPage does.
        loadUrl = getArguments().getString("load_url", "");
        fullScreen = getArguments().getBoolean("full_screen");
        // Any lower-cased URL starting with "http" is kept as absolute, and that includes "https".
        // Anything else, such as "hw/a.html", becomes AppConstants.BASE_URL + "hw/a.html".
        if (!loadUrl.toLowerCase().startsWith("https") && !loadUrl.toLowerCase().startsWith("http")) {
            loadUrl = AppConstants.BASE_URL + loadUrl;
        }
        showCloseButton = getArguments().getBoolean("show_close_bt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_xwalk_home_work_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerView = (CommonHeaderView) view.findViewById(R.id.commom_title_header);
        // The first argument 0 is the value of View.VISIBLE. The out-of-class subclasses call this
        // again with View.VISIBLE for both arguments.
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setTitle("");
        headerView.setTitleColor(0xff8d9aa2);
        headerView.setBottomLineVisible(false);
        headerTitleLayout = view.findViewById(R.id.common_header_title_layout);
        closeButton = (ImageView) view.findViewById(R.id.primary_close_btn);

        headerTitleLayout.setBackgroundColor(Color.WHITE);

        headerView.setLeftButtonResource(R.drawable.my_return_icon_text_selector);

        headerView.setRightButtonBackground(R.drawable.homework_header_right_btn_bg);

        // In close-button mode the header is hidden and confirmOnQuit is set. The subclasses'
        // exit-dialog confirm handler clears it again before calling handleBackPress. The close
        // button stays hidden in both branches.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            confirmOnQuit = true;
            closeButton.setVisibility(View.GONE);
        }

        webView = (XWalkCommonWebView) view.findViewById(R.id.webview);
        // The JS bridge is handed this fragment as its target, so calls from page script arrive in
        // the overrides below.
        webView.setJsInterface(new XWalkJsCallNativeInterface(this));
        webView.setWebViewListener(this);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        recordLayout = (RelativeLayout) view.findViewById(R.id.record_layout);
        modalView = (ImageView) view.findViewById(R.id.modal_view);

        parentWebView = (RelativeLayout) view.findViewById(R.id.parent_webview);

        AudioPlayerManager.getInstance().register(this);

        /**
         * load Page is loading view
         */
        errorInfoView.setBackgroundColor(Color.WHITE);
        errorInfoView.setInfoBackgroundColor(DEFAULT_VALUE);
        errorInfoView.setInfoTextColor(0xff333333);

        // Retry reloads loadUrl, the URL last passed to loadPage, which is not necessarily the one
        // from the arguments. With an empty URL the view is left in LOADING and nothing loads.
        errorInfoView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                if (!StringUtils.isEmpty(loadUrl)) {
                    loadPage(loadUrl);
                }
            }
        });

        // Cookies are synced here, before the first load, because showRecordErrorDialog only posts
        // that load to run later.
        WebViewHelper.syncCookie(getActivity(), loadUrl);
        // 绑定按钮点击回调事件
        headerView.setOnHeaderClickListener(this);

        // This starts the initial page load. It is posted, so it runs after onViewCreated has
        // finished wiring the listeners.
        showRecordErrorDialog();

        // 弹出流量使用提示
        if (!StringUtils.isEqual(NetworkUtils.getNetworkType(getActivity()), "wifi") && NetworkUtils.isNetworkConnected(getActivity())) {
            ToastHelper.makeText("正处于移动网络").show();
        }

        // An empty listener still makes the overlay clickable, so taps on it are consumed and do
        // not reach the web view underneath.
        modalView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Do nothing
            }
        });
        /**
         * 全屏模式下触摸时重新隐藏系统状态栏
         */
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fullScreen) {
                    // System bars can reappear after user interaction, so the full-screen flags
                    // are applied again on every touch.
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                // Returning false leaves the touch unconsumed, so the web view still scrolls and
                // clicks normally.
                return false;
            }
        });
    }

    /**
     * Despite what it is called, this only posts loadPage(loadUrl) onto the inherited handler.
     */
    protected void showRecordErrorDialog() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                loadPage(loadUrl);
            }
        });
    }

    @Override
    public void onHeaderClick(int buttonId) {
        // Button id 0 triggers back navigation and every other id is ignored here. The
        // out-of-class subclasses also handle id 1.
        switch (buttonId) {
        case 0:
            handleBackPress();
            break;
        default:
            break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fullScreen) {
            // Full-screen flags are restored on each resume, since the bars may have been shown
            // while the fragment was paused.
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view is detached from its parent before release. Nulling the field then lets
        // refreshPage's null check skip work after teardown.
        if (webView != null) {
            parentWebView.removeView(webView);
            webView.release();
            webView = null;
        }
    }

    @Override
    protected void callJsCallback(JsCallbackInfo callbackInfo, Object[] args) {
        // Answers to page callbacks are sent as JavaScript into this fragment's web view.
        JsCallHelper.callJs(webView, callbackInfo, args);
    }

    @Override
    public void openNewPage(final String params) {
        // The JSON is parsed on the UI thread because the fragment transaction below must run
        // there.
        super.openNewPage(params);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString("url");
                    String name = jsonObject.optString("name");
                    String initParams = jsonObject.optString("initParams");
                    String orientation = jsonObject.optString("orientation");
                    // optString returns "" for a missing key. A missing name therefore yields an
                    // empty tag and back-stack name and no close button, and a missing useNewCore
                    // falls back to the common web view.
                    String type = jsonObject.optString("useNewCore");

                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("load_params", initParams);

                    // Example:
                    // {"url":"hw/a.html","name":"fairyland_app_x","orientation":"landscape","useNewCore":"crossWalk"}
                    // produces a child with show_close_bt and full_screen both true. The relative
                    // URL is then resolved in the child's onCreate.
                    if (name.startsWith("fairyland_app")) {
                        bundle.putBoolean("show_close_bt", true);
                    }

                    if (StringUtils.isEqual(orientation, "landscape")) {
                        bundle.putBoolean("full_screen", true);
                    }

                    Fragment fragment = createFragment(type);
                    fragment.setArguments(bundle);

                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // The child is added over this fragment, which is hidden rather than removed.
                    // Popping the back-stack entry named after the page restores this fragment
                    // with its web view intact.
                    fragmentTransaction.add(R.id.primary_fragment_group, fragment, name).show(fragment);
                    fragmentTransaction.hide(PrimaryCrossWalkViewFragment.this);
                    fragmentTransaction.addToBackStack(name);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, at the cost of the transaction not being restored.
                    fragmentTransaction.commitAllowingStateLoss();
                    sendJsPageOrientation(orientation);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * A Crosswalk child is created only when Crosswalk is available on the device and type equals
     * "crossWalk". Otherwise a PrimaryCommonWebViewFragment is used.
     */
    protected Fragment createFragment(String type) {
        if (CrossWalkSupport.isAvailable(getActivity()) && StringUtils.isEqual(type, "crossWalk")) {
            return new PrimaryCrossWalkViewFragment();
        } else {
            return new PrimaryCommonWebViewFragment();
        }
    }

    @Override
    public void refreshPage(final String params) {
        super.refreshPage(params);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webView != null) {
                    // The overlay turns transparent so the old page stays visible under the
                    // loading indicator.
                    errorInfoView.setBackgroundColor(Color.TRANSPARENT);
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

                    try {
                        // With params, the given url is loaded and initParams is stored in
                        // currentParams. With empty params the current page is reloaded, bypassing
                        // the cache.
                        if (!StringUtils.isEmpty(params)) {
                            JSONObject object = new JSONObject(params);
                            String url = object.optString("url");
                            currentParams = object.optString("initParams");
                            loadPage(url);
                        } else {
                            webView.reload(XWalkView.RELOAD_IGNORE_CACHE);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    @Override
    public void updateTitle(final String title, final int color, final int bgColor) {
        // The isAdded check guards getActivity(), which would be null once the fragment has been
        // detached.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    headerView.setTitle(title);
                    headerView.setTitleColor(color);
                    headerTitleLayout.setBackgroundColor(bgColor);

                    if (bgColor != Color.WHITE) {
                        headerView.setLeftButtonResource(R.drawable.my_return_icon_text_selector);
                    } else {
                        headerView.setLeftButtonResource(R.drawable.my_return_icon_text_selector);
                    }
                }
            });
        }
    }

    @Override
    public void bindRecordFragment(HomeWorkRecordingFragment fragment, PrimaryFromJSVoiceItem item) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The recorder goes into record_layout through the child fragment manager, under the
        // back-stack name "record". A back press can therefore pop it without leaving this page.
        transaction.add(R.id.record_layout, fragment, "record").show(fragment);
        transaction.addToBackStack("record");
        transaction.commitAllowingStateLoss();

        // The modal flag decides whether the tap-blocking overlay covers the page while recording.
        if (item.isModal()) {
            modalView.setVisibility(View.VISIBLE);
        } else {
            modalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecordModelView() {
        modalView.setVisibility(View.GONE);
    }

    @Override
    protected boolean canGoBackInPage() {
        XWalkNavigationHistory navigationHistory = webView.getNavigationHistory();
        // A null history is treated as having nothing to go back to.
        return navigationHistory != null ? navigationHistory.canGoBack() : false;
    }

    @Override
    protected void onBackPressedExtra() {
        XWalkNavigationHistory navigationHistory = webView.getNavigationHistory();
        if (navigationHistory != null) {
            // Moves exactly one entry back in the web view's own history.
            navigationHistory.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
    }

    @Override
    protected void loadPage(String url) {
        loadUrl = url;
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // 页面开始加载时间
        pageLoadStartTime = System.currentTimeMillis();

        // Stays false until a subclass hook sets it true after the page signals readiness.
        jsCallbackReady = false;

        XWalkNavigationHistory navigationHistory = webView.getNavigationHistory();
        // Clearing the history means an in-page back press cannot return to pages from before this
        // load.
        if (navigationHistory != null && navigationHistory.size() > 0) {
            navigationHistory.clear();
        }

        // The URL goes through PageParamsCodec.encode before loading. loadUrl keeps the unencoded
        // form for retries.
        webView.loadPageUrl(PageParamsCodec.encode(loadUrl));
    }

    @Override
    public void sendJsEventPlay(String playUrl) {
        pageLoadStartTime = 0;
        // Zeroing pageLoadStartTime marks the load as finished, and the overlay switches to
        // SUCCESS.
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
    }

    @Override
    public void sendJsEventRecord(String recordUrl) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        // Duration is now minus the start in milliseconds, sent as a string. For
                        // example, a start of 1000 and a now of 16000 logs "15000".
                        object.put("duration", "" + (System.currentTimeMillis() - pageLoadStartTime));
                        EventLogger.logEvent("homework_time", "page_loading_failure", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pageLoadStartTime = 0;
                    // Shows the error state with a page-load-timeout message asking the user to
                    // tap to reload.
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                }
            });
        }
    }

    @Override
    protected void onAudioPlaying() {
        // pageReady doubles as a warn-once flag: after one low-volume toast it is true and the
        // check is skipped.
        if (!pageReady) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The float cast avoids integer division. With a maximum of 15, a volume of 4 gives
            // 0.267 and warns, while 5 gives 0.333 and does not.
            if (((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / maxVolume < 0.3) {
                pageReady = true;
                ToastHelper.makeText("手机音量过小").show();
            }
        }
    }
}
