/*
 * Sets up the core library in one pass: it stores the context and key, creates the
 * shared-preferences instance, installs the crash handler and deletes the temporary download
 * cache. The shorter init overloads forward with saveAndPostLog set to true. acceptAuthLicence is
 * called afterwards to configure the connectivity checker with the stored application context.
 */
package com.sybelio.base;

import android.content.Context;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.YrConfig;
import com.sybelio.download.CacheManager;
import com.sybelio.network.connectivity.ConnectivityNetworkChecker;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.CrashHandler;
import com.sybelio.utils.SharedPreferencesManager;

public final class BaseLibrary {
    private BaseLibrary() {
    }

    /**
     * 初始化核心库
     *
     * @param context        Application
     * @param key            申请的key
     * @param debug          调试模式标志
     * @param callback       崩溃回调接口
     * @param documentPath   保存崩溃文件的路径
     * @param saveAndPostLog 未使用
     */
    public static void init(Context context, String key, boolean debug, CrashHandler.CrashHandlerListener callback, String documentPath, boolean saveAndPostLog) {
        // acceptAuthLicence later reads the application context from ContextProvider, so init must
        // have run before it.
        ContextProvider.init(context);
        YrConfig.init(key);
        SharedPreferencesManager.createInstance(context);
        CrashHandler.getInstance().init(context, callback, debug, documentPath);
        // 清空下载缓存
        CacheManager.delTmpCacheDirectory(context);
    }

    public static void init(Context context, String key, boolean debug, CrashHandler.CrashHandlerListener callback, String documentPath) {
        init(context, key, debug, callback, documentPath, true);
    }

    public static void init(Context context, String key, boolean debug, String documentPath) {
        // Same as the five-argument form, but with a null crash callback.
        init(context, key, debug, null, documentPath, true);
    }

    /**
     * true接受第三方非wifi下可以使用的授权
     */
    public static void acceptAuthLicence(boolean isAcceptAuth) {
        BaseAppInfoConfig.setAuthLicence(true);
        // isAcceptAuth is handed to the connectivity checker together with the context that init
        // gave ContextProvider.
        ConnectivityNetworkChecker.getInstance().init(ContextProvider.getApplicationContext(), isAcceptAuth);
    }

}
