/*
 * Intercepts router navigation to plugin targets. It takes the plugin name from the postcard path,
 * then launches the plugin, prompts for a restart, or hands off to
 * PluginInstaller.downloadAndInstall. A plugin is launched when RePlugin reports it installed and
 * pluginStates has either no entry for it or an installed one. If that entry's version differs
 * from the installed version name, a dialog asks the user to restart instead. Fragment routes
 * return a fragment loaded through the plugin's class loader; other routes start an activity and
 * return null.
 */
package com.sybelio.library.extplugin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qihoo360.replugin.RePlugin;
import com.sybelio.library.extplugin.view.ExtForceUpdateDialog;
import com.sybelio.library.router.IRouterInterceptInterface;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.RouteType;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

public class PluginRouterIntercept implements IRouterInterceptInterface {
    /**
     * Created eagerly; intercepts share this one instance and so its single forceUpdateDialog
     * field.
     */
    private static PluginRouterIntercept INSTANCE = new PluginRouterIntercept();
    private ExtForceUpdateDialog forceUpdateDialog;
    private YrLogger logger = new YrLogger("RepluginInterceptImpl");

    public static PluginRouterIntercept getInstance() {
        return INSTANCE;
    }

    @Override
    public Object onPluginIntercept(final Context context, Intent intent, final Postcard postcard) {
        String pluginName = postcard.getPath(); //第一个路径片段以"/"为分隔来获取插件名
        // For example, "/shop/detail" gives "shop", and "shop" stays "shop".
        if (pluginName.startsWith("/")) {
            pluginName = pluginName.substring(1);
        }
        if (pluginName.contains("/")) {
            pluginName = pluginName.split("/")[0];
        }

        // A pending entry blocks the launch even when an older version is installed, so the else
        // branch sends it to downloadAndInstall.
        if (RePlugin.isPluginInstalled(pluginName) &&
                (!PluginInstaller.pluginStates.containsKey(pluginName) ||
                        PluginInstaller.pluginStates.get(pluginName).state == PluginUpgradeState.STATE_INSTALLED)
        ) {

            final PackageInfo packageInfo = RePlugin.fetchPackageInfo(pluginName);

            final String finalPluginName = pluginName;
            // Compared only for tracked plugins; a null packageInfo skips the prompt and goes on
            // to launch.
            if (PluginInstaller.pluginStates.containsKey(pluginName) && packageInfo != null && !Utils.isStringEquals(PluginInstaller.pluginStates.get(pluginName).version, packageInfo.versionName)
            ) {
                // An earlier prompt that is still showing is dismissed, so only one is on screen.
                if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
                    forceUpdateDialog.dismiss();
                }
                forceUpdateDialog = new ExtForceUpdateDialog(context);
                forceUpdateDialog.setOnClickLinsenter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //马上重启以完成更新
                        PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_OPERATION_REPLUGIN_RESTART_APP, finalPluginName, packageInfo.versionName, packageInfo.versionCode + "", Process.myPid() + "");
                        // Logs are flushed before the process is killed, so the restart event just
                        // logged is not lost with it.
                        YrLogger.flush(null);
                        PluginInstaller.pluginStates.remove(finalPluginName);
                        forceUpdateDialog.dismiss();
                        Process.killProcess(Process.myPid());
                        System.exit(0);

                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(context.getPackageName());
                    }
                });
                forceUpdateDialog.show();
                // No navigation happens; the plugin opens only after the restart.
                return null;
            }
            try {
                if (packageInfo != null) {
                    PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_OPERATION_REPLUGIN_LUNCH, pluginName, packageInfo.versionName, packageInfo.versionCode + "", Process.myPid() + "");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (postcard.getRouteType() == RouteType.FRAGMENT) {
                // The plugin is fetched and the fragment alias registered before the plugin's
                // class loader loads the target class. The alias is read from the bundle under
                // "replugin_source_fragment".
                RePlugin.fetchContext(pluginName);
                String alias = postcard.getBundle().getString("replugin_source_fragment");
                RePlugin.registerHookingClass(alias, RePlugin.createComponentName(pluginName, alias), null);
                ClassLoader classLoader = RePlugin.fetchClassLoader(pluginName);
                Class<?> pluginClass = null;
                Fragment pluginFragment = null;
                try {
                    pluginClass = classLoader.loadClass(postcard.getTargetName());
                    // Instantiation, access and class-not-found failures are printed, and null is
                    // returned.
                    pluginFragment = pluginClass.asSubclass(Fragment.class).newInstance();
                    if (postcard.getBundle() != null) {
                        pluginFragment.setArguments(postcard.getBundle());
                    }
                    return pluginFragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return null;
            } else {
                ComponentName componentName = intent.getComponent();
                String className = componentName.getClassName();
                // Keeps the class name but takes the plugin name as the package, the form
                // RePlugin.startActivity uses to find the plugin.
                ComponentName cn = new ComponentName(pluginName, className);
                intent.setComponent(cn);
                RePlugin.startActivity(context, intent);
            }
        } else {
            // Covers a plugin that is not installed or has an upgrade pending; the original intent
            // is passed on so navigation continues after the install.
            PluginInstaller.downloadAndInstall(context, intent, pluginName, false);
        }
        return null;
    }
}
