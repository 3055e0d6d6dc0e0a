/*
 * Hosts a web page in a CommonWebView and turns page requests into native actions: opening child
 * pages as stacked fragments, reloading, updating the header, showing a recording panel, and
 * reporting load success or timeout. onCreate resolves the target URL from the arguments,
 * onViewCreated wires the views and posts the first load, and new URLs are loaded through
 * loadUrlPage, which resets timing and callback readiness. Several page requests are re-posted
 * with runOnUiThread before touching views. onDestroyView destroys the WebView and clears the
 * field, which reloadPage checks.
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

import com.Vellavio.mobile.homework.library.LibraryConfig;
import com.Vellavio.mobile.homework.library.e.DeviceHelper;
import com.Vellavio.mobile.homework.library.e.WebViewHelper;
import com.Vellavio.mobile.homework.library.o.PageParamsCodec;
import com.Vellavio.mobile.homework.library.m.EventLogger;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsCallbackHelper;
import com.Vellavio.mobile.homework.library.webkit.JsCallbackInfo;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.webkit.AudioJsCallNativeInterface;
import com.sybelio.h.StringUtils;
import com.sybelio.i.a.ConfirmDialog;
import com.sybelio.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryCommonWebViewFragment extends PrimaryAbstractWebViewFragment implements CommonWebView.WebViewListener,
                                                                                    CommonHeaderView.HeaderClickListener {
    private static final int NO_VALUE = -1;
    protected CommonWebView webView;
    public CommonHeaderView headerView;
    public View                             headerTitleLayout;
    public ImageView                        closeButton;
    public CustomErrorInfoView              errorInfoView;
    public ConfirmDialog                    dialog;
    /**
     * Holds the most recent URL given to loadUrlPage, so the error view's reload button repeats
     * the last load.
     */
    protected String                    loadUrl      = "";

    public RelativeLayout                   recordLayout;
    public ImageView                        modalView;

    public RelativeLayout                   webViewParent;

    /**
     * Read from the show_close_bt argument; when true the header is hidden and the inherited
     * confirmOnQuit flag is set.
     */
    private boolean    showCloseButton = false;

    protected boolean                   fullScreen   = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle; every setting here comes from it, and openNewPage
        // fills it for child pages.
        loadUrl = getArguments().getString("load_url", "");
        fullScreen = getArguments().getBoolean("full_screen");
        // A URL not starting with http, checked case-insensitively, is treated as relative:
        // "a/b.html" becomes BASE_URL followed by "a/b.html".
        if (!loadUrl.toLowerCase().startsWith("https") && !loadUrl.toLowerCase().startsWith("http")) {
            loadUrl = LibraryConfig.BASE_URL + loadUrl;
        }
        showCloseButton = getArguments().getBoolean("show_close_bt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_work_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerView = (CommonHeaderView) view.findViewById(R.id.commom_title_header);
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setTitle("");
        headerView.setTitleColor(0xff8d9aa2);
        headerView.setLeftVisible(false);
        headerTitleLayout = view.findViewById(R.id.common_header_title_layout);
        closeButton = (ImageView) view.findViewById(R.id.primary_close_btn);

        headerTitleLayout.setBackgroundColor(Color.WHITE);
        headerView.setLeftIcon(R.drawable.my_return_icon_text_selector);
        headerView.setRightIcon(R.drawable.homework_header_right_btn_bg);
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            confirmOnQuit = true;
            closeButton.setVisibility(View.GONE);
        }
        webView = (CommonWebView) view.findViewById(R.id.webview);
        webView.setJsInterface(new AudioJsCallNativeInterface(this));
        webView.setWebViewListener(this);
        WebViewHelper.configureWebView(getActivity(), loadUrl);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        recordLayout = (RelativeLayout) view.findViewById(R.id.record_layout);
        modalView = (ImageView) view.findViewById(R.id.modal_view);
        webViewParent = (RelativeLayout) view.findViewById(R.id.parent_webview);

        errorInfoView.setBackgroundColor(Color.WHITE);
        errorInfoView.setButtonTextColor(Color.WHITE);
        errorInfoView.setTextColor(0xff333333);

        errorInfoView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown first; with an empty loadUrl no load is started and
                // the view stays in loading.
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                if (!StringUtils.isEmpty(loadUrl)) {
                    loadUrlPage(loadUrl);
                }
            }
        });

        headerView.setHeaderClickListener(this);
        showRecordErrorDialog();
        // The mobile-network toast shows only when a connection exists and its type isn't "wifi";
        // when offline there is no toast.
        if (!StringUtils.isEqual(NetworkUtils.getNetworkType(getActivity()), "wifi") && NetworkUtils.isNetworkConnected(getActivity())) {
            ToastHelper.makeText("正处于移动网络").show();
        }

        // 拦截录音浮层下的点击
        modalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The fullscreen flags are reapplied on every touch in full-screen mode; returning
                // false leaves the touch itself to the WebView.
                if (fullScreen) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });

    }

    /**
     * Posts the initial load of loadUrl to the handler, so it runs after onViewCreated has
     * returned and all views above are set up.
     */
    protected void showRecordErrorDialog() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                loadUrlPage(loadUrl);
            }
        });
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 0 acts, running the back handling; every other state is ignored.
        switch (state) {
            case 0:
                handleBackPress();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fullScreen) {
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // The WebView is resumed and paused together with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is removed from its parent before being destroyed, and the field is
            // nulled so reloadPage, which checks for null, does nothing once the view is gone.
            webViewParent.removeView(webView);
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void callJsCallback(final JsCallbackInfo callbackInfo, final Object[] callbackParams) {
        // Callbacks arriving while the fragment is not added are dropped instead of being sent to
        // the page.
        if (isAdded()) {
            JsCallbackHelper.callJsCallback(webView, callbackInfo, callbackParams);
        }
    }


    @Override
    public void openNewPage(final String json) {
        super.openNewPage(json);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads url, name, initParams, orientation and useNewCore, where optString
                    // gives an empty string for a missing key; any exception in parsing or the
                    // transaction is swallowed and no page is opened.
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("url");
                    String target = jsonObject.optString("name");
                    String params = jsonObject.optString("initParams");
                    String screentType = jsonObject.optString("orientation");
                    String webViewType = jsonObject.optString("useNewCore");
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("load_params", params);

                    // Names starting with "fairyland_app" get close-button mode and orientation
                    // "landscape" gets full screen; when the new page is this class, its onCreate
                    // reads both flags back.
                    if (target.startsWith("fairyland_app")) {
                        bundle.putBoolean("show_close_bt", true);
                    }
                    if (StringUtils.isEqual(screentType, "landscape")) {
                        bundle.putBoolean("full_screen", true);
                    }

                    Fragment fragment = sendJsEventPlay(webViewType);
                    fragment.setArguments(bundle);
                    // The new page is added to the shared container under its name, this page is
                    // hidden, and the back-stack entry uses the same name, so popping it removes
                    // the child and shows this page again; commitAllowingStateLoss lets the commit
                    // go through even after state has been saved.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.primary_fragment_group,fragment,target)
                            .show(fragment);
                    transaction.hide(PrimaryCommonWebViewFragment.this);
                    transaction.addToBackStack(target);
                    transaction.commitAllowingStateLoss();
                    setScreenOrientation(screentType);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected Fragment sendJsEventPlay(String webViewType) {

        // Only a tablet asking for "crossWalk" gets PrimaryCrossWalkViewFragment; a phone asking
        // for "crossWalk", or a tablet with any other value, gets this class.
        if (!DeviceHelper.isTablet(getActivity()) || !StringUtils.isEqual(webViewType, "crossWalk")) {
            return new PrimaryCommonWebViewFragment();
        } else {
            return new PrimaryCrossWalkViewFragment();
        }
    }

    @Override
    public void reloadPage(final String json) {
        super.reloadPage(json);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once onDestroyView has nulled the WebView. Non-empty json loads its
                // url and stores initParams in currentParams; empty json reloads the current page
                // as it is.
                if (webView != null) {
                    errorInfoView.setBackgroundColor(Color.TRANSPARENT);
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    try {
                        if(!StringUtils.isEmpty(json)){
                            JSONObject jsonObject = new JSONObject(json);
                            String url = jsonObject.optString("url");
                            currentParams = jsonObject.optString("initParams");
                            loadUrlPage(url);
                        }else{
                            webView.reload();
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void updateHeader(final String title, final int textColor, final int bgColor) {
        // Skipped when not added, since getActivity() then has no activity to post to.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerView.setTitle(title);
                    headerView.setTitleColor(textColor);
                    headerTitleLayout.setBackgroundColor(bgColor);

                    if (bgColor != Color.WHITE) {
                        headerView.setLeftIcon(R.drawable.my_return_icon_text_selector);
                    } else {
                        headerView.setLeftIcon(R.drawable.my_return_icon_text_selector);
                    }
                }
            });
        }
    }

    @Override
    public void bindRecordFragment(HomeWorkRecordingFragment recordFragment, PrimaryFromJSVoiceItem item) {
        // The recording fragment goes into record_layout through the child manager under
        // back-stack entry "record", so popping that entry removes it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.record_layout, recordFragment, "record").show(recordFragment);
        transaction.addToBackStack("record");
        transaction.commitAllowingStateLoss();

        // For modal items, modalView covers the page and takes the clicks meant for it.
        if (item.isModal()) {
            modalView.setVisibility(View.VISIBLE);
        } else {
            modalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecordModelView() {
        // Hides only the overlay; the recording fragment stays in place.
        modalView.setVisibility(View.GONE);
    }


    @Override
    protected boolean canGoBackInPage() {
        // Together with onBackPressedExtra, lets back step through WebView history before leaving
        // the page; loadUrlPage clears that history on each load.
        return webView.canGoBack();
    }

    @Override
    protected void onBackPressedExtra() {
        webView.goBack();
    }

    @Override
    protected void loadUrlPage(String url) {
        loadUrl = url;
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // Each load restarts the timer that sendJsEventStop measures from and marks JS callbacks
        // as not ready.
        pageLoadStartTime = System.currentTimeMillis();
        jsCallbackReady = false;
        webView.clearHistory();
        webView.loadUrl(PageParamsCodec.encode(url));
    }

    @Override
    public void sendJsEventLoading(String data) {
        // Zeroing the start time marks the load as finished, and the loading state gives way to
        // the page.
        pageLoadStartTime = 0;
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
    }

    @Override
    public void sendJsEventStop(String data) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Duration is elapsed milliseconds as a string: a load started at 1000 and
                        // stopped at 16000 logs "15000"; the timer is then reset and an error with
                        // a retry prompt is shown.
                        jsonObject.put("duration", System.currentTimeMillis() - pageLoadStartTime + "");
                        EventLogger.logEvent("homework_time", "page_loading_failure", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pageLoadStartTime = 0;
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                }
            });
        }
    }


    @Override
    protected void onAudioPlaying() {
        // The check repeats until it first finds the volume low: with max 15 and current 4 the
        // ratio 0.27 is below 0.3, so pageReady is set and the low-volume toast shows once; at 5
        // (0.33) nothing happens and later playback checks again.
        if (!pageReady) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float rate = (float) v / max;
            if (rate < 0.3) {
                pageReady = true;
                ToastHelper.makeText("手机音量过小").show();
            }
        }
    }
}
