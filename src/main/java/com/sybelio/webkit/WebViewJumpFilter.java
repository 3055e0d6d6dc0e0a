/*
 * Decides, for each URL a web view is about to load, whether to let it load or to handle it here.
 * In filter mode only a host allow-list is checked. Otherwise empty URLs are consumed, a bridge
 * scheme and web schemes pass through, "intent:" URLs are rebuilt into a view intent, known custom
 * schemes go to a mapped package, and anything else opens through a generic ACTION_VIEW intent,
 * with a confirmation dialog for "tel" links. A successful jump may finish the hosting Activity,
 * and a failed one may load a browser_fallback_url in the web view.
 */
package com.sybelio.webkit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sybelio.activity.ActivityManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.IHydraWebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewJumpFilter {
    private Context mContext;
    private OnInterceptloadurlListener mListener;
    /**
     * When true, shouldOverrideUrlLoadingImp applies only the host allow-list in mFilterUrls and
     * skips every other rule.
     */
    private boolean mOpenFilterUrl = false;
    private String[] mFilterUrls;
    /**
     * Kept so that a second "tel" link dismisses the dialog that is still showing before a new one
     * is built.
     */
    private Dialog dialog;

    public WebViewJumpFilter(Context context) {
        this.mContext = context;
    }

    public void setOpenFilterUrl(boolean openFilterUrl) {
        this.mOpenFilterUrl = openFilterUrl;
    }

    public void setOnInterceptloadurlListener(OnInterceptloadurlListener listener) {
        this.mListener = listener;
    }

    public void setFilterUrls(String[] urls) {
        mFilterUrls = urls;
    }

    public boolean shouldOverrideUrlLoadingImp(String url) {
        // Without a view, a browser fallback URL cannot be loaded.
        return shouldOverrideUrlLoadingImp(null, url);
    }

    /**
     * Returns true when the URL is handled here and the web view must not load it, and false when
     * the web view should load it itself.
     */
    public boolean shouldOverrideUrlLoadingImp(IHydraWebView view, final String url) {
        if (mOpenFilterUrl) {
            return isFilterJumpLink(url);
        }
        if (Utils.isStringEmpty(url)) {
            return true;
        }
        if (url.startsWith("wvjbscheme://")) {
            return false;
        }
        Utils.filterNoHttps17Zuoye(url);
        if (url.toLowerCase(Locale.getDefault()).startsWith("http:") || url.toLowerCase(Locale.getDefault()).startsWith("https:")
                || url.toLowerCase(Locale.getDefault()).startsWith("ftp:") || url.toLowerCase(Locale.getDefault()).startsWith("ftps:")) {
            // Web URLs load normally unless a listener is set and the URL contains "new_page"; the
            // listener then takes the URL and loading is stopped.
            if (mListener != null && url.contains("new_page")) {
                mListener.onInterceptUrl(url);
                return true;
            }
            return false;
        }

        if (url.startsWith("intent:")) {
            try {
                Map<String, String> queryMap = new HashMap<String, String>();
                String[] splits = url.split("\\;");
                Uri uri = Uri.parse(splits[0]);
                for (int i = 1; i < splits.length; i++) {
                    String item = splits[i];
                    String[] keyValue = item.split("\\=", 2);
                    if (keyValue.length == 2) {
                        queryMap.put(keyValue[0], keyValue[1]);
                    }
                }
                String mScheme = queryMap.get("scheme");
                String mAppPakageName = queryMap.get("package");
                String mTypePath = queryMap.get("S.type_path");
                Uri.Builder builder = new Uri.Builder();
                // With S.type_path, the intent URL's full authority is kept while the path and
                // query come from the type_path value; otherwise only the host is kept, so any
                // port or user info is dropped.
                if (!Utils.isStringEmpty(mTypePath)) {
                    String mAutority = uri.getAuthority();
                    Uri type_path = Uri.parse(mTypePath);
                    uri = builder.scheme(mScheme).authority(mAutority).path(type_path.getPath()).encodedQuery(type_path.getEncodedQuery()).build();

                } else {
                    String mHost = uri.getHost();
                    uri = builder.scheme(mScheme).authority(mHost).path(uri.getPath()).encodedQuery(uri.getEncodedQuery()).build();
                }
                try {
                    // When the URL has no package item, the package is null and setPackage(null)
                    // leaves the intent unrestricted.
                    jumpUri(uri,mAppPakageName);
                } catch (Exception e) {
                    String browser_fallback_url = queryMap.get("S.browser_fallback_url");
                    if (view != null && !Utils.isStringEmpty(browser_fallback_url)) {
                        view.loadUrl(URLDecoder.decode(browser_fallback_url));
                    }
                }
                // Returns true whether or not the jump or the fallback worked; only an exception
                // thrown earlier in this block lets the URL fall through to the generic handling
                // below.
                return true;

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 基于包名去处理跳转
            String packageName = findPackageForScheme(url);
            if (packageName != null && mContext != null) {
                // If the start fails, the URL falls through and is tried again below without a
                // package.
                if (jumpSchemeWithPackage(url, packageName)) {
                    return true;
                }
            }
        }
        // Without a context nothing is opened, yet the URL is still reported as handled.
        if (mContext != null) {
            try {
                final Uri uri = Uri.parse(url);
                try {
                    // The prefix test is "tel" without a colon, and the dialog needs a top
                    // Activity; without one the URI is opened directly.
                    if (url.startsWith("tel") && ActivityManager.getInstance().getTopActivity() != null) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The first listener only closes the dialog; the second closes it and then
                        // opens the URI.
                        dialog = Utils.getAlertDialog(ActivityManager.getInstance().getTopActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    jumpUri(uri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        jumpUri(uri);
                    }
                } catch (Exception e) {
                    // Reached when opening fails, for example when no Activity handles the intent;
                    // an exception thrown here is caught by the outer try.
                    String browser_fallback_url = uri.getQueryParameter("browser_fallback_url");
                    if (view != null && !Utils.isStringEmpty(browser_fallback_url)) {
                        view.loadUrl(URLDecoder.decode(browser_fallback_url));
                    }
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // 根据 scheme 查找对应的 packageName
    private String findPackageForScheme(String url) {
        // Keys are lower case and each ends with its only colon, so none is a prefix of another
        // and at most one matches, whatever the HashMap's iteration order.
        final String lowerCaseUrl = url.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String> entry : SCHEME_PACKAGE_MAP.entrySet()) {
            if (lowerCaseUrl.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private boolean jumpSchemeWithPackage(String url, String appPackageName) {
        try {
            // Unlike jumpUri, this catches any Throwable and reports it as false, so the caller
            // can fall back.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(appPackageName);
            mContext.startActivity(intent);
            handlePageClose(uri);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    private void jumpUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
        handlePageClose(uri);
    }
    private void jumpUri(Uri uri,String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(appPackageName);
        mContext.startActivity(intent);
        handlePageClose(uri);
    }

    /**
     * The two parameters are checked independently: page_close is compared with "1", while
     * close_page follows getBooleanQueryParameter, where "false" or "0" mean false and any other
     * present value means true. The return after the first finish keeps finish from running twice,
     * and exceptions from the query lookups are swallowed.
     */
    private void handlePageClose(Uri uri) {
        try {
            if (Utils.isStringEquals(uri.getQueryParameter("page_close"), "1") && (mContext instanceof Activity)) {
                ((Activity) mContext).finish();
                return;
            }
            if (uri.getBooleanQueryParameter("close_page", false) && (mContext instanceof Activity)) {
                ((Activity) mContext).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFilterJumpLink(String url) {
        if (mFilterUrls != null) {
            try {
                Uri uri = Uri.parse(url);
                String mHost = uri.getHost();
                if (mFilterUrls != null) {
                    for (int i = 0; i < mFilterUrls.length; i++) {
                        String filterUrl = mFilterUrls[i];
                        if (mHost.toLowerCase().contains(filterUrl.toLowerCase())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOnFilterJumpListener != null) {
            mOnFilterJumpListener.onFilterJumpLink(url);
        }
        return true;
    }

    private onFilterJumpLinkListener mOnFilterJumpListener;

    public interface onFilterJumpLinkListener {
        public void onFilterJumpLink(String url);
    }

    public void setOnFilterJumpListener(onFilterJumpLinkListener listener) {
        mOnFilterJumpListener = listener;
    }

    /**
     * Maps a lower-case scheme prefix, colon included, to the package that receives the intent.
     */
    private static final Map<String, String> SCHEME_PACKAGE_MAP = new HashMap<>();

    static {
        SCHEME_PACKAGE_MAP.put("jinshuparent:", "com.jinshu1.jzt");
        SCHEME_PACKAGE_MAP.put("a17parent:", "com.sybelio.jzt");
        SCHEME_PACKAGE_MAP.put("a17parentgsmob:", "com.sybelio.jzt");
        SCHEME_PACKAGE_MAP.put("yqxueba:", "com.yqxue.yqxue");
        SCHEME_PACKAGE_MAP.put("yqyunketang:", "com.yqxue.yqxue");
        SCHEME_PACKAGE_MAP.put("hxstudent:", "com.hx.student");
        SCHEME_PACKAGE_MAP.put("aixuestudent:", "com.aixue.student");
        SCHEME_PACKAGE_MAP.put("vellavio:", "com.Vellavio.mobile.homework");
        SCHEME_PACKAGE_MAP.put("a17teacher:", "com.sybelio.teacher");
        SCHEME_PACKAGE_MAP.put("a17teachergsmob:", "com.sybelio.teacher");
        SCHEME_PACKAGE_MAP.put("a17middlestudent:", "com.shensz.student");
        SCHEME_PACKAGE_MAP.put("a17middleteacher:", "com.shensz.teacher");
        SCHEME_PACKAGE_MAP.put("magicshow:", "com.xue.magicShow");
        SCHEME_PACKAGE_MAP.put("ddcode:", "com.ddcode.student");
        SCHEME_PACKAGE_MAP.put("ddspeak:", "com.dd.speak");
    }
}
