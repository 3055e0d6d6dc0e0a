package com.sybelio.webkit.hydra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.sybelio.webkit.OnInterceptloadurlListener;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.OnWebViewCallBack;
import com.sybelio.webkit.WebViewJumpFilter;

import java.io.InputStream;
import java.util.Map;

/**
 * One web view of the app, whichever engine draws it (the system WebView or Crosswalk): loading,
 * navigation, life cycle, the script bridge, cookies and user agent, and the callbacks of the
 * pages it shows. The hooks at the end let a subclass serve local files and filter jumps.
 */
public interface IHydraWebView {

    void loadUrl(String url);

    /** The address of the page shown now. */
    String getUrl();

    /** The engine's own view calls; every engine is a View. */
    void setVisibility(int visibility);

    void setBackgroundColor(int color);

    void setSystemUiVisibility(int visibility);

    void loadUrl(String url, Map<String, String> headers);

    void postUrl(String url, byte[] postData);

    void reload();

    boolean canGoBack();

    void goBack();

    void clearHistory();

    /** Exposes the object to the page's scripts under the app's bridge name. */
    void addJavascriptInterface(Object object);

    void attachActivity(Activity activity);

    void addParentView(ViewGroup parent);

    void addParentView(ViewGroup parent, ViewGroup.LayoutParams params);

    void removeParentView(ViewGroup parent);

    void onResume();

    void onPause();

    void onShow();

    void onHide();

    void destroy();

    void setFullScreen();

    void setInterputeTounch(boolean intercept);

    void setWebviewRefer(String refer);

    void setOpenFilterUrl(boolean open);

    void setOnWebViewCallBackListener(OnWebViewCallBack callBack);

    void setOnLocalJsCallBackListener(OnLocalJsCallBack callBack);

    void stOnInterceptloadurlListener(OnInterceptloadurlListener listener);

    void setOnFilterJumpListener(WebViewJumpFilter.onFilterJumpLinkListener listener);

    void syncCookies(String url);

    void syncUserAgent();

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onLoadResource(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedHttpError(IWebResourceRequest request, IWebResourceResponse errorResponse);

    String appendUserAgent();

    boolean isOpenLoadLocalRes();

    InputStream getLocalInputStream(Uri uri);

    String[] getFilterUrls();

    String[] syncExtCookes();
}
