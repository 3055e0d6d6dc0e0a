package jalrorix.sdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Web-view helpers shared by the reader's web pages.
 */
public final class WebHelper {

    private WebHelper() {
    }

    /**
     * A page whose certificate fails: the user decides whether to go on loading it; without a
     * screen to ask on, loading stops.
     */
    public static void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
        if (handler == null) {
            return;
        }
        Context context = webView != null ? webView.getContext() : null;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            handler.cancel();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("该网页的安全证书验证失败，是否继续访问？")
                .setPositiveButton("继续", (dialog, which) -> handler.proceed())
                .setNegativeButton("取消", (dialog, which) -> handler.cancel())
                .setOnCancelListener(dialog -> handler.cancel())
                .show();
    }
}
