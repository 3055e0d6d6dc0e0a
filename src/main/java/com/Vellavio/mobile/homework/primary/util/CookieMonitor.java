/*
 * Watches WebView cookie removal process-wide by reflectively replacing the static provider held
 * by android.webkit.WebViewFactory with a dynamic proxy. The proxy forwards every call to the
 * original provider but hands out a CookieManagerWrapper from getCookieManager. That wrapper
 * forwards all cookie calls to the real manager and reports removals, plus setCookie values that
 * look like deletions. Each report writes the filtered call stack to logcat, posts a toast on the
 * main thread, and sends a statistics event naming the first frame outside the listed framework
 * and app packages. The installed flag is set only after a successful swap, so a failed attempt
 * can be retried.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * CookieManager 全局监控工具类
 * <p>
 * 原理：利用 Dynamic Proxy (动态代理) 替换 WebViewFactory 中的 sProviderInstance。
 * 从而捕获系统层面对 CookieManager 的所有调用，特别是 removeAllCookie 等删除操作，
 * 并打印出的对应的堆栈信息。
 */
public class CookieMonitor {

    private static final String TAG = "CookieMonitor";
    /**
     * Set only after the proxy is in place; later calls to installCookieMonitor return
     * immediately.
     */
    private static boolean installed = false;

    public static void installCookieMonitor() {
        if (installed) {
            return;
        }
        try {
            Log.e(TAG, "正在启动 CookieManager 监控...");

            // Calls getProvider first so the provider is created and stored in sProviderInstance
            // before the field is read; any failure here is ignored and shows up as a null field
            // below.
            try {
                Method m = Class.forName("android.webkit.WebViewFactory")
                        .getDeclaredMethod("getProvider");
                m.setAccessible(true);
                m.invoke(null);
            } catch (Exception ignored) {
            }

            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");

            // 获取 sProviderInstance 字段 (持有 WebViewProvider 的实例)
            Field sProviderInstanceField = webViewFactoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);

            // The field is static, so the receiver is null; a null value means no provider exists
            // yet and nothing is replaced.
            Object originalInstance = sProviderInstanceField.get(null);
            if (originalInstance == null) {
                Log.e(TAG, "Hook 失败: sProviderInstance 为空");
                return;
            }

            // Proxy.newProxyInstance only accepts interfaces, so this relies on the field being
            // declared with an interface type; otherwise it throws and the outer catch logs it
            // without installing.
            Class<?> providerInterface = sProviderInstanceField.getType();
            Log.i(TAG, "目标接口类型: " + providerInterface.getName());

            Object proxyInstance = Proxy.newProxyInstance(
                    CookieMonitor.class.getClassLoader(),
                    new Class[]{providerInterface},
                    new CookieManagerInvocationHandler(originalInstance)
            );

            // From here on, lookups of this field in the process get the proxy instead of the
            // original provider.
            sProviderInstanceField.set(null, proxyInstance);
            installed = true;
            Log.e(TAG, "CookieManager 监控 Hook 成功！");

        } catch (Exception e) {
            Log.e(TAG, "Hook 异常: " + e.getMessage(), e);
        }
    }


    /**
     * Routes every provider method call to the original provider, intercepting only
     * getCookieManager, which it matches by method name.
     */
    private static class CookieManagerInvocationHandler implements InvocationHandler {

        private final Object target;
        /**
         * Built from the first CookieManager the provider returns, then reused for every later
         * getCookieManager call.
         */
        private CookieManager cachedWrapper;

        public CookieManagerInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("getCookieManager".equals(method.getName())) {
                Object manager = method.invoke(target, args);
                if (manager instanceof CookieManager) {
                    if (cachedWrapper == null) {
                        cachedWrapper = new CookieManagerWrapper((CookieManager) manager);
                    }
                    return cachedWrapper;
                }
            }
            return method.invoke(target, args);
        }
    }

    /**
     * CookieManager 包装类
     */
    private static class CookieManagerWrapper extends CookieManager {
        /**
         * The real manager that every overridden method forwards to.
         */
        private final CookieManager delegate;

        public CookieManagerWrapper(CookieManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void removeAllCookies(ValueCallback<Boolean> callback) {
            // The report is made before forwarding, so it appears even if the real call then
            // fails; the other removal methods follow the same order.
            reportCookieAction("removeAllCookies");
            delegate.removeAllCookies(callback);
        }

        @Deprecated
        @Override
        public void removeAllCookie() {
            reportCookieAction("removeAllCookie");
            delegate.removeAllCookie();
        }

        @Override
        public void removeSessionCookies(ValueCallback<Boolean> callback) {
            reportCookieAction("removeSessionCookies");
            delegate.removeSessionCookies(callback);
        }

        @Deprecated
        @Override
        public void removeSessionCookie() {
            reportCookieAction("removeSessionCookie");
            delegate.removeSessionCookie();
        }

        @Override
        public void removeExpiredCookie() {
            reportCookieAction("removeExpiredCookie");
            delegate.removeExpiredCookie();
        }

        @Override
        public void setCookie(String url, String value) {
            // A value counts as a deletion when it carries Max-Age=0 or the 1970 expiry date, or
            // is blank. Other values and null pass through without a report, and the call is
            // forwarded in every case.
            if (value != null && (value.contains("Max-Age=0") ||
                    value.contains("Expires=Thu, 01 Jan 1970") ||
                    value.trim().isEmpty())) {
                reportCookieAction("setCookie [SUSPICIOUS] URL: " + url + ", Val: " + value);
            }
            delegate.setCookie(url, value);
        }

        @Override
        public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
            // Same check as the two-argument overload, with the callback passed through unchanged.
            if (value != null && (value.contains("Max-Age=0") ||
                    value.contains("Expires=Thu, 01 Jan 1970") ||
                    value.trim().isEmpty())) {
                reportCookieAction("setCookie [SUSPICIOUS] URL: " + url + ", Val: " + value);
            }
            delegate.setCookie(url, value, callback);
        }

        /**
         * This and the following settings and reads are forwarded without any report.
         */
        @Override
        public void setAcceptCookie(boolean accept) {
            delegate.setAcceptCookie(accept);
        }

        @Override
        public boolean acceptCookie() {
            return delegate.acceptCookie();
        }

        @Override
        public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
            delegate.setAcceptThirdPartyCookies(webView, accept);
        }

        @Override
        public boolean acceptThirdPartyCookies(WebView webView) {
            return delegate.acceptThirdPartyCookies(webView);
        }

        @Override
        public String getCookie(String url) {
            return delegate.getCookie(url);
        }

        @Override
        public boolean hasCookies() {
            return delegate.hasCookies();
        }

        public boolean hasCookies(boolean privateBrowsing) {
            return delegate.hasCookies(privateBrowsing);
        }

        public String getCookie(String url, boolean privateBrowsing) {
            return delegate.getCookie(url, privateBrowsing);
        }

        @Override
        public void flush() {
            delegate.flush();
        }

        protected boolean allowFileSchemeCookiesImpl() {
            throw new AbstractMethodError();
        }

        protected void setAcceptFileSchemeCookiesImpl(boolean accept) {
            throw new AbstractMethodError();
        }

        // 上报 Cookie 删除事件：弹窗 + 打点 + 日志
        private void reportCookieAction(String action) {
            try {
                // Index 0 of the array is the innermost frame, so the first suspect found below is
                // the closest caller outside the excluded packages.
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

                StringBuilder sb = new StringBuilder();
                sb.append("\n=============== Cookie 监控警报 ===============\n");
                sb.append("操作: ").append(action).append("\n");
                sb.append("线程: ").append(Thread.currentThread().getName()).append("\n");
                sb.append("堆栈:\n");

                String suspectClass = "";

                for (StackTraceElement element : stackTrace) {
                    String className = element.getClassName();

                    // Frames whose class name contains any of these substrings are left out of the
                    // report entirely.
                    if (className.contains("CookieMonitorHook") ||
                            className.contains("java.lang.reflect") ||
                            className.contains("com.android.internal") ||
                            className.contains("dalvik.system") ||
                            className.contains("java.lang.Thread")) {
                        continue;
                    }

                    String location = "    at " + className + "." + element.getMethodName() +
                            "(" + element.getFileName() + ":" + element.getLineNumber() + ")";

                    // Frames outside the android., java., androidx., com.Vellavio and com.sybelio
                    // prefixes are marked, and only the first marked frame becomes suspectClass.
                    // For example, a frame com.example.sdk.Cleaner.reset below the wrapper's own
                    // frames would become "com.example.sdk.Cleaner.reset"; if every frame is
                    // inside those prefixes, "" is reported.
                    if (!(className.startsWith("android.") ||
                            className.startsWith("java.") ||
                            className.startsWith("androidx.") ||
                            className.startsWith("com.Vellavio") ||
                            className.startsWith("com.sybelio"))) {
                        location += " <--- [疑似嫌疑人]";
                        if (suspectClass.isEmpty()) suspectClass = className + "." + element.getMethodName();
                    }

                    sb.append(location).append("\n");
                }
                sb.append("==============================================\n");

                // 1. Logcat 输出（始终执行）
                Log.e(TAG, sb.toString());

                // 2. Toast 弹窗（单独 try-catch，失败不影响后续）
                final String toastMsg = "检测到 Cookie 被删除: " + action;
                // The toast is posted to the main looper because the cookie call may arrive on any
                // thread; its own try-catch keeps a toast failure from affecting the rest.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            YQZYToast.getCustomToast(toastMsg).show();
                        } catch (Exception e) {
                            Log.e(TAG, "Toast 显示失败", e);
                        }
                    }
                });

                // 3. 打点上报（单独 try-catch）
                uploadCookieEvent(action, sb.toString(), suspectClass);

            } catch (Exception e) {
                // Catches failures while building the report; the calling wrapper method still
                // forwards the cookie call afterwards.
                Log.e(TAG, "堆栈打印失败", e);
            }
        }

        // 打点上报
        private void uploadCookieEvent(String action, String stackTrace, String suspectInfo) {
            try {
                // The user id falls back to "" when none is stored.
                String userId = SharedPreferencesManager.getString(
                        "shared_preferences_set", "login_user_id", "");
                HashMap<String, Object> param = new HashMap<>();
                param.put("cookie_action", action);        // 哪个方法触发
                param.put("stack_trace", stackTrace);       // 完整堆栈
                param.put("suspect_info", suspectInfo);     // 最直接嫌疑方法
                param.put("thread_name", Thread.currentThread().getName());
                param.put("ad_isLogin", LoginStateManager.isLogin());
                param.put("ad_userId", userId);
                // Sent as the "cookie_removed" event for every report, including suspicious
                // setCookie calls.
                StudentStatisticsManager.onEventRealTimeWithParams("global", "cookie_removed", param);
            } catch (Exception e) {
                Log.e(TAG, "打点上报失败", e);
            }
        }
    }
}
