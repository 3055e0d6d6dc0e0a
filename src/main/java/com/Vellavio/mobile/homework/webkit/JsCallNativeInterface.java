/*
 * Bridges calls from page JavaScript into native code: the methods marked @JavascriptInterface are
 * exposed to scripts in a WebView. All but log_b forward their arguments to the JsCallFunction
 * given at construction, most of them packed into a list with an empty string as the second
 * argument. When that handler is null those calls do nothing.
 */
package com.Vellavio.mobile.homework.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.Vellavio.mobile.homework.library.event.EventLogger;
import com.sybelio.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Js调用原生接口类
 */
public class JsCallNativeInterface {

    // 通过这个来处理调用过程
    private JsCallFunction mLocalJsCallFunction = null;
    /**
     * Used only by alertDialog and redirectLogin to trace that they were invoked.
     */
    private Logger mLogger = new Logger("JsCallNativeInterface");

    /**
     * The handler may be null; each forwarding method checks it first.
     */
    public JsCallNativeInterface(JsCallFunction localJsCallFunction) {
        super();
        mLocalJsCallFunction = localJsCallFunction;
    }

    /**
     * js弹出对话框
     */
    @JavascriptInterface
    public void alertDialog(String strParam) {
        mLogger.d("FlashInterface::alertDialog");
        // WebView invokes interface methods on a background thread, not the main thread, so the
        // handler receives calls there.
        if (null != mLocalJsCallFunction) {
            // One-element list holding the dialog text.
            List<String> params = new ArrayList<String>();
            params.add(strParam);
            mLocalJsCallFunction.alert(params, "");
        }
    }

    /**
     * java去重定向到某个页面，展示给用户
     */
    @JavascriptInterface
    public void redirectLogin(String path) {
        mLogger.d("FlashInterface::redirectLogin");
        if (null != mLocalJsCallFunction) {
            // The path is passed through unchanged, not wrapped in a list.
            mLocalJsCallFunction.redirectLogin(path);
        }
    }

    @JavascriptInterface
    public void log_v(String tag, String msg) {
        if (null != mLocalJsCallFunction) {

            // Index 0 holds the tag and index 1 the message; log_d through log_e use the same
            // layout.
            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(msg);

            mLocalJsCallFunction.logVerbose(params, "");
        }
    }

    @JavascriptInterface
    public void log_d(String tag, String msg) {
        if (null != mLocalJsCallFunction) {

            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(msg);

            mLocalJsCallFunction.logDebug(params, "");
        }
    }

    @JavascriptInterface
    public void log_i(String tag, String msg) {
        if (null != mLocalJsCallFunction) {

            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(msg);

            mLocalJsCallFunction.logInfo(params, "");
        }
    }

    @JavascriptInterface
    public void log_w(String tag, String msg) {
        if (null != mLocalJsCallFunction) {

            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(msg);

            mLocalJsCallFunction.logWarn(params, "");
        }
    }

    @JavascriptInterface
    public void log_e(String tag, String msg) {
        if (null != mLocalJsCallFunction) {

            List<String> params = new ArrayList<String>();
            params.add(tag);
            params.add(msg);

            mLocalJsCallFunction.logError(params, "");
        }
    }

    // 只转发消息内容，tag 不使用
    @JavascriptInterface
    public void log_b(String tag, String msg) {
        // Runs whether or not a handler is set; a null msg is logged as "null//".
        Log.i("QQQ", msg + "//");
        EventLogger.logEvent(msg);
    }

}
