/*
 * A web view that reports page loading, titles, full screen views, file chooser requests and
 * scrolling to listeners set by its host. It also gives the base view the user agent addition,
 * local resource streams and domain list it asks for. Each override calls the base class first and
 * then forwards to its listener only if one is set, so every listener is optional. The file
 * chooser and custom view overrides wrap the base view's own callback types in the platform
 * WebChromeClient and ValueCallback types. The host therefore answers through standard Android
 * callbacks, which pass the value straight back.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.BaseWebView;
import com.sybelio.webkit.WebViewJumpFilter;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

import java.io.InputStream;

public class CommonWebView extends BaseWebView {

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A saved switch decides the layer type. With no saved value, the default is the opposite
        // of Utils.isCloseHardwareAccelerator, so a device flagged there is rendered in software.
        boolean t_webView_hardware_Accelerator = SharedPreferencesManager.getBoolean("shared_preferences_set", "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH", !Utils.isCloseHardwareAccelerator());
        if (t_webView_hardware_Accelerator) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** Full screen views and file choosers the page asks for. */
    public interface ChromeEventListener {
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

        void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void hideCustomView();
    }

    /** Scrolling of the page. */
    public interface ScrollStateListener {
        /**
         * The empty default means implementers need not override it.
         */
        default void onScrollStateChanged(int scrollY, int oldScrollY) {
        }
    }

    private WebViewCallback webViewCallback;
    private ChromeEventListener chromeEventListener;
    private ScrollStateListener scrollStateListener;

    /** The page script bridge, under the name pages call it by. */
    public void setJsCallNativeInterface(Object jsInterface) {
        addJavascriptInterface(jsInterface);
    }

    public void setWebViewCallback(WebViewCallback callback) {
        webViewCallback = callback;
    }

    public void setChromeEventListener(ChromeEventListener listener) {
        chromeEventListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /** O2o pages filter the links they open: other links go to WebViewCallback.openUrl. */
    public void setIsO2o(boolean isO2o) {
        setOpenFilterUrl(isO2o);
        // Disabling passes null, which removes any earlier jump listener.
        setOnFilterJumpListener(isO2o ? new WebViewJumpFilter.onFilterJumpLinkListener() {
            @Override
            public void onFilterJumpLink(String url) {
                if (webViewCallback != null) {
                    webViewCallback.openUrl(url, false);
                }
            }
        } : null);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (webViewCallback != null) {
            // Each finished page's url goes to openPageUrl.
            webViewCallback.openPageUrl(url);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        if (webViewCallback != null) {
            // Only the failing url is forwarded; errorCode and description stay with the base
            // class.
            webViewCallback.loadPageUrl(failingUrl);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        if (webViewCallback != null) {
            // A received title is reported through the callback's onPageFinished, together with
            // this view.
            webViewCallback.onPageFinished(this, title);
        }
    }

    @Override
    public void onShowCustomView(View view, final ICustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (chromeEventListener != null) {
            // The wrapper passes the hide event back to the base view's callback, so the host can
            // close the view through a standard CustomViewCallback.
            chromeEventListener.showCustomView(view, new WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (chromeEventListener != null) {
            chromeEventListener.hideCustomView();
        }
    }

    @Override
    public void openFileChooser(final IValueCallback<Uri> uploadFile, String acceptType) {
        super.openFileChooser(uploadFile, acceptType);
        if (chromeEventListener != null) {
            // Single-file form: whatever Uri the host passes goes straight back to uploadFile.
            chromeEventListener.openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    uploadFile.onReceiveValue(value);
                }
            }, acceptType);
        }
    }

    @Override
    public void openFileChooser(final IValueCallback<Uri[]> filePathCallback) {
        super.openFileChooser(filePathCallback);
        if (chromeEventListener != null) {
            // Multi-file form: the host answers with a Uri array, which is handed back unchanged.
            chromeEventListener.onShowFileChooser(new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollStateListener != null) {
            // Only the vertical offsets are passed on; horizontal scrolling is not reported.
            scrollStateListener.onScrollStateChanged(t, oldt);
        }
    }

    @Override
    public String appendUserAgent() {
        // Starts empty, so nothing is added to the user agent when there is no user item.
        String ua = "";
        UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
        if (item != null) {
            ua = item.getKtwelve();
        }
        return ua;
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return SourceDownLoadManager.getInstance().isOpen();
    }

    @Override
    public InputStream getLocalInputStream(Uri uri) {
        // Looks up the local copy by the URI's path alone; scheme, host and query play no part.
        return SourceLoader.getInstance().getInputStreamForLocal(uri.getPath());
    }

    @Override
    public String[] getFilterUrls() {
        // Returns the shared static array itself, not a copy.
        return StaticResourceDataManager.DOMAIN_WHITE_ARRAY;
    }
}
