/*
 * Exposes native callbacks to JavaScript running in a WebView: each @JavascriptInterface method
 * can be called from the page and forwards its arguments to the JsCallNativeFunction given to the
 * constructor. That handler is the only state. When it is null, the void calls do nothing and
 * getInitParams returns an empty string. Android runs bridge calls on a WebView thread rather than
 * the UI thread, so handler methods that change views must post that work to the main thread.
 */
package com.Vellavio.mobile.homework.main.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class CommonJsCallNativeInterface {

    private JsCallNativeFunction mJsCallNativeFunction = null; // web端想调用native端统一抽象接口

    public CommonJsCallNativeInterface(JsCallNativeFunction object) {
        mJsCallNativeFunction = object;
    }

    /**
     * 打印统计信息
     */
    @JavascriptInterface
    public void log_b(String name, String value) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onLogEvent(name, value);
        }
    }

    /**
     * 跳转人工客服界面
     */
    @JavascriptInterface
    public void jumpToCustomService(String name) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onCustomServiceJump(name);
        }
    }

    /**
     * 获取人工客服传递过来的参数
     */
    @JavascriptInterface
    public void getParameterFromCustomService(String soid, String employeeId, String customerId) {
        // Logs all three values at info level before forwarding, even when no handler is set.
        Log.i("QQQ", "soid=" + soid + "_employeeId=" + employeeId + "_customerId=" + customerId);
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onCustomServiceParams(soid, employeeId, customerId);
        }
    }

    /**
     * 消息框接口
     */
    @JavascriptInterface
    public void isCanShowDialog() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onCanShowDialog();
        }
    }

    /**
     * 初始化客服界面参数
     */
    @JavascriptInterface
    public String getInitParams() {
        if (mJsCallNativeFunction != null) {
            // The handler's string goes back to the page as the result of the JavaScript call.
            return mJsCallNativeFunction.getInitParams2();
        }
        return "";
    }
    /**
     * web端通知native端
     */
    @JavascriptInterface
    public void exitFromService() {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onExitFromService();
        }
    }

    /**
     * web端通知native端
     */
    @JavascriptInterface
    public void jumpToIdentifyByPhone(String name) {
        if (mJsCallNativeFunction != null) {
            mJsCallNativeFunction.onJumpToIdentifyByPhone(name);
        }
    }

    /**
     * Each method pairs with one bridge method above, and getInitParams2 is the only one whose
     * return value reaches the page.
     */
    public interface JsCallNativeFunction {
        public void onLogEvent(String name, String value); // 统计使用

        public void onCustomServiceJump(String name); // 客服的跳转指令

        public void onCustomServiceParams(String soid, String employeeId, String customerId); // 客服传递的参数

        public void onCanShowDialog(); // 消息框接口

        public String getInitParams2(); // 初始化客服界面参数

        public void onExitFromService();

        public void onJumpToIdentifyByPhone(String PhoneNumber); // web端通知native端

    }

}
