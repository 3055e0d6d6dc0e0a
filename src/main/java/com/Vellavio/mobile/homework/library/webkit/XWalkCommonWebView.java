/*
 * The Crosswalk-based counterpart of the common web view. It forwards page loads, load errors,
 * titles, full screen changes and file chooser requests to two optional listeners. It also answers
 * the base view with the user agent addition, local resources and domain list. Each override runs
 * the base class first and then notifies the listener if one is set. While a BridgeHandler is set,
 * reload calls bridgeHandler.pageQueueRefresh2 instead of the view's own reload.
 */
package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.Vellavio.mobile.homework.library.crosswalk.BridgeHandler;
import com.sybelio.webkit.WebViewJumpFilter;
import com.sybelio.webkit.hydra.IValueCallback;

import org.xwalk.core.XWalkView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.xwalk.XWalkBaseWebView;

import java.io.InputStream;

public class XWalkCommonWebView extends XWalkBaseWebView {

    public XWalkCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Title, full screen and file chooser events of the page. */
    public interface PageStateListener {
        void onShowFileChooser(XWalkView view, ValueCallback<Uri> filePathCallback, String acceptType,
                               String capture);

        void onTitleReceived(XWalkView view, String title);

        void onFullscreenChanged(XWalkView view, boolean enterFullscreen);
    }

    /** Loading of the page's addresses. */
    public interface UrlLoadListener {
        /** The page at url finished loading. */
        void openPageUrl(String url);

        /** The page at url could not be loaded. */
        void loadPageUrl(String url);

        /** A link the view does not open itself (filtered pages); needRefresh false opens it. */
        void openUrl(String url, boolean needRefresh);
    }

    /**
     * All three are optional; while one is null, the events meant for it are dropped.
     */
    private PageStateListener pageListener;
    private UrlLoadListener urlListener;
    private BridgeHandler bridgeHandler;

    /** The page script bridge, under the name pages call it by. */
    public void addJsInterface(Object jsInterface) {
        addJavascriptInterface(jsInterface);
    }

    public void setBridgeHandler(BridgeHandler handler) {
        bridgeHandler = handler;
    }

    public void setPageListener(PageStateListener listener) {
        pageListener = listener;
    }

    public void setUrlListener(UrlLoadListener listener) {
        urlListener = listener;
    }

    /** Filtered pages open only allowed links: other links go to UrlLoadListener.openUrl. */
    public void setUrlFilterEnabled(boolean enabled) {
        setOpenFilterUrl(enabled);
        // Passing false clears the jump listener with null.
        setOnFilterJumpListener(enabled ? new WebViewJumpFilter.onFilterJumpLinkListener() {
            @Override
            public void onFilterJumpLink(String url) {
                if (urlListener != null) {
                    urlListener.openUrl(url, false);
                }
            }
        } : null);
    }

    /** A reload goes through the screen when it handles reloads. */
    @Override
    public void reload() {
        if (bridgeHandler != null) {
            // With a handler set, super.reload is not called at all.
            bridgeHandler.pageQueueRefresh2("");
        } else {
            super.reload();
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (urlListener != null) {
            urlListener.openPageUrl(url);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        if (urlListener != null) {
            // Only failingUrl reaches the listener; errorCode and description stay with the base
            // class.
            urlListener.loadPageUrl(failingUrl);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        if (pageListener != null) {
            pageListener.onTitleReceived(this, title);
        }
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {
        // enterFullscreen is passed through unchanged, true when entering full screen and false
        // when leaving.
        super.onFullscreenToggled(enterFullscreen);
        if (pageListener != null) {
            pageListener.onFullscreenChanged(this, enterFullscreen);
        }
    }

    @Override
    public void openFileChooser(final IValueCallback<Uri> uploadFile, String acceptType) {
        super.openFileChooser(uploadFile, acceptType);
        if (pageListener != null) {
            // The base callback supplies no capture value, so an empty string is passed.
            pageListener.onShowFileChooser(this, new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    uploadFile.onReceiveValue(value);
                }
            }, acceptType, "");
        }
    }

    @Override
    public String appendUserAgent() {
        // Stays empty when there is no user item.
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
        // Looks up the local copy by the URI's path alone.
        return SourceLoader.getInstance().getInputStreamForLocal(uri.getPath());
    }

    @Override
    public String[] getFilterUrls() {
        // Returns the shared static array itself, not a copy.
        return StaticResourceDataManager.DOMAIN_WHITE_ARRAY;
    }
}
