/*
 * Wraps the system WebView behind IHydraWebView. The constructor fixes the settings, user agent
 * and jump filter. It then installs a WebViewClient and a WebChromeClient that hand page, title,
 * custom-view and file-chooser events to overridable methods of this class, which pass them to the
 * registered listeners. Loads through loadUrl or postUrl first copy the app's cookies into
 * CookieManager, and loadUrl(String) adds the refer header. mIsOpenUrlError links the error and
 * finish callbacks of one load, and mIsDestroy stops finish and error callbacks from reaching
 * listeners once destroy has run.
 */
package com.sybelio.webkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IHydraWebView;
import com.sybelio.webkit.hydra.IValueCallback;
import com.sybelio.webkit.hydra.IWebResourceRequest;
import com.sybelio.webkit.hydra.IWebResourceResponse;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * IHydraWebView on the system WebView, the counterpart of XWalkBaseWebView: the same user agent,
 * cookies, jump filter, local resources, page callbacks and script bridge name. Subclasses
 * customise it through the hooks at the bottom.
 */
public class BaseWebView extends WebView implements IHydraWebView, OnLocalJsCallBack {

    /** Name under which addJavascriptInterface(Object) exposes the object to page scripts. */
    public static final String JAVASCRIP_EXTERNAL = "external";

    private final YrLogger mLogger = new YrLogger("BaseWebView");
    private final Context mContext;
    private final WebViewJumpFilter mJumpFilter;
    /**
     * Receiver of title, fullscreen, custom-view and file-chooser events; each forwarding method
     * does nothing while it is null.
     */
    private OnLocalJsCallBack mOnLocalJsCallBack;
    private OnWebViewCallBack mOnWebViewCallBack;
    /**
     * Set by onReceivedError and cleared when a load starts; onPageFinished reports success only
     * while it is false.
     */
    private boolean mIsOpenUrlError;
    /**
     * While true, dispatchTouchEvent returns false and the page receives no touches.
     */
    private boolean mInterputeTounch;
    private boolean mIsDestroy;
    /**
     * JSON object text whose first key and value loadUrl(String) sends as a request header; empty
     * means no header.
     */
    private String mWebviewRefer = "";

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // This runs the appendUserAgent hook, so a subclass override executes here, before the
        // subclass's own field initializers have run.
        syncUserAgent();

        // The filter must exist before setWebViewClient, since shouldOverrideUrlLoading calls it;
        // getFilterUrls is also a hook run during construction.
        mJumpFilter = new WebViewJumpFilter(context);
        mJumpFilter.setFilterUrls(getFilterUrls());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long click keeps the WebView's own long-press handling from
                // running.
                return true;
            }
        });
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The jump filter alone decides link navigation; returning true stops the WebView
                // from loading the url itself.
                return mJumpFilter.shouldOverrideUrlLoadingImp(BaseWebView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                Utils.filterNoHttps17Zuoye(uri.toString());
                // Local serving stays off unless a subclass returns true here; getLocalInputStream
                // then may supply the body.
                if (isOpenLoadLocalRes()) {
                    try {
                        InputStream input = getLocalInputStream(uri);
                        if (input != null) {
                            String accept = request.getRequestHeaders().get("Accept");
                            String mime = !Utils.isStringEmpty(accept) && accept.contains("text/html") ? "text/html"
                                    : Utils.isStringEmpty(accept) ? "*/*" : accept;
                            Map<String, String> headers = new HashMap<>();
                            // The wildcard CORS header lets pages of any origin read the locally
                            // served response.
                            headers.put("Access-Control-Allow-Origin", "*");
                            return new WebResourceResponse(mime, "UTF-8", 200, "OK", headers, input);
                        }
                    } catch (Exception ignored) {
                        // the request goes to the network instead
                    }
                }
                // With no local stream, or local serving off, the default result lets WebView
                // fetch from the network.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only clears the error flag; the onPageStarted hook of this class is called from
                // loadUrl(url, headers), not from here.
                mIsOpenUrlError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After destroy, finish and error events are dropped so listeners are not called
                // on a torn-down view.
                if (!mIsDestroy) {
                    BaseWebView.this.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!mIsDestroy) {
                    BaseWebView.this.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Unlike finish and error, this is forwarded even after destroy.
                BaseWebView.this.onLoadResource(url);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseWebView.this.onReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                // The platform callback is wrapped in ICustomViewCallback so listeners do not
                // depend on system WebView types.
                BaseWebView.this.onShowCustomView(view, new ICustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                BaseWebView.this.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                BaseWebView.this.openFileChooser(new IValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                });
                // Returning true tells WebView that the result will come through filePathCallback.
                return true;
            }
        });
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        mIsOpenUrlError = false;
        try {
            // The hook runs before the load starts, with a null favicon.
            onPageStarted(url, null);
            Utils.filterNoHttps17Zuoye(url);
            // Cookies must be in CookieManager before the load so the first request carries them.
            syncCookies(url);
            // loadUrl(String) always passes a map, possibly empty, so its loads take this branch.
            if (headers != null) {
                super.loadUrl(url, headers);
            } else {
                super.loadUrl(url);
            }
        } catch (Exception e) {
            // A failure is printed and swallowed, so callers never see an exception from loading.
            e.printStackTrace();
        }
    }

    /** Loads with the refer header given by setWebviewRefer (a JSON object of one header). */
    @Override
    public void loadUrl(String url) {
        // javascript: urls skip the refer header, cookie sync and the onPageStarted hook.
        if (url != null && url.startsWith("javascript:")) {
            super.loadUrl(url);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (!Utils.isStringEmpty(mWebviewRefer)) {
            try {
                JSONObject refer = new JSONObject(mWebviewRefer);
                Iterator<String> keys = refer.keys();
                // Only the first key is used: '{"Referer":"x","Other":"y"}' yields the single
                // header Referer: x.
                if (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, refer.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadUrl(url, headers);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // Cookies are synced as in loadUrl, but no refer header is sent and the onPageStarted hook
        // is not called.
        syncCookies(url);
        super.postUrl(url, postData);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void clearHistory() {
        super.clearHistory();
    }

    @Override
    public void addJavascriptInterface(Object object) {
        // A null object is ignored.
        if (object != null) {
            addJavascriptInterface(object, JAVASCRIP_EXTERNAL);
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        // The system WebView takes its activity from the context it was made with.
    }

    @Override
    public void addParentView(ViewGroup parent) {
        // The view fills the parent in both directions.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addParentView(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(this, params);
    }

    @Override
    public void removeParentView(ViewGroup parent) {
        if (parent == null) {
            // A null parent means the current one; a view with no parent is left alone.
            parent = (ViewGroup) getParent();
        }
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onShow() {
        // Showing and hiding map onto the WebView's resume and pause.
        onResume();
    }

    @Override
    public void onHide() {
        onPause();
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy so that callbacks arriving during or after teardown
        // are dropped; errors from destroy are swallowed.
        mIsDestroy = true;
        try {
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The short-circuit means super never sees the event while intercepting, and false is
        // returned.
        return !mInterputeTounch && super.dispatchTouchEvent(ev);
    }

    @Override
    public void setInterputeTounch(boolean intercept) {
        mInterputeTounch = intercept;
    }

    @Override
    public void setFullScreen() {
        // Content is laid out behind the status bar and the bar is hidden, with stable insets.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void setWebviewRefer(String refer) {
        mWebviewRefer = refer;
    }

    @Override
    public void setOpenFilterUrl(boolean open) {
        mJumpFilter.setOpenFilterUrl(open);
    }

    @Override
    public void setOnWebViewCallBackListener(OnWebViewCallBack callBack) {
        mOnWebViewCallBack = callBack;
    }

    @Override
    public void setOnLocalJsCallBackListener(OnLocalJsCallBack callBack) {
        mOnLocalJsCallBack = callBack;
    }

    @Override
    public void stOnInterceptloadurlListener(OnInterceptloadurlListener listener) {
        mJumpFilter.setOnInterceptloadurlListener(listener);
    }

    @Override
    public void setOnFilterJumpListener(WebViewJumpFilter.onFilterJumpLinkListener listener) {
        mJumpFilter.setOnFilterJumpListener(listener);
    }

    /** Puts the app's cookies for the url's host into the web view's cookie store. */
    @Override
    public void syncCookies(String url) {
        try {
            // Empty or non-http urls (file:, about:) are skipped; the "http" prefix also matches
            // https.
            if (Utils.isStringEmpty(url) || !url.startsWith("http")) {
                return;
            }
            String cookies = YrCookieManager.getCookiesByUrl(url);
            if (Utils.isStringEmpty(cookies)) {
                // The stored user cookies are used only when the cookie manager has none for this
                // url.
                cookies = SharedPreferencesManager.getString("shared_preferences_set", "shared_user_cookies", "");
            }
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            // Cookies are set on scheme plus the domain Utils.getCurrentDomain returns, not on the
            // full url.
            String origin = Uri.parse(url).getScheme() + "://" + Utils.getCurrentDomain(url);
            if (!Utils.isStringEmpty(cookies)) {
                // setCookie takes one cookie per call, so "a=1; b=2" is split and set as "a=1" and
                // then "b=2".
                for (String cookie : cookies.split(";")) {
                    manager.setCookie(origin, cookie.trim());
                }
            }
            // Extra cookies from the hook are set after the app's cookies and are not trimmed.
            String[] extra = syncExtCookes();
            if (extra != null) {
                for (String cookie : extra) {
                    manager.setCookie(origin, cookie);
                }
            }
            // flush writes the cookies to persistent storage.
            manager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncUserAgent() {
        // This starts from the current user agent string, so each call appends the suffix to
        // whatever is already set.
        String base = getSettings().getUserAgentString();
        String agent = base + " " + BaseAppInfoConfig.getAppKey() + " android "
                + Utils.getVersionName(mContext) + " " + appendUserAgent();
        getSettings().setUserAgentString(agent);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
        // Success is reported only when no error came since the load started, but the log entry
        // always records success.
        if (!mIsOpenUrlError && mOnWebViewCallBack != null) {
            mOnWebViewCallBack.onPageLoadSuccess(url);
        }
        LogHandlerManager.loadUrlLog(url, "", true);
    }

    @Override
    public void onLoadResource(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Setting the flag first makes the following onPageFinished skip the success callback.
        mIsOpenUrlError = true;
        if (mOnWebViewCallBack != null) {
            mOnWebViewCallBack.onPageLoadError(failingUrl);
        }
        mLogger.e("load error " + errorCode + " " + failingUrl);
        // The code and description are joined with no separator: -2 and "net::ERR" give
        // "message=-2net::ERR".
        LogHandlerManager.loadUrlLog(failingUrl, "message=" + errorCode + description, false);
    }

    @Override
    public void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedTitle(String title) {
        // The title goes only to the local-JS listener, never to the page callback.
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onReceivedTitle(title);
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {
        if (mOnLocalJsCallBack != null) {
            mOnLocalJsCallBack.onFullscreenToggled(enterFullscreen);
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

    /**
     * The WebChromeClient here only calls the Uri[] form below.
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

    /** Text added to the user agent (the subclass knows the user). */
    @Override
    public String appendUserAgent() {
        // Appended after the version name; the default empty text leaves a trailing space.
        return "";
    }

    /** Whether requests may be served from local files (getLocalInputStream). */
    @Override
    public boolean isOpenLoadLocalRes() {
        return false;
    }

    @Override
    public InputStream getLocalInputStream(Uri uri) {
        // Returning null sends the request to the network; a stream is served as a 200 response
        // with the derived MIME type.
        return null;
    }

    /** Hosts the jump filter lets through; null lets everything through. */
    @Override
    public String[] getFilterUrls() {
        return null;
    }

    /** More cookies for the page; none by default. */
    @Override
    public String[] syncExtCookes() {
        // Each string is set as one cookie on the page's origin.
        return null;
    }
}
