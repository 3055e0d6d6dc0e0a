/*
 * Runs the app's one-time startup wiring. In order, it sets up the push listener, the network
 * proxy with its connectivity receiver, the record engine, the "live_sdk" service, ThirdAdUtils,
 * the cookie manager, image-loader settings, and log collection and upload. Last, it registers
 * loggers on a background thread. Every step takes its context from
 * ContextProvider.getApplicationContext() rather than from the init argument. A static flag makes
 * later init calls return at once, but only after a run that reached the end.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.manager.PushNotificationManager;
import com.Vellavio.mobile.homework.primary.service.LiveRoomWebViewService;
import com.bumptech.glide.MemoryCategory;
import com.sybelio.base.BaseLibrary;
import com.sybelio.catchlogger.CatchLogger;
import com.sybelio.config.YrConfig;
import com.sybelio.library.callbacklog.LogCallBackInit;
import com.sybelio.library.imageloader.GlobalConfig;
import com.sybelio.library.jpush.PushEventDispatcher;
import com.sybelio.library.recordengine.RecordEngineFactory;
import com.sybelio.logger.BehaviourLogger;
import com.sybelio.logger.ConsoleLogger;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.network.proxy.ProxyNetworkChangeReceiver;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

public class AppInitializer {
    /**
     * Becomes true only as the last step of init. If any earlier step throws, it stays false and
     * the next init call repeats the steps that already ran.
     */
    private static boolean initialized = false;


    /**
     * Called only from the thread started in startLoggingThread, so logger registration stays off
     * the caller's thread.
     */
    static void initLogging() {
        registerLoggers();
    }

    /**
     * 在application中使用，只初始化一次
     */
    public static void init(final Context dc) {
        if(initialized){
            return;
        }
        // Push setup runs before any network setup.
        initPush(ContextProvider.getApplicationContext());
        initNetwork(ContextProvider.getApplicationContext());
        RecordEngineFactory.init(ContextProvider.getApplicationContext());
        ServiceCenterManager.addService("live_sdk",
                LiveRoomWebViewService.getInstance());
        ThirdAdUtils.init(ContextProvider.getApplicationContext());



        // init base library
        BaseLibrary.acceptAuthLicence(true);
        LogHandlerManager.setUploadLogStatus(true);
        // The cookie monitor is installed only in debug mode, and before YrCookieManager.init
        // runs.
        if (PreferenceKeys.isDebugMode()) {
            // for test
            CookieMonitor.installCookieMonitor();
        }
        YrCookieManager.init(ContextProvider.getApplicationContext());

        // Configures the image loader using Glide's MemoryCategory.NORMAL.
        GlobalConfig.init(ContextProvider.getApplicationContext(), 100,
                MemoryCategory.NORMAL, true);

        LogCallBackInit.INSTANCE.initLogCollect(ContextProvider.getApplicationContext());
        LogHandlerManager.init("YOUR_APP_ID", StudentConfig.YR_UP_LOAD_LOG_URL);

        // Logger registration starts only after the upload handler has been configured. It then
        // runs on its own thread, so init can return before any logger exists.
        startLoggingThread();
        // Set after the logging thread is started, not after it finishes.
        initialized = true;
    }

    private static void startLoggingThread() {
        // log在子线程里面init
        try {
            // This try covers only creating and starting the thread. Failures inside run are
            // caught in registerLoggers.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    initLogging();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The behaviour logger is always registered. The console and catch loggers are added only when
     * StudentConfig.sLogSwitch is on. An exception stops the remaining registrations, but loggers
     * already registered stay.
     */
    private static void registerLoggers() {
        try {
            // register logger
            YrLogger.registerLogger(new BehaviourLogger(YrConfig.getBehaviourLogPath(), null));
            if (StudentConfig.sLogSwitch) {
                YrLogger.registerLogger(new ConsoleLogger());
                YrLogger.registerLogger(new CatchLogger(ContextProvider.getApplicationContext(),
                        YrConfig.getRemoteLogPath()));
                YrLogger.isEnable(CatchLogger.class, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initPush(Context applicationContext) {
        // Turns off JPush's own crash handler before the app's push listener is attached.
        JPushInterface.stopCrashHandler(applicationContext);
        PushEventDispatcher.getInstance().addListener(PushNotificationManager.getInstance());
    }

    /**
     * The connectivity receiver is registered on the application context and is not unregistered
     * anywhere here, so it lives as long as the process.
     */
    private static void initNetwork(Context applicationContext) {
        // init proxy
        ProxyPolicyManager.getInstance().initProxy();
        // network switch manager
        applicationContext.registerReceiver(new ProxyNetworkChangeReceiver(applicationContext),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //测试环境下不使用本地代理
        if (PreferenceKeys.isTestEnv()) {
            // In the test environment, the local proxy and the HTTPS certificate update are
            // switched off. The proxy choice is also saved to shared preferences.
            NetConnSwitchManager.getInstance().setUseProxyLocal(false);
            UpdateCertManager.INSTANCE.setHttpsCert(false);
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "is_use_proxy_local", false);
        }
    }
}
