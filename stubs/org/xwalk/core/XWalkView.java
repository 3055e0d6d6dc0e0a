/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host): the view. It hosts an
 * android WebView that does the loading and hands its events to the resource and UI clients set
 * on it; full-screen custom views are shown over the page.
 */
package org.xwalk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Runs pages in the system WebView rather than the Chromium runtime that Crosswalk bundles, so
 * pages behave as the device's WebView makes them behave; it switches on JavaScript and DOM
 * storage itself. getExtensionManager gives null here, where Crosswalk returns its extension
 * manager. RELOAD_IGNORE_CACHE first clears the WebView's in-memory cache for every page and then
 * reloads. It does not only bypass the cache for this one load.
 */
public class XWalkView extends FrameLayout {

    public static final int RELOAD_NORMAL = 0;
    public static final int RELOAD_IGNORE_CACHE = 1;

    private final WebView webView;
    private final XWalkSettings settings;
    private final XWalkNavigationHistory history;
    private XWalkResourceClient resourceClient;
    private XWalkUIClient uiClient;
    private View customView;
    private CustomViewCallback customViewCallback;

    public XWalkView(Context context) {
        this(context, null);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new XWalkSettings(webView.getSettings());
        history = new XWalkNavigationHistory(webView);
        resourceClient = new XWalkResourceClient(this);
        uiClient = new XWalkUIClient(this);
        webView.setWebViewClient(new Bridge());
        webView.setWebChromeClient(new ChromeBridge());
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public XWalkExternalExtensionManager getExtensionManager() {
        return null;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setDownloadListener(final XWalkDownloadListener listener) {
        webView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void reload(int mode) {
        if (mode == RELOAD_IGNORE_CACHE) {
            webView.clearCache(false);
        }
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void onHide() {
        webView.onPause();
    }

    public void onShow() {
        webView.onResume();
    }

    public void onDestroy() {
        removeView(webView);
        webView.destroy();
    }

    public boolean hasEnteredFullscreen() {
        return customView != null;
    }

    public void leaveFullscreen() {
        if (customView == null) {
            return;
        }
        removeView(customView);
        customView = null;
        webView.setVisibility(VISIBLE);
        CustomViewCallback callback = customViewCallback;
        customViewCallback = null;
        uiClient.onFullscreenToggled(this, false);
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }

    void showCustomView(View view, CustomViewCallback callback) {
        leaveFullscreen();
        customView = view;
        customViewCallback = callback;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(INVISIBLE);
        uiClient.onFullscreenToggled(this, true);
    }

    private final class Bridge extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return resourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
            XWalkWebResourceResponse answer = resourceClient.shouldInterceptLoadRequest(XWalkView.this,
                    new XWalkWebResourceRequest() {
                        @Override
                        public Uri getUrl() {
                            return request.getUrl();
                        }

                        @Override
                        public Map<String, String> getRequestHeaders() {
                            return request.getRequestHeaders();
                        }
                    });
            if (answer != null) {
                return answer.response;
            }
            return resourceClient.shouldInterceptLoadRequest(XWalkView.this, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            resourceClient.onLoadStarted(XWalkView.this, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            resourceClient.onLoadFinished(XWalkView.this, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            resourceClient.onReceivedLoadError(XWalkView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            resourceClient.onReceivedSslError(XWalkView.this, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean proceed) {
                    if (Boolean.TRUE.equals(proceed)) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            }, error);
        }
    }

    private final class ChromeBridge extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            uiClient.onReceivedTitle(XWalkView.this, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            XWalkUIClient.ConsoleMessageType type;
            switch (message.messageLevel()) {
                case ERROR:
                    type = XWalkUIClient.ConsoleMessageType.ERROR;
                    break;
                case WARNING:
                    type = XWalkUIClient.ConsoleMessageType.WARNING;
                    break;
                case DEBUG:
                    type = XWalkUIClient.ConsoleMessageType.DEBUG;
                    break;
                case TIP:
                    type = XWalkUIClient.ConsoleMessageType.INFO;
                    break;
                default:
                    type = XWalkUIClient.ConsoleMessageType.LOG;
                    break;
            }
            return uiClient.onConsoleMessage(XWalkView.this, message.message(), message.lineNumber(),
                    message.sourceId(), type);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return uiClient.onJsAlert(XWalkView.this, url, message, new XWalkJavascriptResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams params) {
            String[] types = params.getAcceptTypes();
            uiClient.openFileChooser(XWalkView.this, new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            }, types != null && types.length > 0 ? types[0] : "", params.isCaptureEnabled() ? "camera" : "");
            return true;
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            uiClient.onShowCustomView(view, new org.xwalk.core.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            uiClient.onHideCustomView();
        }
    }
}
