/*
 * Crosswalk-based web view that implements the app's IHydraWebView contract and doubles as its own
 * OnLocalJsCallBack. The constructor fixes zoom and user-agent settings and installs
 * XInternalWebChromeClient for UI events, a resource client for navigation filtering, optional
 * local resource serving, load results and SSL prompts, a download handler that opens an
 * ACTION_VIEW intent, and the proxy state. Loads go through loadUrl, which resets the error flag
 * and syncs cookies first; onReceivedError and onPageFinished then decide between error and
 * success reports to the OnWebViewCallBack. UI events are forwarded to a separate
 * OnLocalJsCallBack set later, and mIsDestroy, set by destroy(), stops further load callbacks and
 * JS alerts.
 */
package com.sybelio.library.xwalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnInterceptloadurlListener;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.WebViewJumpFilter;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkExternalExtensionManager;
import org.xwalk.core.XWalkNativeExtensionLoader;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;
import org.xwalk.core.extension.XWalkExternalExtensionManagerImpl;

public class XWalkBaseWebView extends XWalkView implements OnLocalJsCallBack,
        IHydraWebView {
    public static final String JAVASCRIP_EXTERNAL = "external";

    private YrLogger mLogger = new YrLogger("WebViewForFlash");

    private OnLocalJsCallBack mOnLocalJsCallBack = null;

    private Context mContext = null;

    private OnWebViewCallBack mOnWebViewCallBack = null;

    private WebViewJumpFilter mJumpFilter; // 跳转过滤的

    /**
     * Set by onReceivedError and cleared when a load starts (loadUrl or onLoadStarted);
     * onPageFinished reports success only while it is false.
     */
    private boolean mIsOpenUrlError = false;

    /**
     * When true, dispatchTouchEvent drops every touch event.
     */
    private boolean mInterputeTounch = false;

    /**
     * Public so XInternalWebChromeClient can read it; once true, load-finished and load-error
     * callbacks return early and JS alerts are cancelled.
     */
    public boolean mIsDestroy = false;

    /**
     * Local proxy port in use, or -1 when no proxy is used; kept in step with mIsUseProxy by the
     * constructor and onShow.
     */
    private int mProxyPort = -1;

    private boolean mIsUseProxy = false;

    private Activity mActivity;

    /**
     * JSON object text; loadUrl(String) copies its first key/value pair into the request headers.
     */
    private String mWebviewRefer = "";

    private Dialog mDialog;

    /**
     * Hosts whose SSL errors the user has already accepted in the dialog; later errors for these
     * hosts proceed without asking. The set lives as long as this view.
     */
    private final Set<String> mSslConfirmedHosts = new HashSet<String>();

    public XWalkBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs right after the superclass constructor, before any settings or clients are
        // installed; failures inside are caught so construction continues.
        modify();
        mContext = context;
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        XWalkSettings mXwalkSetting = getSettings();
        mXwalkSetting.setBuiltInZoomControls(false);
        mXwalkSetting.setSupportZoom(false);
        mXwalkSetting.setUseWideViewPort(true);
        mXwalkSetting.setTextZoom(100);
        // Needs the settings object, so it follows the settings setup; it appends the app key,
        // platform and version to the default user agent.
        syncUserAgent();

        mJumpFilter = new WebViewJumpFilter(mContext);
        // getFilterUrls() returns null in this class, so the filter gets no URL list unless it is
        // overridden.
        mJumpFilter.setFilterUrls(getFilterUrls());
        // Returning true consumes every long press, so the view's own long-press handling does not
        // run.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Passing this as the callback routes title, file-chooser and fullscreen events back into
        // this class's forwarding methods.
        XInternalWebChromeClient xInternalWebChromeClient = new XInternalWebChromeClient(this, this);
        setUIClient(xInternalWebChromeClient);

        setResourceClient(new XWalkResourceClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Navigation decisions are delegated entirely to the jump filter, which receives
                // this view rather than the view argument.
                return mJumpFilter.shouldOverrideUrlLoadingImp(
                        XWalkBaseWebView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String s) {
                return super.shouldInterceptLoadRequest(view, s);
            }

            @Override
            public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
                // isOpenLoadLocalRes() returns false here, so local serving only happens when it
                // is overridden together with getLocalInputStream.
                boolean allowLocal = isOpenLoadLocalRes();
                Uri uri = request.getUrl();
                String filterUrl = uri.toString();
                Utils.filterNoHttps17Zuoye(filterUrl);
                if (allowLocal) {
                    try {
                        Map<String, String> mHttpHeaders = request.getRequestHeaders();
                        InputStream inputStream = getLocalInputStream(uri);
                        YrLogger.i(getClass().getName(), "inputStream========>" + inputStream + "===" + uri.getPath());
                        if (inputStream != null) {
                            //设置跨域请求处理
                            request.getRequestHeaders().put("Access-Control-Allow-Origin", "*");
                            String accept = mHttpHeaders.get("Accept");
                            if (!Utils.isStringEmpty(accept) && accept.contains("text/html")) {
                                accept = "text/html";
                            } else if (Utils.isStringEmpty(accept)) {
                                accept = "*/*";
                            }
                            // Serves the stream as a 200 OK response in UTF-8, using the request's
                            // headers, including the added Access-Control-Allow-Origin entry, as
                            // response headers.
                            return createXWalkWebResourceResponse(accept, "UTF-8", inputStream, 200, "OK", request.getRequestHeaders());
                        }
                    } catch (Exception e) {
                        //捕获异常，只能降级使用原请求拦截方式
                    }
                }
                // Reached when local serving is off, no stream was found, or an exception
                // occurred.
                return super.shouldInterceptLoadRequest(view, request);
            }

            @Override
            public void onLoadStarted(XWalkView view, String url) {
                super.onLoadStarted(view, url);
                // Cleared after the superclass call so each new load starts with no recorded
                // error.
                mIsOpenUrlError = false;
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                mLogger.e("___________________onPageFinished ");
                // Callbacks after destroy() are ignored so no success or error report reaches
                // listeners.
                if (mIsDestroy) {
                    return;
                }
                onPageFinished(url);
            }

            @Override
            public void onReceivedLoadError(XWalkView view, int errorCode,
                                            String description, String failingUrl) {
                mLogger.e("___________________onReceivedError ");
                // Same guard as onLoadFinished: after destroy() the error is neither flagged nor
                // reported.
                if (mIsDestroy) {
                    return;
                }
                onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(XWalkView view, final ValueCallback<Boolean> callback,final SslError error) {
                // Confirmations are keyed by host, so a confirmed host covers all its paths.
                // Errors without a URL are never remembered, so each one asks again.
                final String sslHost = getSslErrorHost(error);
                // Decision order: a host already confirmed proceeds at once; with an activity and
                // no dialog showing, the user is asked; in every other case the load is refused
                // with false.
                if (mSslConfirmedHosts.contains(sslHost)) {
                    // 仅在用户确认过之后才继续加载
                    callback.onReceiveValue(true);
                } else if (mActivity != null) {
                    // Only one dialog is shown at a time; an error arriving while one is open is
                    // refused immediately rather than queued.
                    if (mDialog == null || !mDialog.isShowing()) {
                        mDialog = Utils.getSSLDialog(mActivity,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The first listener dismisses the dialog and finishes the
                                        // activity; the callback is not answered in this branch.
                                        mDialog.dismiss();
                                        mActivity.finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming stores the host and lets this load proceed.
                                        mDialog.dismiss();
                                        if (sslHost.length() > 0) {
                                            mSslConfirmedHosts.add(sslHost);
                                        }
                                        callback.onReceiveValue(true);
                                    }
                                });
                        mDialog.show();
                    } else {
                        callback.onReceiveValue(false);
                    }
                }else{
                    callback.onReceiveValue(false);
                }
            }

            private String getSslErrorHost(SslError error) {
                if (error == null || error.getUrl() == null) {
                    return "";
                }
                String host = Uri.parse(error.getUrl()).getHost();
                return host != null ? host : error.getUrl();
            }
        });


        setDownloadListener(new XWalkDownloadListener(getContext()) {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                mLogger.e("-----------onDownloadStart ");
                // Any failure, such as no app handling the URL, is caught and printed so a
                // download request does not crash the view.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        //是否需要启动特殊线路
        mIsUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
        // Port and proxy flag are set together so onShow can later compare them with the current
        // switch state.
        if (mIsUseProxy) {
            mProxyPort = NetConnManHelper.proxyLocalPort();
            NetConnManHelper.setXWalkProxy(true);
        } else {
            NetConnManHelper.setXWalkProxy(false);
            mProxyPort = -1;
        }

    }

    /**
     * Returns null here, so syncCookies sets no extra cookies unless this is overridden.
     */
    @Override
    public String[] syncExtCookes(){
        return null;
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Reset before loading so an error from a previous page does not suppress this page's
        // success report.
        mIsOpenUrlError = false;
        try {
            // onPageStarted is empty here; cookies are synced before the superclass load so the
            // request carries them. Any exception is printed and the load is dropped.
            onPageStarted(url, null);
            Utils.filterNoHttps17Zuoye(url);
            syncCookies(url);
            // loadUrl(String) always passes a non-null map, so the header-less branch is only
            // taken when a caller passes null directly.
            if (headers != null) {
                super.loadUrl(url, headers);
            } else {
                super.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        if (!Utils.isStringEmpty(mWebviewRefer)) {
            try {
                JSONObject httpRefer = new JSONObject(mWebviewRefer);
                Iterator<String> keys = httpRefer.keys();
                if (keys.hasNext()) {
                    String key = keys.next();
                    String value = httpRefer.optString(key);
                    headers.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadUrl(url, headers);
    }

    /**
     * These forwarding methods are reached from XInternalWebChromeClient and pass events on to the
     * listener from setOnLocalJsCallBackListener; with no listener set, the event is dropped.
     */
    @Override
    public void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.openFileChooser(uploadFile, acceptType);
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.openFileChooser(filePathCallback);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, ICustomViewCallback callback) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onHideCustomView();
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onFullscreenToggled(enterFullscreen);
        }
    }


    @Override
    public void attachActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Reconciles proxy state with the switch each time the view is shown: off/off clears the port;
     * newly on fetches the port and enables the Crosswalk proxy; newly off clears the port and
     * disables it; on/on re-enables only if the local port changed, then stores the current port.
     * For example, a stored port of 8080 with the helper now reporting 8081 triggers
     * setXWalkProxy(true) and stores 8081.
     */
    @Override
    public void onShow() {
        boolean isUseProxyOfSwitch = NetConnSwitchManager.getInstance().isUseProxy();
        if(!mIsUseProxy && !isUseProxyOfSwitch){
            mIsUseProxy = false;
            mProxyPort = -1;
        }
        if(!mIsUseProxy && isUseProxyOfSwitch){
            mIsUseProxy = true;
            mProxyPort = NetConnManHelper.proxyLocalPort();
            NetConnManHelper.setXWalkProxy(true);
        }
        if(mIsUseProxy && !isUseProxyOfSwitch){
            mIsUseProxy = false;
            mProxyPort = -1;
            NetConnManHelper.setXWalkProxy(false);
        }
        if(mIsUseProxy && isUseProxyOfSwitch){
            if(mProxyPort != NetConnManHelper.proxyLocalPort()){
                NetConnManHelper.setXWalkProxy(true);
            }
            mIsUseProxy = true;
            mProxyPort = NetConnManHelper.proxyLocalPort();
        }
        super.onShow();
    }

    @Override
    public void destroy() {
        mLogger.e("CommonWebView destroy ");
        // mIsDestroy is set only after onDestroy returns; if it throws, the exception is printed
        // and the flag stays false. Errors are swallowed as well.
        try {
            super.onDestroy();
            mIsDestroy = true;
            mLogger.e("--------------------------------------CommonWebView destroy ");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled without passing it to the web content.
        if (mInterputeTounch) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setInterputeTounch(boolean isInterputeTounch) {
        mInterputeTounch = isInterputeTounch;
    }

    @Override
    public void addJavascriptInterface(Object object) {
        // Null objects are ignored; others are exposed to JavaScript under the name "external" and
        // also registered with the JsCallNativeFunction singleton.
        if (object != null) {
            addJavascriptInterface(object, JAVASCRIP_EXTERNAL);
            JsCallNativeFunction.getInstance().add(object);
        }
    }


    @Override
    public void reload() {
        reload(1);
    }

    @Override
    public void onPause() {
        // onPause and onResume map to onHide and onShow, so resuming re-runs the proxy
        // reconciliation.
        onHide();
    }


    @Override
    public void onLoadResource(String url) {

    }

    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse) {

    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // postData is not used; the URL goes through loadUrl(String), so the stored refer header
        // and cookie sync apply.
        loadUrl(url);
    }

    @Override
    public boolean canGoBack() {
        // getNavigationHistory() may return null; then canGoBack reports false and goBack and
        // clearHistory do nothing.
        XWalkNavigationHistory mXwalkNavigationHsitory = getNavigationHistory();
        if (mXwalkNavigationHsitory != null) {
            return mXwalkNavigationHsitory.canGoBack();
        }
        return false;
    }

    @Override
    public void onResume() {
        onShow();
    }

    @Override
    public void addParentView(ViewGroup root, ViewGroup.LayoutParams params) {
        root.addView(this, params);
    }

    @Override
    public void addParentView(ViewGroup vg) {
        vg.addView(this,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void goBack() {
        XWalkNavigationHistory mXwalkNavigationHsitory = getNavigationHistory();
        if (mXwalkNavigationHsitory != null) {
            // Moves back exactly one entry.
            mXwalkNavigationHsitory.navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        }
    }

    @Override
    public void clearHistory() {
        XWalkNavigationHistory mXwalkNavigationHsitory = getNavigationHistory();
        if (mXwalkNavigationHsitory != null) {
            if (mXwalkNavigationHsitory.size() > 0) {
                mXwalkNavigationHsitory.clear();
            }
        }
    }


    /**
     * 当前WebView使用的http头
     *
     */
    @Override
    public void setWebviewRefer(String refer) {
        mWebviewRefer = refer;
    }

    @Override
    public void removeParentView(ViewGroup vg) {
        // A null group falls back to the current parent; if the view has none, nothing happens.
        if (vg == null) {
            vg = (ViewGroup) getParent();
        }
        if (vg != null) {
            vg.removeView(this);
        }
    }

    @Override
    public void setOnWebViewCallBackListener(OnWebViewCallBack callBack) {
        mOnWebViewCallBack = callBack;
    }

    @Override
    public void stOnInterceptloadurlListener(
            OnInterceptloadurlListener onIntercept) {
        mJumpFilter.setOnInterceptloadurlListener(onIntercept);
    }

    @Override
    public void setOnFilterJumpListener(
            WebViewJumpFilter.onFilterJumpLinkListener onFilterJumpListener) {
        mJumpFilter.setOnFilterJumpListener(onFilterJumpListener);
    }

    @Override
    public void setOnLocalJsCallBackListener(OnLocalJsCallBack localJsCallBack) {
        mOnLocalJsCallBack = localJsCallBack;
    }

    /**
     * cookie支持
     */
    @Override
    public void syncCookies(String url) {
        try {
            // Only URLs starting with http, which includes https, are processed; empty URLs and
            // other schemes return at once.
            if (Utils.isStringEmpty(url) || !url.startsWith("http")) {
                return;
            }
            // The tag is "uid=" plus the stored login user id; for id 42 it is "uid=42". Each
            // cookie source below is tried only when the previous one is empty or lacks this tag,
            // ending with the cookie string saved in shared preferences.
            String uidTag = "uid=" + SharedPreferencesManager.getString(
                    "shared_preferences_set", "login_user_id", "");
            //WebView部分的逻辑，构建cookies
            String cookies = WebCookieSyncer.getInstance().getCookie(url);
            if (Utils.isStringEmpty(cookies) || !cookies.contains(uidTag)) {
                cookies = YrCookieManager.getCookiesByUrl(url);
            }

            if (Utils.isStringEmpty(cookies) || !cookies.contains(uidTag)) {
                cookies = SharedPreferencesManager.getString("shared_preferences_set",
                        "shared_user_cookies", "");
            }
            if (!Utils.isStringEmpty(cookies)) {
                // The string is split on ';' and every piece is set for the configured scheme and
                // the URL's current domain, so cookies are stored per domain regardless of path.
                // For "a=1; uid=42" two setCookie calls are made, the second with " uid=42"
                // keeping its leading space.
                String cookiesArray[] = cookies.split(";");
                WebCookieSyncer.getInstance().setAcceptCookie(true);
                int length = cookiesArray.length;
                for (int i = 0; i < length; ++i) {
                    String cookie = cookiesArray[i];
                    WebCookieSyncer.getInstance().setCookie(BaseConfig.YR_SMBLOG_SCHEME + "://" + Utils.getCurrentDomain(url), cookie);
                }
                String extCookiesArray[] = syncExtCookes();

                if (extCookiesArray != null) {
                    int extLength = extCookiesArray.length;
                    for (int i = 0; i < extLength; ++i) {
                        String cookie = extCookiesArray[i];
                        WebCookieSyncer.getInstance().setCookie(BaseConfig.YR_SMBLOG_SCHEME + "://" + Utils.getCurrentDomain(url), cookie);
                    }
                }
                // Flushed only after all cookies, including any from syncExtCookes(), have been
                // set.
                WebCookieSyncer.getInstance().flush();
            }

            // An event is logged when no cookies were found, or when they lack the uid tag for a
            // URL containing the domain fragment tested here.
            if (Utils.isStringEmpty(cookies) || (!cookies.contains(uidTag) && !Utils.isStringEmpty(url)
                    && url.contains(".example."))) {
                LogHandlerManager.onEventInfo("global", "operation_cookie_unavailable",
                        cookies, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步agentUA头
     */
    @Override
    public void syncUserAgent() {
        // Each call appends to whatever user agent the settings hold at that moment. With the
        // default appendUserAgent() the result is the base UA, app key, "android" and version name
        // separated by spaces, followed by a trailing space.
        String baseUA = getSettings().getUserAgentString();
        String appendUA = appendUserAgent();
        StringBuffer sbAgent = new StringBuffer(baseUA).append(" ")
                .append(BaseAppInfoConfig.getAppKey()).append(" ").append("android")
                .append(" ").append(Utils.getVersionName(mContext)).append(" ")
                .append(appendUA);
        getSettings().setUserAgentString(sbAgent.toString());
    }

    @Override
    public void setFullScreen() {
        // Lays the content out behind the status bar and hides it; the stable-layout flag keeps
        // insets from changing as system bars show or hide.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE |
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onPageFinished(String url) {
        // Success is reported only if no error arrived since the load started. The load log is
        // written either way.
        if (!mIsOpenUrlError && mOnWebViewCallBack != null) {
            mOnWebViewCallBack.onPageLoadSuccess(url);
            mLogger.e("-----------onPageFinished " + url);
        }

        LogHandlerManager.loadUrlLog(url, "", true);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Set before reporting so a later onPageFinished for the same load sends no success
        // report. The load log is written even without a listener.
        mIsOpenUrlError = true;
        if (mOnWebViewCallBack != null) {
            mOnWebViewCallBack.onPageLoadError(failingUrl);
            mLogger.e("-----------onReceivedError " + errorCode);
        }
        LogHandlerManager.loadUrlLog(failingUrl, "message=" + errorCode + description, false);
    }

    /**
     * setBackgroundColor\setBackgroundResource\setBackgroundDrawable
     * 只在7.0之前生效
     */
    @Override
    public void setBackgroundColor(int color) {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            super.setBackgroundColor(color);
        }

    }

    @Override
    public void setBackground(Drawable background) {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            super.setBackground(background);
        }

    }

    @Override
    public void setBackgroundResource(int resid) {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            super.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setOpenFilterUrl(boolean isopen) {
        mJumpFilter.setOpenFilterUrl(isopen);
    }

    /**
     * 通过反射，用空路径调用原生扩展加载器的registerNativeExtensionsInPath
     */
    private void modify() {
        try {
            // Skipped when the manager is not the XWalkExternalExtensionManagerImpl type; the
            // field is looked up on the implementation's own class, and any reflection failure is
            // printed and ignored so construction goes on.
            XWalkExternalExtensionManager mXWalkExternalExtensionManager = this.getExtensionManager();
            if (mXWalkExternalExtensionManager instanceof XWalkExternalExtensionManagerImpl) {
                XWalkExternalExtensionManagerImpl mXWalkExternalExtensionManagerImpl = ((XWalkExternalExtensionManagerImpl) mXWalkExternalExtensionManager);
                Field declaredField = mXWalkExternalExtensionManagerImpl.getClass().getDeclaredField("mNativeExtensionLoader");
                declaredField.setAccessible(true);
                Object mXWalkNativeExtensionLoader = declaredField.get(mXWalkExternalExtensionManagerImpl);
                Method registerNativeExtensionsInPath = XWalkNativeExtensionLoader.class.getDeclaredMethod("registerNativeExtensionsInPath", String.class);
                registerNativeExtensionsInPath.setAccessible(true);
                registerNativeExtensionsInPath.invoke(mXWalkNativeExtensionLoader, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default hooks: nothing appended to the user agent, local resource serving off, no local
     * stream and no filter URLs; overriding them changes what the constructor and the request
     * interceptor do.
     */
    @Override
    public String appendUserAgent() {
        return "";
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return false;
    }

    @Override
    public InputStream getLocalInputStream(Uri uri) {
        return null;
    }

    @Override
    public String[] getFilterUrls() {
        return null;
    }
}
