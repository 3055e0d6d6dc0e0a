/*
 * Sets up the RePlugin host. init builds a config object through the overridable createConfig,
 * attaches the callbacks from createCallbacks, and hands both to RePlugin with the stored
 * application. It then turns the debugger off. The event callbacks log an install-failed event
 * with the path and result. The override of a passes the plugin and intent to
 * PluginInstaller.downloadAndInstall. The override of b shows a loading dialog while the plugin
 * preloads on a worker thread, then starts the activity on the main thread.
 */
package com.sybelio.library.extplugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.f;
import com.sybelio.library.extplugin.view.ExtLoadingDialog;

/**
 *
 *  - 插件化初始化
 *
 */
public class PluginInitializer {

    /**
     * Kept from the constructor and used for RePlugin setup and for both callback classes; init's
     * context argument is only used for the debugger call.
     */
    private Application application;

    /**
     * 初始化
     *
     * @param application
     */
    public PluginInitializer(Application application) {
        this.application = application;
    }

    public void release() {
        RePlugin.a_2.a();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // A subclass may return its own config or null; on null, a bare new f is used, which lacks
        // the event callbacks added in createConfig.
        f config = createConfig();
        if (config == null) {
            config = new f();
        }

        // 创建RePlugin的回调接口
        RePluginCallbacks callbacks = createCallbacks();
        // If a subclass returns null here, the config gets no host callbacks, so neither the
        // download nor the preload handling below is attached.
        if (callbacks != null) {
            config.a(callbacks);
        }

        RePlugin.a_2.a(application, config);

        RePlugin.enableDebugger(context, false);
    }

    /**
     * 创建config
     *
     * @return
     */
    protected f createConfig() {
        f config = new f();
        config.b(true);
        config.a(true);
        config.c(false);

        config.a(new HostEventCallbacks(application));

        // 添加插件签名校验所需要的证书MD5
        RePlugin.addCertSignature("25771BE1F849760F2E2B267E3C42671F");
        // The certificate signature is registered as a side effect of createConfig, so an override
        // that does not call super skips that registration.
        return config;
    }

    /**
     * 创建Callbacks
     *
     * @return
     */
    protected RePluginCallbacks createCallbacks() {
        // Built from the application rather than init's context; each init call creates a new
        // instance.
        return new HostCallbacks(application);
    }

    /**
     * RePlugin Callback
     */
    @SuppressWarnings("unused")
    private class HostEventCallbacks extends RePluginEventCallbacks {

        private static final String TAG = "HostEventCallbacks";

        public HostEventCallbacks(Context context) {
            super(context);
        }

        /*
         * 插件安装失败时记录日志
         * @param path
         * @param r
         */
        @Override
        public void a(String path, InstallResult r){
            // Logs before delegating to super, so the failure is recorded whatever the default
            // handling does; path and result are joined as "path=...; r=..." into the single s0
            // slot.
            PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_FAILED, "path=" + path + "; r=" + r);
            super.a(path, r);
        }

        /**
         * Adds nothing to the default behaviour.
         */
        @Override
        public void a(String plugin, String activity, boolean result) {
            super.a(plugin, activity, result);
        }
    }

    /**
     * RePlugin回调的接口类的实现<p>
     */
    @SuppressWarnings("unused")
    private class HostCallbacks extends RePluginCallbacks {

        private static final String TAG = "HostCallbacks";

        private HostCallbacks(Context context) {
            super(context);
        }

        @Override
        public boolean a(Context context, String plugin, Intent intent, int process) {
            // 从服务器下载并安装插件
            PluginInstaller.downloadAndInstall(context, intent, plugin, false);
            // finishActivity is false, so the calling activity stays open; true is returned
            // whatever the download outcome.
            return true;
        }

        @Override
        public boolean b(Context context, String plugin, Intent intent, int process) {
            // 添加懒加载的加载状态提示
            final ExtLoadingDialog loadingDialog = new ExtLoadingDialog(context, true);
            loadingDialog.setTitle("模块启动中,请稍后...");
            // Progress starts at 20 and jumps straight to 100 once preload returns; there are no
            // steps in between.
            loadingDialog.setProgress(20);
            loadingDialog.show();
            // Preloading runs on a new thread to keep the UI thread free while the dialog shows;
            // the preload result is not checked, so the activity is started either way.
            new Thread() {
                @Override
                public void run() {
                    RePlugin.preload(plugin);

                    // Dialog updates and startActivity belong on the main thread, so the rest is
                    // posted to the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.setProgress(100);
                            RePlugin.startActivity(context, intent);
                            // The dialog's window may be gone by now, for example if its activity
                            // finished during preload, so any exception from dismiss is printed
                            // rather than thrown out of the runnable.
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }.start();
            // Returns before preloading finishes; the launch happens later from the posted
            // runnable.
            return true;
        }
    }
}
