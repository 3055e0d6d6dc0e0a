/*
 * Hosts a web page in a Crosswalk-based XWalkCommonWebView inside a fragment, with a header, an
 * error/retry view, a hand-write layer and a recording area. onCreate reads the URL, request
 * headers and the full-screen and close-button flags from the arguments. onViewCreated wires the
 * views and the JS bridge, then posts the first load. Every load goes through loadUrl, which
 * clears pageLoaded and shows the loading state; onPageFinished or onPageLoadFailed then moves the
 * error view to success or error. JS calls are passed to the page only while pageLoaded is true,
 * and sub-pages described by JSON are stacked over this fragment, which is hidden.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.crosswalk.XWalkCommonWebView;
import com.Vellavio.mobile.homework.library.crosswalk.XWalkUiListener;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.helper.WebPageHelper;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.url.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.JsCallDispatcher;
import com.Vellavio.mobile.homework.library.webkit.JsCallMethod;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.helper.WindowHelper;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.ConfirmDialog;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryXWalkJsCallNativeInterface;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkView;

/**
 * 使用Crosswalk内核承载网页的Fragment
 */
public class PrimaryCrossWalkViewFragment extends PrimaryAbstractWebViewFragment implements
        XWalkCommonWebView.PageStateListener, XWalkUiListener, CommonHeaderView.HeaderListener {
    /**
     * Bound from the layout in onViewCreated and torn down in onDestroyView; the methods between
     * assume it is present.
     */
    protected XWalkCommonWebView webView;
    public CustomErrorInfoView errorInfoView;
    public ImageView modalView;
    public RelativeLayout parentWebViewLayout;
    public View headerTitleLayout;
    public ConfirmDialog exitDialog;
    /**
     * 加载的页面Url，来源于启动本页面时的参数<br/>
     */
    protected String url = "";
    /** 是否显示关闭按钮 */
    protected boolean showCloseButton = false;
    /** 使用全屏模式 */
    protected boolean fullScreen = false;
    /** 页面与其标题的对应关系，如果有的话 */
    private Map<String, String> pageTitles = new HashMap<String, String>();
    /**
     * 默认页面标题
     */
    private String defaultTitle = "";
    /**
     * 是否从WebView接收标题<br/>
     */
    protected boolean updateTitle = true;
    /**
     * Looked up and hidden in onViewCreated whichever way showCloseButton is set; the close icon
     * actually toggled is closeImage.
     */
    public ImageView closeButton;
    public RelativeLayout recordLayout;
    /**
     * Opaque white in ARGB; updateHeader compares against the same value to choose dark icons.
     */
    private final static int colorWhite = 0xffffffff;
    private TextView leftCloseText;
    private AutoDownloadImgView closeImage;
    /**
     * Header background saved on entering web full screen so onFullscreenChanged can put it back
     * on leaving.
     */
    private Drawable headerBackground;
    /**
     * Right header button visibility saved on entering web full screen and restored on leaving, so
     * a hidden button stays hidden.
     */
    private int rightVisibility;
    /**
     * JSON object text of extra request headers from the "load_url_header" argument; loadUrl
     * parses it into a map for each load and loads without headers when it is empty.
     */
    private String urlHeaders = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The default of "" keeps url non-null for the prefix check below.
            url = getArguments().getString("load_url", "");
            fullScreen = getArguments().getBoolean("full_screen");
            // Fix me 这里有没有使用uri的习惯
            if (!url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("http")) {
                // Any value not starting with "http" in any letter case, which also covers
                // "https", is taken as a relative path; for example "page/a.html" becomes BASE_URL
                // followed by "page/a.html".
                url = NativeLogger.BASE_URL + url;
            }

            // 获取请求header
            urlHeaders = getArguments().getString("load_url_header");

            showCloseButton = getArguments().getBoolean("show_close_bt");
        }

        if (AppConfig.isDebug()) {
            MessageToast.makeText("新内核").show();
        }

        LogWriter.log("global", "op_load_webview", new String[] { "crosswalk" });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_xwalk_home_work_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerView = (CommonHeaderView) view.findViewById(R.id.primary_commom_title_header);
        // Left (back) button shown and right button hidden until a subclass or updateHeader
        // changes them.
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("");
        headerView.setTitleColor(0xff4b4b4b);
        headerView.setDividerVisible(false);

        headerTitleLayout = view.findViewById(R.id.primary_common_header_title_layout);
        closeButton = (ImageView) view.findViewById(R.id.primary_close_btn);
        closeImage = (AutoDownloadImgView) view.findViewById(R.id.priamry_close_img_new);
        headerTitleLayout.setBackgroundColor(colorWhite);
        headerView.setLeftButtonBackground(R.drawable.primary_my_return_icon_text_selector);
        headerView.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_bg);

        // With no close button the normal header is shown; with one the header is hidden, and
        // closeButton stays hidden in both cases.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }

        handWriteView = (LinePathView) view.findViewById(R.id.primary_hand_write_view);
        handWriteView.setOnDrawListener(this);
        handWriteView.setPenColor(0xff6bd5ff);
        leftCloseText = (TextView) view.findViewById(R.id.primary_common_header_left_close);
        webView = (XWalkCommonWebView) view.findViewById(R.id.primary_xwalk_webview);
        // The bridge object gets this fragment, so JS calls from the page land on this instance's
        // methods.
        webView.addJsInterface(new PrimaryXWalkJsCallNativeInterface(this));
        webView.setPageListener(this);
        webView.setBridgeHandler(this);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.primary_error_info_layout);
        recordLayout = (RelativeLayout) view.findViewById(R.id.primary_record_layout);
        modalView = (ImageView) view.findViewById(R.id.primary_modal_view);
        parentWebViewLayout = (RelativeLayout) view.findViewById(R.id.primary_parent_webview);

        errorInfoView.setBackgroundColor(0xffffffff);
        errorInfoView.setInfoBackgroundColor(0xffffffff);
        errorInfoView.setInfoTextColor(0xff333333);

        errorInfoView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Retry reloads the last URL given to loadUrl; if that URL is empty only the
                // loading state is shown and nothing is requested.
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

                if (!StringUtils.isEmpty(url)) {
                    loadUrl(url);
                }

            }
        });

        WebPageHelper.init(getActivity(), url);

        headerView.setHeaderListener(this);
        initNavigation(baseLayout, closeImage, fullScreen);
        // Called after the page listener and bridge are set, so the first page's callbacks reach
        // this fragment.
        loadInitialUrl();

        WindowHelper.init(getActivity());

        // 拦截蒙层上的点击，不向下层传递
        modalView.setOnClickListener(new View.OnClickListener() {

            // The empty handler still makes the modal view clickable, so it consumes the tap
            // instead of letting it fall through.
            @Override
            public void onClick(View v) {
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (fullScreen) {
                    // Full-screen flags are reapplied on each touch because the system can bring
                    // the bars back after user interaction.
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                // Returning false leaves the touch to the web view itself.
                return false;
            }
        });
    }

    /**
     * 初始化，加载初始页面
     */
    protected void loadInitialUrl() {

        // Posted through handler so the load runs in a later message rather than inside
        // onViewCreated; loadUrl still checks isAdded and webView at that time.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });

    }

    @Override
    protected void setCloseVisible(boolean visible) {
        closeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHeaderButtonClick(int index) {

        // Index 0 is the left back button and 1 the right button, which here closes the fragment.
        switch (index) {
        case 0: // 左上角返回按钮
            goBack();
            break;
        case 1:
            closeSelf();
            break;

        default:
            break;
        }
    }

    @Override
    public void goBack() {
        // While page content is in web full screen, back only leaves full screen instead of
        // navigating.
        if (webView.hasEnteredFullscreen()) {
            webView.leaveFullscreen();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view with the fragment; onPause hides it again.
        webView.onShow();
        // Full-screen flags are restored on resume since the system bars may have come back while
        // paused.
        if (fullScreen)
            webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The web view is detached from its parent, stopped, emptied and destroyed before super so
        // that nothing in it keeps loading after the fragment's views go away.
        if (webView != null) {
            parentWebViewLayout.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroyView();
        }

        super.onDestroyView();
    }

    @Override
    protected void dispatchJsCall(JsCallMethod jsCall, Object[] paramList) {
        // Calls are dropped while the fragment is detached or before onPageFinished has set
        // pageLoaded, since loadUrl resets it for each new page.
        if (isAdded() && pageLoaded) {
            JsCallDispatcher.dispatch(webView, jsCall, paramList);
        }
    }

    @Override
    public void openSubPage(final String json) {
        super.openSubPage(json);

        // The work runs on the UI thread because it commits a fragment transaction and changes
        // orientation.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Set before parsing, so it is already true even if parsing then fails.
                    jsCallPending = true;

                    // Missing keys give "" for strings, false for fullScreen and true for
                    // closeHelp; text that is not valid JSON throws, and the catch below drops the
                    // request without opening anything.
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("url");
                    String name = jsonObject.optString("name");
                    String param = jsonObject.optString("initParams");
                    String orientation = jsonObject.optString("orientation");
                    String useNewCore = jsonObject.optString("useNewCore");
                    // This local value shadows the field and only affects the new fragment's
                    // arguments.
                    boolean fullScreen = jsonObject.optBoolean("fullScreen", false);
                    boolean closeHelp = jsonObject.optBoolean("closeHelp", true);
                    String quitMsg = jsonObject.optString("quitMsg");
                    String headers = jsonObject.optString("headers");
                    String closeBtn = jsonObject.optString("closeBtn");

                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("load_params", param);
                    bundle.putBoolean("closeHelp", closeHelp);

                    // 如果是乐园开的页面，加载关闭按钮
                    if (name.startsWith("fairyland_app")) {
                        bundle.putBoolean("show_close_bt", true);
                    }

                    // 横屏展示页面
                    if (StringUtils.isEqual(orientation, "landscape") || fullScreen) {
                        bundle.putBoolean("full_screen", true);
                    }
                    bundle.putString("orientation", orientation);
                    bundle.putString("quitMsg", quitMsg);
                    bundle.putString("load_url_header", headers);
                    bundle.putString("key_close_btn", closeBtn);

                    // 按useNewCore选择内核创建Fragment
                    Fragment fragment = createFragment(useNewCore);

                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // The child is added under the name as its tag, this fragment is hidden, and
                    // the entry goes on the back stack under the same name so popping it shows
                    // this fragment again.
                    transaction.add(R.id.primary_fragment_group, fragment, name).show(fragment);
                    transaction.hide(PrimaryCrossWalkViewFragment.this);
                    transaction.addToBackStack(name);
                    // Allowing state loss lets the commit go through even after the activity has
                    // saved its state.
                    transaction.commitAllowingStateLoss();

                    applyOrientation(orientation);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 创建Fragment，用于打开子页面<br/>
     * 支持Crosswalk且useNewCore为"crossWalk"时return new PrimaryCrossWalkViewFragment<br/>
     * 否则return new PrimaryCommonWebViewFragment
     * 
     * @param useNewCore
     *            可能为空，是否使用新核
     */
    protected Fragment createFragment(String useNewCore) {
        // Both checks must pass; an empty useNewCore, as openSubPage passes when the key is
        // missing, falls through to the common web view fragment.
        if (AppLifecycleHelper.isCrossWalkEnabled(getActivity(), "homework") && StringUtils.isEqual(useNewCore, "crossWalk")) {
            return new PrimaryCrossWalkViewFragment();
        }
        return new PrimaryCommonWebViewFragment();
    }


    @Override
    public void reloadPage(final String json) {
        super.reloadPage(json);

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (webView != null) {
                    // Made transparent so the page under the error view shows while reloading.
                    errorInfoView.setBackgroundColor(0x00000000);

                    try {
                        // With JSON the given URL is loaded and initParams is replaced; with an
                        // empty string the current page is reloaded in place.
                        if (!StringUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String reloadUrl = jsonObject.optString("url");
                            initParams = jsonObject.optString("initParams");
                            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                            loadUrl(reloadUrl);
                        } else {
                            webView.reload(1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void updateHeader(final String title, final int textColor, final int bgColor) {

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An empty title keeps the current one, while colors are always applied.
                    if (!StringUtils.isEmpty(title)) {
                        headerView.setTitle(title);
                    }

                    headerView.setTitleColor(textColor);
                    headerTitleLayout.setBackgroundColor(bgColor);
                    // Only exact opaque white selects the dark back icon and blue close text; any
                    // other value, even a near-white such as 0xfffefefe, selects the white
                    // variants.
                    if (bgColor == 0xffffffff) {
                        headerView.setLeftButtonBackground(R.drawable.primary_my_return_icon_text_selector);
                        headerView.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_bg);
                        leftCloseText.setTextColor(0xff218fdf);
                    } else {
                        headerView.setLeftButtonBackground(R.drawable.primary_my_return_icon_white_selector);
                        headerView.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_white_bg);
                        leftCloseText.setTextColor(0xffffffff);
                    }
                }
            });
        }
    }

    @Override
    public void updateTitleText(final String title) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    headerView.setTitle(title);
                }
            });
        }
    }

    @Override
    public void showRecording(HomeWorkRecordingFragment fragment, PrimaryFromJSVoiceItem userInfo) {
        // The child fragment manager places the recorder inside this fragment's record layout, and
        // "record" on the back stack lets back remove it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.primary_record_layout, fragment, "record").show(fragment);
        transaction.addToBackStack("record");
        transaction.commitAllowingStateLoss();

        // A modal item shows the click-absorbing overlay so the page below can't be touched while
        // recording.
        if (userInfo.isModal()) {
            modalView.setVisibility(View.VISIBLE);
        } else {
            modalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecording() {
        // Only hides the overlay and drops focus from the web area; the recording fragment itself
        // is not removed here.
        modalView.setVisibility(View.GONE);
        if (parentWebViewLayout.getFocusedChild() != null) {
            parentWebViewLayout.getFocusedChild().clearFocus();
        }
    }

    @Override
    protected boolean canGoBack() {

        // A null history is treated as having nothing to go back to.
        XWalkNavigationHistory history = webView.getNavigationHistory();

        if (history != null) {
            return history.canGoBack();
        } else {
            return false;
        }

    }

    @Override
    protected void onLeftCloseClick() {
        // Steps one page back, then shows the left close text whose click clears the history and
        // closes the fragment; each call sets that listener anew.
        XWalkNavigationHistory history = webView.getNavigationHistory();
        if (history != null) {
            history.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
        leftCloseText.setVisibility(View.VISIBLE);
        leftCloseText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XWalkNavigationHistory history = webView.getNavigationHistory();
                if (history != null) {
                    history.clear();
                }
                closeFragment();
            }
        });
    }

    @Override
    protected void loadUrl(String newUrl) {
        // Ignored when the fragment is detached or has no web view.
        if (isAdded() && webView != null) {
            // Recorded so the retry button reloads this address.
            url = newUrl;
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            // Start time used by onPageLoadFailed to log how long the failed load took.
            pageStartTime = System.currentTimeMillis();
            pageLoaded = false;
            XWalkNavigationHistory history = webView.getNavigationHistory();
            // History is cleared so back navigation can't return to pages of an earlier load.
            if (history != null && history.size() > 0) {
                history.clear();
            }

            if (!StringUtils.isEmpty(urlHeaders)) {
                try {
                    // For example urlHeaders {"Accept-Language":"en"} becomes a one-entry map sent
                    // with the request; if parsing or the headed load throws, the page is loaded
                    // without headers.
                    Map<String, String> headers = GsonUtils.getGson().fromJson(urlHeaders, Map.class);
                    webView.loadUrl(ThirdPartyLauncher.buildUrl(url), headers);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.loadUrl(ThirdPartyLauncher.buildUrl(url));
                }
            } else {
                webView.loadUrl(ThirdPartyLauncher.buildUrl(url));
            }

        }
    }

    @Override
    public void onPageFinished(String loadingUrl) {
        if (isAdded()) {
            final String pageTitle = pageTitles.get(loadingUrl);

            // 有记录的标题才进行设置，否则保留原来的标题
            if (!StringUtils.isEmpty(pageTitle)) {
                headerView.setTitle(pageTitle);
            }
            // From here dispatchJsCall passes calls on to the page.
            pageLoaded = true;
            pageStartTime = 0;
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }
    }

    @Override
    public void onPageLoadFailed(String loadingUrl) {
        if (!isAdded()) {
            return;
        }

        // Unlike onPageFinished, this handler posts its work to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject msgJson = new JSONObject();
                    // Duration in milliseconds since loadUrl, sent as a string; a load started
                    // 12000 ms earlier logs "12000".
                    msgJson.put("duration", "" + (System.currentTimeMillis() - pageStartTime));
                    LogWriter.log("homework_time", "page_loading_failure", msgJson.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pageStartTime = 0;
                // The error state's retry button reloads url through the listener set in
                // onViewCreated.
                errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
            }
        });
    }

    @Override
    protected void checkVolume() {
        // The warning is shown at most once while volumeWarned stays true.
        if (!volumeWarned) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The ratio is computed in float; with a maximum of 15, level 4 (about 0.27) warns and
            // level 5 (about 0.33) doesn't.
            if ((float) currentVolume / maxVolume < 0.3) {
                volumeWarned = true;
                MessageToast.makeText("手机音量过小").show();
            }
        }
    }

    @Override
    public void onShowFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Only one chooser runs at a time; while a callback is pending, later requests are
        // ignored.
        if (filePathCallback == null) {
            filePathCallback = uploadFile;
            openFileChooser();
        }
    }

    @Override
    public void onReceivedTitle(XWalkView view, String title) {
        if (isAdded() && updateTitle) {
            if (!StringUtils.isEmpty(webView.getUrl())) {
                // Titles are stored by the current URL so onPageFinished can restore them when
                // that page is shown again.
                pageTitles.put(webView.getUrl(), title);
            }
            // 个别页面标题没有title标签。
            if (!TextUtils.isEmpty(title)) {
                headerView.setTitle(title);
            } else {
                headerView.setTitle(defaultTitle);
            }
        }
    }

    @Override
    public void onFullscreenChanged(XWalkView view, boolean enterFullscreen) {
        // Entering full screen hides the buttons and title and paints the header black, after
        // saving what is needed; leaving shows the back button and title again, restores the saved
        // right-button state and puts the saved background back.
        if (enterFullscreen) {
            rightVisibility = headerView.findViewById(R.id.primary_common_header_right_button).getVisibility();
            headerView.setButtonsVisibility(View.GONE, View.GONE);
            headerView.setTitleVisibility(View.GONE);
            headerBackground = headerView.getBackground();
            headerView.setBackgroundDrawable(new ColorDrawable(0xff000000));
        } else {
            headerView.setButtonsVisibility(View.VISIBLE, rightVisibility);
            headerView.setTitleVisibility(View.VISIBLE);
            headerView.setBackgroundDrawable(headerBackground);
        }
    }

    @Override
    public void onNetworkChanged(boolean networkAvailable) {
        if (!isAdded()) {
            return;
        }
    }
}
