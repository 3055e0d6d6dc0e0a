/*
 * Adapts Crosswalk UI callbacks to the app's OnLocalJsCallBack listener. Title changes,
 * file-chooser requests and fullscreen toggles are forwarded to the listener given at
 * construction, which XWalkBaseWebView passes as itself, so they land in its own forwarding
 * methods. Console errors are logged, saved as JS crash records and, in the test environment,
 * shown as a toast. Alerts raised after the owning XWalkBaseWebView is marked destroyed are
 * cancelled instead of shown.
 */
package com.sybelio.library.xwalk;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.OnLocalJsCallBack;

import org.xwalk.core.CustomViewCallback;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class XInternalWebChromeClient extends XWalkUIClient {

    private YrLogger logger = new YrLogger("XInternalWebChromeClient");

    /**
     * May be null; each forwarding method below checks it before use.
     */
    private final OnLocalJsCallBack localJsCallBack;

    private ValueCallback<Uri> fileChooserCallback;

    private static final int FIRST_CODE = 0;
    private static final int SECOND_CODE = 1;
    private static final int THIRD_CODE = 2;

    public XInternalWebChromeClient(XWalkView view, final OnLocalJsCallBack localJsCallBack) {
        super(view);
        this.localJsCallBack = localJsCallBack;
        logger.i("init");
    }

    @Override
    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
        // Only ERROR messages are saved as crash records and toasted; every other type is just
        // logged at info level. In both cases the message still reaches the superclass and its
        // result is returned.
        switch (messageType) {
            case ERROR:
                logger.e(message + "------>" + sourceId + "====" + lineNumber);
                YrLogger.saveJsCrash(message + " : " + sourceId);
                if (BaseAppInfoConfig.isTestEnv()) {
                    YQZYToast.getCustomToast("js_error:" + message).show();
                }

                break;
            default:
                logger.i( message + "------>" + sourceId + "====" + lineNumber);
                break;
        }

        return super.onConsoleMessage(view, message, lineNumber, sourceId, messageType);
    }

    @Override
    public void onReceivedTitle(XWalkView xWalkView, String s) {
        if (localJsCallBack != null) {
            logger.i("openFileChooser openFileChooser");
            localJsCallBack.onReceivedTitle(s);
        }
        super.onReceivedTitle(xWalkView, s);
    }

    @Override
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        logger.i("openFileChooser openFileChooser");
        if (localJsCallBack != null) {
            logger.i("openFileChooser openFileChooser");
            // The Crosswalk callback is wrapped so the listener receives the IValueCallback type
            // its interface takes; the superclass is not called here.
            localJsCallBack.openFileChooser(new ValueCallbackWrapper(uploadFile), acceptType);
        }
    }

    @Override
    public boolean onJsAlert(XWalkView xWalkView, String s, String s1, XWalkJavascriptResult xWalkJavascriptResult) {
        // mIsDestroy is set by XWalkBaseWebView.destroy(); cancelling the result and returning
        // true marks the alert handled so no dialog appears for a torn-down view.
        if (xWalkView instanceof XWalkBaseWebView && ((XWalkBaseWebView) xWalkView).mIsDestroy) {
            xWalkJavascriptResult.cancel();
            return true;
        }
        return super.onJsAlert(xWalkView, s, s1, xWalkJavascriptResult);
    }


    @Override
    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
        super.onFullscreenToggled(view, enterFullscreen);
        // The superclass runs first, so the view has already switched mode before the listener is
        // told.
        if (localJsCallBack != null) {
            localJsCallBack.onFullscreenToggled(enterFullscreen);
        }
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }
}
