/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  no plug-in can be installed or loaded
 * here, so none is installed, installs give no plug-in and plug-in activities do not start.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

public class RePlugin {

    /** The host's entry points (obfuscated name): a(application, config) starts, a() ends. */
    public static class a_2 {
        private static f config;

        public static void a(Application application, f pluginConfig) {
            config = pluginConfig;
        }

        public static void a() {
            config = null;
        }
    }

    public static void enableDebugger(Context context, boolean enable) {
    }

    public static void addCertSignature(String md5) {
    }

    public static PluginInfo install(String path) {
        return null;
    }

    public static List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>();
    }

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    public static boolean preload(String pluginName) {
        return false;
    }

    public static PackageInfo fetchPackageInfo(String pluginName) {
        return null;
    }

    public static Context fetchContext(String pluginName) {
        return null;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        return null;
    }

    public static ComponentName createComponentName(String pluginName, String className) {
        return new ComponentName(pluginName, className);
    }

    public static void registerHookingClass(String target, ComponentName component, Class<?> defaultClass) {
    }

    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }
}
